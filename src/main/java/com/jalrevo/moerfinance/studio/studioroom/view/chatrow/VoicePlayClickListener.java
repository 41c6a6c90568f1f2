/*
 * Plays the voice clip of one chat message when its row is tapped, animates the row's voice icon
 * while it plays, and clears the unread mark of received clips. onClick chooses between three
 * actions: stopping the current clip, playing a local file, or asking StudioVoiceLoader to fetch
 * the clip. playVoice passes the path to the shared StudioVoicePlayer and records this instance in
 * the static activeListener, so a later tap on any row can stop it. Both completion and explicit
 * stops end in stopPlaying.
 */
package com.jalrevo.moerfinance.studio.studioroom.view.chatrow;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.studio.StudioVoiceLoader;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.studio.chat.StudioChatManager;
import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;
import com.jalrevo.moerfinance.studio.chat.message.VoiceMessageBody;
import com.jalrevo.moerfinance.studio.studioroom.StudioVoicePlayer;

import java.io.File;
import java.lang.ref.WeakReference;

public class VoicePlayClickListener implements View.OnClickListener {

    private StudioMessage message;
    private VoiceMessageBody voiceBody;
    /**
     * Views are held weakly, so a row view that is gone leaves these references empty; each use
     * checks for null and then skips the icon work.
     */
    private WeakReference<ImageView> sendIconRef;
    private WeakReference<ImageView> receiveIconRef;
    private AnimationDrawable animation = null;

    /**
     * The listener of the clip that was last started, shared across all rows; onClick stops it
     * before starting another clip, and stopPlaying does not clear it.
     */
    public static VoicePlayClickListener activeListener;


    public VoicePlayClickListener(StudioMessage message, ImageView v, ImageView iv_read_status) {
        this.message = message;
        voiceBody = (VoiceMessageBody) message.getBody();
        receiveIconRef = new WeakReference<>(iv_read_status);
        sendIconRef = new WeakReference<>(v);
    }
    
    /**
     * Stops the animation if one was started, resets the send icon to the still drawable for the
     * message direction, then stops and releases the shared player.
     */
    public void stopPlaying(){
        if (animation != null) {
            animation.stop();
        }

        ImageView imageView = null;
        if(sendIconRef != null){
            imageView = sendIconRef.get();
        }
        if (imageView != null) {
            // 恢复原来状态
            if (message.getDirection() == StudioMessage.Direct.RECEIVE) {
                imageView.setImageResource(R.drawable.voice_receive_playing);
            } else {
                imageView.setImageResource(R.drawable.voice_send_playing);
            }
        }
        StudioVoicePlayer.getInstance().stopAndRelease();
    }

    private static final String TAG = "VoicePlayClickListener";

    /**
     * 播放语音
     */
    public void playVoice(final String filePath){
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        try {
            // The completion callback calls stopPlaying on this same instance, so the icon resets
            // when the clip ends on its own.
            StudioVoicePlayer.getInstance().play(filePath, message.getMsgId(), new MediaPlayer.OnCompletionListener(){

                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlaying();
                }
            });

            // This is set only after play returns without throwing; if play throws, the catch
            // below logs it and neither the animation nor the read state changes.
            activeListener = this;
            startAnimation();
            if (message.getDirection() == StudioMessage.Direct.RECEIVE) {
                ImageView v_iv_read_status = null;
                if(receiveIconRef != null){
                    v_iv_read_status = this.receiveIconRef.get();
                }
                // 如果是接收的消息
                    if (!message.isRead() && v_iv_read_status != null && v_iv_read_status.getVisibility() == View.VISIBLE) {
                        // 隐藏自己未播放这条语音消息的标志
                        v_iv_read_status.setVisibility(View.INVISIBLE);
                        // The read flag changes only here, after playback has started, and the
                        // updated message is passed to StudioChatManager.updateMessage.
                        message.setRead(true);
                        StudioChatManager.getInstance().updateMessage(message);
                    }
                }
        } catch (Exception e) {
            Logger.error(TAG, "playVoice: ", e);
        }
    }

    private void startAnimation(){
        ImageView imageView = null;
        if(sendIconRef != null){
            imageView = sendIconRef.get();
        }
        if (imageView != null) {

            if (message.getDirection() == StudioMessage.Direct.RECEIVE) {
                imageView.setImageResource(R.drawable.ease_voice_from_icon);
            } else {
                imageView.setImageResource(R.drawable.ease_voice_to_icon);
            }
        }

        if(imageView == null){
            return;
        }

        // The cast requires the drawable set just above, for either direction, to be an
        // AnimationDrawable. A missing image view returns before this point and leaves animation
        // unchanged.
        animation = (AnimationDrawable) imageView.getDrawable();
        animation.start();

    }

    @Override
    public void onClick(View v) {
        //正在播放，停止播放
        if(StudioVoicePlayer.playing){
            // A tap on the message already playing only stops it, so the row acts as a toggle. A
            // tap on another message stops the current clip and falls through to start this one.
            if(StudioVoicePlayer.currentId != null && StudioVoicePlayer.currentId.equals(message.getMsgId())){
                //停止当前播放动画
                if(activeListener != null){
                    activeListener.stopPlaying();
                }
                return;
            }else {
                //停止当前播放动画
                if(activeListener != null){
                    activeListener.stopPlaying();
                }
            }
        }
        if (message.getDirection() == StudioMessage.Direct.SEND) {
            String filePath = voiceBody.getLocalUrl();
            // When the stored local path ends in the literal text null, that text is replaced by
            // the remote URL and the result is saved back to the body as the local path.
            if (filePath.endsWith("null")) {
                filePath = filePath.replace("null", voiceBody.getRemoteUrl());
                voiceBody.setLocalUrl(filePath);
            }
            File file = new File(filePath);
            // The fetch for a missing file starts here, but playVoice checks existence itself and
            // returns without playing if the file is still absent.
            if (!file.exists()) {
                //本地已删除
                StudioVoiceLoader.prefetchVoice(message, true);
            }

            playVoice(filePath);
        } else {
            // Received clips play only when the status is SUCCESS and the local path is an
            // existing regular file. INPROGRESS and FAIL show the same toast and restart the
            // fetch, and other statuses do nothing.
            if (message.getStatus() == StudioMessage.Status.SUCCESS) {
                File file = new File(voiceBody.getLocalUrl());
                if (file.exists() && file.isFile()) {
                    playVoice(voiceBody.getLocalUrl());
                } else {
                    Logger.warn("VoicePlayClickListener", "file not exist");
                    StudioVoiceLoader.prefetchVoice(message, true);
                }
            } else if (message.getStatus() == StudioMessage.Status.INPROGRESS) {
                ToastUtil.showShortToast("正在下载语音，请稍后点击播放");
                StudioVoiceLoader.prefetchVoice(message, true);
            } else if (message.getStatus() == StudioMessage.Status.FAIL) {
                ToastUtil.showShortToast("正在下载语音，请稍后点击播放");
                StudioVoiceLoader.prefetchVoice(message, true);
            }

        }
    }

}
