package com.zf.myds.vivo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** The launcher activity: the native game's screen. */
public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.app_name);
        setContentView(title);
    }
}
