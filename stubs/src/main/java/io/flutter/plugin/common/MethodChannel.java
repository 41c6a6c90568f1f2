package io.flutter.plugin.common;

/**
 * Stand-in for the Flutter engine's method channel: the handler set on it is registered on the
 * messenger under the channel's name, where the calls of the Dart side reach it.
 */
public final class MethodChannel {

    /** Handles the calls that arrive on a channel. */
    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /** The reply to one call. */
    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        // The handler is stored as it is; Flutter wraps it to decode calls with a method codec.
        messenger.setMessageHandler(name, handler);
    }
}
