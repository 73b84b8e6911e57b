/*
 * Registers completion listeners by passing each one unchanged to the channel class's static
 * finish-listener setter, adding no logic of its own.
 */
package app.service;

import OOoOOO0.Oo0ooo.o0O0o0oo.OOoOOoo.ooO0OOO0.oooO0o.FinishListener;
import app.core.base.common.api.service.ServiceCallback;

import com.razerdp.annotations.modules.ServiceImpl;
import com.gallara.SolarEngineChannel;

@ServiceImpl
public class ForwardingService implements ServiceCallback {

    @Override
    public void setCompleteListener(FinishListener listener) {
        SolarEngineChannel.setFinishListener(listener);
    }
}
