/*
 * Forwards reports to EventDispatcher's shared instance: report and reportEvent send a named event
 * with string parameters, and post hands a map of object values to its real-time upload. The
 * instance method reportEvent adds nothing and only calls the static report.
 */
package app.util;

import android.content.Context;

import com.talmetec.dispatch.EventDispatcher;

import java.util.HashMap;

/** Hands the app's reports to the analytics hub: events, and real-time uploads. */
public class ReportSender {
    public static void report(Context context, String name, HashMap<String, String> params) {
        EventDispatcher.getInstance().event(context, name, params);
    }

    public void reportEvent(Context context, String name, HashMap<String, String> params) {
        report(context, name, params);
    }

    public void post(String name, HashMap<String, Object> values) {
        EventDispatcher.getInstance().realTimeUpload(name, values);
    }
}
