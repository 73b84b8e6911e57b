/*
 * Chooses and shows an overlay view for a native ad record, and keeps per-id tables of ad data and
 * shown views so later close, click and removal calls can find them. dispatchNativeAd fetches the
 * data from AdController, picks a view by source name and then by ad type and open type, and hands
 * it to show, either at once or after a 200 ms main-thread delay. show stores the view under the
 * ad id and installs a close listener that removes both table entries for that id. Negative ids
 * are never stored in either table; the splash path keeps its dialog in a separate field.
 */
package ads.nativead.manager;

import ad.adapter.base.AdController;
import ad.adapter.base.AdHost;
import ad.adapter.base.AdParam;
import ad.nativead.NativeAd;
import ad.nativead.NativeAdData;
import ad.nativead.ui.BannerAdView;
import ad.nativead.ui.BannerLayoutView;
import ad.nativead.ui.AdDialogView;
import app.sdk.ad.nativead.ui.CardAdView;
import ad.nativead.ui.DualAdView;
import ad.nativead.ui.InterstitialAdView;
import app.sdk.ad.nativead.ui.ListAdView;
import ad.sdk.adapter.nativead.ui.NativeAdView;
import ad.nativead.ui.MixNativeAdView;
import ad.nativead.ui.FloatNativeAdView;
import ad.nativead.ui.PromoDialog;
import ad.view.overlay.AdOverlay;
import ad.view.overlay.NativeAdCloseListener;

import app.report2.SdkManager;
import app.util.Logger;
import app.ads.core.util.MainThread;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.SparseArray;

import com.hostapp.AdRedirectActivity;

import java.util.List;

// 信息流,banner类型的 广告管理类
public class NativeAdManager {
    /**
     * Log tag used by every Logger call in this class except those in closeNativeAD, which pass
     * their own tags.
     */
    public    String                                         TAG                       = EncodedStringDecoder.decodeString(new byte[]{},79);

    /**
     * Ad data keyed by ad id, filled only through putNativeData, which keeps the first record
     * stored for an id.
     */
    private   SparseArray<NativeAdData> nativeDataArray           = new SparseArray<>();
    /**
     * Views currently attached, keyed by ad id; written by show through putBaseNativeView and
     * cleared by the close listener that show installs.
     */
    private   SparseArray<AdOverlay>    nativeViewArray           = new SparseArray<>();

    /**
     * Most recent splash dialog from showNatSplash. The close listener clears this field only when
     * the param id is -1; any other id clears the tables instead.
     */
    private PromoDialog nativeSplashView;

    /**
     * Maps ad type, then open type, to a concrete overlay. It returns null when no branch matches,
     * and also for the redirect type, which starts AdRedirectActivity instead of building a view.
     */
    private AdOverlay createViewForOpenType(Context ctx, AdParam param,  NativeAd nativeAdObj) {
        AdOverlay nativeView = null;
        String adType = param.getAdType();
        int openType = param.getOpenType();
        if (adType.equals(EncodedStringDecoder.decodeString(new byte[]{},171))) {
                nativeView = new FloatNativeAdView(ctx,nativeAdObj);
        } else if (adType.equals(EncodedStringDecoder.decodeString(new byte[]{},53))) {
                nativeView = new NativeAdView(ctx, nativeAdObj);
        } else if (adType.equals(StringDecoder.decode(new byte[]{},165))) {
                // Open type 5 gives the list view, 6 to 8 the card view, and any other value the
                // mixed view; for example 7 passes 7 > 5 && 7 < 9 and yields CardAdView.
                if (openType == 5) {
                    nativeView = new ListAdView(ctx, nativeAdObj);
                }else if(openType > 5 && openType < 9){
                    nativeView = new CardAdView(ctx, nativeAdObj);
                } else {
                    nativeView = new MixNativeAdView(ctx, nativeAdObj);
                }
        } else if (adType.equals(EncodedStringDecoder.decodeString(new byte[]{},144))) {
                // For open type 0x1b (27) the dual view needs a non-empty id and exactly two
                // params under it. Fewer than two gives the single dialog even when the id is
                // empty. A null list or more than two params builds nothing, so null is returned.
                if(openType == 0x1b){
                    String nativeID = param.getStringParam(EncodedStringDecoder.decodeString(new byte[]{},111));
                    List<AdParam> lists = AdController.getInstance().getAdParamsList(nativeID);
                    if(!TextUtils.isEmpty(nativeID) && lists != null && lists.size() == 2) {
                        nativeView = new DualAdView(ctx, nativeID);
                    }else if(lists != null && lists.size() < 2){
                        nativeView = new AdDialogView(ctx, nativeAdObj);
                    }
                }else{
                    // Open types 0x10 to 0x12 (16 to 18) use the interstitial view; every other
                    // value falls back to the dialog.
                    switch (openType){
                        case 0x10:
                        case 0x11:
                        case 0x12:
                            nativeView = new InterstitialAdView(ctx, nativeAdObj);
                            break;
                        default:
                            nativeView = new AdDialogView(ctx, nativeAdObj);
                            break;
                    }
                }
        } else if (adType.equals(StringDecoder.decode(new byte[]{},149))) {
                nativeView = new PromoDialog(ctx, nativeAdObj);
        } else if (adType.equals(EncodedStringDecoder.decodeString(new byte[]{},241))) {
                // FLAG_ACTIVITY_NEW_TASK is needed because ctx may be the Application rather than
                // an Activity. Only the ad id is passed as an extra.
                Intent adIntent = new Intent(ctx, AdRedirectActivity.class);
                adIntent.putExtra(StringDecoder.decode(new byte[]{},27), param.getId());
                adIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(adIntent);
        }
        return nativeView;
    }

