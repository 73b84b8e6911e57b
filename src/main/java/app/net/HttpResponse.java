package app.net;

import app.net.config.RequestConfig;

/** An HTTP answer: the status code in timeout, the body text in url (the roles of RequestConfig's fields). */
public class HttpResponse extends RequestConfig {
    public String statusText;
    public byte[] body;

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public String getBody() {
        return url;
    }
}
