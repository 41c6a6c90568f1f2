/*
 * Sends text, voice and image studio messages through one RxJava chain. A voice or image body
 * without a remote URL is uploaded first, and the upload result is zipped with the message to fill
 * in the body before the send request. On subscribe the message becomes INPROGRESS and is added to
 * the conversation. Success stores the server id, the time and SUCCESS, an error stores FAIL, and
 * after either outcome the conversation entry is updated and the change is notified. Resending
 * resets the status and runs the same path again, chosen by message type.
 */
package com.jalrevo.moerfinance.studio.message;

import android.text.TextUtils;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.studio.StudioUploader;
import com.jalrevo.moerfinance.core.studio.data.MessageMeta;
import com.jalrevo.moerfinance.core.studio.data.UploadResult;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.studio.chat.ChatMessageManager;
import com.jalrevo.moerfinance.studio.chat.conversation.StudioConversationManager;
import com.jalrevo.moerfinance.studio.chat.message.ImageMessageBody;
import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;
import com.jalrevo.moerfinance.studio.chat.message.VoiceMessageBody;

import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.Observable;

import org.json.JSONArray;

public class StudioMessageSender {
    private static final String TAG = "StudioMessageSender";

    /**
     * Shared by every send; it uploads files and posts the final send request.
     */
    private static StudioUploader fileUploader = new StudioUploader();
    private static MessageBuilder messageFactory = new MessageBuilder();

    /**
     * 发送json消息
     */
    public static void sendJsonMessage(String jsonContent, String roomId, int shareType, StudioMessage.ChatType chatType, JSONArray clientExt) {
        // The JSON content travels as an ordinary text message, with clientExt attached as the
        // message objects.
        StudioMessage studioMessage = messageFactory.createTextMessage(jsonContent, roomId, shareType, chatType);
        studioMessage.setObjects(clientExt);
        sendTextMessage(studioMessage);
    }

    /**
     * 发送语音消息
     */
    public static void sendVoiceMessage(String filePath, int length, String roomId, int shareType, StudioMessage.ChatType chatType) {
        // An empty path returns before any message is built, so nothing is added to the
        // conversation.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        StudioMessage studioMessage = messageFactory.createVoiceMessage(filePath, length, roomId, shareType, chatType);
        uploadVoiceAndSend(studioMessage);
    }

    /**
     * 发送图片消息
     */
    public static void sendImageMessage(String imagePath, String roomId, int shareType, StudioMessage.ChatType chatType) {
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        StudioMessage studioMessage = messageFactory.createImageMessage(imagePath, roomId, shareType, chatType);
        uploadImageAndSend(studioMessage);
    }

    private static void sendTextMessage(StudioMessage studioMessage) {
        Observable<StudioMessage> source = Observable.just(studioMessage);
        subscribeSend(source, studioMessage);
    }

    private static void uploadVoiceAndSend(StudioMessage studioMessage) {
        Observable<StudioMessage> source = Observable.just(studioMessage);
        VoiceMessageBody msgBody = (VoiceMessageBody) studioMessage.getBody();
        // A body that already has a remote URL, for example on a resend after a successful upload,
        // skips the upload.
        if (TextUtils.isEmpty(msgBody.getRemoteUrl())) {
            BiFunction<StudioMessage, UploadResult, StudioMessage> combine = (message, uploadResult) -> fillVoiceBody(msgBody, message, uploadResult);
            Observable<UploadResult> uploadTask = fileUploader.uploadAudio(msgBody.getLocalUrl());
            // zip emits only after the upload emits. An upload error fails the whole send, so the
            // message ends as FAIL.
            source = Observable.zip(source, uploadTask, combine);
        }
        subscribeSend(source, studioMessage);
    }

    /**
     * Changes the body object the message holds, so the returned message carries the upload's size
     * and URL; the secret field is reset.
     */
    private static StudioMessage fillVoiceBody(VoiceMessageBody voiceMessageBody, StudioMessage message, UploadResult uploadResult) throws Exception {
        voiceMessageBody.setFileSize(uploadResult.getFileLength());
        voiceMessageBody.setRemoteUrl(uploadResult.getUrl());
        voiceMessageBody.setSecret("");
        return message;
    }

