/*
 * Wraps an ad error code in a new AdError2 on each call.
 */
package app.core.common;

public class AdErrorFactory {
    public static AdError2 create(int code) {
        return new AdError2(code);
    }
}
