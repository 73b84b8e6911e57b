package app.callbacks.result;

/** Hears the account: signed in (open id, name, token), sign-in cancelled, signed out (code). */
public interface AccountCallback {
    void onDetail(String openId, String name, String token);

    void onLoginCancel();

    void onLogout(int code);
}
