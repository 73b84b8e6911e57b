/*
 * Keeps one shared instance, created on first request, that forwards a boolean result to the one
 * listener most recently registered.
 */
package app.cdkey.ui;

import app.util.crypto.StringDecoder;

public class Notifier {

    public static Notifier instance = null;

    public ResponseListener listener = null;
    public Notifier(){StringDecoder.decodeString(new byte[]{}  ,188);}

    public static Notifier getInstance() {
        if(instance == null)
            instance = new Notifier();
        return instance;
    }

    /**
     * The listener field starts as null, so setListener must run before this call or it throws
     * NullPointerException.
     */
    public void dispatchResponse(boolean success){
        listener.onResponse(success);
    }

    public void setListener(ResponseListener listener){
        this.listener = listener;
    }

    public interface ResponseListener{
        void onResponse(boolean status);
    }
}