    /**
     * True when the lowercased slot id differs from a fixed value, or when the extras hold a
     * template type equal to another fixed value. A Throwable, for example from a null slot id, is
     * logged and leaves the flag at its value when the throw happened.
     */
    private boolean isHwTemplateType(AdParam param) {
        boolean flag = false;
        try{
            String slotId = param.getSlotId().toLowerCase();
            Logger.logInfo(TAG,  EncodedStringDecoder.decodeString(new byte[]{113, 77, 71, 121, 43, 111, 51, 90, 118, 78, 71, 104, 122, 97, 122, 89, 118, 101, 109, 81, 52, 73, 87, 108, 120, 75, 80, 71, 113, 78, 122, 109, 120, 103, 61, 61, 10},136) + slotId);
            // A non-matching slot id already sets the flag, so the extras check below can only
            // turn false into true, never the reverse.
            flag = !TextUtils.equals(slotId, EncodedStringDecoder.decodeString(new byte[]{},148));

            ArrayMap<String,String> extras = param.getExtras();
            if(extras != null && extras.size() > 0 && extras.containsKey(EncodedStringDecoder.decodeString(new byte[]{},98))){
                String templateType = extras.get(EncodedStringDecoder.decodeString(new byte[]{},152));
                Logger.logInfo(TAG, EncodedStringDecoder.decodeString(new byte[]{},198) + templateType);
                if(TextUtils.equals(templateType, StringDecoder.decode(new byte[]{},83))){
                    flag = true;
                }
            }

        }catch (Throwable t){
            t.printStackTrace();
            Logger.logInfo(TAG,EncodedStringDecoder.decodeString(new byte[]{},168) +  t);
        }
        return flag;

    }

