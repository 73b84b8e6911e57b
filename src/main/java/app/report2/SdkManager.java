/*
 * Acts as the single host that the Application forwards its attach and create calls to. attach
 * collects every object from the named registries into modules; onCreate then initialises them and
 * registers this object for activity callbacks, so attach must run first. Each activity callback
 * walks modules in that stored order, calls whichever hooks each module's interfaces declare, then
 * notifies the listeners. foregroundActivity and currentActivity follow the last created or
 * resumed activity, and the config and reporting helpers read the application stored by attach.
 */
package app.report2;

import OOoOOO0.Oo0ooo.o0O0o0oo.OOoOOoo.ooO0OOO0.o0OoO0.ActivityIntentHandler;
import OOoOOO0.Oo0ooo.o0O0o0oo.OOoOOoo.ooO0OOO0.o0OoO0.ActivityListener;
import OOoOOO0.Oo0ooo.o0O0o0oo.OOoOOoo.ooO0OOO0.o0OoO0.AdConfigHolder;
import OOoOOO0.Oo0ooo.o0O0o0oo.OOoOOoo.ooO0OOO0.o0OoO0.AppHandler;
import OOoOOO0.Oo0ooo.o0O0o0oo.OOoOOoo.ooO0OOO0.o0OoO0.ServiceKey;
import OOoOOO0.Oo0ooo.o0O0o0oo.OOoOOoo.ooO0OOO0.oooO0o.FinishListener;
import app.core.base.common.api.service.ServiceCallback;
import app.core.common.base.registry.api.PluginService;
import app.splash.XmlConfig;
import app.config.ConfigLoader;
import app.stats.StatManager;
import app.notify.registry.ServiceLocator;
import app.splash.RemoteConfig;
import app.util.Logger;
import app.util.UptimeTracker;
import com.talmetec.dispatch.EventDispatcher;
import core.platform.base.support.registry.ComponentProvider;
import core.platform.base.support.registry.api.Component;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The host: holds the Application and the activities, reads the module registries at the start and sends each
 * registered module the lifecycle calls its interface declares.
 */
public class SdkManager implements Application.ActivityLifecycleCallbacks {
    public static final String TAG = "SdkManager";
    /**
     * Created eagerly at class load, so sharedInstance never returns null; Dispatcher and the
     * reporters reach the context through it.
     */
    private static final SdkManager instance = new SdkManager();

    /**
     * Called after the module hooks of every lifecycle callback except save-instance-state; in
     * this class the info is always UpdateInfo.DEFAULT.
     */
    public interface ActivityEventListener {
        void onActivityEvent(ActivityEvent event, UpdateInfo info);
    }

    /**
     * Set by attach; before that getContext returns null and getVersionCode returns -1.
     */
    private Application application;
    /**
     * Both activity fields are set to the activity on create and resume, and cleared only when
     * that same activity is destroyed, so a paused or stopped activity stays here.
     */
    private Activity foregroundActivity;
    private Activity currentActivity;
    /**
     * Filled by attach in registry order with duplicates kept; that order decides which module
     * hears each lifecycle call first.
     */
    public final List<Object> modules = new ArrayList<>();
    /**
     * Cleared by attach, so listeners added before attach are dropped.
     */
    private final List<ActivityEventListener> listeners = new ArrayList<>();

