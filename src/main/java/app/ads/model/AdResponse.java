package app.ads.model;

/** An ad answer: its status and result codes, its id and value. */
public class AdResponse {
    public int statusCode;
    public int resultCode;
    public String id;
    public String value;

    public int getStatusCode() {
        return statusCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
