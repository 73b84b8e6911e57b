package com.vivo.mobilead.unified.base;

/** Stand-in for the vivo ad SDK's AdParams: the request of one ad, its position id and the app's load settings. */
public class AdParams {
    public final String positionId;
    public final int fetchTimeout, splashOrientation;

    AdParams(Builder builder) {
        positionId = builder.positionId;
        fetchTimeout = builder.fetchTimeout;
        splashOrientation = builder.splashOrientation;
    }

    public String getPositionId() {
        return positionId;
    }

    /** What the app appends to the ad's reports, its audio focus choice and video policy: none set through this stand-in's builder. */
    public String getSourceAppend() {
        return "";
    }

    public Boolean getAudioFocus() {
        return null;
    }

    public int getVideoPolicy() {
        return 0;
    }

    public static class Builder {
        final String positionId;
        int fetchTimeout, splashOrientation;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setFetchTimeout(int ms) {
            fetchTimeout = ms;
            return this;
        }

        public Builder setSplashOrientation(int orientation) {
            splashOrientation = orientation;
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}
