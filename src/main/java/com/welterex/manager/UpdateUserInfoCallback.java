/*
 * Logs the result of the listener-only updateUserInfo that UpdateUserInfoTask uses when infoType
 * is 0, replacing extras with an empty map first and tagging the message with the task's agent
 * type.
 */
package com.welterex.manager;

import app.callback2.Result;
import app.callback2.ResultListener;
import app.util.Logger;

import java.util.HashMap;

public class UpdateUserInfoCallback implements ResultListener {

    public final UpdateUserInfoTask task;

    public UpdateUserInfoCallback(UpdateUserInfoTask task) {
        this.task = task;
    }

    @Override
    public void onResult(Result result) {

        result.setExtras(new HashMap<String, String>());
        Logger.logInfo("AgentManager", "updateUserInfo " + task.agentType + " " + result.toMap());
    }

}
