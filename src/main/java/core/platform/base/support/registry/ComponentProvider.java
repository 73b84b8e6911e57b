package core.platform.base.support.registry;

import android.util.SparseArray;

import java.util.HashMap;

/** The modules a registry holds, by the interface they are registered under. */
public interface ComponentProvider {
    HashMap<Class, SparseArray<Object>> getRegistry();
}
