/*
 * Base for modules that InitManager creates by name; init decides whether each is kept.
 */
package app.init;

import android.content.Context;

public abstract class ModuleInitializer {  //模块初始化

    public abstract boolean init(Context context);

}
