package com.vivo.mobilead.player;

/** Stand-in for the vivo ad SDK's video play statistics: the parts of a play report. */
public class StatsReporter {
    public int completeStatus;
    public String adInfo, mediaInfo, sceneInfo, slotInfo, playInfo, progressInfo, extraInfo, requestInfo;
}
