/*
 * Manages float-icon ads from the ad SDK, one per AdParam key, held in a SparseArray. loadIconAD
 * creates and loads an ad unless one is already ready, in which case the request is parked as a
 * single pending request; closing the ad destroys it and replays that request. The listener sets
 * canLoadIconAD false once an ad is ready and true again on close, failure or timeout cleanup.
 * openIconAd reads position settings from config and shows the loaded ad in the host activity,
 * setting shown so that a later failure is reported as an after-open error rather than a load
 * error.
 */
package ad.splash.vivo;

import ad.adapter.base.AdHost;
import ad.adapter.base.AdParam;
import app.report2.SdkManager;
import app.util.Logger;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.util.SparseArray;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;

public class FloatIconAdController {


    private static final String TAG = null;
    /**
     * Keyed by AdParam.getKey(); an entry lives from loadIconAD until close, timeout cleanup or
     * failure removes it.
     */
    private SparseArray<UnifiedVivoFloatIconAd> iconAdArray = new SparseArray<>();
    /**
     * Only onAdReady clears this, so a load still in progress does not block another load call;
     * only a ready ad does.
     */
    private boolean canLoadIconAD = true;
    private boolean shown;
    private UnifiedVivoFloatIconAd unifiedVivoFloatIconAd;
    /**
     * Holds at most one deferred request: blocked loads for keys 1 and then 2 leave only key 2 to
     * replay.
     */
    private AdParam pendingAdParam;

    /**
     * Does nothing when the key has no ad, so it can follow a close or failure that already
     * removed it. Unlike closeIconAd it neither calls closeAd nor replays the pending request.
     */
    public void clearTimeOutAd(final AdParam adParam) {
        UnifiedVivoFloatIconAd unifiedVivoFloatIconAd = iconAdArray.get(adParam.getKey());
        if (unifiedVivoFloatIconAd != null) {
            unifiedVivoFloatIconAd.destroy();
            iconAdArray.remove(adParam.getKey());
            canLoadIconAD = true;
        }
    }


    public void closeIconAd(final AdParam adParam) {

        UnifiedVivoFloatIconAd unifiedVivoFloatIconAd = iconAdArray.get(adParam.getKey());
        if (unifiedVivoFloatIconAd == null) {
            // An unknown key is reported as an error, and the gate and pending request stay as
            // they are.
            adParam.reportError(StringDecoder.decode(new byte[]{}, 61), EncodedStringDecoder.decode(new byte[]{}, 189), "", "");
            return;
        }
        adParam.closeAd();
        unifiedVivoFloatIconAd.destroy();
        iconAdArray.remove(adParam.getKey());
        canLoadIconAD = true;

        // The gate is already reopened, so the replayed request loads instead of being parked
        // again; clearing the field first means it is consumed once.
        if (pendingAdParam != null) {
            AdParam temp = pendingAdParam;
            pendingAdParam = null;
            loadIconAD(temp);
        }

    }
    public void loadIconAD(final AdParam adParam) {

        if (!canLoadIconAD) {
            pendingAdParam = adParam;
            return;
        }


        AdParams adParams = new AdParams.Builder(adParam.getPositionId()).build();

        // The ad is bound to whatever activity is in the foreground at load time, not to the host
        // later passed to openIconAd.
        UnifiedVivoFloatIconAd unifiedVivoFloatIconAd = new UnifiedVivoFloatIconAd(SdkManager.sharedInstance().getForegroundActivity(), adParams, new IconAdListener(adParam));
        // Stored before loadAd so that listener callbacks can find and remove the ad by key.
        iconAdArray.put(adParam.getKey(), unifiedVivoFloatIconAd);
        unifiedVivoFloatIconAd.loadAd();
    }


    public void onDestroy() {
        for (int i = 0; i < iconAdArray.size(); i++) {
            UnifiedVivoFloatIconAd ad = iconAdArray.valueAt(i);
            if (ad != null) {
                ad.destroy();
            }
        }
        iconAdArray.clear();
    }




