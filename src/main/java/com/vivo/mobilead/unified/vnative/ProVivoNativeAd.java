/*
 * Checks the caller's listener, context and position id, then picks a union or standard native ad
 * implementation that a later loadAd call starts. The constructor wraps the listener. On each
 * early failure it logs, reports through AdReporter, tells the listener once the wrapper exists,
 * and returns with mUnionAdWrap still null. loadAd depends on what the constructor built. It needs
 * AdManager2 to be initialized, it is honoured only until one call passes that check, and it only
 * calls load when an implementation was created.
 */
package com.vivo.mobilead.unified.vnative;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.unified.UnionNativeAdImpl;
import com.vivo.mobilead.unified.VivoNativeAdImpl;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdStatus;
import com.vivo.mobilead.unified.base.UnionAdWrap;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.PackageUtil;
import com.vivo.mobilead.util.PosIdUtil;
import com.vivo.mobilead.util.VOpenLog;

public class ProVivoNativeAd {

    private Context mContext;
    private UnionAdWrap mUnionAdWrap;
    private ProVivoNativeAdListener mNativeAdListener;
    /**
     * Set only after the initialization check in loadAd passes, so a call made before AdManager2
     * is ready can be retried, while any call after a successful one is reported and ignored.
     */
    private boolean hasLoad = false;
    private static final String TAG = EncodedStringDecoder.decodeString(new byte[]{}, 172);
    private String mPosId;
    private String mPkgName;

    public ProVivoNativeAd(Context context, AdParams adParams, ProVivoNativeAdListener nativeAdListener) {
        // Worked out before anything else so that every failure report carries the position id; a
        // null adParams gives an empty string here.
        mPosId = adParams == null ? "" : adParams.getPositionId();
        mPkgName = PackageUtil.getPackageName();
        // Without a listener there is nowhere to deliver errors, so this case is only logged and
        // reported, and mContext, mNativeAdListener and mUnionAdWrap all stay null.
        if (nativeAdListener == null) {
            VOpenLog.e(TAG, EncodedStringDecoder.decodeString(new byte[]{}, 11));
            AdReporter.reportFailure(mPosId, mPkgName, StringDecoder.decodeString(new byte[]{}, 174), String.valueOf(2), String.valueOf(1), String.valueOf(5));
            return;
        }
        // All later callbacks, including the failures below and those from the implementation, go
        // through this wrapper rather than the caller's listener.
        mNativeAdListener = new NativeAdListenerWrapper(nativeAdListener);
        mContext = context;
        if (mContext == null) {
            //context为空时使用manager的context
            mContext = AdManager2.getInstance().getContext();
            // Only when both the given context and the manager's context are missing does
            // construction fail, with code 40211.
            if (mContext == null){
                mNativeAdListener.onAdFailed(new VivoAdError(40211, EncodedStringDecoder.decodeString(new byte[]{}, 101)));
                VOpenLog.e(TAG, EncodedStringDecoder.decodeString(new byte[]{}, 175));
                AdReporter.reportFailure(mPosId, mPkgName, EncodedStringDecoder.decodeString(new byte[]{}, 161), String.valueOf(2), String.valueOf(1), String.valueOf(5));
                return;
            }
        }
        // Runs after the context is resolved, so a missing adParams or empty position id is
        // delivered to the listener with the same code 40211.
        if (adParams == null || TextUtils.isEmpty(adParams.getPositionId())) {
            mNativeAdListener.onAdFailed(new VivoAdError(40211, StringDecoder.decodeString(new byte[]{}, 163)));
            VOpenLog.e(TAG, EncodedStringDecoder.decodeString(new byte[]{}, 148));
            AdReporter.reportFailure(mPosId, mPkgName, StringDecoder.decodeString(new byte[]{}, 31), String.valueOf(2), String.valueOf(1), String.valueOf(5));
            return;
        }
        // The position id alone chooses the implementation; both receive the same resolved
        // context, params and wrapped listener.
        if (PosIdUtil.isUnionPosId(adParams.getPositionId())) {
            mUnionAdWrap = new UnionNativeAdImpl(mContext, adParams, mNativeAdListener);
        } else {
            mUnionAdWrap = new VivoNativeAdImpl(mContext, adParams, mNativeAdListener);
        }
        // Only reached when construction fully succeeded, so failed constructions are never
        // counted as created ads.
        AdManager2.getInstance().notifyAdCreated();
    }

    public void loadAd() {

        if (hasLoad) {
            AdReporter.reportFailure(mPosId, mPkgName, EncodedStringDecoder.decodeString(new byte[]{}, 223), String.valueOf(2), String.valueOf(1), String.valueOf(5));
            return;
        }
        // Uses code 402111, distinct from the constructor's 40211; the listener can be null here
        // if the constructor returned at the missing-listener check.
        if (!AdManager2.getInstance().isInitialized()) {
            if (mNativeAdListener != null) {
                mNativeAdListener.onAdFailed(new VivoAdError(402111, StringDecoder.decodeString(new byte[]{}, 187)));
            }
            AdReporter.reportFailure(mPosId, mPkgName, EncodedStringDecoder.decodeString(new byte[]{}, 59), String.valueOf(2), String.valueOf(1), String.valueOf(5));
            return;
        }
        hasLoad = true;
        // Null when the constructor returned early, in which case this call still sets hasLoad but
        // loads nothing.
        if (mUnionAdWrap != null) {
            AdManager2.getInstance().notifyLoad(2);
            mUnionAdWrap.load(new AdStatus(5));
        }
    }

}
