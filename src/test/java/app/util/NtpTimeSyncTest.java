/*
 * Runs the NTP sync against a one-shot UDP server on local port 123. The server replies with a
 * time one hour ahead, and the test expects the sync's clock to be about an hour ahead of the
 * system clock.
 */
package app.util;

import static org.junit.Assert.*;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;

import org.apache.commons.net.ntp.TimeStamp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NtpTimeSyncTest {
    @Test
    public void takesTheTimeOfALocalServer() throws Exception {
        NtpTimeSync sync = new NtpTimeSync();
        sync.servers = new String[]{"127.0.0.1"};
        try (DatagramSocket server = new DatagramSocket(123, InetAddress.getByName("127.0.0.1"))) {
            sync.sync();
            DatagramPacket p = new DatagramPacket(new byte[48], 48);
            // The test polls synced afterwards, so the sync is expected to send its request and
            // wait for the reply after sync() has returned.
            server.receive(p);
            long hourAhead = TimeStamp.getNtpTime(System.currentTimeMillis() + 3600_000).ntpValue();
            ByteBuffer b = ByteBuffer.wrap(p.getData());
            // Byte 0x24 sets leap 0, version 4 and mode 4 (server), and byte 1 sets stratum 1. The
            // client's transmit time at offset 40 is copied to the originate field at 24, then the
            // receive and transmit fields are set an hour ahead.
            b.put(0, (byte) 0x24).put(1, (byte) 1).putLong(24, b.getLong(40)).putLong(32, hourAhead).putLong(40, hourAhead);
            server.send(p);
        }
        // Poll for up to 500 × 10 ms = 5 s for the flag.
        for (int i = 0; i < 500 && !sync.synced; i++) Thread.sleep(10);
        assertTrue(sync.synced);
        long ahead = sync.now().getTime() - System.currentTimeMillis();
        // The check allows ±10 s around one hour.
        assertTrue(ahead > 3590_000 && ahead < 3610_000);
    }
}
