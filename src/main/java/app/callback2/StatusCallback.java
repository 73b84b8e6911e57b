package app.callback2;

/** Hears how a launched app or mini program ended. */
public interface StatusCallback {
    void onEvent(String code, int status, String error, String errorDetail);

    void onStatus(int status, String optionalData, String code);
}
