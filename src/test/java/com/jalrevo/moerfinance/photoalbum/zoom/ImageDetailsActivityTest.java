/*
 * Checks the zoom preview screen: given a list of image paths and a starting index, it shows the
 * matching page number and sets its result to the same paths, each with a checked state. The image
 * helper writes real PNG files so each page has an image to decode.
 */
package com.jalrevo.moerfinance.photoalbum.zoom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.jalrevo.moerfinance.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

/** The preview pages through the images it was given and returns them with their states. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImageDetailsActivityTest {

    /**
     * createTempFile adds a unique part between prefix and suffix, so repeated calls and runs
     * never clash on a name; the file holds an 8 by 8 PNG.
     */
    private static String image(String name) throws Exception {
        File file = File.createTempFile("album-" + name, ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void showsTheChosenPageAndReturnsTheImages() throws Exception {
        ArrayList<String> images = new ArrayList<>();
        images.add(image("a"));
        images.add(image("b"));
        images.add(image("c"));
        // currentItem is zero-based: 1 picks the second of three images, which the screen shows as
        // 2/3.
        Intent intent = new Intent().putStringArrayListExtra("images", images).putExtra("currentItem", 1);
        ImageDetailsActivity activity = Robolectric.buildActivity(ImageDetailsActivity.class, intent).setup().get();

        assertTrue(Screens.text(activity), Screens.text(activity).contains("2/3"));
        ShadowActivity shadow = shadowOf(activity);
        // The result is already set once setup ends, without any click, so it is read straight
        // after building.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(images, shadow.getResultIntent().getStringArrayListExtra("images"));
        // No image was unchecked, so the checked-state array holds true for every path, one entry
        // per path in the same order.
        assertArrayEquals(new boolean[]{true, true, true}, shadow.getResultIntent().getBooleanArrayExtra("imagesCheckedState"));
    }
}
