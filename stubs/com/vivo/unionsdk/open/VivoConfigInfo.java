package com.vivo.unionsdk.open;

import java.util.Map;

/** Stand-in for the union SDK init config; it travels to the client as a map. */
public class VivoConfigInfo {
    private int appType = -1;
    private String processName;
    private boolean passPrivacy;
    private boolean selfCheck = true;
    private InitCallback initCallback;

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public String getProcessName() {
        return processName;
    }

    public boolean isPassPrivacy() {
        return passPrivacy;
    }

    public void setPassPrivacy(boolean passPrivacy) {
        this.passPrivacy = passPrivacy;
    }

    public boolean isSelfCheck() {
        return selfCheck;
    }

    public InitCallback getInitCallback() {
        return initCallback;
    }

    public void setInitCallback(InitCallback initCallback) {
        this.initCallback = initCallback;
    }

    public void appendToMap(Map<String, String> map) {
        map.put("appType", String.valueOf(appType));
        map.put("passPrivacy", String.valueOf(passPrivacy));
        map.put("selfCheck", String.valueOf(selfCheck));
        if (processName != null) {
            map.put("processName", processName);
        }
    }

    public void fromMap(Map<String, String> map) {
        appType = Integer.parseInt(map.containsKey("appType") ? map.get("appType") : "-1");
        passPrivacy = Boolean.parseBoolean(map.get("passPrivacy"));
        selfCheck = !"false".equals(map.get("selfCheck"));
        processName = map.get("processName");
    }
}
