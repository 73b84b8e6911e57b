/*
 * Plays a reward video page through its status listener, without a real player, and checks the
 * listener events in order: show, the reward at 5000 ms, then close on back. The page is built on
 * a single ViewBase root wrapped in a VirtualViewHolder. Its currentPosition field is read when
 * the reward callback fires.
 */
package com.vivo.mobilead.unified.base.view.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.model.VirtualViewHolder;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoViewTest {
    @Test
    public void playsGrantsTheRewardAtItsSecondShowsTheEndCardAndCloses() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Events are strings so the whole sequence is compared at once.
        List<String> events = new ArrayList<>();
        // the template stand-in: one root view; its hidden view names are all "", so every lookup finds the root
        ViewBase root = new ViewBase(new VafContext(activity), new ViewCache());
        RewardVideoView page = new RewardVideoView(activity, new VirtualViewHolder(activity, root), 1);
        page.setRewardVideoAdListener(new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdShow() {
                events.add("show");
            }

            @Override
            public void onAdClick() {
                events.add("click");
            }

            @Override
            public void onRewardVerify() {
                // Logs the position at the moment of the reward, which shows the progress step at
                // which it fired.
                events.add("reward " + page.currentPosition);
            }

            @Override
            public void onAdClose() {
                events.add("close");
            }
        });
        // rewardSeconds of 5 sets the reward point; with progress every 1000 ms it is reached at
        // the 5000 ms step.
        page.bindAdData(new AdModel(new JSONObject("{\"title\":\"Game\",\"material\":{\"rewardSeconds\":5}}")), null, "", 0, 0, false);
        // the video as its player reports it: ready, started, one progress a second of a 10 s video, ended
        page.videoStatusListener.onPrepared();
        page.videoStatusListener.onVideoStart();
        // Nine steps from 1000 to 9000 ms of a 10000 ms video; the 5000 ms step reaches the
        // five-second point, and no later step grants the reward again.
        for (long ms = 1000; ms <= 9000; ms += 1000) {
            page.videoStatusListener.onVideoProgress(ms, 10000);
        }
        page.videoStatusListener.onVideoCompletion();
        assertTrue(page.playerView.isMainVisible()); // the static end card
        // Back on the end card closes the page: onAdClose fires and the activity finishes.
        page.handleBackAction();
        // No click event, since nothing here taps the page.
        assertEquals("[show, reward 5000, close]", events.toString());
        assertTrue(activity.isFinishing());
    }
}
