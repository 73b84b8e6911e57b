/*
 * Persists LogEntry objects with the generic BaseStore behavior, bound to an Android Context.
 */
package app.report.event;

import android.content.Context;

public class LogEntryStore extends BaseStore<LogEntry> {
    public LogEntryStore(Context context) {
        super(context);
    }
}
