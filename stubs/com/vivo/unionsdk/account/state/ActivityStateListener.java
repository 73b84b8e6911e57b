package com.vivo.unionsdk.account.state;

/** Stand-in for vivo's ActivityStateListener: told each state the StateNotifier moves to. */
public interface ActivityStateListener {
    void onStateChanged(int state);
}
