/*
 * Wraps a single ad view produced by a Builder. The Builder carries integer view ids for the
 * advertiser, body, title, call-to-action, icon, media and more. NativeAdView keeps only the media
 * view passed to the Builder's constructor.
 */
package ad.nativead;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Collections;

public class NativeAdView {

    public View getAdView() {
        return adView;
    }

    public View adView;

    /**
     * Only builder.mediaView is copied, and every id set on the builder is dropped here.
     */
    public NativeAdView(@NonNull Builder builder) {
        adView = builder.mediaView;
    }

    public static final class Builder {

        public final int reserved = 0;
        /**
         * Every id defaults to 0 until set. The domain, rating, store and price ids have no setter
         * and stay 0 unless assigned directly.
         */
        public int advertiserId;
        public int bodyId;
        public int titleId;
        public int callToActionId;
        public int iconId;
        public int domainId;
        public View mediaView;
        public int mediaViewId;
        public int ratingId;
        public int storeId;
        public int priceId;

        /**
         * The view passed here becomes adView after build. Nothing checks it, so a null view gives
         * a null getAdView.
         */
        public Builder(View mediaView) {
            Collections.emptyMap();
            this.mediaView = mediaView;
        }

        /**
         * Each setter stores the id and returns this, so calls can be chained before build.
         */
        @NonNull
        public final Builder setAdvertiserId(int advertiserId) {
            this.advertiserId = advertiserId;
            return this;
        }

        @NonNull
        public final Builder setBodyId(int bodyId) {
            this.bodyId = bodyId;
            return this;
        }

        @NonNull
        public final Builder setCallToActionId(int callToActionId) {
            this.callToActionId = callToActionId;
            return this;
        }

        @NonNull
        public final Builder setIconId(int iconId) {
            this.iconId = iconId;
            return this;
        }

        @NonNull
        public final Builder setMediaViewId(int mediaViewId) {
            this.mediaViewId = mediaViewId;
            return this;
        }

        @NonNull
        public final Builder setTitleId(int titleId) {
            this.titleId = titleId;
            return this;
        }

        /**
         * Each call makes a new NativeAdView from the builder's current media view.
         */
        @NonNull
        public final NativeAdView build() {
            return new NativeAdView(this);
        }

        /**
         * Delegates to setAdvertiserId, so the id ends up in advertiserId.
         */
        public final Builder setTitleTextId(int id) { return setAdvertiserId(id); }

        /**
         * Delegates to setMediaViewId, so the id ends up in mediaViewId.
         */
        public final Builder setDescId(int id) { return setMediaViewId(id); }

        /**
         * Delegates to setBodyId, so the id ends up in bodyId.
         */
        public final Builder setButtonId(int id) { return setBodyId(id); }
    }
}