    /**
     * Returns true once a view is shown or scheduled, or early for the third source when no view
     * was built and the ad type matches. It returns false when the data is missing, the source is
     * unknown or no view was built. The last two cases also drop the stored data; a missing record
     * does not.
     */
    public boolean dispatchNativeAd(final AdParam adParam,final AdHost host) {
        Logger.logInfo(TAG, EncodedStringDecoder.decodeString(new byte[]{},165) + adParam.getId());
        AdOverlay showView  = null;
        String adSource = adParam.getSourceName();
        NativeAdData adData = AdController.getInstance().getNativeData(adParam);

        Application ctx =  SdkManager.sharedInstance().getApplication();
        // Casting null succeeds in Java, so a missing record reaches the null check below instead
        // of failing here.
        NativeAd childAd = (NativeAd)adData;
        final String slotId  = adParam.getSlotId();

        if (adData == null) {
            Logger.logInfo(TAG, EncodedStringDecoder.decodeString(new byte[]{},11));
            return false;
        }

        if (adSource.equals(EncodedStringDecoder.decodeString(new byte[]{},185))) {
                    // For the first source, an ad type other than the fixed one that also passes
                    // isHwTemplateType gets the banner view, with one event reported before it is
                    // created and one after. Otherwise the type and open-type mapping decides.
                    if( !adParam.getAdType().equals(EncodedStringDecoder.decodeString(new byte[]{},209)) && isHwTemplateType(adParam)){
                        adParam.reportEvent(StringDecoder.decode(new byte[]{},1),adParam.getStringParam(EncodedStringDecoder.decodeString(new byte[]{},11)));
                        showView = new BannerAdView(ctx,childAd);
                        adParam.reportEvent(StringDecoder.decode(new byte[]{},137),EncodedStringDecoder.decodeString(new byte[]{},227));
                    }else{
                        showView = createViewForOpenType(ctx,adParam,childAd);
                    }
        } else if (adSource.equals(EncodedStringDecoder.decodeString(new byte[]{},171))) {
                showView = new PromoDialog(ctx, childAd);
        } else if (adSource.equals(StringDecoder.decode(new byte[]{},72))) {
                    showView = createViewForOpenType(ctx,adParam,childAd);
                    // For this ad type a null view counts as success. The method returns true
                    // without reporting an error or removing the data.
                    if(showView == null && EncodedStringDecoder.decodeString(new byte[]{},125).equals(adParam.getAdType())){
                        return true;
                    }
        } else {
                adParam.reportError(StringDecoder.decode(new byte[]{},195),
                        EncodedStringDecoder.decodeString(new byte[]{},232) + slotId);
                Logger.logInfo(TAG, EncodedStringDecoder.decodeString(new byte[]{},54) + slotId);
                removeNativeData(adParam.getId());
                return false;
        }


        // Reached when the mapping returned null for the first or third source. The data is
        // removed so the id keeps no record without a view.
        if(showView == null){
            adParam.reportError(EncodedStringDecoder.decodeString(new byte[]{},170), EncodedStringDecoder.decodeString(new byte[]{},108));
            Logger.logInfo(TAG, StringDecoder.decode(new byte[]{},4));
            removeNativeData(adParam.getId());
            return false;
        }

        // A slot id equal to the fixed value is shown synchronously. Every other slot id is shown
        // 200 ms later on the main thread, so the caller gets true before the view is attached.
        if(TextUtils.equals(adParam.getSlotId(), EncodedStringDecoder.decodeString(new byte[]{},63))){
            show(adParam, host, showView);
        }else{
            // showView is reassigned above, so a final copy is captured for the Runnable.
            final AdOverlay overlay = showView;
            MainThread.postDelayed2(new Runnable() {
                @Override
                public void run() {
                    show(adParam, host, overlay);
                }
            }, 200);
        }
        return true;

    }


    /**
     * Installs the close listener, records the view under the ad id, then attaches it to the given
     * host, or to the host AdController returns for this param when host is null. On close, a real
     * id removes both table entries, while id -1, which putBaseNativeView never stores, clears
     * nativeSplashView.
     */
    private void show(final AdParam adParam, final AdHost host, final AdOverlay showView) {
        showView.setCloseListener(new NativeAdCloseListener() {
            @Override
            public void onClose() {
                if (adParam.getId() != -1) {
                    removeBaseNativeView(adParam.getId());
                    removeNativeData(adParam.getId());
                } else {
                    nativeSplashView = null;
                }
            }
        });
        putBaseNativeView(adParam.getId(), showView);

        if (host != null) {
            showView.attachAd(host);
        } else {
            showView.attachAd(AdController.getInstance().getAdHost(adParam));
        }
    }

    /**
     * Builds a BannerLayoutView whatever the ad type. Any Throwable, such as a failed cast or a
     * null param reaching show, is caught and reported as false.
     */
    public boolean openEmbeddedAd(NativeAdData adData,AdHost host){
        try {
            final AdParam adp = adData.getADParam();
            Application ctx = SdkManager.sharedInstance().getApplication();
            NativeAd childAd =  (NativeAd)adData;
            BannerLayoutView showView = new BannerLayoutView(ctx,childAd);
            show(adp, host, showView);
            return true;
        }catch (Throwable t){
            t.printStackTrace();
            return false;
        }


    }

    /**
     * Copies the update into the stored param first, then dismisses the view stored under that id.
     * Nothing happens when no param is stored for the id, and the result is false in every case.
     */
    public boolean closeEmbeddedAd(AdParam update){
        AdParam stored = AdController.getInstance().getAdParamById(update.getId());
        if(stored != null){
            stored.updateFrom(update);
            AdOverlay view = nativeViewArray.get(update.getId());
            if(view != null){
                view.dismiss();
            }
        }
        return false;
    }

