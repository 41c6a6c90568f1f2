package io.flutter.embedding.android;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

/**
 * Stand-in for the Flutter screen's drawable splash: a view filled with the drawable.
 */
public final class DrawableSplashScreen implements SplashScreen {

    private final Drawable drawable;

    public DrawableSplashScreen(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public View createSplashView(Context context, Bundle savedInstanceState) {
        // A plain view's background here; Flutter uses a fading ImageView.
        View view = new View(context);
        view.setBackground(drawable);
        return view;
    }
}
