/*
 * Static entry points for the ad layer, most of which forward straight to the AdController or
 * AppOpenAdManager singletons. A few add work of their own: posting to the main thread, delaying
 * display by slot name, turning booleans into 1/0 ints, building a screen-size map, rewriting JSON
 * results before delivery and launching TaskActivity. The class keeps no state, and shared state
 * lives in those singletons, in ServiceLocator.adConfig, in SdkManager's context and current
 * activity, and in MmkvStorage.
 */
package com.wellefen;

import ad.adapter.base.AdController;
import ad.adapter.base.AdParam;
import ad.adapter.base.AppOpenAdManager;
import ad.adapter.base.SettingsStore;
import app.notify.registry.ServiceLocator;
import OOoOOO0.Oo0ooo.o0O0o0oo.OOoOOoo.ooO0OOO0.o0OoO0.AdConfigHolder;
import app.report2.SdkManager;
import app.util.AdEventReporter;
import app.util.Logger;
import app.ads.core.util.MainThread;
import app.util.MmkvStorage;
import app.util.DisplaySize;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sztz.agh.xxy.wqe.DeviceUtil;
import com.taskpage.TaskActivity;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdSdk {



    /**
     * Compares the thread of the main Looper with the calling thread.
     */
    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }



    /**
     * The request is posted to the main thread, while the log line runs right away on the caller's
     * thread and so can appear before the request runs.
     */
    public static void notifyAdEvent(final String data){
        MainThread.post2(new Runnable() {
            @Override
            public void run() {
                AppOpenAdManager.getManager().requestAdSimple(data);
            }
        });

        String logText = StringDecoder.decode(new byte[]{}, 99) +data;
        Logger.logWithStackTrace(EncodedStringDecoder.decode(new byte[]{}, 36),logText);
    }


    public static  void setAdLayout(int state,int isFullScreen){
        AppOpenAdManager.getManager().notifyAdState(state,isFullScreen);
    }

    public static void setAdSlot(String adSlot){
        AdController.getInstance().registerAd(adSlot);
    }

    public static int getAdState() {
        return AdController.getInstance().getVisibleFlag();
    }

    public static void initAds(){
        AppOpenAdManager.getManager().init();
    }

    /**
     * Slots whose name contains a decoded marker get a delay value of 100 and all others get 0. In
     * the posted task, an availability event is reported with the first AdParam's id only when the
     * list is non-empty, and showAd runs in either case.
     */
    public static void reportAdAvailable(String adSlot){
        int time = 0;
        //延时播放
        if (adSlot.contains(EncodedStringDecoder.decode(new byte[]{}, 177))) {
            time = 100;
        }
        MainThread.postDelayed2(new Runnable() {
            @Override
            public void run() {
                List<AdParam> list = AdController.getInstance().getAdParamsList(adSlot);
                if (list != null && list.size() > 0){
                    AdEventReporter.reportIsHasAdEvent(SdkManager.sharedInstance().getContext(),list.get(0).getAdId());
                }
                AdController.getInstance().showAd(adSlot);
            }
        },time);
    }

    /**
     * Returns 1 only when a config is registered and allowShow agrees; the isEnabled result for
     * the channel is passed into allowShow. A null config gives 0.
     */
    public static int queryAdFlag(String channel,String adSlot){
        AdConfigHolder adConfig = ServiceLocator.adConfig;
        if (adConfig != null){
            boolean isHasChannel = adConfig.isEnabled(channel);
            boolean canShow = ServiceLocator.adConfig.allowShow(isHasChannel,channel,adSlot);
            return canShow ?   1 : 0 ;
        }
        return 0;
    }



    /**
     * Each call parses adData into a fresh SettingsStore. The request is queued only if loadConfig
     * returned true, and the result is 1 only when enqueueRequest also succeeds.
     */
    public static int cacheAdRequest(String adData){
        SettingsStore settingsStore = new SettingsStore();
        boolean isHasAd = settingsStore.loadConfig(adData);
        if (isHasAd){
            return AdController.getInstance().enqueueRequest(settingsStore) ? 1 : 0;
        }else {
            return 0;
        }
    }

    /**
     * Returns two entries, width and height, as decimal strings under decoded keys; a 1080 by 2340
     * screen gives "1080" and "2340".
     */
    public static HashMap<String ,String> getDeviceInfo() {
        DisplaySize deviceInfo = DeviceUtil.getScreenSize(SdkManager.sharedInstance().getContext());

        HashMap<String,String > deviceInfoMap = new HashMap<>();
        String width = String.valueOf(deviceInfo.getWidth());
        deviceInfoMap.put(StringDecoder.decode(new byte[]{}, 54), width);
        String height = String.valueOf(deviceInfo.getHeight());
        deviceInfoMap.put(StringDecoder.decode(new byte[]{}, 200), height);
        return deviceInfoMap;
    }


    /**
     * Returns the AdController's getAdHeight value for the slot type.
     */
    public static int getAdStatus(int adSlotType) {
        return AdController.getInstance().getAdHeight(adSlotType);
    }
    public static void setAdSlotVisibly(String adSlotName, int visibly) {
        AdController.getInstance().onAdEvent(adSlotName, visibly);
    }

    public static void checkAd(String slotName) {
        AdController.getInstance().checkAd(slotName);
    }

    public static void closeAd(String slotName) {
        AdController.getInstance().closeAd(slotName);
    }

    /**
     * Forwards to clearAd.
     */
    public static void loadAd(String slotName){
        AdController.getInstance().clearAd(slotName);
    }

    public static void hideAd(String slotName){
        AdController.getInstance().hideAd(slotName);
    }

    /**
     * Same as updateAdState with state 0.
     */
    public static void setAdMuted(String slotName, boolean muted){
        AdController.getInstance().updateAdState(slotName, muted,0);
    }

    public static void updateAdState(String slotName, boolean muted, int state){
        AdController.getInstance().updateAdState(slotName, muted, state);
    }

    /**
     * The certificate travels as an Intent extra. FLAG_ACTIVITY_NEW_TASK is needed for the
     * fallback launch from the SDK context, which is not an Activity; the current activity is used
     * when there is one.
     */
    public static void startTaskActivity(final String certificate) {

        String logText = StringDecoder.decode(new byte[]{}, 9)+certificate;
        Logger.logWithStackTrace(StringDecoder.decode(new byte[]{}, 154),logText);
        Intent intent = new Intent(SdkManager.sharedInstance().getContext(), TaskActivity.class);
        intent.putExtra(EncodedStringDecoder.decode(new byte[]{}, 94), certificate);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Activity currentActivity = SdkManager.sharedInstance().getCurrentActivity();
        if (currentActivity != null) {
            currentActivity.startActivity(intent);
        } else {
            SdkManager.sharedInstance().getContext().startActivity(intent);
        }
    }

    /**
     * Forwards true to pauseAdLayouts.
     */
    public static void pauseAds() {
        AdController.getInstance().pauseAdLayouts(true);
    }

    /**
     * Forwards to showAdViews.
     */
    public static void releaseAds() {
        AdController.getInstance().showAdViews();
    }


    /**
     * Removes two decoded patterns from data, treated as regular expressions by replaceAll, then
     * parses the rest as JSON. If the checked key is present, the id read from it goes through
     * Integer.valueOf and is looked up; a NumberFormatException is not caught here. On a JSON
     * error or a failed lookup, the stripped text is delivered as it is; otherwise it is replaced
     * by the AdParam's toJson.
     */
    public static void showAdResult(int slot, String data) {
        String data1 = data.replaceAll(StringDecoder.decode(new byte[]{}, 29), "").replaceAll(EncodedStringDecoder.decode(new byte[]{}, 166), "");
        String pd_data = StringDecoder.decode(new byte[]{}, 39) + slot + EncodedStringDecoder.decode(new byte[]{}, 52) + data1;
        Logger.logInfo(EncodedStringDecoder.decode(new byte[]{}, 34), pd_data);
        AdParam adParam = null;
        try {
            JSONObject jsonObject = new JSONObject(data1);
            if (jsonObject.has(EncodedStringDecoder.decode(new byte[]{}, 85))) {
                String id = jsonObject.getString(EncodedStringDecoder.decode(new byte[]{}, 27));
                adParam = AdController.getInstance().getAdParamById(Integer.valueOf(id));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (adParam != null) {
            data1 = adParam.toJson();
        }
        AppOpenAdManager.getManager().deliverAdToListeners(slot, data1,adParam);
    }

    /**
     * Does nothing.
     */
    public static void ignoreEvent(int slot) {

    }

    /**
     * The same index serves as the ad id for the lookup and as the argument to getValueFor.
     */
    public static int getAdValue(int index) {
      return   AdController.getInstance().getAdParamById(index).getValueFor(index);
    }

    public static void onAdEventNoop(String pageName, String currency) {
    }

    /**
     * Reads a stored int flag and returns 0 when the key is absent.
     */
    public static int getSavedAdFlag() {
        int intDefaultFlag = 0;
        return MmkvStorage.getInt(EncodedStringDecoder.decode(new byte[]{}, 51), intDefaultFlag );
    }


}
