package app.briveno;

import android.util.Pair;
import android.view.View;

import app.ui.listener.PopupListener;

/** A floating tip: its key, view, listener, place and state. */
public class PopupState {
    public String key;
    public View view;
    public PopupListener listener;
    public Pair<Integer, Integer> position;
    public boolean visible;
    public boolean blockTouch;
}
