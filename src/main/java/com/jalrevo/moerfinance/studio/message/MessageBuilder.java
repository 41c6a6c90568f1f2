/*
 * Creates outgoing image, text, command, voice and file messages, plus incoming command messages.
 * Each method asks a MessageFactory for a bare StudioMessage and attaches the matching body. The
 * factory defaults to DefaultMessageFactory and can be replaced through the constructor or
 * setFactory; a replacement affects only later calls. Every create method returns null when the
 * factory returns null.
 */
package com.jalrevo.moerfinance.studio.message;

import android.text.TextUtils;

import com.jalrevo.moerfinance.studio.chat.message.CmdMessageBody;
import com.jalrevo.moerfinance.studio.chat.message.ImageMessageBody;
import com.jalrevo.moerfinance.studio.chat.message.NormalFileMessageBody;
import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;
import com.jalrevo.moerfinance.studio.chat.message.TextMessageBody;
import com.jalrevo.moerfinance.studio.chat.message.VoiceMessageBody;

import java.io.File;

public class MessageBuilder {

    private MessageFactory factory;

    /**
     * Uses DefaultMessageFactory, which addresses messages to or from the current account.
     */
    public MessageBuilder() {
        this.factory = new DefaultMessageFactory();
    }

    public MessageBuilder(MessageFactory factory) {
        this.factory = factory;
    }

    public void setFactory(MessageFactory factory) {
        this.factory = factory;
    }


    /**
     * An empty or null path stores "" as the local url with no file name; otherwise the body gets
     * the absolute path and file name. The body is always marked original.
     */
    public StudioMessage createImageMessage(String filePath, String toUserName, int showType, StudioMessage.ChatType chatType) {
        StudioMessage message = factory.createMessage(StudioMessage.Type.IMAGE, toUserName, showType, chatType);
        if (message == null) {
            return null;
        }
        ImageMessageBody body = new ImageMessageBody();
        if (TextUtils.isEmpty(filePath)) {
            body.setLocalUrl("");
        } else {
            File file = new File(filePath);
            body.setLocalUrl(file.getAbsolutePath());
            body.setFileName(file.getName());
        }

        body.setOriginal(true);
        message.setBody(body);

        return message;
    }

    /**
     * The content is stored as given; no emoji or link handling happens here.
     */
    public StudioMessage createTextMessage(String content, String toUserName, int showType, StudioMessage.ChatType chatType) {
        StudioMessage message = factory.createMessage(StudioMessage.Type.TXT, toUserName, showType, chatType);
        if (message == null) {
            return null;
        }
        TextMessageBody body = new TextMessageBody();
        body.setText(content);
        message.setBody(body);
        return message;
    }

    /**
     * A command message carries only its action string, inside a CmdMessageBody.
     */
    public StudioMessage createCmdMessage(String action, String toUserName, int showType, StudioMessage.ChatType chatType) {
        StudioMessage message = factory.createMessage(StudioMessage.Type.CMD, toUserName, showType, chatType);
        if (message == null) {
            return null;
        }

        CmdMessageBody bb = new CmdMessageBody();
        bb.setAction(action);
        message.setBody(bb);

        return message;
    }

    /**
     * Path handling matches createImageMessage; length is stored as the body's duration.
     */
    public StudioMessage createVoiceMessage(String filePath, int length, String toUserName, int showType, StudioMessage.ChatType chatType) {
        StudioMessage message = factory.createMessage(StudioMessage.Type.VOICE, toUserName, showType, chatType);
        if (message == null) {
            return null;
        }
        VoiceMessageBody body = new VoiceMessageBody();

        if (TextUtils.isEmpty(filePath)) {
            body.setLocalUrl("");
        } else {

            File f = new File(filePath);
            body.setLocalUrl(f.getAbsolutePath());
            body.setFileName(f.getName());
        }

        body.setDuration(length);
        message.setBody(body);

        return message;
    }

    public StudioMessage createFileMessage(String filePath, String toUserName, int showType, StudioMessage.ChatType chatType) {
        StudioMessage message = factory.createMessage(StudioMessage.Type.FILE, toUserName, showType, chatType);
        if (message == null) {
            return null;
        }
        NormalFileMessageBody body = new NormalFileMessageBody();

        if (TextUtils.isEmpty(filePath)) {
            body.setLocalUrl("");
        } else {

            File f = new File(filePath);
            body.setLocalUrl(f.getAbsolutePath());
            body.setFileName(f.getName());
        }
        // This runs after the branch above, so the stored local url is the path exactly as passed,
        // null or relative included. The file name still comes from the File.
        body.setLocalUrl(filePath);

        message.setBody(body);

        return message;
    }

    /**
     * Uses createLocalMessage, so the command appears as received from fromUserName and addressed
     * to the current account.
     */
    public StudioMessage createReceiveCmdMessage(String fromUserName, String action, int showType, StudioMessage.ChatType chatType) {
        StudioMessage message = factory.createLocalMessage(StudioMessage.Type.CMD, fromUserName, showType, chatType);
        if (message == null) {
            return null;
        }

        CmdMessageBody bb = new CmdMessageBody();
        bb.setAction(action);
        message.setBody(bb);

        return message;
    }
}
