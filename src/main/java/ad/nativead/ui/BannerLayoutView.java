/*
 * Builds a banner ad view whose layers are sized and positioned from a JSON layout config.
 * initView creates a root FrameLayout holding a content container, a colored picture layer and a
 * text layer, gives them resource ids and registers those ids with a NativeAdView.Builder kept in
 * viewBuilder. isValid reads the config through sessionListener, sizes this view to enclose every
 * layer, places each layer inside it, then attaches the control bar and registers click targets.
 * The fields are only created in initView, so it must run before isValid, onBitmapLoaded or
 * addAdView touch them.
 */
package ad.nativead.ui;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;
import ad.nativead.NativeAd;
import ad.nativead.NativeAdView;
import ad.view.overlay.BaseAdView;
import app.messaging.AdLogger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zf.myds.vivo.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerLayoutView extends BaseAdView {

    /**
     * Receives the loaded image or ad view and the control bar; its size and offset come from the
     * config's banner object.
     */
    public FrameLayout contentContainer;
    /**
     * Horizontal row that isValid pins to the content container's bottom-right corner and fills
     * through addSourceAndLogo.
     */
    public LinearLayout controlBar;
    public TextView iconView;
    public FrameLayout rootLayout;
    /**
     * Plain View with no content; only its background color and bounds are set, from the first
     * config layer.
     */
    public View picView;

    public BannerLayoutView(@NonNull Context context, NativeAd nativeAd) {
        super(context, nativeAd);
        // Logs the ad passed in, after the parent constructor has received it.
        AdLogger.logDebug(StringDecoder.decode(new byte[]{}, 22)
                ,StringDecoder.decode(new byte[]{}, 172) + nativeAd);
    }

    @Override
    public void initView() {

        contentContainer = new FrameLayout(getContext());
        picView = new View(getContext());
        iconView = new TextView(getContext());
        rootLayout = new FrameLayout(getContext());
        controlBar = new LinearLayout(getContext());
        controlBar.setOrientation(LinearLayout.HORIZONTAL);
        rootLayout.addView(contentContainer);
        rootLayout.addView(picView);
        rootLayout.addView(iconView);
        // WRAP_CONTENT lets the root take the size of its children once isValid gives them
        // explicit bounds.
        addView(rootLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        contentContainer.setId(R.id.lq_);
        picView.setId(R.id.iep);
        iconView.setId(R.id.gh2);

        // Both layers stay invisible unless the config supplies an accepted color for them.
        picView.setBackgroundColor(Color.TRANSPARENT);
        iconView.setBackgroundColor(Color.TRANSPARENT);

        controlBar.setId(R.id.qcr);

        // The builder maps the body id to the text view, the title id to the content container and
        // the icon id to the control bar, so every id must match the one set above.
        NativeAdView.Builder builder = new NativeAdView.Builder(rootLayout);
        builder.setBodyId(R.id.gh2);
        builder.setTitleId(R.id.lq_);
        builder.setIconId(R.id.qcr);
        viewBuilder = builder;
    }

    @Override
    public String getAdType() {
        return EncodedStringDecoder.decodeString(new byte[]{}, 120);
    }


    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // Each call adds another ImageView; FIT_CENTER keeps the bitmap's aspect ratio inside the
        // container.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setId(R.id.zwv);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        params.gravity = Gravity.CENTER;
        contentContainer.addView(imageView, params);
    }

    @Override
    public boolean isValid() {
        // Parse errors and colors that Color.parseColor rejects both land in the catch; any change
        // already applied stays in effect.
        try {
            String uiConfig = sessionListener.getConfig(StringDecoder.decode(new byte[]{}, 164));
            JSONObject jsonObject = new JSONObject(uiConfig);
            AdLogger.logDebug(StringDecoder.decode(new byte[]{}, 183),
                    StringDecoder.decode(new byte[]{}, 207) + uiConfig);
            JSONObject bannerInfo = jsonObject.optJSONObject(EncodedStringDecoder.decodeString(new byte[]{}, 217));
            JSONArray layersArray = jsonObject.optJSONArray(StringDecoder.decode(new byte[]{}, 156));
            // Layout is applied only with at least one layer and a banner object; otherwise the
            // views keep their initial params, yet the method still returns true.
            if (layersArray != null && layersArray.length() > 0 && bannerInfo != null) {
                JSONObject picInfo = layersArray.optJSONObject(0);
                JSONObject iconInfo = null;
                // The first layer drives picView and the optional second layer drives iconView.
                if (layersArray.length() > 1) {
                    iconInfo = layersArray.optJSONObject(1);
                    if (iconInfo != null) {
                        String color = iconInfo.optString(EncodedStringDecoder.decodeString(new byte[]{}, 228));
                        // A color is applied only when it is non-empty and contains the required
                        // marker substring.
                        if (!TextUtils.isEmpty(color) && color.contains(EncodedStringDecoder.decodeString(new byte[]{}, 72))) {
                            iconView.setBackgroundColor(Color.parseColor(color));
                        }
                    }
                }

                String color = picInfo.optString(EncodedStringDecoder.decodeString(new byte[]{}, 221));
                if (!TextUtils.isEmpty(color) && color.contains(EncodedStringDecoder.decodeString(new byte[]{}, 198))) {
                    picView.setBackgroundColor(Color.parseColor(color));
                }

                // optInt yields 0 for a missing key, so an absent coordinate or size puts the
                // layer at the origin with zero extent.
                int picX = picInfo.optInt(StringDecoder.decode(new byte[]{}, 12));
                int picY = picInfo.optInt(StringDecoder.decode(new byte[]{}, 131));
                int picWidth = picInfo.optInt(EncodedStringDecoder.decodeString(new byte[]{}, 239));
                int picHeight = picInfo.optInt(EncodedStringDecoder.decodeString(new byte[]{}, 47));
                int picRight = picX + picWidth;
                int picBottom = picY + picHeight;
                // Without a second layer the icon takes the picture layer's bounds
                int iconRight = picRight;
                int iconBottom = picBottom;
                int iconX = picX;
                int iconY = picY;
                int iconWidth = picWidth;
                int iconHeight = picHeight;
                if (iconInfo != null) {
                    iconX = iconInfo.optInt(EncodedStringDecoder.decodeString(new byte[]{}, 129));
                    iconY = iconInfo.optInt(EncodedStringDecoder.decodeString(new byte[]{}, 25));
                    iconWidth = iconInfo.optInt(EncodedStringDecoder.decodeString(new byte[]{}, 16));
                    iconHeight = iconInfo.optInt(EncodedStringDecoder.decodeString(new byte[]{}, 237));
                    iconRight = iconX + iconWidth;
                    iconBottom = iconY + iconHeight;
                }

                int contentX = bannerInfo.optInt(StringDecoder.decode(new byte[]{}, 206));
                int contentY = bannerInfo.optInt(StringDecoder.decode(new byte[]{}, 98));
                int contentWidth = bannerInfo.optInt(EncodedStringDecoder.decodeString(new byte[]{}, 122));
                int contentHeight = bannerInfo.optInt(StringDecoder.decode(new byte[]{}, 110));

                // This view encloses all layers; each layer is placed relative to its top-left corner
                int minX = Math.min(Math.min(picX, iconX), contentX);
                int minY = Math.min(Math.min(picY, iconY), contentY);

                // Example: picture at (10,20) sized 100x50, icon at (0,30) sized 40x40, content at
                // (20,5) sized 200x60 give minX 0, minY 5, maxRight 220 and maxBottom 70.
                int maxRight = Math.max(Math.max(picRight, iconRight), contentX + contentWidth);
                int maxBottom = Math.max(Math.max(picBottom, iconBottom), contentY + contentHeight);

                // For that example the view becomes 220x65, and the picture's margins below come
                // out to left 10, top 15.
                int rootWidth = maxRight - minX;
                int rootHeight = maxBottom - minY;

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(rootWidth, rootHeight);
                // The margins place this view at the box's top-left corner within its parent, so
                // each child only needs an offset inside the box.
                params.topMargin = minY;
                params.leftMargin = minX;
                setLayoutParams(params);

                FrameLayout.LayoutParams picParams = new FrameLayout.LayoutParams(picWidth, picHeight);
                picParams.topMargin = picY - minY;
                picParams.leftMargin = picX - minX;
                picView.setLayoutParams(picParams);

                FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(iconWidth, iconHeight);
                iconParams.topMargin = iconY - minY;
                iconParams.leftMargin = iconX - minX;
                iconView.setLayoutParams(iconParams);

                FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(contentWidth, contentHeight);
                contentParams.topMargin = contentY - minY;
                contentParams.leftMargin = contentX - minX;
                contentContainer.setLayoutParams(contentParams);
            }
        } catch (JSONException | IllegalArgumentException e) {
            e.printStackTrace();
        }

        // Runs even when the config is missing or invalid; -2 is WRAP_CONTENT. Adding controlBar a
        // second time would fail because it already has a parent, so this runs once per initView.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        contentContainer.addView(controlBar, params);
        addSourceAndLogo(controlBar);

        // All three layers become click targets, whether or not they were sized.
        clickViews.add(picView);
        clickViews.add(contentContainer);
        clickViews.add(iconView);

        return true;
    }

    @Override
    public void addAdView(View view) {
        // MATCH_PARENT makes the ad view fill the container. A FrameLayout draws later children on
        // top, so whichever of this view and the control bar is added last covers the other.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        params.gravity = Gravity.CENTER;
        contentContainer.addView(view, params);
    }
}
