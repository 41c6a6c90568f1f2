package com.jalvirex.mobile.video.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the broker SDK's video witness screen (not served by any registry; the witness is
 * a call with the broker's agent, which can't be had here): shows whom the call was for and
 * whether it was the one-way or the v3 flow.
 */
public class ApplyVideoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getClass().getSimpleName() + ": " + getIntent().getStringExtra("user_name")
                + " / " + getIntent().getStringExtra("org_id"));
        setContentView(text);
    }
}
