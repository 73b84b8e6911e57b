package app.privacy;

import android.content.Context;

import app.util.MmkvStorage;

/** The answer to the privacy agreement, kept in the app's store, and the timer that the answer starts or stops. */
public class PermissionChecker {
    public static final String STATE = "privacy_state";
    public static final int ACCEPTED = 1;
    public static final int CLOSED = 2;
    private static PermissionChecker instance;
    public Timer timer;

    public interface Timer {
        void start();

        void stop();
    }

    public static PermissionChecker getInstance(Context context) {
        if (instance == null) {
            instance = new PermissionChecker();
        }
        return instance;
    }

    public void markAccepted() {
        MmkvStorage.putInt(STATE, ACCEPTED);
    }

    public void markClosed() {
        MmkvStorage.putInt(STATE, CLOSED);
    }
}
