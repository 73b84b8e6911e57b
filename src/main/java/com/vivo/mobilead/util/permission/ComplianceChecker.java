/*
 * Lazily created singleton that runs startup checks against the host app's own package.
 * runAllChecks verifies manifest permissions, then a required activity, then an integer meta-data
 * value. Any failing check throws IllegalStateException, so the later checks do not run.
 */
package com.vivo.mobilead.util.permission;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.vivo.mobilead.antifraud.util.LogUtil;

public class ComplianceChecker {

    /**
     * Volatile so that double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile ComplianceChecker instance;

    private ComplianceChecker() {
    }

    public static ComplianceChecker getInstance() {
        if (instance == null) {
            synchronized (ComplianceChecker.class) {
                if (instance == null) {
                    instance = new ComplianceChecker();
                }
            }
        }
        return instance;
    }
    private void checkMetaData(Context context) {
        int metaValue = -1;
        boolean readFailed = false;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The getInt default of 0 covers a missing key; a null metaData bundle throws here
            // instead, and the catch treats that as a failed read.
            metaValue = appInfo.metaData.getInt(EncodedStringDecoder.decodeString(new byte[]{}, 125), 0);
        } catch (Exception e) {
            readFailed = true;
        }
        if (!readFailed) {
            String tag = StringDecoder.decode(new byte[]{}, 140);
            try {
                LogUtil.log(tag, EncodedStringDecoder.decodeString(new byte[]{}, 225) + metaValue);
            } catch (Exception e) {
                readFailed = true;
            }
        }
        // A failed read or log call is only logged, and the method then returns without throwing.
        if (readFailed) {
            LogUtil.log(StringDecoder.decode(new byte[]{}, 228), StringDecoder.decode(new byte[]{}, 69));
        }

        // Only a successfully read meta-data value other than the expected one fails the check
        if (!readFailed) {
            if (metaValue != 6244) {
                LogUtil.log(EncodedStringDecoder.decodeString(new byte[]{}, 159), EncodedStringDecoder.decodeString(new byte[]{}, 199));
                throw new IllegalStateException(EncodedStringDecoder.decodeString(new byte[]{}, 36));
            }
        }
    }

    public void checkManifest(Context context) {
        ManifestChecker.checkPermissions(context);
    }

    public void runAllChecks(Context context) {
        // The order matters because each check throws on failure, so a permission failure stops
        // the activity and meta-data checks.
        checkManifest(context);
        checkActivity(context);
        checkMetaData(context);
    }

    public boolean checkActivity(Context context) {
        // requireActivity either returns true or throws, so this method never returns false.
        return ManifestChecker.requireActivity(context, EncodedStringDecoder.decodeString(new byte[]{}, 65));
    }
}
