/*
 * Abstract callback that receives a SettingsStore and an opaque Marker. It also carries a public
 * enabled flag that defaults to false.
 */
package ad.listener;

import ad.adapter.base.SettingsStore;

public abstract class AdEventListener {
    public interface Marker {}
    public abstract void onEvent(SettingsStore mgr, Marker id);
    public boolean enabled;
}
