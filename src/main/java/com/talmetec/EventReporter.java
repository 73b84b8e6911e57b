package com.talmetec;

import stats.event.EventStats;

/** EventStats under the name the update dialogs call: EventReporter.reportEvent is EventStats.reportEvent. */
public class EventReporter extends EventStats {
}
