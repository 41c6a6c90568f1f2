package com.jalrevo.moerfinance.application;

import android.app.Activity;
import android.os.Bundle;

import com.jalrevo.moerfinance.flutter.FlutterPluginActivity;

/**
 * 包装的Activity
 */

public class SettingWrapperActivity extends Activity {

    /**
     * Forwards straight to the settings page (the Flutter page "SettingActivity") and removes itself
     * from the back stack.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(FlutterPluginActivity.createIntent(this, "SettingActivity"));
        // Finishing here keeps Back from returning to this empty wrapper.
        finish();
    }
}
