package com.vivo.unionsdk.client2;

import android.content.Context;

import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;

import java.lang.reflect.Field;

/**
 * Stand-in for vivo's UiInitTask, an inner task of SdkManager.ClientLoadTask: on the main thread it gives the
 * loaded client to the call queue and starts it with the task's context, app key and config (read from the task).
 */
public class UiInitTask implements Runnable {
    private final SdkManager.ClientLoadTask task;
    private final SdkInitCallback finish;

    public UiInitTask(SdkManager.ClientLoadTask task, SdkInitCallback finish) {
        this.task = task;
        this.finish = finish;
    }

    private Object get(String name) throws Exception {
        Field f = SdkManager.ClientLoadTask.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(task);
    }

    @Override
    public void run() {
        try {
            SdkManager m = SdkManager.getInstance();
            SdkManager.getInitializer(m).init(SdkManager.getClient(m), (Context) get("context"), (String) get("appKey"),
                    SdkManager.getConfigParams(m), finish, ((VivoConfigInfo) get("info")).getInitCallback());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
