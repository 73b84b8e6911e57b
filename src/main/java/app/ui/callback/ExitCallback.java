package app.ui.callback;

/**
 * Hook that AppUtils.exit runs before it kills the app's processes.
 */
public interface ExitCallback {
    void onExit();
}
