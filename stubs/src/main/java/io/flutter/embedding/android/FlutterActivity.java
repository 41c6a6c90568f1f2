package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Stand-in for the Flutter screen (the Flutter engine is a host program, not served here): a plain
 * activity that creates an engine, shows the splash the subclass provides (no Dart UI is drawn)
 * and hands the engine to {@link #configureFlutterEngine} so that the app's channels and method
 * handlers are registered on it and run.
 */
public class FlutterActivity extends Activity {

    /** Builds the intent that opens a Flutter screen with a new engine. */
    public static class NewEngineIntentBuilder {
        private final Class<? extends FlutterActivity> activityClass;
        private String initialRoute = "/";
        private String backgroundMode = FlutterActivityLaunchConfigs.BackgroundMode.opaque.name();

        protected NewEngineIntentBuilder(Class<? extends FlutterActivity> activityClass) {
            this.activityClass = activityClass;
        }

        public NewEngineIntentBuilder initialRoute(String initialRoute) {
            this.initialRoute = initialRoute;
            return this;
        }

        public NewEngineIntentBuilder backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode backgroundMode) {
            this.backgroundMode = backgroundMode.name();
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, activityClass)
                    .putExtra(FlutterActivityLaunchConfigs.EXTRA_INITIAL_ROUTE, initialRoute)
                    .putExtra(FlutterActivityLaunchConfigs.EXTRA_BACKGROUND_MODE, backgroundMode);
        }
    }

    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This engine runs nothing, and the route and background mode extras are never read;
        // Flutter's activity starts the Dart entrypoint at that route and draws its UI.
        flutterEngine = new FlutterEngine(this);
        SplashScreen splashScreen = provideSplashScreen();
        setContentView(splashScreen != null ? splashScreen.createSplashView(this, savedInstanceState) : new View(this));
        configureFlutterEngine(flutterEngine);
    }

    public SplashScreen provideSplashScreen() {
        return null;
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }
}
