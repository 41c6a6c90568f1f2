/*
 * Fetches the audio file of a voice message from its remote url to its local path through the
 * shared DownloadManager. Progress, success and failure are written into the message status, and
 * each change is pushed to the conversation manager. prefetchVoice is the public entry and acts
 * only on voice messages; the toast on failure is optional.
 */
package com.jalrevo.moerfinance.core.studio;

import android.content.Context;

import com.jalrevo.moerfinance.core.download.DownloadManager;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.network.ProgressCallback;
import com.jalrevo.moerfinance.studio.chat.conversation.StudioConversationManager;
import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;
import com.jalrevo.moerfinance.studio.chat.message.VoiceMessageBody;

public class VoiceMessageDownloader {

    private static final String TAG = "AudioDownloadUtil";

    /**
     * 语音文件下载
     */
    private static void downloadVoice(final StudioMessage studioMessage, final boolean toastError) {
        Context context = ApplicationContextHelper.getInstance().getContext();
        // Returns without downloading when there is no application context, no message, or a
        // non-voice message.
        if (context == null || studioMessage == null || studioMessage.getMessageType() != StudioMessage.Type.VOICE) {
            return;
        }
        VoiceMessageBody body = (VoiceMessageBody) studioMessage.getBody();
        // A download already running for the same local path is not started twice, so repeated
        // calls for one message do nothing while it loads.
        if (DownloadManager.getInstance().isLoading(body.getLocalUrl())) {
            return;
        }
        // Downloads the body's remote url into its local url; each callback below changes the
        // message status and hands the message to StudioConversationManager.
        DownloadManager.getInstance().download(context, body.getRemoteUrl(), "", body.getLocalUrl(), true, new ProgressCallback() {
            @Override
            public void onStart() {
                Logger.log(TAG, "onStart() called with: ");
            }

            @Override
            public void onFinish() {
                Logger.log(TAG, "onCancelled() called with: ");
            }

            @Override
            public void onProgress(long total, long current, boolean isUploading) {
                Logger.log(TAG, "onLoading() called with: total = [" + total + "], current = [" + current + "], isUploading = [" + isUploading + "]");
                studioMessage.setStatus(StudioMessage.Status.INPROGRESS);
                StudioConversationManager.getInstance().updateMessage(studioMessage);
            }

            @Override
            public <T> void onSuccess(HttpResult<T> responseInfo) {
                Logger.log(TAG, "onSuccess() called with: responseInfo = [" + responseInfo + "]");
                studioMessage.setStatus(StudioMessage.Status.SUCCESS);
                StudioConversationManager.getInstance().updateMessage(studioMessage);
            }

            @Override
            public void onFailure(HttpException httpException, String msg) {
                Logger.log(TAG, "onFailure() called with: httpException = [" + httpException + "], msg = [" + msg + "]", httpException);
                studioMessage.setStatus(StudioMessage.Status.FAIL);
                StudioConversationManager.getInstance().updateMessage(studioMessage);
                if (toastError) {
                    ToastUtil.showShortToast("很抱歉，语音下载失败");
                }
            }
        });
    }


    /**
     * 预先下载语音
     *
     * @param studioMessage 消息
     * @param toastError    是否显示TOAST
     */
    public static void prefetchVoice(StudioMessage studioMessage, boolean toastError) {
        if (studioMessage == null) {
            return;
        }
        if (studioMessage.getMessageType() == StudioMessage.Type.VOICE) {
            VoiceMessageBody body = (VoiceMessageBody) studioMessage.getBody();
            downloadVoice(studioMessage, toastError);
        }
    }
}
