package app.callbacks;

/** The init callback that the hub hands to its plugins (setDNAnalyticsInitCallBack). */
public interface ActionListener {
}
