package com.vivo.unionsdk.cmd;

import android.app.Activity;

import java.util.Map;

/** Stand-in for vivo's JumpCommand: asks the platform app to open one of its pages (login, pay, exit...). */
public class JumpCommand extends BaseCommand {
    public JumpCommand(Activity activity, int jumpType, Map<String, String> params) {
        this.params.put("jumpType", String.valueOf(jumpType));
        if (params != null) {
            this.params.putAll(params);
        }
    }
}
