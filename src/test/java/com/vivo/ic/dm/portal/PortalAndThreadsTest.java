/*
 * Tests download-manager parts. ThreadManager runs a posted task, and NetworkPortalChecker probes
 * a portal URL against a one-shot local HTTP server. CacheDataSourceFactory puts the video cache
 * on external storage and shares one cache per folder. PriorityThread and PriorityHandlerThread
 * run at foreground priority while the static highPriority flag is set. The flag is global, so the
 * priority test restores it in a finally block.
 */
package com.vivo.ic.dm.portal;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Process;

import com.vivo.ad.cache.CacheDataSourceFactory;
import com.vivo.google.android.exoplayer3.upstream.cache.CacheDataSource;
import com.vivo.ic.dm.DownloadConfig;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.thread.PriorityHandlerThread;
import com.vivo.ic.dm.thread.PriorityThread;
import com.vivo.ic.dm.thread.ThreadManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PortalAndThreadsTest {
    @Test
    public void probesThePortalOnADownloadThreadAndPicksTheVideoCacheDir() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CountDownLatch ran = new CountDownLatch(1);
        // The latch counts down only when the posted task runs, and await waits at most 5 s before
        // the test fails.
        ThreadManager.getInstance().post(ran::countDown, "dm-test");
        assertTrue(ran.await(5, TimeUnit.SECONDS));

        // the probe runs on a download thread and asks the portal URL; the login-page patterns are hidden (none),
        // so no page counts as a portal login and the check is recorded as failed
        List<String> requests = new CopyOnWriteArrayList<>();
        // Port 0 picks a free port, the backlog is 1, and binding to loopback keeps the server on
        // the local machine.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            // The server answers exactly one connection. It records the request line, then replies
            // 200 with the 5-byte body "login", matching Content-Length, and closes the
            // connection.
            new Thread(() -> {
                try (Socket socket = server.accept()) {
                    requests.add(new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine());
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 5\r\nConnection: close\r\n\r\nlogin".getBytes());
                } catch (IOException ignored) {
                }
            }).start();
            // The download manager is initialised with the cache directory as its path before the
            // checker is used.
            DownloadManager.getInstance().init(new DownloadConfig.Builder(context.getCacheDir().getPath()).build());
            NetworkPortalChecker checker = NetworkPortalChecker.getSecondaryInstance();
            // Overwriting portalUrl points the probe at the local server instead of the checker's
            // own address.
            checker.portalUrl = "http://127.0.0.1:" + server.getLocalPort() + "/probe";
            assertFalse(checker.isAuthenticated(context));
            // The request list is read right after isAuthenticated returns, so the call only
            // returns once the probe's single GET has reached the server.
            assertEquals(List.of("GET /probe HTTP/1.1"), requests);
            assertEquals(2, NetworkPortalChecker.getState(checker));
        }

        // with all-files access (allowed here) and the video cache switch on, the cache goes to external storage (its folder name is hidden)
        ShadowEnvironment.addExternalDir("sdcard"); // a device has one; Robolectric starts with none
        CacheDataSource source = (CacheDataSource) new CacheDataSourceFactory(context, "ua").createDataSource();
        assertEquals(Environment.getExternalStorageDirectory(), source.cache.dir);
        // a second video (or a retry) reads through the same cache: one SimpleCache per folder
        assertSame(source.cache, ((CacheDataSource) new CacheDataSourceFactory(context, "ua").createDataSource()).cache);
    }

    @Test
    public void withHighPriorityOnDownloadThreadsRunInTheForeground() throws Exception {
        // highPriority is static, so the finally block below resets it to false and leaves later
        // tests with the default.
        PriorityThread.highPriority = true;
        try {
            // Starting at Integer.MIN_VALUE makes a runnable that never ran fail the assertion
            // instead of passing with a leftover value.
            AtomicInteger plain = new AtomicInteger(Integer.MIN_VALUE);
            // The runnable reads the priority of its own thread, so the value reflects what
            // PriorityThread set before running it.
            PriorityThread thread = new PriorityThread(() -> plain.set(Process.getThreadPriority(Process.myTid())));
            thread.start();
            // join waits at most 5 s. If the thread is still running, the assertion fails on the
            // starting value.
            thread.join(5000);
            assertEquals(Process.THREAD_PRIORITY_FOREGROUND, plain.get());

            AtomicInteger looper = new AtomicInteger(Integer.MIN_VALUE);
            CountDownLatch ran = new CountDownLatch(1);
            PriorityHandlerThread handlerThread = new PriorityHandlerThread("dm-priority");
            handlerThread.start();
            // The runnable is posted to the handler thread's looper, so the priority is read on
            // that thread.
            new Handler(handlerThread.getLooper()).post(() -> {
                looper.set(Process.getThreadPriority(Process.myTid()));
                ran.countDown();
            });
            assertTrue(ran.await(5, TimeUnit.SECONDS));
            // The looper is quit before the assertion, so the handler thread ends whatever the
            // outcome.
            handlerThread.quit();
            assertEquals(Process.THREAD_PRIORITY_FOREGROUND, looper.get());
        } finally {
            PriorityThread.highPriority = false;
        }
    }
}
