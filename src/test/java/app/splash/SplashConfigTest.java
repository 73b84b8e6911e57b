/*
 * Builds the splash view for a game activity and checks its parts: a background image chosen for a
 * tall screen, a notice row with an age icon and three texts, and a developer mark that stays gone
 * when the meta-data has none. Clicking the age icon opens a dialog, and its close button
 * dismisses it. applyFullscreen then sets the window's fullscreen flag, cutout mode and system UI
 * visibility. The meta-data bundle is set before loadConfig so the config can read it.
 */
package app.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zf.myds.vivo.GameActivity;
import com.zf.myds.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashConfigTest {

    /**
     * The drawables compared here are ColorDrawables, so comparing colours tells which drawable an
     * ImageView holds.
     */
    private int color(ImageView view) {
        return ((ColorDrawable) view.getDrawable()).getColor();
    }

    @Test
    public void splashShowsImageNoticeAndAgeIconThatOpensTheNotice() {
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        Bundle meta = new Bundle();
        meta.putString("age_rating_icon", "2");
        // Robolectric's package info can be changed in place, so the meta-data is replaced before
        // the config reads it.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = meta;
        SplashConfig config = SplashConfig.getInstance();
        config.loadConfig(activity);
        config.setHideOnTap(true); // the config key that turns the notice on is hidden
        View splash = config.createSplashView(activity, config.isFullscreen());

        // The test expects the image to match drawable bpm, the choice for a tall screen.
        ImageView image = splash.findViewById(R.id.fc5);
        assertEquals(((ColorDrawable) activity.getDrawable(R.drawable.bpm)).getColor(), color(image)); // a tall screen
        ViewGroup notice = splash.findViewById(R.id.o9y);
        ImageView ageIcon = (ImageView) notice.getChildAt(0);
        assertEquals(View.VISIBLE, ageIcon.getVisibility());
        // With the meta-data value "2", the test expects the age icon to match drawable jn3.
        assertEquals(((ColorDrawable) activity.getDrawable(R.drawable.jn3)).getColor(), color(ageIcon));
        assertEquals("Notice title", ((TextView) notice.getChildAt(1)).getText().toString());
        assertEquals("Notice text", ((TextView) notice.getChildAt(2)).getText().toString());
        assertEquals("Notice text 2", ((TextView) notice.getChildAt(3)).getText().toString());
        assertEquals(View.GONE, splash.findViewById(R.id.ca6).getVisibility()); // no developer mark in the meta-data

        ageIcon.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Age rating", ((TextView) dialog.findViewById(R.id.hjm)).getText().toString());
        // The dialog's content group must hold at least one child view.
        assertTrue(((ViewGroup) dialog.findViewById(R.id.vm8)).getChildCount() > 0);
        dialog.findViewById(R.id.rbl).performClick();
        assertTrue(!dialog.isShowing());

        config.applyFullscreen(activity);
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        assertTrue((attributes.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, attributes.layoutInDisplayCutoutMode);
        // The decor view's system UI visibility must equal exactly this value, so any added or
        // dropped flag fails the check.
        assertEquals(5894, activity.getWindow().getDecorView().getSystemUiVisibility());
    }
}
