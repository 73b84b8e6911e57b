/*
 * Told, without arguments, that an ad has finished loading.
 */
package app.core.callback;

public interface AdCallback {
    void onAdLoaded();
}