    private static void uploadImageAndSend(StudioMessage studioMessage) {
        Observable<StudioMessage> source = Observable.just(studioMessage);
        ImageMessageBody msgBody = (ImageMessageBody) studioMessage.getBody();
        if (TextUtils.isEmpty(msgBody.getRemoteUrl())) {
            BiFunction<StudioMessage, UploadResult, StudioMessage> combine = (message, uploadResult) -> fillImageBody(msgBody, message, uploadResult);
            Observable<UploadResult> uploadTask;
            // If creating the upload throws, a toast is shown and the chain is never subscribed,
            // so the message is neither added to the conversation nor updated here.
            try {
                uploadTask = fileUploader.uploadImage(msgBody.getLocalUrl());
            } catch (Exception e) {
                ToastUtil.showShortToast(R.string.image_file_is_error);
                return;
            }
            source = Observable.zip(source, uploadTask, combine);
        }
        subscribeSend(source, studioMessage);
    }

    private static StudioMessage fillImageBody(ImageMessageBody imageMessageBody, StudioMessage message, UploadResult uploadResult) throws Exception {
        imageMessageBody.setWidth(uploadResult.getWidth());
        imageMessageBody.setHeight(uploadResult.getHeight());
        imageMessageBody.setRemoteUrl(uploadResult.getUrl());
        imageMessageBody.setSecret("");
        return message;
    }

    /**
     * Sends the message's report map, so it must run after any fill step has set the remote URL.
     */
    private static ObservableSource<MessageMeta> requestSend(StudioMessage studioMessage) {
        return fileUploader.sendMessage(studioMessage.toReportMap());
    }

    private static void subscribeSend(Observable<StudioMessage> source, StudioMessage studioMessage) {
        // doAfterTerminate fires after the success or error callback, so the conversation update
        // sees the final status.
        source.doOnSubscribe(disposable -> onSendStart(studioMessage, disposable))
                .flatMap(messageBody -> requestSend(messageBody))
                .doAfterTerminate(() -> onSendFinished(studioMessage))
                .subscribe(sendMessageResult -> onSendSuccess(studioMessage, sendMessageResult),
                        e -> onSendError(studioMessage, e));
    }

    private static void onSendStart(StudioMessage studioMessage, Disposable disposable) throws Exception {
        studioMessage.setStatus((StudioMessage.Status.INPROGRESS));
        // Keeps the id the message had before sending, because onSendSuccess replaces msgId with
        // the server's mid.
        studioMessage.setOriginalId(studioMessage.getMsgId());
        addToConversation(studioMessage);
    }

    private static void onSendFinished(StudioMessage studioMessage) throws Exception {
        updateMessage(studioMessage);
    }

    private static void onSendSuccess(StudioMessage studioMessage, MessageMeta sendMessageResult) throws Exception {
        Logger.info(TAG, "sendMessage() onNext() called with: sendMessageResult = [" + sendMessageResult + "]");
        studioMessage.setMsgId(sendMessageResult.getMid());
        studioMessage.setTimestamp(sendMessageResult.getSendTime());
        studioMessage.setStatus(StudioMessage.Status.SUCCESS);
    }

    private static void onSendError(StudioMessage studioMessage, Throwable throwable) throws Exception {
        Logger.info(TAG, "sendMessage() onError called with: throwable = [" + throwable + "]");
        // Hands the failure to the shared exception handler with no context argument, then marks
        // the message FAIL.
        MoerExceptionHandler.getInstance().tryHandleMoerError(null, throwable);
        studioMessage.setStatus(StudioMessage.Status.FAIL);
    }

    private static void addToConversation(StudioMessage studioMessage) {
        Logger.info(TAG, "addToConversation() called with: studioMessage = [" + studioMessage + "]");
        StudioConversationManager.getInstance().addMessage(studioMessage);
    }

    private static void updateMessage(StudioMessage studioMessage) {
        Logger.info(TAG, "updateMessage() called with: studioMessage = [" + studioMessage + "]");
        StudioConversationManager.getInstance().updateMessage(studioMessage);
        ChatMessageManager.getInstance().notifyMessage(studioMessage);
    }

    public static void resendMessage(StudioMessage studioMessage) {

        // Set to CREATE and saved before resending; onSendStart then moves it to INPROGRESS.
        studioMessage.setStatus(StudioMessage.Status.CREATE);
        studioMessage.setOriginalId(studioMessage.getMsgId());

        StudioConversationManager.getInstance().updateMessage(studioMessage);
        switch (studioMessage.getMessageType()) {
            case TXT:
                sendTextMessage(studioMessage);
                break;
            case VOICE:
                uploadVoiceAndSend(studioMessage);
                break;
            case IMAGE:
                uploadImageAndSend(studioMessage);
                break;
            // Types other than text, voice and image are not resent and are marked FAIL at once.
            default:
                studioMessage.setStatus(StudioMessage.Status.FAIL);
                StudioConversationManager.getInstance().updateMessage(studioMessage);

        }
    }
}
