/*
 * Contract for a component initialized with the Application that returns a boolean.
 */
package app.stats;

import android.app.Application;

public abstract class AppInitializer {
    public abstract boolean init(Application application);
}
