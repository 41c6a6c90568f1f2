/*
 * Gives the player's VideoView a new MediaController anchored on the player, so the standard
 * controls show over it.
 */
package com.jalrevo.moerfinance.college.video;

import android.content.Context;
import android.widget.MediaController;

/**
 * Gives a course player its playing controls (play, pause, seek) once it is on screen.
 */
public class VideoPlayerHelper {

    public static void bindPlayer(Context context, CustomVideo player) {
        MediaController controller = new MediaController(context);
        controller.setAnchorView(player);
        player.getVideoView().setMediaController(controller);
    }
}
