package io.flutter.embedding.android;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * Stand-in for the Flutter screen's splash: the view shown until the engine draws (here, always).
 */
public interface SplashScreen {

    /**
     * Flutter's interface also has transitionToFlutter; this one only builds the view.
     */
    View createSplashView(Context context, Bundle savedInstanceState);
}
