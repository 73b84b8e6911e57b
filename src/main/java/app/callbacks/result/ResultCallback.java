package app.callbacks.result;

/** Hears the account: signed in (open id, name, token), sign-in cancelled, signed out (code). */
public interface ResultCallback {
    void onDetail(String openId, String name, String token);

    void onCancel();

    void onRetry(int code);
}
