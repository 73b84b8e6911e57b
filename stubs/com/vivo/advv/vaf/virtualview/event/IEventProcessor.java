package com.vivo.advv.vaf.virtualview.event;

/** Stand-in for the template library's IEventProcessor: handles an event of a template's views. */
public interface IEventProcessor {
    boolean process(EventData data);
}
