/*
 * Loads modules by class name and then sends one finish callback on the main thread. Callers fill
 * moduleClassNames, set a listener, then call init. Each named class that extends
 * ModuleInitializer is created by reflection and run, and the ones that report success are kept in
 * initializers. The finish signal comes at once when no names are listed, and 5000 ms later
 * otherwise.
 */
package app.init;

import app.util.Logger;
import app.ads.core.util.MainThread;
import app.base.BaseSingleton;
import app.report2.SdkManager;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class InitManager extends BaseSingleton {   //初始管理者

    //模块初始类列表
    public static final List<String> moduleClassNames = new ArrayList<>();

    public static InitManager getDefault() {
        return (InitManager) getInstance(InitManager.class);
    }

    public interface FinishListener {   //结束监听器
        void onFinish();
    }

    public final List<ModuleInitializer> initializers = new ArrayList<>();   //初始化设置类列表
    public boolean initialized = false;  //是否已初始化
    public FinishListener finishListener = null;  //结束监听器

    public interface Module {  //模块接口

    }

    static {
        EncodedStringDecoder.decodeString(new byte[]{}, 54);
    }

    // retCode: 1 = no modules, 2 = timed out
    public void reportResult(int retCode) {
        String result = EncodedStringDecoder.decodeString(new byte[]{}, 121) + retCode;
        Logger.logInfo(StringDecoder.decodeString(new byte[]{}, 107), result);
        // No runnable is posted without a listener, so a listener set after this point misses this
        // report.
        if (finishListener != null) {
            if (retCode == 2) {
                Logger.logInfo(EncodedStringDecoder.decodeString(new byte[]{}, 164), StringDecoder.decodeString(new byte[]{}, 232));
            }

            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the main thread and then cleared, so the listener fires at
                    // most once even if several reports were posted.
                    if (finishListener != null) {
                        finishListener.onFinish();
                        finishListener = null;
                    }
                }
            });
        }
    }

    public void scheduleReport() {
        MainThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Fires no matter how far the modules have got; when modules exist, this delayed
                // report is the only finish signal.
                reportResult(2);
            }
        }, 5000L);
    }

    public final void loadAll() {

        for (String name : moduleClassNames) {
            loadModule(name);

        }
    }

    public final boolean loadModule(String moduleName) {
        if (moduleName == null) {
            return false;
        }
        try {
            Class<ModuleInitializer> baseInitializer = ModuleInitializer.class;
            Class<?> moduleInitializer = Class.forName(moduleName);
            // Skips classes that don't extend ModuleInitializer. newInstance needs an accessible
            // no-argument constructor, or the catch returns false.
            if (!baseInitializer.isAssignableFrom(moduleInitializer)) {
                return false;
            }
            ModuleInitializer initializer = (ModuleInitializer) moduleInitializer.newInstance();
            // The initializer is kept only when init returns true, but the method still returns
            // true because the class loaded and ran.
            if (initializer.init(SdkManager.sharedInstance().getApplication())) {
                initializers.add(initializer);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }


    public void init() {  //初始化
        if (initialized) {
            return;
        }
        initialized = true;
        loadAll();

        if (moduleClassNames.size() > 0) {
            scheduleReport();
        } else {
            reportResult(1);
        }
    }

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public Boolean firstLaunch;

    /** True in the app's first run (a flag kept in MmkvStorage, read once a process). */
    public boolean isFirstLaunch() {
        // The flag is stored as true right away, so a later process reads it and gets false.
        if (firstLaunch == null) {
            firstLaunch = !app.util.MmkvStorage.getBoolean("launched", false);
            app.util.MmkvStorage.putBoolean("launched", true);
        }
        return firstLaunch;
    }
}
