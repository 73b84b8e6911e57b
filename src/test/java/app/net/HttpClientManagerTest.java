/*
 * Robolectric tests of HttpClientManager against a loopback MockWebServer and of LoginNotice's
 * notice selection. The first test does a synchronous GET, an async POST and, after shutdown, an
 * async GET that must report failCode; as the assertions show, HttpResponse's getTimeout holds the
 * status code and getUrl the body. The second test feeds a preset notice state into
 * dispatchNotices.
 */
package app.net;

import static org.junit.Assert.*;

import app.net.config.LoginNotice;
import app.net.config.RequestConfig;

import java.net.InetAddress;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpClientManagerTest {
    @Test
    public void getAndPostReachTheLocalServerAndTheCallbackGetsTheBodyOrTheError() throws Exception {
        MockWebServer server = new MockWebServer();
        // Responses are served in queue order: the GET gets the JSON body and the POST gets
        // "posted".
        server.enqueue(new MockResponse().setBody("{\"notice\":1}"));
        server.enqueue(new MockResponse().setBody("posted"));
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        HttpClientManager http = HttpClientManager.getInstance();
        String url = server.url("/c").toString();
        HttpResponse got = http.getSync(url, Collections.singletonMap("k", "v"));
        assertEquals(200, got.getTimeout());
        assertEquals("{\"notice\":1}", got.getUrl());
        // the query's separators are hidden: the parameter is appended once, as "kv"
        assertEquals("/ckv", server.takeRequest().getPath());
        BlockingQueue<HttpResponse> answers = new LinkedBlockingQueue<>();
        http.postTextAsync(url, "x", answers::add, null);
        assertEquals("posted", answers.poll(5, TimeUnit.SECONDS).getUrl());
        // takeRequest returns recorded requests in order, and the first was taken above, so this
        // is the POST, whose body must be "x".
        assertEquals("x", server.takeRequest().getBody().readUtf8());
        server.shutdown();
        // With the server shut down the connection fails, and the same callback must still receive
        // a response carrying failCode as its status.
        http.getAsync(url, null, answers::add, null);
        assertEquals(HttpClientManager.failCode, answers.poll(5, TimeUnit.SECONDS).getTimeout());
        // the login notice looks for a hidden marker in such a body: no notice
        LoginNotice notice = new LoginNotice();
        notice.dispatchNotices(got.getUrl());
        // parsed is set even though nothing matched, the items map stays empty and no dialog is
        // made.
        assertTrue(notice.parsed);
        assertTrue(notice.items.isEmpty());
        assertNull(notice.dialog);
    }

    @Test
    public void aNoticeTypeThatNoNoticeHasShowsNothing() {
        LoginNotice notice = new LoginNotice();
        notice.parsed = true;
        RequestConfig shown = new RequestConfig();
        shown.setUrl("shown");
        notice.current = shown; // shown and removed by an earlier round
        RequestConfig other = new RequestConfig();
        other.setIndex(2);
        other.setUrl("other");
        notice.items.put("other", other);
        // Type 1 is requested while the only stored notice has index 2; the assertions require
        // current to be cleared and the stored notice left in place.
        notice.types = new Integer[]{1};
        notice.dispatchNotices("{}");
        assertNull(notice.current);
        assertEquals(1, notice.items.size());
    }
}
