/*
 * Single update callback; BriveNoView implements it by making itself visible.
 */
package app.fenmenix.ui;

public interface UpdateCallback {
    void onUpdate();
}
