package app.notify.registry;

import OOoOOO0.Oo0ooo.o0O0o0oo.OOoOOoo.ooO0OOO0.o0OoO0.AdConfigHolder;
import app.notify.registry.service.RedeemService;

/** The modules that the host hands out to the code that uses them. */
public class ServiceLocator {
    public static AdConfigHolder adConfig;
    public static RedeemService redeemService;
}
