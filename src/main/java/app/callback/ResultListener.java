/*
 * Callback contract that delivers one result string to an implementer.
 */
package app.callback;

public interface ResultListener {
    void onResult(String result);
}
