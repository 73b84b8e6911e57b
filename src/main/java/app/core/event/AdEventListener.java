/*
 * Receives each AdEvent that an ad reports to it.
 */
package app.core.event;

public interface AdEventListener {
    void onEvent(AdEvent event);
}
