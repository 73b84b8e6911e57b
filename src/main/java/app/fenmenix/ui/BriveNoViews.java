/*
 * Contract for a popup layout exposing its icon, title, content, bottom and close views, plus
 * onUpdate.
 */
package app.fenmenix.ui;

import android.view.View;

public interface BriveNoViews extends UpdateCallback {
    View getIconView();
    View getTitleView();
    View getContentView();
    View getBottomView();
    View getCloseView();
}
