package com.vivo.advv.vaf.virtualview.event;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the template library's EventManager: keeps the event processors registered with their event type. */
public class EventManager {
    public final List<Object[]> processors = new ArrayList<>();

    public void register(int type, IEventProcessor processor) {
        processors.add(new Object[]{type, processor});
    }
}
