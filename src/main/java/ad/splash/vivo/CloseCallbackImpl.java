/*
 * On dismissal, removes this request's cached view and ad from the helper's maps by request id,
 * then runs the helper's close handling; any exception thrown on the way is caught and ignored.
 */
package ad.splash.vivo;

import ad.adapter.base.AdParam;

public class CloseCallbackImpl  implements AdParam.AdRequestCallback{

    public final NativeLoadListener loadListener;

    public CloseCallbackImpl(NativeLoadListener loadListener) {
        this.loadListener = loadListener;
    }
    @Override
    public void onDismiss() {
        try {
            loadListener.helper.mNativeViews.remove(loadListener.adParam.getId());
            loadListener.helper.nativeAds.remove(loadListener.adParam.getId());
            loadListener.helper.closeMsg(loadListener.adParam);
        } catch (Throwable e) {

        }
    }
}
