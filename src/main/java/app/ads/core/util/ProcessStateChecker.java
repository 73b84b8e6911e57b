/*
 * Decides whether the current process is in the foreground by trying several checks in turn. Below
 * Lollipop it first compares the top task's activity with the package. If that is skipped or
 * throws, it reads a per-process file and judges it by a numeric field or by marker text. If that
 * read raises IOException, it finally scans the running app processes through ActivityManager.
 */
package app.ads.core.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;
import app.ads.instance.AppContextHolder;
import app.ads.core.text.Charsets;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * 进程状态检测工具
 * 用于判断当前应用进程是否处于前台状态
 */
public class ProcessStateChecker {
    static {
        // Runs once, when the class is first loaded, so the key is recorded with value 1 before
        // any check can run.
        AppContextHolder.getInstance().getStore().record(EncodedStringDecoder.decode(new byte[]{}, 139), 1);
    }

    /**
     * 检查应用是否处于前台
     * 自动 fallback 多种方式检测
     */
    public static boolean isRunningInForeground(Context context) {
        // 5.0 以下可通过 ActivityManager.getRunningTasks
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Any exception is logged and the method goes on to the file checks. This includes the
            // IllegalStateException thrown for a null context or an empty task list.
            try {
                return isTopActivityOwnPackage(context);
            } catch (SecurityException e) {
                AppLog.debugFormat(EncodedStringDecoder.decode(new byte[]{}, 174));
            } catch (Exception e) {
                AppLog.logWarning(e.getMessage(), e);
            }
        }

        int myPid = android.os.Process.myPid();

        // 根据文件是否存在选择检测方式
        if (new File(EncodedStringDecoder.decode(new byte[]{}, 135)).exists()) {
            // Only one file check runs, chosen by whether the decoded path exists. An IOException
            // from it falls through to the ActivityManager check rather than returning.
            try {
                return checkPidState(myPid);
            } catch (IOException e) {
                AppLog.debugFormat(StringDecoder.decode(new byte[]{}, 203));
            }
        } else {
            try {
                return checkProcStatus(myPid);
            } catch (IOException e) {
                AppLog.debugFormat(StringDecoder.decode(new byte[]{}, 194));
            }
        }

        // 最后使用 ActivityManager 进行判断
        return isAppInForeground(context);
    }

    /**
     * 读取进程状态文件，检查下标 40 处的值是否为 0
     */
    public static boolean checkProcStatus(int myPid) throws IOException {
        // The pid is substituted into the decoded format to build the path read below.
        String procStatusPath = String.format(StringDecoder.decode(new byte[]{}, 65), myPid);
        String procStatus = readFile(procStatusPath);

        AppLog.logFormat(StringDecoder.decode(new byte[]{}, 253), StringDecoder.decode(new byte[]{}, 20), procStatus);
        // An empty file gives an empty string from readFile. That string is turned into an
        // IOException so the caller moves on to its last check.
        if (TextUtils.isEmpty(procStatus)) {
            throw new IOException(EncodedStringDecoder.decode(new byte[]{}, 59));
        }

        String[] procStatusArray = procStatus.split(StringDecoder.decode(new byte[]{}, 98));
        // The text is split on a decoded separator, and index 40 (the 41st field) must exist and
        // parse as an integer; only 0 counts as foreground. For example, 52 fields with "0" at
        // index 40 give true, while 40 fields throw IOException.
        if (procStatusArray != null && procStatusArray.length > 40) {
            return Integer.parseInt(procStatusArray[40]) == 0;
        } else {
            throw new IOException(StringDecoder.decode(new byte[]{}, 251));
        }
    }

    /**
     * 读取进程状态文件，检查其中是否不含两个特定标记
     */
    public static boolean checkPidState(int myPid) throws IOException {
        String procStatusPath = String.format(EncodedStringDecoder.decode(new byte[]{}, 88), myPid);
        String procStatus = readFile(procStatusPath);

        AppLog.logFormat(EncodedStringDecoder.decode(new byte[]{}, 120), StringDecoder.decode(new byte[]{}, 149), procStatus);
        if (TextUtils.isEmpty(procStatus)) {
            throw new IOException(StringDecoder.decode(new byte[]{}, 65));
        }

        // Gives true only if neither decoded marker occurs anywhere in the file text.
        return !procStatus.contains(StringDecoder.decode(new byte[]{}, 178))
                && !procStatus.contains(EncodedStringDecoder.decode(new byte[]{}, 171));
    }

    /**
     * 判断应用是否在前台（使用 ActivityManager）
     */
    public static boolean isAppInForeground(Context context) {
        // A null context gives false here, whereas isTopActivityOwnPackage throws.
        if (context == null) return false;
        ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 106));
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null || processes.isEmpty()) return false;

        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Only an entry whose process name equals the package name exactly and whose
            // importance is IMPORTANCE_FOREGROUND matches.
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                && packageName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 按行读取文件内容并拼接
     */
    public static String readFile(String filePath) throws IOException {
        BufferedReader reader = null;
        try {
            StringBuilder sb = new StringBuilder();
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), Charsets.DEFAULT));
            String line = reader.readLine();
            // The separator starts empty and is set after the first line, so it appears only
            // between lines. Lines a, b, c give a, sep, b, sep, c, with no trailing separator.
            String lineSeparator = "";
            while (line != null) {
                sb.append(lineSeparator).append(line);
                line = reader.readLine();
                lineSeparator = StringDecoder.decode(new byte[]{}, 228);
            }
            return sb.toString();
        } finally {
            // The reader stays null if opening the file failed; otherwise it is closed whether
            // reading succeeds or throws.
            if (reader != null) {
                reader.close();
            }
        }
    }

    /**
     * 判断当前栈顶 Activity 是否属于本应用
     */
    public static boolean isTopActivityOwnPackage(final Context context) throws IllegalStateException {
        if (context == null) throw new IllegalStateException(StringDecoder.decode(new byte[]{}, 44));

        ActivityManager am = (ActivityManager) context.getSystemService(EncodedStringDecoder.decode(new byte[]{}, 57));
        String currentPackageName = context.getPackageName();
        List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(1);
        if (taskInfoList == null || taskInfoList.isEmpty()) {
            throw new IllegalStateException(EncodedStringDecoder.decode(new byte[]{}, 233));
        }

        ComponentName topActivity = taskInfoList.get(0).topActivity;
        // A null top activity counts as not foreground.
        return topActivity != null && currentPackageName.equals(topActivity.getPackageName());
    }
}
