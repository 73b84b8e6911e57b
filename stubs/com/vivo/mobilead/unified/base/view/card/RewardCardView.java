package com.vivo.mobilead.unified.base.view.card;

import android.content.Context;
import android.widget.TextView;

/** Stand-in for the vivo ad SDK's reward card: shows the reward text, closes on click, and runs or pauses. */
public class RewardCardView extends TextView {
    private boolean running;

    public RewardCardView(Context context) {
        super(context);
    }

    public void setCloseListener(OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void setRewardText(String text) {
        setText(text);
    }

    public void resume() {
        running = true;
    }

    public void pause() {
        running = false;
    }
}
