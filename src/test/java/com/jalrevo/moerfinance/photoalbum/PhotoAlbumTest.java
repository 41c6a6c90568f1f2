/*
 * Lists the device's pictures through the app's folder and album screens, with the media store
 * answered by a content provider in this test that serves a fixed set of rows. Before each test,
 * real 8 by 8 PNG files are written to the cache directory, their paths are put into the
 * provider's rows, and the app's static list of chosen pictures is cleared. The tests open the
 * folder screen first and the album after it. They check the folder counts, the choosing of a
 * picture and the returned result, the limit on how many can be chosen, and that a reused folder
 * row keeps its own picture when an older load finishes late.
 */
package com.jalrevo.moerfinance.photoalbum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.image.BitmapLoader;
import com.jalrevo.moerfinance.photoalbum.adapter.FolderAdapter;
import com.jalrevo.moerfinance.photoalbum.util.AlbumConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The photo album lists the device's pictures (placed here by a media provider of the
 * test) by folder; in the album the reader picks pictures up to the limit and finishing returns
 * the choice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoAlbumTest {

    /** The device's media store: two pictures in the camera folder. */
    public static class Media extends ContentProvider {
        /**
         * Static so that the test can set the rows before Robolectric creates the provider. Each
         * row gives an id, a file path and a folder name.
         */
        static String[][] rows;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's projection, so each row's three values fill the
            // requested columns by position. MatrixCursor rejects a row whose length differs from
            // the projection's.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only the external images URI gets rows; any other query gets an empty cursor.
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                for (String[] row : rows) {
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Application app;

    /**
     * Writes a real PNG to the cache directory and returns its absolute path, so that loading it
     * from the path decodes an actual bitmap.
     */
    private String picture(String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    @Before
    public void placePictures() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Grants storage permission before any screen is built, so the app can read the pictures
        // without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Media.rows = new String[][]{{"1", picture("a.png"), "Camera"}, {"2", picture("b.png"), "Camera"}};
        // Registers the provider under the media store's authority, so the app's queries on
        // MediaStore URIs reach it.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // The chosen pictures live in a static list that outlasts a test, so it is emptied here to
        // make the counts start from zero.
        BitmapLoader.images.clear();
    }

    @Test
    public void theReaderPicksFromTheDevicesPicturesAndFinishingReturnsTheChoice() {
        Activity folders = Robolectric.buildActivity(ImageFileActivity.class, new Intent(app, ImageFileActivity.class)).setup().get();
        ListView list = folders.findViewById(R.id.fileGridView);
        // Two rows: one for all pictures and one for the Camera folder, each counting 2.
        assertEquals(2, list.getAdapter().getCount());
        TextView all = list.getAdapter().getView(0, null, list).findViewById(R.id.name);
        TextView camera = list.getAdapter().getView(1, null, list).findViewById(R.id.name);
        assertEquals("所有图片(2)", all.getText().toString());
        assertEquals("Camera(2)", camera.getText().toString());

        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, new Intent(app, AlbumActivity.class)).setup().get();
        GridView grid = album.findViewById(R.id.myGrid);
        // Toggles the first picture in the grid; the main looper is then idled so the click's
        // posted work runs.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.toggle_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, BitmapLoader.images.size());
        // The finish button shows the chosen count over the default limit of 9.
        assertEquals("完成(1/9)", ((TextView) album.findViewById(R.id.finish)).getText().toString());

        album.findViewById(R.id.finish).performClick();
        // Finishing sets RESULT_FINISH and closes the album. The choice itself stays in the static
        // list, with the first picture, a.png, in it.
        assertEquals(AlbumActivity.RESULT_FINISH, shadowOf(album).getResultCode());
        assertTrue(album.isFinishing());
        assertTrue(BitmapLoader.images.get(0).imagePath.endsWith("a.png"));
    }

    @Test
    public void aRecycledFolderRowKeepsItsOwnPictureWhenAnEarlierLoadEndsLate() throws Exception {
        // Two folders this time, so the folder rows are all pictures at 0, Camera at 1 and Screens
        // at 2.
        Media.rows = new String[][]{{"1", picture("a.png"), "Camera"}, {"2", picture("c.png"), "Screens"}};
        Activity folders = Robolectric.buildActivity(ImageFileActivity.class, new Intent(app, ImageFileActivity.class)).setup().get();
        // A separate adapter on the folder screen, so its rows can be built and reused directly
        // without a list view.
        FolderAdapter adapter = new FolderAdapter(folders);
        View row = adapter.getView(1, null, null);
        ImageView image = row.findViewById(R.id.file_image);
        // Waits up to 200 rounds of 25 ms for the Camera row's picture to load, which puts that
        // picture in the cache.
        for (int i = 0; i < 200 && shown(image) == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // scrolled on to the Screens folder, then back to Camera, whose picture is cached, before Screens' picture loads
        adapter.getView(2, row, null);
        adapter.getView(1, row, null);
        Bitmap camera = shown(image);
        // Gives the Screens load time to finish, then idles so its result is delivered to the
        // reused row.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // The row still shows the Camera bitmap, so the late Screens result did not overwrite it.
        assertSame(camera, shown(image));
    }

    /**
     * Null while the image has no drawable; otherwise the drawable must be a BitmapDrawable.
     */
    private static Bitmap shown(ImageView image) {
        return image.getDrawable() == null ? null : ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    @Test
    public void noMoreThanTheLimitCanBeChosen() {
        // The limit of 1 is passed only to the folder screen. The album is opened afterwards
        // without it, so the album has to take its limit from what the folder screen kept.
        Robolectric.buildActivity(ImageFileActivity.class,
                new Intent(app, ImageFileActivity.class).putExtra(AlbumConfig.alterableMaxNumberKey, 1)).setup().get();
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, new Intent(app, AlbumActivity.class)).setup().get();
        GridView grid = album.findViewById(R.id.myGrid);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.toggle_button).performClick();
        // The second toggle is refused, which leaves one picture chosen and shows the limit toast.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.toggle_button).performClick();

        assertEquals(1, BitmapLoader.images.size());
        assertEquals(app.getString(R.string.only_choose_num), ShadowToast.getTextOfLatestToast());
    }
}
