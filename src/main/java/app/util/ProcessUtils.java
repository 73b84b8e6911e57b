/*
 * Finds the name of the current process and tells whether it is the app's main process, the one
 * named after the package. getProcessName tries three sources in order: reflection, then a file
 * read, then ActivityManager. It moves to the next source only while the result is still empty.
 * The reflection and file sources catch their own exceptions and return an empty string.
 */
package app.util;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.List;

public final class ProcessUtils {
    /**
     * 通过反射查找获取进程名
     */
    public static String getProcessNameReflect(Context context) {
        String processName = "";
        try {
            // The class is loaded without running its static initializers. Its static no-argument
            // method is invoked with a null receiver, and any result that is not a String leaves
            // the name empty.
            Class<?> clz = Class.forName(StringDecoder.decodeString(new byte[]{}, 99), false, Application.class.getClassLoader());
            Method declaredMethod = clz.getDeclaredMethod(StringDecoder.decodeString(new byte[]{}, 89));
            declaredMethod.setAccessible(true);
            Object invoke = declaredMethod.invoke(null);
            if (invoke instanceof String) {
                processName = (String) invoke;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return processName;
    }

    public static String getProcessName(Context context) {
        String processName = getProcessNameReflect(context);
        if (processName.isEmpty()) {
            processName = readProcessNameFromFile();
            if (processName.isEmpty()) {
                processName = getProcessNameFromActivityManager(context);
            }
        }
        return processName;
    }

    public static String readProcessNameFromFile() {
        String processName = "";
        byte[] processData = new byte[256];
        FileInputStream filein = null;
        try {
            filein = new FileInputStream(EncodedStringDecoder.decodeString(new byte[]{}, 55));
            int len = 0;
            int c;
            // Reading stops at end of file, at the first zero byte, or once 256 bytes are stored,
            // so a longer name is cut to 256 bytes.
            while ((c = filein.read()) > 0 && len < processData.length) {
                processData[len] = (byte) c;
                len++;
            }
            if (len > 0) {
                // The bytes are turned into text with a charset whose name comes from
                // EncodedStringDecoder.
                processName = new String(processData, 0, len, EncodedStringDecoder.decodeString(new byte[]{}, 60));
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                filein.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return processName;
    }

    /**
     * 判断当前进程名是否与包名相同
     */
    public static boolean isMainProcess(Context context) {
        String packageName = context.getPackageName();
        String processName = getProcessName(context);
        // The length check makes an empty lookup result count as not the main process.
        return packageName.equals(processName) && processName.length() > 0;
    }

    public static String getProcessNameFromActivityManager(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(EncodedStringDecoder.decodeString(new byte[]{}, 214));
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return "";
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
            // The entry whose pid matches this process gives the name; no match or a null list
            // yields an empty string.
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }
        return "";
    }
}
