package io.flutter.plugin.common;

import java.nio.ByteBuffer;

/**
 * Stand-in for the Flutter engine's messenger (the engine is a host program, not served here):
 * the app's channels send their encoded messages through it and register their handlers on it.
 */
public interface BinaryMessenger {

    void send(String channel, ByteBuffer message);

    /**
     * Takes any object; Flutter's takes a BinaryMessageHandler.
     */
    void setMessageHandler(String channel, Object handler);
}
