/*
 * Keeps a clock corrected by SNTP. sync runs on a TaskExecutor thread, tries each entry in servers
 * in turn and stops at the first success, recording an elapsed-realtime base and the corrected
 * wall time at that moment; now advances that time by the elapsed realtime since. Until a sync
 * succeeds, now returns the system clock. servers starts empty, so sync does nothing until it is
 * filled.
 */
package app.util;

import app.executor.TaskExecutor;
import app.util.crypto.StringDecoder;

import android.os.SystemClock;

import com.sztz.agh.xxy.wqe.SntpClient;

import java.util.Date;

public class NtpTimeSync {
    public static String TAG = "DNTimeUtils";
    public static NtpTimeSync instance;
    public String[] servers = {};
    public boolean synced = false;
    public long offsetMillis;
    public long elapsedBase;

    public static NtpTimeSync getInstance() {
        if (instance == null) {
            instance = new NtpTimeSync();
        }
        return instance;
    }

    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public Date now() {
        long deviceIsWakedMillis = SystemClock.elapsedRealtime();
        // elapsedBase 0 means no successful sync yet; subtracting and then adding elapsed realtime
        // leaves plain system time.
        if (elapsedBase == 0) {
            long systemMills = System.currentTimeMillis();
            systemMills = systemMills - SystemClock.elapsedRealtime();
            systemMills += deviceIsWakedMillis;
            return new Date(systemMills);
        }
        // E.g. base 1,000 ms and elapsed 6,000 ms give the synced wall time plus 5,000 ms.
        long sinceNtpSync = (deviceIsWakedMillis - elapsedBase);
        long ntpNowMills = sinceNtpSync + offsetMillis;
        return new Date(ntpNowMills);
    }

    public void sync() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                SntpClient client = new SntpClient();
                for (String server : servers) {
                    if (!client.requestTime(server, 30000)) {
                        continue;
                    }
                    long deviceIsWakedMillis = SystemClock.elapsedRealtime();
                    long delay = (deviceIsWakedMillis - client.getNtpTimeReference() + client.getNtpTime());
                    long delaySeconds = delay / 1000;
                    Logger.logInfo(TAG, StringDecoder.decode(new byte[]{}, 226) + delaySeconds);
                    elapsedBase = SystemClock.elapsedRealtime();
                    // Holds the corrected wall-clock time at the moment of elapsedBase, not a bare
                    // offset, which is why now adds the elapsed time to it.
                    offsetMillis = System.currentTimeMillis() + client.getClockOffset();
                    synced = true;
                    break;
                }
            }
        });
    }
}
