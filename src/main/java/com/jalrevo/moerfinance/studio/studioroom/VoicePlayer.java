/*
 * Plays voice messages through a single shared MediaPlayer and switches the output between
 * loudspeaker (route 2) and earpiece (route 0). register attaches a proximity sensor listener and
 * a headset-plug receiver, and play calls it if needed. Sensor readings and headset unplugs post
 * handler messages that set the new route and, while audio is playing, restart the current clip on
 * that route. The static playing, currentPath and currentId fields carry the current playback to
 * that restart and to other classes. StudioManager holds the preferred audio mode and a changed
 * flag, which play clears after each start.
 */
package com.jalrevo.moerfinance.studio.studioroom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.studio.studioroom.view.chatrow.VoicePlayClickListener;

import java.io.IOException;

/**
 * 声音播放类
 */
public class VoicePlayer implements SensorEventListener {

    public interface PlaybackListener {
        void onPlayError();

        void onPlayWithEarpiece();

        void onPlayWithSpeaker();

        void onRingVolumeZero();

        void onSwitchToEarpiece();

        void onSwitchToSpeaker();
    }

    private static volatile VoicePlayer instance;

    private static final String TAG = "VoiceMediaPlayer";

    /**
     * Set once a clip is prepared, and cleared by stopAndRelease or when a restart finds that
     * playback has finished. The sensor and route logic only act while it is true.
     */
    public static volatile boolean playing;

    /**
     * Kept after stopAndRelease, unlike currentId, and reused by restartPlayback to play the same
     * file again.
     */
    public static String currentPath;

    public static String currentId;

    private MediaPlayer mediaPlayer;

    private MediaPlayer.OnCompletionListener completionListener;

    private Context context;

    private AudioManager audioManager;

    private SensorManager sensorManager;

    private boolean registered;

    private static final int MSG_SPEAKER = 3000;

    private static final int MSG_EARPIECE = 3001;

    // 2: 扬声器, 0: 听筒
    private int audioRoute = -1;

    private PlaybackListener playbackListener;

    private HeadsetReceiver headsetReceiver;

