package applog.output;

import app.util.Logger;

/** The ad log's printer: the app's Logger. */
public class LogPrinter {
    public static void print(String tag, String msg) {
        Logger.log(tag, msg);
    }
}
