/*
 * Verifies a downloaded APK and hands it to PluginLoader as a plugin. downloadAndInstall streams
 * the file from the update URL into the app's files directory, then passes the saved path to
 * checkApk. checkApk reads a version number from the archive's meta data, compares the file digest
 * with the expected md5 and only then installs. Each outcome is sent to StabilityReporter, and a
 * failed check also clears the plugin.
 */
package com.vivo.unionsdk.apk.install;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.plugin.PluginLoader;
import com.vivo.unionsdk.module.update.UpdateInfo;
import com.vivo.unionsdk.plugin.update.apk.model.ApkUpdateInfo;
import com.vivo.unionsdk.request.DataLoader;
import com.vivo.unionsdk.request.LoadError;
import com.vivo.unionsdk.request.StreamDataCallback;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.InputStream;

public class ApkInstaller {
    /**
     * Public entry point; the numeric result is passed unchanged to StabilityReporter by
     * downloadAndInstall.
     */
    public static int checkApk(Context context, String apkPath, ApkUpdateInfo info) {
        return checkApkFile(context, apkPath, info);
    }

    /**
     * Returns 0 on success, -1 for missing arguments, 2 when no version is found in the
     * meta data, 3 when the archive cannot be parsed, 4 on missing or mismatching digest and 5 when
     * installing fails.
     */
    private static int checkApkFile(Context context, String apkPath, ApkUpdateInfo info) {
        if (context == null || info == null) {
            LOG.d(StringDecoder.ByteStringDecoderAlt(new byte[]{}, 237), StringDecoder.ByteStringDecoderAlt(new byte[]{}, 122));
            return -1;
        }
        // Zero marks "no version found": it stays 0 if the meta data lacks the key, its value does
        // not parse, or anything throws, and any of these gives 2.
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_META_DATA);
            if (null == packageInfo) {
                LOG.d(EncodedStringDecoder.decodeString(new byte[]{}, 8), EncodedStringDecoder.decodeString(new byte[]{}, 34));
                // The archive cannot be parsed at apkPath, so no version or digest check is tried.
                return 3;
            } else {
                Object object = packageInfo.applicationInfo.metaData.get(StringDecoder.ByteStringDecoderAlt(new byte[]{}, 99));
                if (object != null)
                    versionCode = Helpers.stringToInt(object.toString(), 0);
            }
        } catch (Exception e) {
            // An exception here, for example null meta data, is only logged; control falls through
            // to the versionCode check, which then returns 2.
            LOG.e(EncodedStringDecoder.decodeString(new byte[]{}, 228), StringDecoder.ByteStringDecoderAlt(new byte[]{},
                    197), e);
        }

        if (versionCode == 0) {
            LOG.e(StringDecoder.ByteStringDecoderAlt(new byte[]{}, 51), EncodedStringDecoder.decodeString(new byte[]{}, 61));
            return 2;
        } else {
            File file = new File(apkPath);
            String apkMd5 = FileUtils.digest(file, EncodedStringDecoder.decodeString(new byte[]{}, 111));
            // Fails when either digest is empty or they differ; case is ignored, so an upper-case
            // expected hex md5 still matches a lower-case computed one.
            if (TextUtils.isEmpty(info.md5) || TextUtils.isEmpty(apkMd5) || !info.md5.equalsIgnoreCase(apkMd5)) {
                LOG.e(StringDecoder.ByteStringDecoderAlt(new byte[]{}, 79), EncodedStringDecoder.decodeString(new byte[]{}, 184));
                return 4;
            } else {
                UpdateInfo updateInfo = new UpdateInfo();
                updateInfo.priority = -1;
                // A second digest of the same file, made with another algorithm name, becomes the
                // plugin name.
                updateInfo.name = FileUtils.digest(file, StringDecoder.ByteStringDecoderAlt(new byte[]{}, 177));
                updateInfo.id = info.fileName;
                updateInfo.versionCode = info.versionCode;
                // Two versions are kept: versionCode comes from the update info, while level holds
                // the value read from the APK's own meta data.
                updateInfo.level = versionCode;
                updateInfo.apkPath = apkPath;
                boolean installed = PluginLoader.install(context, updateInfo);
                LOG.d(StringDecoder.ByteStringDecoderAlt(new byte[]{}, 242), EncodedStringDecoder.decodeString(new byte[]{}, 4) + installed);
                if (!installed)
                    return 5;
                else
                    return 0;
            }
        }
    }

    public static void downloadAndInstall(final Context context, final ApkUpdateInfo info) {
        if (info == null) {
            LOG.d(EncodedStringDecoder.decodeString(new byte[]{}, 137), StringDecoder.ByteStringDecoderAlt(new byte[]{}, 160));
        } else {
            String message = EncodedStringDecoder.decodeString(new byte[]{}, 228) + info.fileName;
            LOG.d(StringDecoder.ByteStringDecoderAlt(new byte[]{}, 33), message);
            // Only the stream callback does real work; a load failure is logged and nothing is
            // reported to StabilityReporter.
            DataLoader.load(info.url, 1, null, new StreamDataCallback() {
                @Override
                public void onStreamLoaded(InputStream data) {
                    // This record holds only id, versionCode and priority, with no path or name,
                    // and is what clearPlugin receives if the check fails.
                    UpdateInfo updateInfo = new UpdateInfo();
                    updateInfo.versionCode = info.versionCode;
                    updateInfo.id = info.fileName;
                    updateInfo.priority = -1;
                    String infoVer = String.valueOf(updateInfo.versionCode);
                    // The start is reported only once data has arrived, so every report here
                    // follows a successful download.
                    StabilityReporter.reportStart(context, String.valueOf(updateInfo.versionCode));
                    // The file is saved in the app's private files directory under info.fileName,
                    // so a later download with the same name reuses that path.
                    String filePath = context.getFilesDir().getAbsolutePath() + EncodedStringDecoder.decodeString(new byte[]{}, 83) + info.fileName;
                    File childFile = new File(filePath);
                    boolean copied = FileUtils.copyToFile(data, childFile, false);
                    if (copied) {
                        int result = ApkInstaller.checkApk(context, filePath, info);
                        if (result != 0) {
                            LOG.e(EncodedStringDecoder.decodeString(new byte[]{}, 215), StringDecoder.ByteStringDecoderAlt(new byte[]{}, 38));
                            try {
                                PluginLoader.clearPlugin(context, updateInfo);
                            } catch (Exception e) {
                                LOG.e(StringDecoder.ByteStringDecoderAlt(new byte[]{}, 59), EncodedStringDecoder.decodeString(new byte[]{}, 67));
                            }
                            // The failure flag is 1 and the code is checkApk's result, for example
                            // 4 on a digest mismatch.
                            StabilityReporter.reportResult(context, 1, result, infoVer);
                        } else {
                            LOG.d(EncodedStringDecoder.decodeString(new byte[]{}, 190), StringDecoder.ByteStringDecoderAlt(new byte[]{}, 143));
                            StabilityReporter.reportResult(context, 0, result, infoVer);
                        }
                    } else {
                        // Code 1 means the copy failed; checkApk never returns 1, so this case
                        // cannot be mixed up with a check result.
                        StabilityReporter.reportResult(context, 1, 1, infoVer);
                        LOG.e(EncodedStringDecoder.decodeString(new byte[]{}, 92), EncodedStringDecoder.decodeString(new byte[]{}, 12));
                    }
                }

                @Override
                public void onDataLoadFailed(LoadError error) {
                    LOG.e(StringDecoder.ByteStringDecoderAlt(new byte[]{}, 229), StringDecoder.ByteStringDecoderAlt(new byte[]{}, 51));
                }
            }, null);
        }
    }
}