    /**
     * Created with the no-argument Handler constructor, so it uses the looper of the thread that
     * first calls getInstance; that thread must have a looper.
     */
    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SPEAKER:
                    onAudioRouteChanged(2);
                    break;
                case MSG_EARPIECE:
                    onAudioRouteChanged(0);
                    break;
            }
        }

    };

    public static VoicePlayer getInstance() {
        if (instance == null) {
            synchronized (VoicePlayer.class) {
                if (instance == null) {
                    instance = new VoicePlayer();
                }
            }
        }
        return instance;
    }

    private VoicePlayer() {
    }

    /**
     * Uses the application context, so the receiver and sensor listener are not tied to an
     * activity. Resetting audioRoute to -1 makes the next play read the route from StudioManager
     * again.
     */
    public void register() {
        this.context = ApplicationContextHelper.getInstance().getContext();
        audioRoute = -1;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_NORMAL);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        headsetReceiver = new HeadsetReceiver();
        IntentFilter headsetFilter = new IntentFilter();
        headsetFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        context.registerReceiver(headsetReceiver, headsetFilter);
        registered = true;
    }

    /**
     * The listener is cleared even when nothing is registered. Pending route messages are removed,
     * so no route switch fires after this call.
     */
    public void unregister() {
        playbackListener = null;
        if (registered) {
            if (sensorManager != null) {
                sensorManager.unregisterListener(this);
                sensorManager = null;
            }
            handler.removeCallbacksAndMessages(null);
            context.unregisterReceiver(headsetReceiver);
        }
        registered = false;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public void startPlayer() throws IllegalStateException {
        mediaPlayer.start();
    }

    public void stopPlayer() throws IllegalStateException {
        mediaPlayer.stop();
    }

    public void releasePlayer() {
        mediaPlayer.release();
    }

    public void resetPlayer() {
        mediaPlayer.reset();
    }

    /**
     * Releases the player only while playing is true, then resets the audio mode to normal whether
     * or not anything was released.
     */
    public void stopAndRelease() {
        if (mediaPlayer != null && playing) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playing = false;
        currentId = null;
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }

    /**
     * Stores the id, path and completion listener first, so a later route restart can replay the
     * same clip. prepare() is synchronous, and an IOException from the data source or prepare
     * reaches the caller before playing is set.
     */
    public void play(String path, String id, MediaPlayer.OnCompletionListener listener) throws IOException {
        if(!registered) register();

        VoicePlayer.currentId = id;
        VoicePlayer.currentPath = path;
        this.completionListener = listener;
        // A reused player is reset first, so it takes the new path as its data source.
        if(mediaPlayer == null){
            setMediaPlayer(new MediaPlayer());
        } else {
            mediaPlayer.reset();
        }
        mediaPlayer.setDataSource(path);
        // The stream type is chosen before prepare(), because MediaPlayer only accepts it before
        // that call.
        configureAudioRoute();
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.prepare();
        playing = true;

        // The route callback fires only when StudioManager reports a mode change since the last
        // play; the flag is then cleared, so later plays stay silent until the mode changes again.
        if (playbackListener != null && StudioManager.getInstance().hasAudioModeChanged()) {
            int route = StudioManager.getInstance().getAudioMode();
            if (route == 2) {
                playbackListener.onPlayWithSpeaker();
            } else if (route == 0) {
                playbackListener.onPlayWithEarpiece();
            }
        }

        StudioManager.getInstance().setAudioModeChanged(false);
        StudioManager.getInstance().refreshAudioMode();
        startPlayer();
    }

    private void configureAudioRoute() {
        if (audioManager == null) {
            return;
        }

        // The loudspeaker is used only when the route is 2 and no wired or Bluetooth A2DP headset
        // is connected; all other cases use the voice-call stream with the speakerphone off.
        if (getAudioRoute() == 2 && !audioManager.isWiredHeadsetOn() && !audioManager.isBluetoothA2dpOn()) {
            // Speaker playback uses the ring stream, so a ring volume of 0 would make it silent;
            // the listener is told before playback starts.
            if (playbackListener != null && audioManager.getStreamVolume(AudioManager.STREAM_RING) == 0) {
                playbackListener.onRingVolumeZero();
            }
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
        } else {
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_NORMAL);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
        }
    }

    /**
     * The route is cached in audioRoute, and a mode change flagged by StudioManager forces a
     * reload. Example: a cached 0 with the flag set reloads and returns StudioManager's current
     * mode.
     */
    public int getAudioRoute() {
        if (StudioManager.getInstance().hasAudioModeChanged()) {
            audioRoute = -1;
        }
        if (audioRoute == -1) {
            audioRoute = StudioManager.getInstance().getAudioMode();
        }
        return audioRoute;
    }

    public void onAudioRouteChanged(int route) {
        audioRoute = route;
        // When nothing is playing, only the stored route changes; it is applied on the next play.
        if (playing) {
            if (playbackListener != null) {
                if (route == 2) {
                    playbackListener.onSwitchToSpeaker();
                } else if (route == 0) {
                    playbackListener.onSwitchToEarpiece();
                }
            }
            restartPlayback();
        }
    }

    private void restartPlayback() {
        // If the clip has already ended, it is marked as finished and not restarted.
        if (!mediaPlayer.isPlaying()) {
            playing = false; /* 已播放完成 */
            return;
        }

        mediaPlayer.stop();
        try {
            // Replaying goes through play(), so the clip starts again from the beginning on the
            // new route. If the restart fails, playback is released and the listener gets
            // onPlayError.
            play(currentPath, currentId, completionListener);
        } catch (Exception e) {
            Logger.debug(TAG, "replayVoice: " + e);
            stopAndRelease();
            notifyPlaybackError();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * 距离传感器变化时在听筒和扬声器之间切换
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.values == null || event.sensor.getType() != Sensor.TYPE_PROXIMITY) {
            return;
        }

        // Proximity switching only runs while playing, with StudioManager's mode at 2 and no
        // headset connected; with earpiece mode or a headset the sensor is ignored.
        if (playing && StudioManager.getInstance().getAudioMode() == 2 && !audioManager.isWiredHeadsetOn() && !audioManager.isBluetoothA2dpOn()) {
            // A reading of exactly 0 is treated as near and selects the earpiece; any other value
            // selects the loudspeaker.
            int what = event.values[0] == 0 ? MSG_EARPIECE : MSG_SPEAKER;
            // If the same switch is already queued, the reading is dropped, so repeated readings
            // do not restart playback more than once.
            if (handler.hasMessages(what)) {
                return;
            }
            if (what == MSG_EARPIECE) {
                scheduleEarpieceRoute();
            }  else {
                scheduleSpeakerRoute();
            }
        }
    }

    /**
     * 获取播放监听
     *
     * @return 播放监听
     */
    public PlaybackListener getPlaybackListener() {
        return playbackListener;
    }

    /**
     * 设置播放监听
     *
     * @param playbackListener 播放监听
     */
    public void setPlaybackListener(PlaybackListener playbackListener) {
        this.playbackListener = playbackListener;
    }

    /**
     * 播放错误消息
     */
    public void notifyPlaybackError() {
        if (playbackListener != null) {
            playbackListener.onPlayError();
        }
    }


    /**
     * 语音从听筒切换到扬声器
     */
    private void scheduleSpeakerRoute() {
        Message message = handler.obtainMessage(MSG_SPEAKER);
        handler.sendMessage(message);
    }

    /**
     * 语音从扬声器切换到听筒
     */
    private void scheduleEarpieceRoute() {
        Message message = handler.obtainMessage(MSG_EARPIECE);
        handler.sendMessage(message);
    }

    /**
     * 耳机插拔广播
     */
    class HeadsetReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without a "state" extra are ignored. State 0 (unplugged) queues a switch
            // to the loudspeaker, and state 1 (plugged in) stops the active voice item through its
            // click listener.
            if (!intent.hasExtra("state")) {
                return;
            }
            if (intent.getIntExtra("state", 0) == 0) {
                scheduleSpeakerRoute();
            } else if (intent.getIntExtra("state", 0) == 1) {
                if (VoicePlayClickListener.activeListener != null) {
                    VoicePlayClickListener.activeListener.stopPlaying();
                }
            }
        }

    }
}
