/*
 * Persists Event objects with the generic BaseStore behavior, bound to an Android Context.
 */
package app.report.event;

import android.content.Context;

public class EventStore extends BaseStore<Event> {
    public EventStore(Context context) {
        super(context);
    }
}
