/*
 * Base type that SplashManager extends; it adds no state or behaviour.
 */
package ad.splash2;

public class SplashBase {
}
