package app.notify.registry;

import OOoOOO0.Oo0ooo.o0O0o0oo.OOoOOoo.ooO0OOO0.o0OoO0.AdConfigHolder;
import OOoOOO0.Oo0ooo.o0O0o0oo.OOoOOoo.ooO0OOO0.o0OoO0.VideoAdHandle;
import OOoOOO0.Oo0ooo.o0O0o0oo.OOoOOoo.ooO0OOO0.o0OoO0.ConfigListener;
import app.callback.ResultListener;
import app.notify.registry.service.RedeemService;
import app.util.MmkvStorage;

import java.util.UUID;

/** The services and shared values that modules hand each other. */
public class ServiceLocator {
    public static final String INSTALL_TOKEN = "install_token";
    public static AdConfigHolder adConfig;
    public static RedeemService redeemService;

    /** This installation's token: made once, then kept. */
    public static void getInstallToken(ResultListener listener) {
        String token = MmkvStorage.getString(INSTALL_TOKEN, "");
        if (token.isEmpty()) {
            token = UUID.randomUUID().toString();
            MmkvStorage.putString(INSTALL_TOKEN, token);
        }
        listener.onResult(token);
    }

    /** The report service: events (reportEvent) and real-time uploads (post) go to the analytics hub. */
    public static app.util.ReportSender instance = new app.util.ReportSender(), reportSender = instance;
    public static VideoAdHandle videoAdHandle;
    public static ConfigListener configListener;

    /** Hears whether PayManager loaded one of the special pay channels. */
    public interface PayTypeCallback {
        void onSpecialChannelChecked(boolean found);
    }

    /** Counts the amount paid (cents), for the pay limit notice. */
    public interface PayCounter {
        void addAmount(int amount);

        int getAmount();
    }

    public static PayTypeCallback payTypeCallback;
    public static PayCounter payCounter;
}
