package io.flutter.plugin.common;

/**
 * Stand-in for the Flutter engine's message channel: a named channel on a messenger whose messages
 * are encoded with the given codec before they are sent.
 */
public final class BasicMessageChannel<T> {

    /** Receives the messages the Dart side sends on a channel. */
    public interface MessageHandler<T> {
        /**
         * Takes no reply, unlike Flutter's onMessage(message, reply).
         */
        void onMessage(T message);
    }

    private final BinaryMessenger messenger;
    private final String name;
    private final MessageCodec<T> codec;

    public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec<T> codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void send(T message) {
        messenger.send(name, codec.encodeMessage(message));
    }

    public void setMessageHandler(MessageHandler<T> handler) {
        // The typed handler is stored as it is; Flutter wraps it to decode incoming bytes.
        messenger.setMessageHandler(name, handler);
    }
}
