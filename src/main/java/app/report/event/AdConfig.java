package app.report.event;

/** The ad fields an event reports. */
public class AdConfig {
    public String adUnitId;

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
