package app.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.base.BaseSingleton;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.talmetec.dispatch.EventDispatcher;
import com.zf.myds.vivo.GameActivity;
import com.zf.myds.vivo.GameApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = TrackerServiceImplTest.App.class)
public class TrackerServiceImplTest {
    static final List<String> calls = new ArrayList<>();

    /** A plugin of the first commit's kind (an AnalyticsAdapter) that records what reaches it. */
    public static class Recorder extends AnalyticsAdapter {
        public void applicationAttachBaseContext(Application application) { calls.add("attach"); }
        public void applicationOnCreate(Application application) { calls.add("appCreate"); }
        public boolean init(Context context) { return calls.add("init"); }
        public void event(Context context, String eventId) { calls.add("event"); }
        public void event(Context context, String eventId, String label) {}
        public void event(Context context, String eventId, HashMap<String, String> params) {}
        public void onCreate(Activity activity) { calls.add("activityCreate"); }
        public void onResume(Activity activity) { calls.add("activityResume"); }
        public void onPause(Activity activity) {}
        public void onDestroy(Activity activity) {}
        public void pay(double price, double quantity, int source) {}
        public void pay(double price, String itemName, int itemCount, double quantity, int source) {}
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {}
    }

    /**
     * The hub's plugins are named by hidden asset entries, so none loads here: before the start, the test puts its
     * plugin into a new hub (as in a new process: the sandbox keeps the hub of earlier tests).
     */
    public static class App extends GameApplication {
        @Override
        protected void attachBaseContext(Context base) {
            try {
                Field instances = BaseSingleton.class.getDeclaredField("instances");
                instances.setAccessible(true);
                ((Map<?, ?>) instances.get(null)).remove(EventDispatcher.class);
                Field plugins = EventDispatcher.class.getDeclaredField("plugins");
                plugins.setAccessible(true);
                ((List<Object>) plugins.get(EventDispatcher.getInstance())).add(new Recorder());
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            super.attachBaseContext(base);
        }
    }

    @Test
    public void startReachesTheHubAndItsPlugin() {
        Robolectric.buildActivity(GameActivity.class).setup();
        // init starts the worker and fires the first-launch and the every-launch event
        assertEquals("[attach, init, event, event, appCreate, activityCreate, activityResume]", calls.toString());
        assertTrue(EventDispatcher.getEventThread(EventDispatcher.getInstance()).isAlive());
    }
}