    public void openIconAd(final AdParam adParam, AdHost adHost) {
        UnifiedVivoFloatIconAd unifiedVivoFloatIconAd = iconAdArray.get(adParam.getKey());


        // Checks run in order (host, activity, ad); each failure reports its own error and returns
        // before shown is set.
        if (adHost == null) {
            adParam.reportError(EncodedStringDecoder.decode(new byte[]{}, 206), StringDecoder.decode(new byte[]{}, 63), "", "");
            return;
        }
        if (adHost.getActivity() == null) {
            adParam.reportError(EncodedStringDecoder.decode(new byte[]{}, 150), StringDecoder.decode(new byte[]{}, 199), "", "");
            return;
        }
        if (unifiedVivoFloatIconAd == null) {
            adParam.reportError(EncodedStringDecoder.decode(new byte[]{}, 49), EncodedStringDecoder.decode(new byte[]{}, 29), "", "");
            return;
        }

        // -2 is WRAP_CONTENT when no value is configured
        int width = -2;
        String strWidth = adParam.getConfig(EncodedStringDecoder.decode(new byte[]{}, 178));
        // An empty config value keeps the default; a non-numeric one makes parseInt throw
        // NumberFormatException.
        if (strWidth.length() > 0) {
            width = Integer.parseInt(strWidth);
        }

        int height = -2;
        String strHeight = adParam.getConfig(StringDecoder.decode(new byte[]{}, 154));
        if (strHeight.length() > 0) {
            height = Integer.parseInt(strHeight);
        }

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);

        // x and y become the coordinates given to showAd; for example, config x "30" with no y
        // configured gives showAd(activity, 30, -2).
        int x = -2;
        String strX = adParam.getConfig(StringDecoder.decode(new byte[]{}, 39));
        if (strX.length() > 0) {
            x = Integer.parseInt(strX);
        }

        int y = -2;
        String strY = adParam.getConfig(EncodedStringDecoder.decode(new byte[]{}, 92));
        if (strY.length() > 0) {
            y = Integer.parseInt(strY);
        }

        lp.setMargins(x, y, -1, -1);


        Logger.logInfo(StringDecoder.decode(new byte[]{}, 131), EncodedStringDecoder.decode(new byte[]{}, 52) + adParam.getSlotId() + StringDecoder.decode(new byte[]{}, 200) + x + StringDecoder.decode(new byte[]{}, 95) + y + StringDecoder.decode(new byte[]{}, 114) + width + EncodedStringDecoder.decode(new byte[]{}, 33) + height);

        // Set before showAd so that an onAdFailed arriving after display takes the after-open
        // branch.
        shown = true;
        unifiedVivoFloatIconAd.showAd(adHost.getActivity(), x, y);
    }

    class IconAdListener implements UnifiedVivoFloatIconAdListener {

        private AdParam adParam;

        public IconAdListener(final AdParam adParam) {
            this.adParam = adParam;
        }

        @Override
        public void onAdShow() {
            Logger.logInfo(EncodedStringDecoder.decode(new byte[]{}, 75), EncodedStringDecoder.decode(new byte[]{}, 117));
            adParam.onShown();
            adParam.trackShow();
        }

        @Override
        public void onAdClick() {
            Logger.logInfo(EncodedStringDecoder.decode(new byte[]{}, 189), StringDecoder.decode(new byte[]{}, 84));
            adParam.handleClick();
        }

        @Override
        public void onAdClose() {
            Logger.logInfo(StringDecoder.decode(new byte[]{}, 241), EncodedStringDecoder.decode(new byte[]{}, 188));
            // Cleared before closeIconAd, which destroys the ad and may start the pending load.
            shown = false;
            closeIconAd(adParam);
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            Logger.logInfo(StringDecoder.decode(new byte[]{}, 5), EncodedStringDecoder.decode(new byte[]{}, 32) + vivoAdError.getCode() + EncodedStringDecoder.decode(new byte[]{}, 34) + vivoAdError.getMsg());
            // A failure removes the entry without calling destroy and reopens the gate, so the
            // next load call goes ahead.
            iconAdArray.remove(adParam.getKey());
            canLoadIconAD = true;

            if (shown) {
                adParam.notifyErrorAfterOpen("" + vivoAdError.getCode(), vivoAdError.getMsg());
                adParam.closeAd();
            } else {
                adParam.notifyLoadError("" + vivoAdError.getCode(), vivoAdError.getMsg());
            }

        }

        @Override
        public void onAdReady() {
            Logger.logInfo(StringDecoder.decode(new byte[]{}, 80), EncodedStringDecoder.decode(new byte[]{}, 216) + adParam.getKey());
            // Blocks further loads until this ad is closed, cleaned up or fails; requests made
            // meanwhile go to pendingAdParam.
            canLoadIconAD = false;
            adParam.onReady();
            adParam.onLoaded();
        }
    }
}
