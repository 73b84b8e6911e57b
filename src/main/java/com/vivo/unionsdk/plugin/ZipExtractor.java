/*
 * Extracts native libraries from a plugin package into a target directory, choosing the ABI from
 * those the host app's own package ships and the device supports. findSupportedAbis scans the host
 * package's entries for library ABIs, orders the matches by device preference and falls back to a
 * fixed value when none match. extractWithAbis then tries each ABI in that order and stops at the
 * first one extractLibs reports as handled; the zip is closed on every path.
 */
package com.vivo.unionsdk.plugin;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipExtractor {

    public static void extract(Context context, String srcPath, String targetDir) throws IOException {
        File dir = new File(targetDir);
        // Created first so every copy in extractLibs has a destination directory.
        dir.mkdirs();
        extractWithAbis(srcPath, dir, findSupportedAbis(context));
    }

    private static void extractWithAbis(String srcPath, File dir, ArrayList<String> abis) throws IOException {
        // 打开 zip 文件
        try (ZipFile zipFile = new ZipFile(srcPath)) {
            // 遍历支持的ABI，提取动态库
            for (String abi : abis) {
                // If no ABI returns true, the method ends without error, and nothing may have been
                // copied.
                if (extractLibs(zipFile, abi, dir)) {
                    LOG.d(StringDecoder.decodeString(new byte[]{}, 226), StringDecoder.decodeString(new byte[]{}, 86) + abi);
                    return;
                }
            }
        }
    }

    private static ArrayList<String> findSupportedAbis(Context context) throws IOException {
        // 遍历安装包中的动态库，提取ABI
        ArrayList<String> apkAbis = new ArrayList<>();
        try (ZipFile zipFile = new ZipFile(context.getApplicationInfo().sourceDir)) {
            final Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String entryName = entries.nextElement().getName();
                // Only entries with both the expected prefix and suffix count as libraries.
                if (!entryName.startsWith(EncodedStringDecoder.decodeString(new byte[]{}, 105)) || !entryName.endsWith(StringDecoder.decodeString(new byte[]{}, 167))) {
                    continue;
                }

                String[] fields = entryName.split(EncodedStringDecoder.decodeString(new byte[]{}, 50));
                // An entry must split into exactly three fields, with the middle field taken as
                // the ABI; an entry splitting into four fields is ignored, and an ABI already
                // collected is not added again.
                if (fields.length != 3 || apkAbis.contains(fields[1])) {
                    continue;
                }

                apkAbis.add(fields[1]);
            }
        } // 关闭 zip 文件
        LOG.d(StringDecoder.decodeString(new byte[] {}, 215), StringDecoder.decodeString(new byte[]{}, 153) + apkAbis);
        // 获取设备支持abi
        ArrayList<String> deviceAbis = new ArrayList<>();
        // SUPPORTED_ABIS exists from API 21 and lists ABIs in the device's order of preference.
        if (Build.VERSION.SDK_INT >= 21) {
            deviceAbis.addAll(Arrays.asList(Build.SUPPORTED_ABIS));
        } else {
            // API 21 以下
            deviceAbis.add(Build.CPU_ABI);
            String abi2 = Build.CPU_ABI2;
            if (!TextUtils.isEmpty(abi2)) {
                deviceAbis.add(abi2);
            }
        }
        LOG.d(StringDecoder.decodeString(new byte[] {}, 245), StringDecoder.decodeString(new byte[]{}, 16) + deviceAbis);

        ArrayList<String> supportedAbis = new ArrayList<>();
        // 按照设备优先级排序
        for (String abi : deviceAbis) {
            if (apkAbis.contains(abi)) {
                supportedAbis.add(abi);
            }
        }
        // 兜底处理，确保不为空
        if (supportedAbis.isEmpty()) {
            // This value is used even when the host package ships no libraries at all.
            supportedAbis.add(EncodedStringDecoder.decodeString(new byte[]{}, 227));
        }

        LOG.d(StringDecoder.decodeString(new byte[] {}, 243), StringDecoder.decodeString(new byte[]{}, 180) + supportedAbis);
        return supportedAbis;
    }

    private static boolean extractLibs(final ZipFile zip, String abi, File destDir) throws IOException {
        LOG.d( EncodedStringDecoder.decodeString(new byte[] { }, 71), StringDecoder.decodeString(new byte[]{}, 46) + abi);
        byte[] buffer = null; // 创建缓冲区，只有提取库的时候才创建
        boolean libraryPatched = false; // 文件提取状态
        boolean entryFound = false; // 遍历状态
        String abiPrefix = StringDecoder.decodeString(new byte[]{}, 62) + abi + StringDecoder.decodeString(new byte[]{}, 113);
        // 遍历并提取动态库
        final Enumeration<? extends ZipEntry> entries = zip.entries();
        while (entries.hasMoreElements()) {
            final ZipEntry entry = entries.nextElement();
            String entryName = entry.getName();

            // 1. 跳过首字母在 'l' 之前的文件
            // 2. 跳过首字母在 'l' 之后的文件（条目不一定按字母排序）
            // 3. 跳过第一次匹配前缀之前的文件
            final char firstChar = entryName.charAt(0);
            if (firstChar < 'l') {
                continue;
            }
            if (firstChar > 'l') {
                continue;
            }
            // After the first entry with the library prefix, this check is skipped; later entries
            // still must pass the ABI prefix test below.
            if (!entryFound && !entryName.startsWith(StringDecoder.decodeString(new byte[]{}, 105))) {
                continue;
            }
            entryFound = true;

            // 只提取匹配当前abi的文件
            if (!entryName.endsWith(EncodedStringDecoder.decodeString(new byte[] {}, 124)) || !entryName.startsWith(abiPrefix)) {
                continue;
            }

            // The first matching entry marks this ABI as extracted.
            if (buffer == null) {
                buffer = new byte[8192];
                libraryPatched = true;
                LOG.d(StringDecoder.decodeString(new byte[] {}, 31), EncodedStringDecoder.decodeString(new byte[]{}, 129) + abi);
            }

            String startName = entry.getName();
            // Only the part after the last '/' is kept, so libraries are written flat into
            // destDir: an entry named x/y/libz.so becomes destDir/libz.so.
            String name = startName.substring(startName.lastIndexOf('/') + 1);
            File destLib = new File(destDir, name);
            LOG.d(EncodedStringDecoder.decodeString(new byte[] {}, 197), EncodedStringDecoder.decodeString(new byte[]{}, 97) + entry.getName() + EncodedStringDecoder.decodeString(new byte[]{}, 155) + abi);
            FileUtils.copyToFile(zip.getInputStream(entry), destLib, true);
        }
        // With no library entries in the package, true is returned so the caller tries no further
        // ABIs; otherwise the result is whether this ABI matched any entry.
        if (!entryFound) {
            // 没有找到匹配前缀的文件
            LOG.d(EncodedStringDecoder.decodeString(new byte[] {}, 130), EncodedStringDecoder.decodeString(new byte[]{}, 22));
            return true;
        }
        return libraryPatched;
    }

}
