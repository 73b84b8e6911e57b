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
