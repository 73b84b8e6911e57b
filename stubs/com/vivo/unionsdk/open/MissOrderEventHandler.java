package com.vivo.unionsdk.open;

import java.util.List;

/** Stand-in for the union SDK missed-order handler. */
public interface MissOrderEventHandler {
    void process(List<OrderResultInfo> orders);
}
