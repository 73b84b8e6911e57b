/*
 * Tests the host singleton that holds the application, a list of modules and the foreground
 * activity. Starting it is expected to register the init service and leave the init manager
 * initialized. Activity lifecycle callbacks are expected to reach the modules in the list, and a
 * config request must call its done listener even when the request fails. All tests share the
 * singleton, so the recorder added to the module list in one test stays there for later ones.
 */
package app.report2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import OOoOOO0.Oo0ooo.o0O0o0oo.OOoOOoo.ooO0OOO0.o0OoO0.ServiceKey;
import app.config.ConfigLoader;
import app.init.AppInitService;
import app.init.InitManager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.zf.myds.vivo.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest {

    /** A module that records the calls its interface gets. */
    static class Recorder implements ServiceKey {
        /**
         * Calls are kept in arrival order, and the lifecycle test compares this list's toString
         * with the exact expected sequence.
         */
        final List<String> calls = new ArrayList<>();
        public void prepare() { calls.add("prepare"); }
        public void initialize(Context context) { calls.add("initialize"); }
        public void onApplicationCreate(Application app) { calls.add("create"); }
        public void onApplicationAttachBaseContext(Application app, Context base) { calls.add("attach"); }
        public void onActivityCreate(Activity activity) { calls.add("activityCreate"); }
        public void onActivityResume(Activity activity) { calls.add("activityResume"); }
        public void onActivityPause(Activity activity) { calls.add("activityPause"); }
        public void onActivityStart(Activity activity) { calls.add("activityStart"); }
    }

    @Test
    public void startHoldsTheApplicationAndRunsTheInitModules() {
        SdkManager host = SdkManager.sharedInstance();
        assertSame(RuntimeEnvironment.getApplication(), host.getApplication());
        boolean registered = false;
        // The checks are ORed over the whole list, so one module of the init service type anywhere
        // in the list is enough.
        for (Object module : host.modules) registered |= module instanceof AppInitService;
        assertTrue(registered);
        assertTrue(InitManager.getDefault().initialized);
    }

    @Test
    public void initManagerWithNoModulesCallsItsFinishListener() {
        // Clear the manager's flag so this init really runs, even if an earlier test already
        // initialized the shared manager.
        InitManager.getDefault().initialized = false;
        final boolean[] finished = {false};
        AppInitService service = new AppInitService();
        service.setFinishListener(() -> finished[0] = true);
        service.init(RuntimeEnvironment.getApplication());
        // Idle the main looper before checking, so a callback posted there has run.
        ShadowLooper.idleMainLooper();
        assertTrue(finished[0]);
        // After the listener fires, the test expects the manager's finishListener field to be null
        // again.
        assertNull(InitManager.getDefault().finishListener);
    }

    @Test
    public void activityLifecycleReachesModulesAndSetsTheForegroundActivity() {
        Recorder recorder = new Recorder();
        SdkManager.sharedInstance().modules.add(recorder);
        // setup() drives create, start and resume, which the recorder logs in that order; pause
        // then adds the fourth entry.
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        assertSame(controller.get(), SdkManager.sharedInstance().getForegroundActivity());
        controller.pause();
        assertEquals("[activityCreate, activityStart, activityResume, activityPause]", recorder.calls.toString());
    }

    @Test
    public void aConfigRequestThatFailsStillTellsItsDoneListener() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // The latch counts down from the callback. If the request never reported back, the await
        // would time out after 10 seconds and the test would fail.
        ConfigLoader.getInstance().setCallback(done::countDown);
        ConfigLoader.getInstance().requestConfig("sid"); // the base URL is hidden, so "sid" alone is no URL
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }
}
