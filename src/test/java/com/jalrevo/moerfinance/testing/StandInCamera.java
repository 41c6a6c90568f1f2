/*
 * Replaces Camera.takePicture so that a picture request calls the shutter callback and then hands
 * the JPEG callback a real encoded image, with the real Camera object as its second argument.
 */
package com.jalrevo.moerfinance.testing;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

/**
 * The phone's camera, a device the host (Robolectric) lacks: a plain stand-in whose taken picture
 * is a small grey JPEG (64x48), handed to the app's picture callback as a camera hands it, where
 * Robolectric hands an empty array. robolectric.properties names this shadow.
 */
@Implements(Camera.class)
public class StandInCamera extends ShadowCamera {

    /**
     * Robolectric injects the Camera this shadow belongs to, and the JPEG callback receives it as
     * a camera would pass itself.
     */
    @RealObject
    private Camera camera;

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        // The shutter fires first, as it does on a device, so code that reacts to the shutter runs
        // before the picture arrives.
        if (shutter != null) {
            shutter.onShutter();
        }
        // A 64 by 48 grey bitmap compressed at quality 90 gives a small byte array that image
        // decoders accept.
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        // The raw callback is never called; only the JPEG callback receives data.
        if (jpeg != null) {
            jpeg.onPictureTaken(out.toByteArray(), camera);
        }
    }
}
