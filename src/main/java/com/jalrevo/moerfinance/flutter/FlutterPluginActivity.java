/*
 * Hosts the Flutter UI in an Android activity and passes native events to Dart as string messages.
 * When the engine is configured, the activity registers plugins and keeps the Dart executor's
 * binary messenger, which it also hands to the channel registrar and the method handler. Account
 * callbacks, EventBus purchase events, resume, and results for request codes 103 and 200 each open
 * a named BasicMessageChannel on that messenger and send one string. onCreate subscribes to
 * EventBus and the account manager, and onDestroy undoes both and releases the method handler.
 */
package com.jalrevo.moerfinance.flutter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.gyf.barlibrary.ImmersionBar;
import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.flutter.plugin.FlutterMethodHandler;
import com.jalrevo.moerfinance.flutter.plugin.MessageChannelRegistrar;

import io.flutter.embedding.android.DrawableSplashScreen;
import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.android.FlutterActivityLaunchConfigs;
import io.flutter.embedding.android.SplashScreen;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StringCodec;
import io.flutter.plugins.GeneratedPluginRegistrant;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提供FlutterActivity的实例
 */
public class FlutterPluginActivity extends FlutterActivity implements AccountManager.AccountListener {
    /**
     * Created in configureFlutterEngine, then released and cleared in onDestroy.
     */
    private FlutterMethodHandler pluginHelper;
    /**
     * Matched in onActivityResult: code 103 sends "refresh" on "flutter_article_purchased", and
     * code 200 sends "refresh" on "flutter_edit_personal_info".
     */
    public static final int requestCodeArticle = 103;
    public static final int requestCodeEditInfo = 200;
    /**
     * Assigned in configureFlutterEngine, and every channel send below reuses it.
     */
    private BinaryMessenger messenger;

    /**
     * 提供启动FlutterActivity的intent
     *
     * @param context      上下文
     * @param initialRoute 自定义的initial route
     * @return intent
     */
    public static Intent createIntent(Context context, String initialRoute) {
        // Uses PluginIntentBuilder so the built intent starts this activity with a new engine, a
        // transparent background and the given route.
        return createEngineIntentBuilder()
                .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.transparent)
                .initialRoute(initialRoute)
                .build(context);
    }

    public static NewEngineIntentBuilder createEngineIntentBuilder() {
        // Binding the builder to this class makes build() target FlutterPluginActivity rather than
        // plain FlutterActivity.
        return new PluginIntentBuilder(FlutterPluginActivity.class);
    }


    @Override
    public SplashScreen provideSplashScreen() {
        // The white drawable is shown until Flutter renders its first frame.
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.white);
        DrawableSplashScreen splashScreen = new DrawableSplashScreen(drawable);
        return splashScreen;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the window is already white while the Flutter view is
        // created.
        getWindow().getDecorView().setBackgroundColor(Color.WHITE);
        super.onCreate(savedInstanceState);
        // Lets onArticlePurchased receive posted ArticlePurchasedEvent objects.
        EventBus.getDefault().register(this);
        // The listener is added here and removed in onDestroy.
        AccountManager.getInstance().addListener((AccountManager.AccountListener) this);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.keyboardEnable(true).navigationBarEnable(false);
        immersionBar.reset().init();
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        // Generated plugins are registered first, and the custom channels and handler are then
        // attached to the same messenger.
        GeneratedPluginRegistrant.registerWith(flutterEngine);
        messenger = flutterEngine.getDartExecutor().getBinaryMessenger();
        MessageChannelRegistrar.register(messenger);
        pluginHelper = FlutterMethodHandler.create(messenger, this);
    }

    @Override
    public void onLogout() {

    }

    @Override
    public void notifyFlutterMessage() {
        // A new channel wrapper is built on each call, and Dart listening on
        // "flutter_message_plugin" receives "true".
        new BasicMessageChannel<>(messenger, "flutter_message_plugin", StringCodec.INSTANCE).send("true");
    }

    /**
     * MAIN delivery keeps the channel send on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onArticlePurchased(ArticlePurchasedEvent event) {
        // The payload is forwarded unchanged on the same channel that onActivityResult uses to
        // send "refresh".
        new BasicMessageChannel<>(messenger, "flutter_article_purchased", StringCodec.INSTANCE).send(event.payload);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Dart is told about every resume, including returns from native screens.
        new BasicMessageChannel<>(messenger, "flutter_message_plugin_onResume", StringCodec.INSTANCE).send("onResume");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code only reaches the super call.
        if (requestCodeArticle == requestCode) {
            //文章详情
            new BasicMessageChannel<>(messenger, "flutter_article_purchased", StringCodec.INSTANCE).send("refresh");
        } else if (requestCodeEditInfo == requestCode) {
            //编辑个人信息
            new BasicMessageChannel<>(messenger, "flutter_edit_personal_info", StringCodec.INSTANCE).send("refresh");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes both registrations made in onCreate, so this destroyed activity no longer
        // receives events.
        EventBus.getDefault().unregister(this);
        AccountManager.getInstance().removeListener(this);
        // The null check skips release when the engine was never configured.
        if (pluginHelper != null) {
            pluginHelper.release();
            pluginHelper = null;
        }
    }

    /**
     * Exposes the protected NewEngineIntentBuilder constructor so a builder can be bound to this
     * activity class.
     */
    public static class PluginIntentBuilder extends NewEngineIntentBuilder {

        PluginIntentBuilder(Class<? extends FlutterActivity> activityClass) {
            super(activityClass);
        }

        @Override
        public NewEngineIntentBuilder initialRoute(String initialRoute) {
            // Passes the route through unchanged.
            return super.initialRoute(initialRoute);
        }

    }
}
