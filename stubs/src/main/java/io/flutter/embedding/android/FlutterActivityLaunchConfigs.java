package io.flutter.embedding.android;

/**
 * Stand-in for the Flutter screen's launch settings.
 */
public class FlutterActivityLaunchConfigs {

    public enum BackgroundMode {
        opaque, transparent
    }

    static final String EXTRA_INITIAL_ROUTE = "route";
    static final String EXTRA_BACKGROUND_MODE = "background_mode";
}
