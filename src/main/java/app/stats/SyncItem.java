package app.stats;

import com.talmetec.dispatch.EventDispatcher;

/** The event hub under the name TrackerServiceImpl calls: SyncItem.getInstance() is EventDispatcher.getInstance(). */
public class SyncItem extends EventDispatcher {
}
