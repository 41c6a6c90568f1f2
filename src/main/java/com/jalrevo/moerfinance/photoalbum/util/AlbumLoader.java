/*
 * Reads every image from the media store, newest first, and groups them by bucket name, with an
 * all-images group placed first. Thumbnail paths come from a separate query and are joined to
 * images by id. The result is cached in the singleton. init must supply a context before the first
 * getImageBuckets, and later calls return the same list unless refresh is true.
 */
package com.jalrevo.moerfinance.photoalbum.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.image.ImageFolder;
import com.jalrevo.moerfinance.core.image.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 读取设备相册：所有图片按所在文件夹分组，第一组为全部图片
 */
public class AlbumLoader {

    /**
     * Created eagerly; context and resolver stay null until init is called.
     */
    private static final AlbumLoader instance = new AlbumLoader();

    private Context context;
    private ContentResolver resolver;
    /**
     * Cached result, null until the first load.
     */
    private List<ImageFolder> buckets;

    private AlbumLoader() {
    }

    public static AlbumLoader getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        resolver = context.getContentResolver();
    }

    /**
     * @param refresh 重新读取相册，否则用上次读到的分组
     * @return 分组，第一组是全部图片（最新的在前），其后每个文件夹一组
     */
    public List<ImageFolder> getImageBuckets(boolean refresh) {
        if (buckets != null && !refresh) {
            return buckets;
        }
        // Thumbnails are read first so each image row can look up its own by id; an image with
        // none gets a null thumbnailPath.
        Map<String, String> thumbnails = loadThumbnails();
        ImageFolder all = new ImageFolder();
        all.images = new ArrayList<>();
        // LinkedHashMap keeps folders in the order their first, and so newest, image was met, so
        // the folder holding the newest image comes first.
        Map<String, ImageFolder> folders = new LinkedHashMap<>();
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves just an empty all-images group.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    ImageItem item = new ImageItem();
                    item.imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    item.thumbnailPath = thumbnails.get(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)));
                    String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    ImageFolder folder = folders.get(name);
                    if (folder == null) {
                        folder = new ImageFolder();
                        folder.name = name;
                        folder.images = new ArrayList<>();
                        folders.put(name, folder);
                    }
                    // The same ImageItem object goes into its folder and into the all group, so a
                    // change to it shows in both.
                    folder.images.add(item);
                    folder.count++;
                    all.images.add(item);
                    all.count++;
                }
            } finally {
                cursor.close();
            }
        }
        // The all group is added even when empty, so the returned list always has at least one
        // entry.
        all.name = context.getString(R.string.album_all);
        buckets = new ArrayList<>();
        buckets.add(all);
        buckets.addAll(folders.values());
        return buckets;
    }

    /** 缩略图文件，按图片id */
    private Map<String, String> loadThumbnails() {
        // Keyed by IMAGE_ID read as a string, so it matches the image _ID string used for lookup;
        // a later row for the same id overwrites an earlier one.
        Map<String, String> thumbnails = new LinkedHashMap<>();
        Cursor cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA}, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // Indices 0 and 1 follow the order of the projection above.
                    thumbnails.put(cursor.getString(0), cursor.getString(1));
                }
            } finally {
                cursor.close();
            }
        }
        return thumbnails;
    }
}
