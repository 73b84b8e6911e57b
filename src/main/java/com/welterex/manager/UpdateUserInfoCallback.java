package com.welterex.manager;

import app.callback2.Result;
import app.callback2.ResultListener;

import java.util.HashMap;

public class UpdateUserInfoCallback implements ResultListener {

    public final UpdateUserInfoTask task;

    public UpdateUserInfoCallback(UpdateUserInfoTask task) {
        this.task = task;
    }

    @Override
    public void onResult(Result result) {

        result.setExtras(new HashMap<String, String>());
        throw null;
    }

}
