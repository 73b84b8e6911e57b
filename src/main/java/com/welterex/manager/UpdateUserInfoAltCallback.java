package com.welterex.manager;

import app.callback2.Result;
import app.callback2.ResultListener;

import java.util.HashMap;

public class UpdateUserInfoAltCallback implements ResultListener {

    public final UpdateUserInfoTask task;

    public UpdateUserInfoAltCallback(UpdateUserInfoTask task) {
        this.task = task;
    }

    @Override
    public void onResult(Result result) {

        result.setExtras(new HashMap<String, String>());
        throw null;
    }

}
