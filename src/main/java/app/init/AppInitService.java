/*
 * Adapts the AppHandler service interface onto the InitManager singleton. init starts module
 * loading there and ignores the given context, because modules receive the application from
 * SdkManager. attachApplication does nothing.
 */
package app.init;

import OOoOOO0.Oo0ooo.o0O0o0oo.OOoOOoo.ooO0OOO0.o0OoO0.AppHandler;
import OOoOOO0.Oo0ooo.o0O0o0oo.OOoOOoo.ooO0OOO0.oooO0o.FinishListener;

import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

@ServiceImpl
public class AppInitService implements AppHandler {

    //初始化调用
    @Override
    public void init(Context context) {
        InitManager.getDefault().init();
    }

    @Override
    public void attachApplication(Application application) {

    }

    //监听器
    @Override
    public void setFinishListener(final FinishListener finishListener) {
        // The adapter forwards to the outer listener only when one was given, so a null listener
        // just drops the finish signal.
        InitManager.getDefault().setFinishListener(new InitManager.FinishListener() {
            @Override
            public void onFinish() {
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }
        });
    }
}
