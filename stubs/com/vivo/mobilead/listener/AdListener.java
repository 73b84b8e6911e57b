package com.vivo.mobilead.listener;

/** Stand-in for the vivo ad SDK's AdListener: what an ad view tells of itself for the SDK's reports (alpha, cover and coordinates of the ad, its button and close mark). */
public interface AdListener {
    String getAdAlpha();

    String getAdAreaCover();

    String getAdCoordinate();

    String getBtnAlpha();

    String getBtnCoordinate();

    int getCloseAlpha();

    String getCloseAreaCover();

    String getCloseCoordinate();
}
