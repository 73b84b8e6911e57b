/*
 * Receives a finished Result carrying its code, message and values.
 */
package app.callback2;

public interface ResultListener {
    void onResult(Result result);
}
