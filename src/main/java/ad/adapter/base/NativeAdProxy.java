/*
 * Wraps one NativeAdManager behind a lazily created shared instance and forwards each call to it.
 * Every instance method checks that the manager exists and swallows any Throwable. Callers
 * therefore get null, false or nothing instead of an exception. dispatchAd hands its work to
 * MainThread.post2, while data storage, closing, events and embedded ads call the manager
 * directly.
 */
package ad.adapter.base;

import ad.nativead.NativeAdData;
import ads.nativead.manager.NativeAdManager;
import app.util.Logger;
import app.ads.core.util.MainThread;
import app.util.crypto.StringDecoder;

public class NativeAdProxy {
    public static String TAG = "NativeDispachProxy";

    public static NativeAdProxy instance;


    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static NativeAdProxy getInstance(){
        if (instance == null){
            instance = new NativeAdProxy();
        }
        return instance;
    }
    public NativeAdManager service = null;

    /**
     * If NativeAdManager construction throws, service stays null and each wrapper below does
     * nothing and returns its default.
     */
    public NativeAdProxy() {
        try {
            service = new NativeAdManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false on every path, even when posting succeeds. The dispatch runs later inside the
     * Runnable, so an exception thrown there is not caught by this try.
     */
    public boolean dispatchAd(final AdParam adInfo, final AdHost adHost) {
        try {
            if (service != null) {
                MainThread.post2(new Runnable() {
                    @Override
                    public void run() {
                        // Reads the manager through the static accessor when the Runnable runs,
                        // rather than capturing it at post time.
                        getService(NativeAdProxy.this).dispatchNativeAd(adInfo, adHost);
                    }
                });
            }
        } catch (Throwable e) {
            // Logs the message of anything thrown while posting, after a StringDecoder prefix.
            Logger.logWithStackTrace(TAG, StringDecoder.decodeString(new byte[]{}, 15) + e.getMessage());
            e.printStackTrace();
        }
        return false;
    }


    public void removeData(int key){
        // Logs before the null check, so this line is written even when no manager exists.
        Logger.logWithStackTrace(TAG, StringDecoder.decodeString(new byte[]{}, 168));
        try {
            if (service != null){
                service.removeNativeData(key);
            }
        } catch (Throwable e) {
        }
    }

    public void putData(int key, Object value){
        try {
            if (service != null){
                service.putNativeData(key, value);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Returns whatever the manager gives back, or null when no manager exists or the lookup
     * throws.
     */
    public Object getDataById(int id){
        try {
            if (service != null){
                return service.getNativeDataById(id);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public void closeAdById(int id){
        try {
            if (service != null){
                service.closeNativeAdById(id);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    public void closeAd(String packageName){
        try {
            if (service != null){
                service.closeNativeAD(packageName);
            }
        } catch (Throwable e) {
        }
    }
    public void sendEvent(int id){
        try {
            if (service != null){
                // Passes a fixed 1 and a null as the remaining arguments to eventCallBack.
                service.eventCallBack(id,1,null);
            }
        } catch (Throwable e) {
        }
    }


    /**
     * False covers three cases: the manager declined, no manager exists, or the call threw.
     * Callers cannot tell these cases apart.
     */
    public boolean openEmbeddedAd(NativeAdData nativeAdData, AdHost adHost) {
        try {
            if (service != null) {
                return service.openEmbeddedAd(nativeAdData, adHost);
            }
        } catch (Throwable e) {
        }
        return false;
    }
    public boolean closeEmbeddedAd(AdParam adParam) {
        try {
            if (service != null) {
                return service.closeEmbeddedAd(adParam);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Used by the posted Runnable. It does no null check, so it returns null when construction
     * failed.
     */
    public static NativeAdManager getService(NativeAdProxy nativeAdProxy) {
        return nativeAdProxy.service;
    }

}
