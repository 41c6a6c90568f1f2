/*
 * Supplies ArticleNavigator with intents that open FlutterPluginActivity for a given url; start
 * does nothing.
 */
package com.jalrevo.moerfinance.flutter.plugin;

import android.content.Context;
import android.content.Intent;

import com.jalrevo.moerfinance.flutter.FlutterPluginActivity;
import com.jalrevo.moerfinance.navigation.ArticleNavigator;

public class FlutterPluginNavigator implements ArticleNavigator.Provider {
    @Override
    public void start(Context context) {
    }

    @Override
    public Intent createIntent(Context context, String url) {
        // The url is passed unchanged to FlutterPluginActivity.createIntent.
        return FlutterPluginActivity.createIntent(context, url);
    }

}
