package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Stand-in for the plugin registrant that the Flutter tool generates for a Flutter module: this
 * build has no Flutter plugins, so there is nothing to register on the engine.
 */
public final class GeneratedPluginRegistrant {

    public static void registerWith(FlutterEngine flutterEngine) {
    }
}
