/*
 * Renders several ad views under Robolectric and checks their content and where their clicks go.
 * The views are an image group that loads its picture from the disk cache, a reveal frame's
 * clipping, a tilt panel's animation and an app ad's privacy row. The PNG saved into the cache
 * under the ad's URL lets the group find its image locally. Listeners append to one shared list,
 * and later steps check its last element, so the steps must keep their order.
 */
package com.vivo.mobilead.unified.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdInfoDialog;
import com.vivo.mobilead.cache3.DiskCache;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.view.animation.RevealView;
import com.vivo.mobilead.unified.base.view.animation.TiltPanelView;
import com.vivo.mobilead.unified.base.view.infobar.BaseAdInfoBar;
import com.vivo.mobilead.unified.base.view.card.AppInfoCard;
import com.vivo.mobilead.unified.base.view.infobar.ImageGroupAdView;
import com.vivo.mobilead.unified.base.view.infobar.ImageTextAdView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CardsAndBarsTest {
    /**
     * The application context, used for views that need no activity.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Collects views, click records and string markers from every listener in the test, in arrival
     * order.
     */
    private final List<Object> clicks = new ArrayList<>();

    /**
     * Advances the main looper clock by 300 ms, running posted work and animation frames due in
     * that span.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void viewsRenderTheAdAndRouteItsClicksUpToTheFirstHiddenColour() throws Exception {
        String url = "http://127.0.0.1/ad.png";
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 30 × 20 PNG; its width is checked later to show that the cached image reached the
        // view.
        Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        DiskCache.getInstance().init(context);
        DiskCache.getInstance().saveToPrimary(url, new ByteArrayInputStream(png.toByteArray()));
        AdModel ad = new AdModel(new JSONObject("{\"title\":\"Game\",\"description\":\"Play it\",\"image\":{\"urls\":[\"" + url + "\"]}}"));

        ImageGroupAdView group = new ImageGroupAdView(context);
        group.adModel = ad;
        // The one-argument callback records the view and the two-argument one the click record;
        // the image click below is expected on the second.
        group.clickListener = new BaseAdInfoBar.AdClickListener() {
            @Override
            public void onClick(View view) {
                clicks.add(view);
            }

            @Override
            public void onClick(View view, AdClickInfo info) {
                clicks.add(info);
            }
        };
        group.fillAdContent(ad, null);
        // Polls up to 50 rounds until loaded leaves null; each round sleeps 20 ms for the loader
        // thread and idles the looper for its result.
        for (int i = 0; i < 50 && group.loaded == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(Boolean.TRUE, group.loaded);
        // The content layout's first child is the title and its second the media row.
        assertEquals("Game", ((TextView) group.contentLayout.getChildAt(0)).getText().toString());
        LinearLayout media = (LinearLayout) group.contentLayout.getChildAt(1);
        assertEquals(3, media.getChildCount()); // placeholder, the ad's image, placeholder
        ImageView image = (ImageView) ((LinearLayout) media.getChildAt(1)).getChildAt(1); // over its blurred copy
        // Width 30 shows that the drawable is the cached PNG.
        assertEquals(30, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        // Clicking the middle cell yields a click record, not a bare view.
        media.getChildAt(1).performClick();
        assertTrue(clicks.get(0) instanceof AdClickInfo);

        // the reveal frame clips the canvas to its opening band only while it draws
        final List<String> calls = new ArrayList<>();
        // The 200 × 400 bounds give the frame an area to clip.
        RevealView reveal = new RevealView(context);
        reveal.layout(0, 0, 200, 400);
        // The canvas subclass logs save, clipRect and restoreToCount, so the test checks the order
        // of those calls rather than the pixels.
        reveal.draw(new Canvas(Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888)) {
            @Override
            public int save() {
                calls.add("save");
                return super.save();
            }

            @Override
            public boolean clipRect(Rect rect) {
                calls.add("clip");
                return super.clipRect(rect);
            }

            @Override
            public void restoreToCount(int count) {
                calls.add("restore " + count);
                super.restoreToCount(count);
            }
        });
        // On a fresh canvas save returns 1, so restoreToCount(1) undoes the clip before draw
        // returns.
        assertEquals("[save, clip, restore 1]", calls.toString());

        TiltPanelView tilt = new TiltPanelView(context, 1f);
        // The panel gets one text view as content before the animation starts.
        tilt.addContent(new TextView(context));
        tilt.setAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                clicks.add("tilted");
            }
        });
        tilt.startAnimation();
        idle();
        // Idling 300 ms is enough for the animation to end, and its end listener appends the
        // marker last.
        assertEquals("tilted", clicks.get(clicks.size() - 1));
        // After the animation the panel holds a second child.
        assertNotNull(tilt.getChildAt(1));

        // an app ad's privacy row: its links open the ad's info dialog on their page, a click on the row is the ad's
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageTextAdView bar = new ImageTextAdView(activity);
        bar.adWidgetClickListener = (view, info) -> clicks.add("row");
        AdModel app = new AdModel(new JSONObject("{\"appInfo\":{\"name\":\"Game\",\"displayName\":\"Studio\",\"detail\":\"1.0\"}}"));
        bar.adModel = app;
        LinearLayout row = bar.createPrivacyLayout(app, false, "", 100, 50, Color.GRAY, false);
        // The row's first child shows the displayName value, not name.
        assertEquals("Studio", ((TextView) row.getChildAt(0)).getText().toString());
        // The seventh child is a link, and it opens AdInfoDialog on page 1.
        row.getChildAt(6).performClick();
        assertEquals(1, ((AdInfoDialog) ShadowDialog.getLatestDialog()).page);
        // A click on the row itself goes to adWidgetClickListener.
        row.performClick();
        assertEquals("row", clicks.get(clicks.size() - 1));
        // the cards' text colours are hidden strings, "" at run time, which Color.parseColor rejects: they stop there
        assertThrows(StringIndexOutOfBoundsException.class, () -> new AppInfoCard(activity));
    }
}
