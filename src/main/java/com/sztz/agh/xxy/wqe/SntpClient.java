/*
 * requestTime performs one blocking UDP exchange with the given host and timeout and, on success,
 * fills the three fields; the getters only return what was last stored, zero before any success.
 */
package com.sztz.agh.xxy.wqe;

import android.os.SystemClock;

import java.net.InetAddress;

import org.apache.commons.net.ntp.NTPUDPClient;
import org.apache.commons.net.ntp.TimeInfo;

/** SNTP client (commons-net): the server's time at an elapsedRealtime reference, and the local clock's offset. */
public class SntpClient {
    /**
     * The server-corrected time, in milliseconds, at the moment the reply arrived.
     */
    public long ntpTime;
    public long ntpTimeReference;
    public long clockOffset;

    public boolean requestTime(String host, int timeout) {
        NTPUDPClient client = new NTPUDPClient();
        client.setDefaultTimeout(timeout);
        try {
            TimeInfo info = client.getTime(InetAddress.getByName(host));
            // Taken right after the reply, so the current corrected time is ntpTime plus the
            // elapsedRealtime passed since this reference.
            ntpTimeReference = SystemClock.elapsedRealtime();
            info.computeDetails();
            clockOffset = info.getOffset();
            // Return time is the local clock when the reply came back; adding the offset corrects
            // it. Example: return time 1000 and offset 250 give ntpTime 1250.
            ntpTime = info.getReturnTime() + clockOffset;
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            // The socket is closed on both paths, including after a failure.
            client.close();
        }
    }

    public long getNtpTime() {
        return ntpTime;
    }

    public long getNtpTimeReference() {
        return ntpTimeReference;
    }

    public long getClockOffset() {
        return clockOffset;
    }
}
