package OOoOOO0.Oo0ooo.o0O0o0oo.OOoOOoo.ooO0OOO0.o0OoO0;

import android.content.Context;

import java.util.HashMap;

/** Hears the events of the login notice (ServiceLocator.configListener). */
public interface ConfigListener {
    void onEvent(Context context, String name, HashMap<String, String> data);
}
