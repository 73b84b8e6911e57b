package app.cache.model;

/** A pay event posted on the pay EventBus: a description and a code. */
public class CacheToken {
    public final String description;
    public final int code;

    public CacheToken(String description, int code) {
        this.description = description;
        this.code = code;
    }
}
