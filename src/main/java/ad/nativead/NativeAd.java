/*
 * Mutable native-ad record that an adapter fills through setters after construction, then display
 * code reads back through getters. The constructor hands the context and AdParam to NativeAdData.
 * All values live in fields inherited from that parent, so any logic NativeAdData runs on them
 * sees the same state.
 */
package ad.nativead;

import ad.adapter.base.AdParam;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdData {

    public NativeAd(Context context, AdParam adParam) {
        super(context, adParam);
    }

    public void setData(Object data) {
        // Holds the raw provider object untyped. getData returns it as stored, so callers must
        // cast it themselves.
        this.data = data;
    }

    public void setRegisterViewListener(NativeAdData.ExpressAdCallback mRegisterViewListener) {
        this.mRegisterViewListener = mRegisterViewListener;
    }

    /**
     * Returns the inherited media listener, which no setter in this class assigns.
     */
    public VideoListener getMediaListener() {
        return mMediaListener;
    }

    public AdParam getAdParam() {
        return mADParam;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setRegisterListener(ViewRegistrar listener) {
        this.mRegisterListener = listener;
    }

    public void setRenderType(String renderType) {
        this.renderType = renderType;
    }

    @Override
    public String getButtonText() {
        return mButtonText;
    }

    @Override
    public String getDesc() {
        return mDesc;
    }

    @Override
    public View getMediaView() {
        return mediaView;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    public Object getData() {
        return data;
    }

    public void setMediaView(View mediaView) {
        this.mediaView = mediaView;
    }

    public void setButtonText(String buttonText) {
        this.mButtonText = buttonText;
    }

    public void setIconUrl(String iconUrl) {
        this.mIconUrl = iconUrl;
    }

    public void setDesc(String desc) {
        this.mDesc = desc;
    }

    public void addImages(List<String> imgs) {
        // Appends rather than replaces, so repeated calls add up images. Passing null makes addAll
        // throw a NullPointerException.
        mImageList.addAll(imgs);
    }

    public void setLogoBitmap(Bitmap logoBitmap) {
        this.mLogoBitmap = logoBitmap;
    }
}
