/*
 * Checks that the URL check, the reachability probe and the request helper all fail without
 * sending anything to a local server. It also checks that the ad list parser turns an error code
 * into a RequestException. A bound ServerSocket that never accepts catches any connection that
 * does get out.
 */
package com.vivo.mobilead.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.json.AdListParser;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    /** The HTTP method, the digest and the JSON keys are hidden names: requests stop before they leave and answer the code's errors. */
    @Test
    public void requestsAnswerTheCodesErrorsAndNothingReachesTheServer() throws Exception {
        // Port 0 picks a free port, with a backlog of 1 on loopback; any connection would wait
        // there for the accept below.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            String url = "http://127.0.0.1:" + server.getLocalPort() + "/a.mp4";
            AdError[] failure = {null};
            int result = new UrlCheckTask("pos", url, new StatusListener() {
                public void onSuccess() {
                }

                public void onFailure(AdError error) {
                    failure[0] = error;
                }
            }).call();
            // The check returns 1 and reports failure code 40216 through onFailure.
            assertEquals(1, result);
            assertEquals(40216, failure[0].getErrorCode());
            assertFalse(new UrlAvailabilityChecker().isReachable(url));
            // sendRequest returns the URL it was given.
            assertEquals(url, HttpUtils.sendRequest(url));
            // With a 100 ms timeout, accept throws SocketTimeoutException when no connection is
            // queued, which shows no request reached the socket.
            server.setSoTimeout(100);
            try {
                server.accept();
                fail("a request reached the server");
            } catch (SocketTimeoutException expected) {
            }
        }
        try {
            // A code of 5 makes the parser throw, carrying 5 as the code and "5" as the message.
            new AdListParser(1, 1).parse(new JSONObject("{\"\":5}"));
            fail();
        } catch (RequestException e) {
            assertEquals(5, e.getErrorCode());
            assertEquals("5", e.getErrorMsg());
        }
    }
}
