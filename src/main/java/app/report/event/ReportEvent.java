/*
 * Report event that stores request state ("rs"), duration ("du") and carrier ("ct") through
 * BaseEvent.put, under the event name "pi". The first two setters return this so calls can be
 * chained.
 */
package app.report.event;

import app.ads.sdk.core.report.common.net.NetworkType;

public class ReportEvent extends BaseEvent {
    public ReportEvent(int eventId) {
        super(eventId);
    }

    public ReportEvent setRequestState(int requestState) {
        put("rs", requestState);
        return this;
    }

    public ReportEvent setDuration(long duration) {
        put("du", duration);
        return this;
    }

    public void setCarrier(NetworkType networkType) {
        if (networkType != null) {
            put("ct", networkType.getCarrier());
        }
    }

    @Override
    public String getEventName() {
        return "pi";
    }
}
