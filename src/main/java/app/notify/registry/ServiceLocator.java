package app.notify.registry;

import app.callback.ResultListener;
import app.util.MmkvStorage;

import java.util.UUID;

/** The services and shared values that modules hand each other. */
public class ServiceLocator {
    public static final String INSTALL_TOKEN = "install_token";

    /** This installation's token: made once, then kept. */
    public static void getInstallToken(ResultListener listener) {
        String token = MmkvStorage.getString(INSTALL_TOKEN, "");
        if (token.isEmpty()) {
            token = UUID.randomUUID().toString();
            MmkvStorage.putString(INSTALL_TOKEN, token);
        }
        listener.onResult(token);
    }
}
