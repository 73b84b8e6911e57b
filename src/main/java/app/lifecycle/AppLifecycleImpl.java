package app.lifecycle;

import ad.adapter.base.AppOpenAdManager;
import OOoOOO0.Oo0ooo.o0O0o0oo.OOoOOoo.ooO0OOO0.o0OoO0.ServiceKey;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

@ServiceImpl
public class AppLifecycleImpl implements ServiceKey {
    @Override
    public void prepare() {
        // 仅获取实例，确保管理器已创建
        AppOpenAdManager.getManager();
    }

    @Override
    public void initialize(Context context) {
        // 初始化管理器
        AppOpenAdManager.getManager().init();
    }

    @Override
    public void onApplicationCreate(Application app) {
        AppOpenAdManager.getManager().applicationOnCreate(app);
    }

    @Override
    public void onApplicationAttachBaseContext(Application app, Context base) {
        AppOpenAdManager.getManager().applicationAttachBaseContext(app, base);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        AppOpenAdManager.getManager().activityOnCreate(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        AppOpenAdManager.getManager().activityOnResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        AppOpenAdManager.getManager().activityOnPause(activity);
    }

    @Override
    public void onActivityStart(Activity activity) {
        AppOpenAdManager.getManager().activityOnStart(activity);
    }
}
