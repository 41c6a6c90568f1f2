package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Flutter engine's Dart executor (no Dart code runs here). As the messenger it
 * keeps the handlers registered per channel, where a caller playing the Dart side finds them
 * ({@link #handler}), and the messages sent to the Dart side, per channel ({@link #sent}).
 */
public class DartExecutor implements BinaryMessenger {

    private final Map<String, Object> handlers = new HashMap<>();
    private final Map<String, List<ByteBuffer>> sent = new HashMap<>();

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void send(String channel, ByteBuffer message) {
        List<ByteBuffer> messages = sent.get(channel);
        if (messages == null) {
            messages = new ArrayList<>();
            sent.put(channel, messages);
        }
        messages.add(message);
    }

    @Override
    public void setMessageHandler(String channel, Object handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** The handler registered on a channel, or null. */
    public Object handler(String channel) {
        return handlers.get(channel);
    }

    /** The messages sent on a channel, oldest first. */
    public List<ByteBuffer> sent(String channel) {
        List<ByteBuffer> messages = sent.get(channel);
        return messages == null ? new ArrayList<ByteBuffer>() : new ArrayList<>(messages);
    }
}
