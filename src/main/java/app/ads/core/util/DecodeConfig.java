/*
 * Holds the AVIF decoding switches and outcome counters in one shared instance. enabled starts
 * true and blocked starts false. Each report method adds one to its own counter. Nothing in this
 * class reads the counters back or resets them.
 */
package app.ads.core.util;

/** Whether AVIF decoding is on, and the counts of its outcomes. */
public class DecodeConfig {
    public static final DecodeConfig instance = new DecodeConfig();
    public boolean enabled = true;
    public boolean blocked;
    public int errors, failures, fallbacks, successes;

    public static DecodeConfig getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void reportError() {
        errors++;
    }

    public void reportDecodeFailure() {
        failures++;
    }

    public void reportFallback() {
        fallbacks++;
    }

    public void reportSuccess() {
        successes++;
    }
}
