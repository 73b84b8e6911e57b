/*
 * Receives an operation's outcome as one string.
 */
package app.callback2;

public interface StringResultListener {
    void onResult(String result);
}
