package OOoOOO0.Oo0ooo.o0O0o0oo.OOoOOoo.ooO0OOO0.o0OoO0;

import OOoOOO0.Oo0ooo.o0O0o0oo.OOoOOoo.ooO0OOO0.oooO0o.FinishListener;

import android.app.Application;
import android.content.Context;

/** A module that the host attaches to the application, initialises, and asks to tell when it is done. */
public interface AppHandler {
    void init(Context context);

    void attachApplication(Application application);

    void setFinishListener(FinishListener finishListener);
}
