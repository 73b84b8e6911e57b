/*
 * Empty class that declares no fields and no methods.
 */
package app.ad.nativead.info;

public class NativeAdInfo {
}
