package app.core.api;

import java.util.Map;

/** The members every loaded ad answers. */
public interface AdBase extends AdContainer {
    int getAdCount();

    void destroy();

    boolean isValid();

    Map<String, Object> getExtras();
}
