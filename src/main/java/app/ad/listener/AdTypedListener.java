/*
 * Marker interface with no methods; BannerAdLoader hands one to the ad instance's bind.
 */
package app.ad.listener;

public interface AdTypedListener {
}
