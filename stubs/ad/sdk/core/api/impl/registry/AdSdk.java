package ad.sdk.core.api.impl.registry;

import ad.sdk.core.api.impl.model.AdSlotType;

import java.util.EnumSet;
import java.util.Set;

/** Stand-in for ad.sdk.core.api.impl.registry.AdSdk, the GDT-like ad SDK's registry of the ad slot types in use: keeps them. */
public class AdSdk {
    private static final AdSdk instance = new AdSdk();
    public final Set<AdSlotType> slots = EnumSet.noneOf(AdSlotType.class);

    public static AdSdk getInstance() {
        return instance;
    }

    public void registerSlot(AdSlotType type) {
        slots.add(type);
    }
}
