/*
 * Validates a downloaded plugin package, extracts its native libraries into a directory under the
 * app's files dir and builds a class loader for it. install runs isValid, returns early when the
 * record is already enabled, otherwise extracts and saves the record as enabled. createClassLoader
 * copies selected manifest meta-data and the package path into the SDK config params before
 * building the loader. clearPlugin deletes a directory and the package file. Every path is built
 * from the files dir plus info.id.hashCode().
 */
package com.vivo.unionsdk.plugin;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.unionsdk.client2.PluginClassLoader;
import com.vivo.unionsdk.client2.SdkManager;
import com.vivo.unionsdk.module.update.UpdateInfo;
import com.vivo.unionsdk.module.update.UpdateStore;
import com.vivo.unionsdk.dynamic.stability.StabilityMonitor;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;

public class PluginLoader {

    public static boolean install(Context context, UpdateInfo info) {
        // Validation runs even for an already enabled record, so a package that now fails the
        // checks returns false.
        if (!isValid(info)) {
            return false;
        }

        try {
            // An enabled record returns true without extracting again.
            if (info.enabled) {
                return true;
            }

            String destPath = context.getFilesDir().getAbsolutePath() + EncodedStringDecoder.decodeString(new byte[] {}, 57) + info.id.hashCode();
            String targetDir = destPath + EncodedStringDecoder.decodeString(new byte[] {}, 204);
            ZipExtractor.extract(context, info.apkPath, targetDir);

            // Set only after extraction finishes; an exception from extract leaves the record
            // unsaved and is reported to the stability monitor.
            info.enabled = true;
            UpdateStore.getInstance(context).save(info);

            return true;
        } catch (Exception e) {
            StabilityMonitor.getInstance().report(e, false);
            return false;
        }
    }

    public static ClassLoader createClassLoader(Context context, UpdateInfo info) {
        // Meta-data 都放进配置参数中
        PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(info.apkPath, PackageManager.GET_META_DATA);
        // Only keys that are non-empty and start with the decoded prefix are copied, each read as
        // a string value.
        Bundle metaData = packageInfo.applicationInfo.metaData;
        if (metaData != null) {
            for (String key : metaData.keySet()) {
                if (!TextUtils.isEmpty(key) && key.startsWith(StringDecoder.decodeString(new byte[]{}, 65))) {
                    SdkManager.getInstance().putConfigParam(key, metaData.getString(key));
                }
            }
        }

        // 保存插件信息
        SdkManager.getInstance().putConfigParam(StringDecoder.decodeString(new byte[]{}, 40), info.apkPath);
        String destPath = context.getFilesDir().getAbsolutePath() + EncodedStringDecoder.decodeString(new byte[] {}, 118) + info.id.hashCode();

        String targetDir = destPath + StringDecoder.decodeString(new byte[]{}, 114);
        String installDir = destPath + StringDecoder.decodeString(new byte[]{}, 175);

        // The mkdirs result is not checked; an existing directory is acceptable.
        new File(installDir).mkdirs();
        // The parent is the loader of the framework Context class; the host's own loader is
        // supplied separately as a fallback.
        PluginClassLoader classLoader = new PluginClassLoader(info.apkPath, installDir, targetDir, Context.class.getClassLoader());
        classLoader.setFallbackLoader(PluginLoader.class.getClassLoader());

        return classLoader;
    }

    /**
     * Removes both a directory derived from the id hash and the package file itself.
     */
    public static void clearPlugin(Context context, UpdateInfo info) {
        String destPath = context.getFilesDir().getAbsolutePath() + StringDecoder.decodeString(new byte[]{}, 65) + info.id.hashCode();
        FileUtils.delete(new File(destPath));
        FileUtils.delete(new File(info.apkPath));
    }

    private static boolean isValid(UpdateInfo info) {
        if (info == null) {
            return false;
        }

        File file = new File(info.apkPath);
        // Only level 1 packages with versionCode above 4771 pass: 4771 is rejected, 4772 continues
        // to the digest check.
        if (1 != info.level || 4771 >= info.versionCode) {
            LOG.e(EncodedStringDecoder.decodeString(new byte[] {}, 189), StringDecoder.decodeString(new byte[]{}, 36));
            return false;
        }

        // 校验文件摘要
        String digest = FileUtils.digest(file, EncodedStringDecoder.decodeString(new byte[] {}, 187));
        if (!TextUtils.equals(digest, info.name)) {
            LOG.e(EncodedStringDecoder.decodeString(new byte[] {}, 111), EncodedStringDecoder.decodeString(new byte[]{}, 155) + info.name + EncodedStringDecoder.decodeString(new byte[]{}, 75) + digest);
            return false;
        }

        // 校验签名
        String signatureSHA256 = Helpers.getSignatureSha256(info.apkPath);
        if (!StringDecoder.decodeString(new byte[]{}, 21).equals(signatureSHA256)) {
            LOG.e(EncodedStringDecoder.decodeString(new byte[] {}, 187), EncodedStringDecoder.decodeString(new byte[]{}, 20) + signatureSHA256);
            return false;
        }

        return true;
    }

}
