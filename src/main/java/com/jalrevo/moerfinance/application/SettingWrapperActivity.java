package com.jalrevo.moerfinance.application;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalrevo.moerfinance.setting.SettingActivity;

/**
 * 包装的Activity
 */

public class SettingWrapperActivity extends Activity {

    /**
     * Forwards straight to SettingActivity and removes itself from the back stack.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, SettingActivity.class));
        // Finishing here keeps Back from returning to this empty wrapper.
        finish();
    }
}
