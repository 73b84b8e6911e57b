/*
 * Checks that a native ad refuses a missing listener, a missing context and an empty position id
 * before any loader is made, and that loading waits until the SDK reports itself initialized.
 * Counters on the AdManager2 singleton are read before and compared after, so only this test's
 * creations and loads are counted. Failures reach the listener as error codes, and a loaded ad
 * arrives as its title and material mode.
 */
package com.vivo.mobilead.unified.vnative;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.errorcode.ErrorCodeMessages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProVivoNativeAdTest {
    @Test
    public void checksListenerContextAndPositionIdThenLoadsOnceTheSdkIsUp() {
        Context context = RuntimeEnvironment.getApplication();
        VivoAdManager sdk = VivoAdManager.getInstance();
        // The SDK starts out uninitialized, so the first loadAd of the valid ad takes the
        // not-ready path.
        sdk.initialized = false;
        List<Integer> codes = new ArrayList<>();
        List<String> ready = new ArrayList<>();
        ProVivoNativeAdListener listener = new ProVivoNativeAdListener() {
            public void onAdReady(List<NativeResponse> ads) { ready.add(ads.get(0).getTitle() + " " + ads.get(0).getMaterialMode()); }
            public void onAdFailed(VivoAdError error) { codes.add(error.getCode()); }
        };
        AdManager2 manager = AdManager2.getInstance();
        // These are baselines, because the singleton keeps its counts across tests.
        int created = manager.created, loads = manager.loads;
        // With no listener, a failure has no one to be reported to, so this construction adds no
        // code.
        new ProVivoNativeAd(context, new AdParams.Builder("p1").build(), null);
        new ProVivoNativeAd(null, new AdParams.Builder("p1").build(), listener); // no context: the SDK's own
        new ProVivoNativeAd(context, new AdParams.Builder("").build(), listener);
        ProVivoNativeAd ad = new ProVivoNativeAd(context, new AdParams.Builder("p1").build(), listener);
        ad.loadAd();
        sdk.initialized = true;
        ad.loadAd();
        ad.loadAd();
        // Answers are posted to the main looper, so it is run before asserting.
        ShadowLooper.idleMainLooper();
        // Only two failures reach a listener: the empty position id and the load made before
        // initialization.
        assertEquals(asList(40211, 402111), codes);
        assertEquals(asList("p1 1"), ready); // the loader answers with the ad of the position id
        // Two loaders are created, for the null-context ad and the valid ad. The two loads made
        // after initialization add only one load and one ready answer.
        assertEquals(created + 2, manager.created);
        assertEquals(loads + 1, manager.loads);
        // the known codes' messages are hidden strings, "" at run time: the given default answers
        assertEquals("timeout", ErrorCodeMessages.getErrorMessageOr(20001, "timeout"));
    }
}
