/*
 * Called with no arguments to signal that some work has finished.
 */
package app.callbacks;

public interface DoneListener {
    void onFinish();
}
