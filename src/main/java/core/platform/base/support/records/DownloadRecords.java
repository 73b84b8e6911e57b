package core.platform.base.support.records;

import android.content.Context;
import android.content.SharedPreferences;

/** The finished downloads: each url's file path, in the prefs file NAME (DownloadWorker records under a hidden name). */
public class DownloadRecords {
    public static final String NAME = "download_records";
    public final SharedPreferences prefs;

    public DownloadRecords(Context context) {
        prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static DownloadRecords getInstance(Context context) {
        return new DownloadRecords(context);
    }

    public void remove(String url) {
        prefs.edit().remove(url).apply();
    }
}
