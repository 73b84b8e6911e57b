package app.core.base.common.api.service;

import OOoOOO0.Oo0ooo.o0O0o0oo.OOoOOoo.ooO0OOO0.oooO0o.FinishListener;

/** A module that the host asks to tell when it is done. */
public interface ServiceCallback {
    void setCompleteListener(FinishListener listener);
}
