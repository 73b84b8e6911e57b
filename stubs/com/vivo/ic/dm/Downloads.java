package com.vivo.ic.dm;

import android.net.Uri;

/** Stand-in for the vivo ic library's Downloads contract: the download table's columns and status codes (as Android's Downloads.Impl). */
public class Downloads {
    public static class Impl {
        public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");
        public static final String TABLE = "downloads", _ID = "_id", COLUMN_URI = "uri", COLUMN_FILE_NAME_HINT = "hint",
                _DATA = "_data", COLUMN_STATUS = "status", COLUMN_LAST_MODIFICATION = "lastmod";

        public static boolean isStatusSuccess(int status) {
            return status >= 200 && status < 300;
        }

        public static boolean isStatusError(int status) {
            return status >= 400 && status < 600;
        }

        public static boolean isStatusPause(int status) {
            return status >= 193 && status <= 196;
        }

        public static boolean isDownloading(int status) {
            return status == 192;
        }
    }
}
