/*
 * Reads one string and one integer from native code through gdtadv, each by a fixed numeric index
 * passed with the argument 1.
 */
package app.ads.core.util;

import yaq.gdtadv;

/**
 * 原生层配置读取
 */
public class NativeBridge {

    /**
     * 从原生层获取编号 374 的字符串结果
     */
    public static final String getConfigString() {
        return (String) gdtadv.getobjresult(374, 1);
    }
    
    /**
     * 从原生层获取编号 378 的整数结果
     */
    public static int getConfigInt() {
        return gdtadv.getIresult(378, 1);
    }
}
