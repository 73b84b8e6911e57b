package app.callbacks;

/** Told when a reported promo closes: its type, session id and file id. */
public interface ProgressCallback {
    void onProgress(int type, String sid, String fileId);
}
