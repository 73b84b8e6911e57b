package com.vivo.unionsdk.plugin.update.apk.model;

import com.vivo.unionsdk.request.DataResponse;

/** Stand-in for vivo's ApkUpdateInfo: a client plugin update offered by the server. */
public class ApkUpdateInfo extends DataResponse {
    public boolean enabled;
    public String fileName;
    public int versionCode;
    public String url;
    public String md5;
}
