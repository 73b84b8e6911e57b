/*
 * Receives a single string value, such as ReportManager's id.
 */
package app.callback;

public interface TextCallback {
    void onValue(String value);
}
