/*
 * Replaces MediaRecorder.stop so that, after the usual shadow stop, the file at the recorder's
 * output path holds a fixed 24-byte header. Code that checks for a recorded file then finds one.
 */
package com.jalrevo.moerfinance.testing;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The phone's video recorder, a device the host (Robolectric) lacks: a plain stand-in that, when
 * a recording stops, leaves a short file where the app asked (an MP4 file-type header, no frames),
 * where Robolectric writes nothing. robolectric.properties names this shadow.
 */
@Implements(MediaRecorder.class)
public class StandInRecorder extends ShadowMediaRecorder {

    /**
     * These are the 24 bytes written verbatim on every stop.
     */
    private static final byte[] SHORT_MP4 = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
            'i', 's', 'o', 'm', 'm', 'p', '4', '1'};

    @Implementation
    @Override
    protected void stop() {
        // The parent stop runs first so that the shadow's state change happens as usual. The
        // output path comes from the shadow, which recorded what the app set.
        super.stop();
        try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
            out.write(SHORT_MP4);
        } catch (IOException e) {
            // stop() declares no checked exception, so a write failure is rethrown unchecked and
            // fails the test.
            throw new IllegalStateException(e);
        }
    }
}
