/*
 * Checks the download helpers and the video player view under Robolectric, with the test idling
 * the main looper itself so that posted work and timer ticks run. The first test covers the
 * progress notifier, file-name encoding and the size check. It then binds an ad model to a
 * VideoPlayerView and records every MediaCallback call through a dynamic proxy. The second test
 * checks that completion is still reported when delayed ticks carry the position past the
 * duration. Each test resets the view before asserting on the recorded calls.
 */
package com.vivo.mobilead.download;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.cache3.DiskCache;
import com.vivo.mobilead.player.BasePlayerView.MediaCallback;
import com.vivo.mobilead.player.VideoPlayerView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadAndPlayerTest {

    @Test
    public void progressStopsAtTheHiddenNotificationServiceSizesMatchWithinTenKbPlayerStartsAndItsUnfetchedCoverNeitherPreparesNorFails() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DiskCache.getInstance().init(context);
        ProgressNotifier.getInstance().init(context);
        // Progress of 50 out of 100 on a task built with null is posted, and after the looper
        // idles no notification is present.
        new AdDownloadTask(null).updateProgress(50, 100);
        shadowOf(getMainLooper()).idle();
        assertTrue(shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
        // For this input encodeFileName returns an empty string, and the test pins that output.
        assertEquals("", DownloadUtils.encodeFileName("ab"));
        File apk = new File(context.getCacheDir(), "a.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            // A 20 KB file: the check passes for a stated size of 25, a 5 KB gap, and fails for
            // 30, a 10 KB gap.
            out.write(new byte[20 * 1024]);
        }
        assertTrue(DownloadUtils.isPlainFileComplete(context, apk.getPath(), 25));
        assertFalse(DownloadUtils.isPlainFileComplete(context, apk.getPath(), 30));

        List<String> calls = new CopyOnWriteArrayList<>();
        VideoPlayerView view = new VideoPlayerView(context);
        // The proxy answers every MediaCallback method by appending its name and arguments to
        // calls and returning null; the ternary only discards the boolean from add.
        view.setMediaCallback((MediaCallback) Proxy.newProxyInstance(MediaCallback.class.getClassLoader(), new Class[]{MediaCallback.class},
                (p, m, a) -> calls.add(m.getName() + (a == null ? "" : Arrays.asList(a))) ? null : null));
        // A duration of 5 in the material becomes 5000 ms in getDuration. The cover points at port
        // 1 on the loopback address, where nothing is served.
        view.bindAdModel(new AdModel(new JSONObject("{\"material\":{\"duration\":5},\"image\":{\"urls\":[\"http://127.0.0.1:1/c.jpg\"]}}")));
        assertEquals(5000, view.getDuration());
        view.startPlayback();
        // About a second of looper idling, in 20 ms steps, lets the start and the first ticks run
        // on the main thread.
        for (int i = 0; i < 50; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(view.isPlaying());
        view.reset();
        assertEquals("onVideoStart", calls.get(0));
        // The cover that never loads must not trigger onPrepared or an error callback; the call
        // list doubles as the failure message.
        assertFalse(calls.toString(), calls.toString().matches(".*(onVideoError|onPrepared).*"));
    }

    @Test
    public void playerCompletesEvenWhenTheBusyMainThreadLetsThePositionPassTheDuration() throws Exception {
        List<String> calls = new CopyOnWriteArrayList<>();
        VideoPlayerView view = new VideoPlayerView(RuntimeEnvironment.getApplication());
        view.setMediaCallback((MediaCallback) Proxy.newProxyInstance(MediaCallback.class.getClassLoader(), new Class[]{MediaCallback.class},
                (p, m, a) -> calls.add(m.getName()) ? null : null));
        // A one-second video, so a single one-second timer step already reaches the duration.
        view.bindAdModel(new AdModel(new JSONObject("{\"material\":{\"duration\":1}}")));
        view.startPlayback();
        shadowOf(getMainLooper()).idle();
        // the main thread stays busy for two timer ticks, so both one-second steps land at once (2000 ms > 1000 ms)
        Thread.sleep(1500);
        // Polls for up to about 2.5 s (125 × 20 ms), until the delayed ticks are drained and
        // completion is reported.
        for (int i = 0; i < 125 && !calls.contains("onVideoCompletion"); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        view.reset();
        assertTrue(calls.toString(), calls.contains("onVideoCompletion"));
    }
}
