/*
 * Attaches a logging handler to each fixed channel name on the given messenger, using the string
 * codec, so every incoming message is logged with its channel name.
 */
package com.jalrevo.moerfinance.flutter.plugin;

import com.jalrevo.moerfinance.core.utils.Logger;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StringCodec;

/**
 * Registers the string message channels that FlutterPluginActivity sends on, so that what the
 * Flutter side sends back on them is received (and logged).
 */
public class MessageChannelRegistrar {
    private static final String TAG = "MessageChannelRegistrar";
    /**
     * These names must match the Flutter side exactly; a channel not listed here gets no handler
     * from this class.
     */
    private static final String[] CHANNELS = {"flutter_message_plugin", "flutter_message_plugin_onResume",
            "flutter_article_purchased", "flutter_edit_personal_info"};

    public static void register(BinaryMessenger messenger) {
        // name is final, so each anonymous handler keeps its own channel name for its log line.
        for (final String name : CHANNELS) {
            new BasicMessageChannel<>(messenger, name, StringCodec.INSTANCE).setMessageHandler(
                    new BasicMessageChannel.MessageHandler<String>() {
                        @Override
                        public void onMessage(String message) {
                            Logger.debug(TAG, name + ": " + message);
                        }
                    });
        }
    }
}
