package app.callbacks;

/** A tag that AppBridge applies. */
public interface Tag {
}
