package app.service;

import app.core.base.common.api.listener.CompletionListener;
import app.core.base.common.api.service.ServiceCallback;

import com.razerdp.annotations.modules.ServiceImpl;
import com.gallara.ListenerBridge;

@ServiceImpl
public class ForwardingService implements ServiceCallback {

    @Override
    public void setCompleteListener(CompletionListener listener) {
        ListenerBridge.setFinishListener(listener);
    }
}
