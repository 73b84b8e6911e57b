/*
 * Robolectric test that DownloadWorker fails before sending any request when given a URL on a
 * local MockWebServer, checking the failure message carried by the future and that the server saw
 * no requests.
 */
package app.download;

import static org.junit.Assert.*;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import java.net.InetAddress;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadWorkerTest {
    @Test
    public void theRangeHeaderWithItsHiddenNameFailsTheWorkBeforeItsRequest() throws Exception {
        MockWebServer server = new MockWebServer();
        // A 206 partial response is queued so any request would get an answer; the request count
        // of 0 then shows none was sent.
        server.enqueue(new MockResponse().setResponseCode(206).setBody("abc"));
        // Port 0 lets the server pick a free port on the loopback address, and server.url builds
        // the matching URL.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // all input keys are hidden: the one "" entry is the url, the folder and the file name at once
        Data input = new Data.Builder().putString("", server.url("/f.bin").toString()).build();
        // Runnable::run makes the background executor run work on the calling thread; the
        // remaining collaborators are passed as null.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), input, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
        DownloadWorker worker = new DownloadWorker(RuntimeEnvironment.getApplication(), params);
        // startWork returns a future, and get with a five-second limit surfaces the failure as an
        // ExecutionException whose cause carries the message.
        ExecutionException e = assertThrows(ExecutionException.class, () -> worker.startWork().get(5, TimeUnit.SECONDS));
        assertEquals("name is empty", e.getCause().getMessage());
        assertEquals(0, server.getRequestCount());
        server.shutdown();
    }
}
