/*
 * Reports the current network type through its single method, detect.
 */
package app.ads.core.sdk.base.runtime.net;

import app.ads.sdk.core.report.common.net.NetworkType;

public interface NetworkDetector {
    NetworkType detect();
}
