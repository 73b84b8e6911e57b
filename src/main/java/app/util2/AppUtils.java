/*
 * Static helpers that read numeric switches from app configuration, check for a network, and shut
 * the app down. Each isSwitch method calls isConfigTrue, which calls readConfigInt. That method
 * uses the XmlConfig held by SdkManager, or else parses one element's text from an XML file in the
 * app's files directory. exit runs an optional callback and then killAllProcesses. That method
 * finishes the app's tasks, kills the other listed processes, finishes the activity and ends its
 * own process.
 */
package app.util2;

import app.report2.SdkManager;
import app.splash.XmlConfig;
import app.ui.callback.ExitCallback;
import app.util.Logger;
import app.util.crypto.StringDecoder;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AppUtils {

    private static final String LOG_TAG = null;

    /**
     * Returns the text of the first element named key anywhere under the file's root element. It
     * returns null when the file is missing or unparsable or has no such element, because every
     * exception is swallowed.
     */
    private static String readConfigValue(String key) {
        Context context = SdkManager.sharedInstance().getContext();
        String path = context.getFilesDir().getAbsolutePath() + File.separator + StringDecoder.decode(new byte[]{}, 82);
        File f = new File(path);
        DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
        // 禁止 DOCTYPE 与外部实体，平台不支持时忽略
        try {
            // This sits in its own try, so a parser without the feature still carries on, with
            // entity expansion turned off below.
            docBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (Exception ignored) {
        }
        docBuilderFactory.setExpandEntityReferences(false);
        FileInputStream fileInputStream;
        String res = null;
        try {
            fileInputStream = new FileInputStream(f);
            DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
            Document doc = docBuilder.parse(fileInputStream);
            Element content = doc.getDocumentElement();

            NodeList list = content.getElementsByTagName(key);
            // item(0) is null when nothing matches, and the check below turns that into a null
            // result.
            Element server = (Element) list.item(0);
            if (server != null) {
                res = server.getTextContent();
            }
        } catch (Exception e) {
        }
        return res;
    }

    /**
     * The callback runs first because killAllProcesses ends in System.exit and does not return
     * normally.
     */
    public static void exit(Activity activity, ExitCallback exit) {
        if (exit != null) {
            exit.onExit();
        }
        killAllProcesses(activity);
    }

    /**
     * A missing config counts as on here: readConfigInt returns -1, and -1 is not 0.
     */
    public static boolean isSwitchOneOn() {
        boolean isOpen = isConfigTrue(StringDecoder.decode(new byte[]{}, 26));
        Logger.logWithStackTrace(app.util.crypto.EncodedStringDecoder.decodeString(new byte[]{}, 192), app.util.crypto.EncodedStringDecoder.decodeString(new byte[]{}, 112) + isOpen);
        return isOpen;
    }

    /**
     * The InterruptedException is printed, not rethrown, so callers are not told the sleep was cut
     * short.
     */
    public static void sleep(int mills) {
        try {
            Thread.sleep(mills);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 结束本应用所有任务和其他进程，再结束自身进程并退出
     **/
    public static void killAllProcesses(final Activity activity) {
        ActivityManager am = (ActivityManager) activity.getSystemService(StringDecoder.decode(new byte[]{}, 255));

        // AppTask listing exists only from API 21, so older devices go straight to the process
        // loop.
        if (Build.VERSION.SDK_INT >= 21) {
            List<ActivityManager.AppTask> appTaskList = am.getAppTasks();
            if (appTaskList != null) {
                for (ActivityManager.AppTask task : appTaskList) {
                    Logger.logInfo(app.util.crypto.EncodedStringDecoder.decodeString(new byte[]{}, 29), StringDecoder.decode(new byte[]{}, 52) + task.getTaskInfo());
                    // Each task of this app is finished and removed from recents before any
                    // process is killed.
                    task.finishAndRemoveTask();
                }
            }
        }

        List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo proc : procList) {
            Logger.logWithStackTrace(app.util.crypto.EncodedStringDecoder.decodeString(new byte[]{}, 191), StringDecoder.decode(new byte[]{}, 0) + proc.processName);
            // The calling process is skipped here and ended last, so the loop can finish killing
            // the others.
            if (proc.pid != Process.myPid()) {
                Logger.logWithStackTrace(StringDecoder.decode(new byte[]{}, 105), StringDecoder.decode(new byte[]{}, 80) + proc.processName);
                Process.killProcess(proc.pid);
            }
        }

        // The activity is finished only if it is not already finishing, and then this process is
        // killed and System.exit(0) is called.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    public static boolean isSwitchTwoOn() {
        boolean isOpen2 = isConfigTrue(StringDecoder.decode(new byte[]{}, 152));
        Logger.logWithStackTrace(StringDecoder.decode(new byte[]{}, 118), StringDecoder.decode(new byte[]{}, 247) + isOpen2);
        return isOpen2;
    }

    /**
     * Returns the integer stored for key, or -1 when there is no config, the value is empty or it
     * fails to parse. For example, "3" gives 3, "abc" gives -1 and "" gives -1.
     */
    public static int readConfigInt(String key) {
        XmlConfig xmlConfig = SdkManager.sharedInstance().getPrimaryConfig();
        if (xmlConfig == null) {
            // The config parsed from the file is never stored back on SdkManager, so each call
            // without a primary config reads the file again.
            String content = readConfigValue(StringDecoder.decode(new byte[]{}, 217));
            if (content != null && content.length() > 0) {
                xmlConfig = XmlConfig.parse2(content);
            }
        }
        if (xmlConfig != null) {
            // A missing key defaults to "", which the next check maps to -1.
            String value = xmlConfig.getValue(key, "");
            Logger.logWithStackTrace(app.util.crypto.EncodedStringDecoder.decodeString(new byte[]{}, 212), app.util.crypto.EncodedStringDecoder.decodeString(new byte[]{}, 91) + key + app.util.crypto.EncodedStringDecoder.decodeString(new byte[]{}, 179) + value);
            if (TextUtils.isEmpty(value)) {
                return -1;
            }

            // Starting at -1 makes a parse failure look the same as a missing value to callers.
            int intValue = -1;
            try {
                intValue = Integer.parseInt(value);
            } catch (Exception e) {

            }

            return intValue;
        }
        return -1;
    }

    /**
     * 是否存在可用网络
     */
    public static boolean isNetworkAvailable(Activity activity) {
        if (activity == null)
            return false;

        ConnectivityManager connectivityManager = (ConnectivityManager) activity
                .getSystemService(StringDecoder.decode(new byte[]{}, 156));
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * This follows isSwitchOneOn with a different decoded key, so an absent setting also reads as
     * on.
     */
    public static boolean isSwitchThreeOn() {
        boolean isOpen3 = isConfigTrue(app.util.crypto.EncodedStringDecoder.decodeString(new byte[]{}, 226));
        Logger.logWithStackTrace(app.util.crypto.EncodedStringDecoder.decodeString(new byte[]{}, 57), StringDecoder.decode(new byte[]{}, 177) + isOpen3);
        return isOpen3;
    }

    public static boolean isSwitchFourOn() {
        boolean isOpen = isConfigTrue(app.util.crypto.EncodedStringDecoder.decodeString(new byte[]{}, 21));
        Logger.logWithStackTrace(app.util.crypto.EncodedStringDecoder.decodeString(new byte[]{}, 228), StringDecoder.decode(new byte[]{}, 92) + isOpen);
        return isOpen;
    }

    /**
     * Only an explicit 0 turns a switch off. Any other number, or -1 from a missing, empty or
     * unparsable value, turns it on.
     */
    private static boolean isConfigTrue(String key) {
        return 0 != readConfigInt(key);
    }
}
