/*
 * Error event whose values are stored through BaseEvent.put: the enum code, the error code and,
 * for a non-null network type only, its carrier. It is reported under the event name "ei".
 */
package app.report.event;

import app.ads.sdk.core.report.common.net.NetworkType;

public class ErrorEvent extends BaseEvent {

    public ErrorEvent(int eventId) {
        super(eventId);
    }

    public void setEnumCode(int enumCode) {
        put("enum_code", enumCode);
    }

    public void setErrorCode(int errorCode) {
        put("error_code", errorCode);
    }

    public void setCarrier(NetworkType networkType) {
        if (networkType != null) {
            put("ct", networkType.getCarrier());
        }
    }

    @Override
    public String getEventName() {
        return "ei";
    }
}
