/*
 * Holds only the callback interface that receives an HttpResponse.
 */
package app.net;

public class HttpClient {
    public interface ResponseCallback {
        void onResponse(HttpResponse response);
    }
}
