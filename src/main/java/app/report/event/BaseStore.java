package app.report.event;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The items of one kind that were handed to the dispatcher, in their order. */
public class BaseStore<T> {
    public final Context context;
    public final List<T> items = new CopyOnWriteArrayList<>();

    public BaseStore(Context context) {
        this.context = context;
    }

    public void add(T item) {
        items.add(item);
    }
}
