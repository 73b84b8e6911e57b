/*
 * Builds ErrorEvent objects from an event id, an AdConfig, optional codes and JSON params. Before
 * initialization the event is parked in a queue; once initialized, it gets the carrier and matched
 * rule ids, is converted and is handed to the Dispatcher. ReportEvent records take a parallel path
 * through LogEntryFactory. Every convenience overload ends in buildAndSend with forceReport false.
 */
package app.report.event;

import app.ads.sdk.core.report.operator.EventOperator;
import app.ads.core.util.InitState;
import app.ads.core.util.NetworkUtil;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class EventSender {

    /**
     * Events and records that arrive before InitState reports initialization are added to these
     * queues in arrival order instead of being dispatched.
     */
    public static final Queue<ErrorEvent> eventQueue = new ConcurrentLinkedQueue<>();
    public static final Queue<ReportEvent> recordQueue = new ConcurrentLinkedQueue<>();

    public static void sendEvent(ErrorEvent event) {
        dispatchEvent(event, false);
    }

    public static void sendSimple(int eventId, AdConfig adConfig) {
        sendFull(eventId, adConfig, null, null, null);
    }

    public static void sendWithTypeId(int eventId, AdConfig adConfig, Integer enumCode) {
        sendWithParams(eventId, adConfig, enumCode, null);
    }

    public static void sendWithExtraId(int eventId, AdConfig adConfig, Integer errorCode) {
        sendWithSecondaryId(eventId, adConfig, errorCode, null);
    }

    public static void sendWithParams(int eventId, AdConfig adConfig, Integer enumCode, JsonParams jsonParams) {
        sendFull(eventId, adConfig, enumCode, null, jsonParams);
    }

    public static void sendWithSecondaryId(int eventId, AdConfig adConfig, Integer errorCode, JsonParams jsonParams) {
        sendFull(eventId, adConfig, null, errorCode, jsonParams);
    }

    public static void sendFull(int eventId, AdConfig adConfig, Integer enumCode, Integer errorCode, JsonParams jsonParams) {
        buildAndSend(eventId, adConfig, enumCode, errorCode, jsonParams, false);
    }

    /**
     * Codes are set only when non-null, so a missing code leaves no key in the event, while
     * AdConfig and params are passed on even when null.
     */
    public static void buildAndSend(int eventId, AdConfig adConfig, Integer enumCode, Integer errorCode, JsonParams jsonParams, boolean forceReport) {
        ErrorEvent event = new ErrorEvent(eventId);
        if (enumCode != null) {
            event.setEnumCode(enumCode);
        }
        event.setAdConfig(adConfig);
        event.setParams(jsonParams);
        if (errorCode != null) {
            event.setErrorCode(errorCode);
        }
        dispatchEvent(event, forceReport);
    }

    public static void enqueueRecord(ReportEvent record) {
        if (!InitState.isInitialized()) {
            recordQueue.add(record);
        } else if (record != null && record.getEventId() != 0 && SamplingConfig.isForceEnabled()) {
            record.setCarrier(NetworkUtil.getNetworkType());
            FilterRegistry.attachMatchedRules(record);
            LogEntry logEntry = LogEntryFactory.fromRecord(record);
            Dispatcher.getInstance().dispatch(logEntry);
        }
    }

    public static void dispatchEvent(ErrorEvent event, boolean forceReport) {
        if (!InitState.isInitialized()) {
            eventQueue.add(event);
        } else if (event != null && (forceReport || SamplingConfig.isSampled(event.getEventId()))) {
            event.setCarrier(NetworkUtil.getNetworkType());
            FilterRegistry.attachMatchedRules(event);
            boolean shouldReport = SamplingConfig.shouldReport(forceReport, event.getEventId());
            Event createdEvent = EventConverter.convert(event);
            Dispatcher.getInstance().dispatchWithFlag(createdEvent, shouldReport);
            EventOperator.getInstance().notifyEvent(event, false);
        }
    }


}
