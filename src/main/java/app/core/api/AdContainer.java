package app.core.api;

/** What takes the media's own rendering mode: the ad views and the ad instances. */
public interface AdContainer {
    void setDisplayMode(int mode);
}