    public static SdkManager sharedInstance() {
        return instance;
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    public Activity getForegroundActivity() {
        return foregroundActivity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public int getVersionCode() {
        // Any failure, including a call before attach while application is null, yields -1 instead
        // of an exception.
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    public void addListener(ActivityEventListener listener) {
        // Duplicates are kept, so a listener added twice hears each event twice.
        listeners.add(listener);
    }

    /** Application.attachBaseContext: holds the application, loads the registries, prepares and attaches each module. */
    public void attach(Application app, Context base, String... registries) {
        application = app;
        // Clearing first makes a second attach rebuild the module list instead of appending to it,
        // and drops earlier listeners.
        modules.clear();
        listeners.clear();
        for (String name : registries) {
            ComponentProvider registry;
            try {
                // Each name must be a ComponentProvider class with a public no-arg constructor;
                // any failure, including a wrong type (the cast is inside the try), only logs and
                // skips that registry.
                registry = (ComponentProvider) Class.forName(name).newInstance();
            } catch (Exception e) {
                Logger.logWarn(TAG, "no registry " + name + ": " + e);
                continue;
            }
            // Every value of every SparseArray becomes a module, in the iteration order of the
            // registry's values and, within each array, ascending key order.
            for (SparseArray<Object> array : registry.getRegistry().values()) {
                for (int i = 0; i < array.size(); i++) {
                    modules.add(array.valueAt(i));
                }
            }
        }
        Logger.logInfo(TAG, "registries loaded, modules: " + modules.size());
        // The interface checks are independent, so one module implementing several of them gets
        // each matching pair of hooks, in the order written below.
        for (Object module : modules) {
            Logger.logInfo(TAG, "prepare " + module.getClass().getName());
            // For each module, prepare runs before its attach hook.
            if (module instanceof ServiceKey) {
                ((ServiceKey) module).prepare();
                ((ServiceKey) module).onApplicationAttachBaseContext(app, base);
            }
            if (module instanceof ActivityListener) {
                ((ActivityListener) module).onServiceInit();
                ((ActivityListener) module).onApplicationAttach(app, base);
            }
            if (module instanceof AppHandler) {
                ((AppHandler) module).attachApplication(app);
            }
            if (module instanceof ActivityIntentHandler) {
                ((ActivityIntentHandler) module).applicationAttachBaseContext(app, base);
            }
        }
    }

    /** Application.onCreate: initialises each module, then tells it the application is created. */
    public void onCreate(Application app) {
        // Activity lifecycle calls reach this object, and through it the modules, only after
        // onCreate has registered it.
        app.registerActivityLifecycleCallbacks(this);
        // These services start before any module is initialised.
        UptimeTracker.get().init();
        ConfigLoader.getInstance().start();
        StatManager.obtain().init();
        for (final Object module : modules) {
            Logger.logInfo(TAG, "initialize " + module.getClass().getName());
            if (module instanceof ServiceKey) {
                ((ServiceKey) module).initialize(app);
                ((ServiceKey) module).onApplicationCreate(app);
            }
            if (module instanceof ActivityListener) {
                ((ActivityListener) module).onInit(app);
                ((ActivityListener) module).onApplicationCreated(app);
            }
            if (module instanceof AppHandler) {
                ((AppHandler) module).setFinishListener(new FinishListener() {
                    @Override
                    public void onFinish() {
                        Logger.logInfo(TAG, "finished " + module.getClass().getName());
                        // Any AppHandler finishing marks the modules as finished; the first finish
                        // triggers resultCallback, and each later finish calls it again.
                        onModuleFinished();
                    }
                });
                ((AppHandler) module).init(app);
            }
            // This completion listener only logs; unlike the AppHandler one it does not set
            // modulesFinished.
            if (module instanceof ServiceCallback) {
                ((ServiceCallback) module).setCompleteListener(new FinishListener() {
                    @Override
                    public void onFinish() {
                        Logger.logInfo(TAG, "completed " + module.getClass().getName());
                    }
                });
            }
            if (module instanceof AdConfigHolder) {
                ((AdConfigHolder) module).init();
                // Set only after the module's init; when several modules are AdConfigHolders, the
                // last in module order is left in the static field.
                ServiceLocator.adConfig = (AdConfigHolder) module;
            }
            if (module instanceof ActivityIntentHandler) {
                ((ActivityIntentHandler) module).applicationOnCreate(app);
            }
            if (module instanceof Component) {
                // Component modules also get the platform's lifecycle calls directly, in addition
                // to any hooks they receive through the interfaces above.
                app.registerActivityLifecycleCallbacks((Component) module);
            }
        }
    }

    private void notify(ActivityEvent event) {
        // Iterates a copy so a listener can add listeners during a notification without a
        // ConcurrentModificationException.
        for (ActivityEventListener listener : new ArrayList<>(listeners)) {
            listener.onActivityEvent(event, UpdateInfo.DEFAULT);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        foregroundActivity = activity;
        currentActivity = activity;
        for (Object module : modules) {
            if (module instanceof ServiceKey) ((ServiceKey) module).onActivityCreate(activity);
            if (module instanceof ActivityListener) ((ActivityListener) module).onActivityCreated(activity);
            if (module instanceof PluginService) ((PluginService) module).onActivityCreate(activity);
            if (module instanceof ActivityIntentHandler) ((ActivityIntentHandler) module).activityOnCreate(activity);
        }
        notify(ActivityEvent.CREATED);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only three interfaces have a start hook here; ActivityListener modules are not called on
        // start.
        for (Object module : modules) {
            if (module instanceof ServiceKey) ((ServiceKey) module).onActivityStart(activity);
            if (module instanceof PluginService) ((PluginService) module).onActivityStart(activity);
            if (module instanceof ActivityIntentHandler) ((ActivityIntentHandler) module).activityOnStart(activity);
        }
        notify(ActivityEvent.STARTED);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        foregroundActivity = activity;
        currentActivity = activity;
        for (Object module : modules) {
            if (module instanceof ServiceKey) ((ServiceKey) module).onActivityResume(activity);
            if (module instanceof ActivityListener) ((ActivityListener) module).onActivityResumed(activity);
            if (module instanceof PluginService) ((PluginService) module).onActivityResume(activity);
            if (module instanceof ActivityIntentHandler) ((ActivityIntentHandler) module).activityOnResume(activity);
        }
        notify(ActivityEvent.RESUMED);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (Object module : modules) {
            if (module instanceof ServiceKey) ((ServiceKey) module).onActivityPause(activity);
            if (module instanceof ActivityListener) ((ActivityListener) module).onActivityPaused(activity);
            if (module instanceof PluginService) ((PluginService) module).onActivityPause(activity);
            if (module instanceof ActivityIntentHandler) ((ActivityIntentHandler) module).activityOnPause(activity);
        }
        notify(ActivityEvent.PAUSED);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Stop reaches PluginService modules only.
        for (Object module : modules) {
            if (module instanceof PluginService) ((PluginService) module).onActivityStop(activity);
        }
        notify(ActivityEvent.STOPPED);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Saving state goes to PluginService modules only, and no listener is notified.
        for (Object module : modules) {
            if (module instanceof PluginService) ((PluginService) module).onActivitySaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (Object module : modules) {
            if (module instanceof ActivityListener) ((ActivityListener) module).onActivityDestroyed(activity);
            if (module instanceof PluginService) ((PluginService) module).onActivityDestroy(activity);
            if (module instanceof ActivityIntentHandler) ((ActivityIntentHandler) module).activityOnDestroy(activity);
        }
        // Identity checks clear a field only when the destroyed activity is the one held, so
        // destroying a background activity keeps the current one.
        if (foregroundActivity == activity) foregroundActivity = null;
        if (currentActivity == activity) currentActivity = null;
        notify(ActivityEvent.DESTROYED);
    }

    /** The app's main XML config, when one has been read; AppUtils reads its values. */
    public XmlConfig primaryConfig;

    /**
     * Null until something assigns primaryConfig.
     */
    public XmlConfig getPrimaryConfig() {
        return primaryConfig;
    }

    /** Reports an install attribution value to analytics. */
    public void reportInstall(String name, String value, int flags) {
        // The flags go only to the log; the analytics hub gets just the name and value.
        Logger.logInfo(TAG, "install " + name + " " + value + " " + flags);
        EventDispatcher.getInstance().event(getContext(), name, value);
    }

    private RemoteConfig currentConfig;

    /** The app's built-in config (its asset, else the cached copy), read when first asked for. */
    public RemoteConfig getCurrentConfig() {
        // Loaded on first use; a call before attach passes a null application to
        // RemoteConfig.load, and a null result is loaded again on the next call.
        if (currentConfig == null) {
            currentConfig = RemoteConfig.load(application);
        }
        return currentConfig;
    }

    /** True once the host holds the application. */
    public boolean isReady() {
        // Same test as isInitialized.
        return application != null;
    }

    /** Whether the host holds its application. */
    public boolean isInitialized() {
        return application != null;
    }

    /** Hears when a module's init has finished. */
    public interface ResultCallback {
        void onResult(int status);
    }

    private ResultCallback resultCallback;
    private boolean modulesFinished;

    /** The callback hears the modules' init finish (at once when it already has). */
    public void setResultCallback(ResultCallback callback) {
        resultCallback = callback;
        // A callback set after a module has finished hears 0 at once, so a late caller is not
        // missed; setting a new callback replaces the old one.
        if (modulesFinished) callback.onResult(0);
    }

    private void onModuleFinished() {
        // The status passed is always 0.
        modulesFinished = true;
        if (resultCallback != null) resultCallback.onResult(0);
    }

    /** Shows the privacy agreement over the foreground activity. */
    public void showPrivacy() {
        // Uses foregroundActivity as both caller and Intent context, so it needs an activity that
        // was created or resumed and not yet destroyed.
        foregroundActivity.startActivity(new android.content.Intent(foregroundActivity, com.ralmevio.dialog.AgreementDialogActivity.class));
    }
}
