/*
 * Receives one name and its value per call.
 */
package app.callback;

public interface ResultCallback {
    void onCallBack(String name, String value);
}
