package com.reyun.solar.engine;

/** Stand-in for Reyun SolarEngine's config and its Builder (not served by a registry): keeps the values it is given. */
public class SolarEngineConfig {
    public boolean logEnabled, enable2G, imeiEnabled, debug;
    public OnAttributionListener attributionListener;

    public void setOnAttributionListener(OnAttributionListener listener) {
        attributionListener = listener;
    }

    public static class Builder {
        private final SolarEngineConfig config = new SolarEngineConfig();

        public Builder logEnabled() {
            config.logEnabled = true;
            return this;
        }

        public Builder enable2GReporting(boolean enabled) {
            config.enable2G = enabled;
            return this;
        }

        public Builder isImeiEnabled(boolean enabled) {
            config.imeiEnabled = enabled;
            return this;
        }

        public Builder isDebugModel(boolean enabled) {
            config.debug = enabled;
            return this;
        }

        public SolarEngineConfig build() {
            return config;
        }
    }
}
