/*
 * Logs the outcome of a login started by LoginTask, tagging the message with the task's agent type
 * after replacing the result's extras with an empty map.
 */
package com.welterex.manager;

import app.callback2.Result;
import app.callback2.ResultListener;
import app.util.Logger;

import java.util.HashMap;

public class LoginCallback implements ResultListener {

    public final LoginTask task;

    public LoginCallback(LoginTask task) {
        this.task = task;
    }

    @Override
    public void onResult(Result result) {

        result.setExtras(new HashMap<String, String>());
        Logger.logInfo("AgentManager", "login " + task.agentType + " " + result.toMap());
    }

}
