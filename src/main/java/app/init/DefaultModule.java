/*
 * Empty InitManager.Module implementation with an explicit no-argument constructor.
 */
package app.init;

public class DefaultModule implements InitManager.Module {  //默认模块
    public DefaultModule() {
        super();
    }
}