    public void putBaseNativeView(int id, AdOverlay view) {
        if(id >= 0) nativeViewArray.put(id, view);
    }

    /**
     * The first write wins: a later call for an id already present is ignored, so the old record
     * must be removed before a new one is stored. The cast throws for objects that are not
     * NativeAdData.
     */
    public void putNativeData(int id, Object o) {
        if(id >= 0 && nativeDataArray.get(id) == null) nativeDataArray.put(id,(NativeAdData)o);
    }

    public AdOverlay getBaseNativeViewById(int id) {
        return id >= 0 ? nativeViewArray.get(id) : null;
    }

    public Object getNativeDataById(int id) {
        return id >= 0 ? nativeDataArray.get(id) : null;
    }

    public void removeBaseNativeView(int id) {
        if(id >= 0) nativeViewArray.remove(id);
    }

    /**
     * Unlike the other accessors, this performs no negative-id check; an id with no record only
     * logs.
     */
    public void removeNativeData(int id) {
        Logger.logWithStackTrace(TAG,(EncodedStringDecoder.decodeString(new byte[]{},154)));
        if(nativeDataArray.get(id)!=null)
        {Logger.logWithStackTrace(TAG,(EncodedStringDecoder.decodeString(new byte[]{},17) + id + EncodedStringDecoder.decodeString(new byte[]{},24)+ nativeDataArray.size()));
            nativeDataArray.remove(id);
            Logger.logWithStackTrace(TAG,(EncodedStringDecoder.decodeString(new byte[]{},2) + nativeDataArray.size()));}
        else
        {Logger.logWithStackTrace(TAG,(StringDecoder.decode(new byte[]{},171) + id));}
    }

    /**
     * Scans the stored data in index order and dismisses only the first record that matches the ad
     * key and has a stored view, then stops. Matching records without a view are skipped.
     * Exceptions, such as a null param, are logged and swallowed.
     */
    public void closeNativeAD(String adKey){
        try {
            for(int i = 0; i < nativeDataArray.size();++i){
                AdParam param = nativeDataArray.valueAt(i).getADParam();
                Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{},32) , EncodedStringDecoder.decodeString(new byte[]{},252) + param.getAdKey());
                if(TextUtils.equals(param.getAdKey(), adKey)){
                    if(nativeViewArray.get(param.getId()) != null){
                        Logger.logDebug(StringDecoder.decode(new byte[]{},177), StringDecoder.decode(new byte[]{},156) + param.getId());
                        closeNativeAdById(param.getId());
                        return;
                    }
                }
            }
        }catch (Exception ex){
            Logger.logDebugWithThrowable(StringDecoder.decode(new byte[]{},253), EncodedStringDecoder.decodeString(new byte[]{},229),ex);
        }
    }

    /**
     * A missing view for the id is ignored.
     */
    public void closeNativeAdById(int id){
        AdOverlay overlay = getBaseNativeViewById(id);
        if(overlay != null){
            overlay.dismiss();
        }
    }

    /**
     * Only event 1 is forwarded, to the view's onClick; other events and the data argument have no
     * effect here.
     */
    public void eventCallBack(int adId, int event, Object data) {
        AdOverlay showView = nativeViewArray.get(adId);
        if(event == 1){
            showView.onClick();
        }
    }

    /**
     * Dismisses any previous splash dialog before creating the new one, so the field tracks one
     * splash dialog at a time. The dialog is attached to the host AdController returns for its
     * param.
     */
    public void showNatSplash(NativeAdData nativeAdData) {
        if (nativeSplashView != null) {
            nativeSplashView.dismiss();
        }

        final AdParam adp = nativeAdData.getADParam();
        nativeSplashView = new PromoDialog(SdkManager.sharedInstance().getApplication(), (NativeAd)nativeAdData);
        show(adp, AdController.getInstance().getAdHost(adp), nativeSplashView);
    }

    private AdOverlay createViewForOpenType(Context ctx,java.util.List<AdParam> lists,java.util.List<NativeAd> nativeAds) {
        AdOverlay nativeView = null;
        for(int i = 0 ; i < lists.size(); i++){
            String adType = lists.get(i).getAdType();
            if (!adType.equals(EncodedStringDecoder.decodeString(new byte[]{},125))) {
                return nativeView;
            }
        }
        return nativeView;
    }
}
