package app.net;

/** HttpClientManager's timeouts, in seconds. */
public class RequestConfig {
    public int connectTimeout = 10;
    public int readTimeout = 10;
    public int writeTimeout = 10;
}
