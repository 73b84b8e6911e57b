package app.core.common;

/** An ad error code. */
public class AdError2 {
    public final int code;

    public AdError2(int code) {
        this.code = code;
    }
}
