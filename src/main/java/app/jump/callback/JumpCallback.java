package app.jump.callback;

/** Hears the login tip's buttons: open the login, or close the game. */
public interface JumpCallback {
    void onOpened();

    void onClosed();
}
