/*
 * Shows remote images in ImageViews through Glide and fetches single bitmaps or files outside any
 * view. Nearly every public loader is a thin alias that picks an Options (default, circle or
 * rounded) and hands it to show, which turns it into Glide request options. The blurred, thumbnail
 * and un-animated variants build their own Glide requests instead. Work without a view (saving,
 * bitmap loading, pausing, clearing memory) needs a Context, taken from init when it was called
 * and from the application otherwise.
 */
package com.jalrevo.moerfinance.core.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalrevo.function.image.core.ImageRequest;
import com.jalrevo.moerfinance.core.image.BitmapRounder;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Loads the app's images (portraits, banners, cards) into views through Glide.
 */
public class ImageLoader {

    /**
     * Application context set by init; holding the application rather than an Activity means this
     * static field keeps no screen alive.
     */
    private static Context appContext;

    /**
     * How one image is shown: corner radius, scale mode (0 centre crop, 1 fit centre), placeholder
     * and error images, and whether it is cut to a circle (display type 1 crops to the view).
     */
    public static class Options {
        /**
         * Corner radius in pixels handed to RoundedCorners. Only the factory methods set it, and 0
         * means square corners.
         */
        private int cornerRadius;
        private int scaleMode;
        private int displayType;
        /**
         * Drawable resource ids; 0 means none, and then the matching Glide option is not set.
         */
        private int placeholder;
        private int errorImage;
        /**
         * Set only by circleOptions; a circle wins over any corner radius or scale mode.
         */
        private boolean circle;

        public Options displayType(int displayType) {
            this.displayType = displayType;
            return this;
        }

        public Options setScaleMode(int scaleMode) {
            this.scaleMode = scaleMode;
            return this;
        }

        public Options setPlaceholder(int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public Options setErrorImage(int errorImage) {
            this.errorImage = errorImage;
            return this;
        }

        /**
         * Exactly one shape branch applies, in this order: circle, rounded corners, centre crop,
         * fit centre. For rounded corners the scale transform runs first, so the corners are cut
         * on the final frame; radius 8 with scale mode 1 gives FitCenter then RoundedCorners(8). A
         * default Options has scale mode 0 and so centre-crops.
         */
        RequestOptions toRequestOptions() {
            RequestOptions options = new RequestOptions();
            if (circle) {
                options = options.transform(new CircleCrop());
            } else if (cornerRadius > 0) {
                options = options.transform(scaleMode == 1 ? new FitCenter() : new CenterCrop(), new RoundedCorners(cornerRadius));
            } else if (displayType == 1 || scaleMode == 0) {
                options = options.centerCrop();
            } else {
                options = options.fitCenter();
            }
            if (placeholder != 0) {
                options = options.placeholder(placeholder);
            }
            if (errorImage != 0) {
                options = options.error(errorImage);
            }
            return options;
        }
    }

    /**
     * Optional, because context() works without it; keeps the application context of whatever
     * context is given.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * The four factory methods below are the same: each gives a fresh Options whose radius is the
     * only field set.
     */
    public static Options roundedOptions(int cornerRadius) {
        Options options = new Options();
        options.cornerRadius = cornerRadius;
        return options;
    }

    public static Options roundedCornerOptions(int cornerRadius) {
        return roundedOptions(cornerRadius);
    }

    public static Options createOptions(int cornerRadius) {
        return roundedOptions(cornerRadius);
    }

    public static Options createDisplayOptions(int cornerRadius) {
        return roundedOptions(cornerRadius);
    }

    private static Options circleOptions() {
        Options options = new Options();
        options.circle = true;
        return options;
    }

    /**
     * The shared path of the loaders. A missing view does nothing. A null or empty source shows
     * the placeholder, if any, and clears Glide's request on the view so an earlier load cannot
     * land there later. Any other source, a String or a Uri, is loaded with the options'
     * transforms.
     */
    private static void show(Object source, ImageView imageView, Options options) {
        if (imageView == null) {
            return;
        }
        if (source == null || (source instanceof String && TextViewUtils.isEmptyOrNull((String) source))) {
            if (options.placeholder != 0) {
                imageView.setImageResource(options.placeholder);
            }
            Glide.with(imageView).clear(imageView);
            return;
        }
        // Glide.with(imageView) ties the request to the lifecycle of the screen that holds the
        // view.
        Glide.with(imageView).load(source).apply(options.toRequestOptions()).into(imageView);
    }

    public static void displayImage(String url, ImageView imageView) {
        show(url, imageView, new Options());
    }

    public static void displayImage(String url, ImageView imageView, Options options) {
        show(url, imageView, options);
    }

    public static void display(String url, ImageView imageView) {
        show(url, imageView, new Options());
    }

    public static void display(String url, ImageView imageView, Options options) {
        show(url, imageView, options);
    }

    public static void load(String url, ImageView imageView, Options options) {
        show(url, imageView, options);
    }

    public static void loadImage(String url, ImageView imageView) {
        show(url, imageView, new Options());
    }

    /**
     * animate false shows the image without the fade-in.
     */
    public static void loadImage(String url, ImageView imageView, boolean animate) {
        // The fade is dropped only when there is both a url and a view; otherwise the default path
        // runs and keeps show's empty-url handling. The un-animated load applies no Options, so it
        // does no centre crop.
        if (animate || imageView == null || TextViewUtils.isEmptyOrNull(url)) {
            show(url, imageView, new Options());
        } else {
            Glide.with(imageView).load(url).dontAnimate().into(imageView);
        }
    }

    public static void loadImage(String url, ImageView imageView, int placeholder) {
        // The same resource serves as both the placeholder and the error image.
        show(url, imageView, new Options().setPlaceholder(placeholder).setErrorImage(placeholder));
    }

    public static void loadImage(String url, ImageView imageView, Options options, int placeholder) {
        // The setters change the given Options itself, so the caller's object keeps this
        // placeholder afterwards.
        show(url, imageView, options.setPlaceholder(placeholder).setErrorImage(placeholder));
    }

    public static void loadImage(Activity activity, Uri uri, ImageView imageView) {
        // A Uri source takes the same path as a url, with default options.
        show(uri, imageView, new Options());
    }

    public static void loadPortrait(String url, ImageView imageView) {
        // The five portrait, avatar and circle loaders are identical: each crops the image to a
        // circle.
        show(url, imageView, circleOptions());
    }

    public static void displayPortrait(String url, ImageView imageView) {
        show(url, imageView, circleOptions());
    }

    public static void loadAvatar(String url, ImageView imageView) {
        show(url, imageView, circleOptions());
    }

    public static void displayAvatar(String url, ImageView imageView) {
        show(url, imageView, circleOptions());
    }

    public static void loadCircleImage(String url, ImageView imageView) {
        show(url, imageView, circleOptions());
    }

    public static void loadThumbnail(String url, ImageView imageView) {
        if (imageView == null || TextViewUtils.isEmptyOrNull(url)) {
            show(url, imageView, circleOptions());
            return;
        }
        // A quarter-size version of the same image is shown first and replaced when the full one
        // arrives; both are cut to a circle.
        Glide.with(imageView).load(url).thumbnail(0.25f).apply(circleOptions().toRequestOptions()).into(imageView);
    }

    public static void loadCardImage(String url, ImageView imageView) {
        show(url, imageView, new Options());
    }

    public static void loadBannerImage(String url, ImageView imageView) {
        show(url, imageView, new Options());
    }

    public static void displayBanner(String url, ImageView imageView) {
        show(url, imageView, new Options());
    }

    public static void loadBlurred(String url, ImageView imageView, int radius, int sampling) {
        if (imageView == null || TextViewUtils.isEmptyOrNull(url)) {
            show(url, imageView, new Options());
            return;
        }
        // bitmapTransform replaces the default crop with the blur alone; radius and sampling go to
        // BlurTransformation unchanged.
        Glide.with(imageView).load(url).apply(RequestOptions.bitmapTransform(new BlurTransformation(radius, sampling))).into(imageView);
    }

    public static Bitmap roundCorners(Bitmap bitmap, double radius) {
        // The radius is truncated to whole pixels (7.9 becomes 7), and all four corners are
        // rounded.
        return BitmapRounder.roundCorners(bitmap, (int) radius, BitmapRounder.CORNER_ALL);
    }

    /**
     * Saves the image of the url to the pictures folder and adds it to the gallery.
     */
    public static void saveImage(final String url) {
        final Context context = context();
        if (context == null || TextViewUtils.isEmptyOrNull(url)) {
            return;
        }
        // The download blocks on submit().get(), so it runs on an AsyncTask thread rather than the
        // caller's.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // Glide downloads the file or reuses it from its disk cache, and insertImage
                    // copies it into the gallery with the downloaded file's own name as the title.
                    File file = Glide.with(context).downloadOnly().load(url).submit().get();
                    File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(),
                            new File(dir, file.getName()).getName(), null);
                } catch (Exception e) {
                    // Any failure is only logged; the caller gets no answer either way.
                    android.util.Log.e("ImageLoader", "保存图片失败 " + url, e);
                }
                return null;
            }
        }.execute();
    }

    /**
     * Loads the url's image as a bitmap for the callback; without a url it is told null.
     */
    public static void loadBitmap(String url, final ImageRequest.BitmapCallback callback) {
        Context context = context();
        if (context == null || TextViewUtils.isEmptyOrNull(url)) {
            // Without a url or a context, the callback is told null at once, on the caller's
            // thread.
            callback.onBitmapLoaded(null);
            return;
        }
        // Results arrive on the main thread. The request is bound to the application context, so
        // closing a screen does not cancel it.
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                callback.onBitmapLoaded(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // A failure reaches the other callback method with Glide's error drawable, which
                // may be null since no error image is set.
                callback.onDrawableLoaded(errorDrawable);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    /** The context given to init, else the application's (the app's start does not call init). */
    private static Context context() {
        return appContext != null ? appContext : ApplicationContextHelper.getInstance().getContext();
    }

    public static void pause() {
        if (context() != null) {
            // Affects only the requests of the application-wide Glide manager, the one saveImage
            // and loadBitmap use; requests made through show belong to their screens.
            Glide.with(context()).pauseRequests();
        }
    }

    public static void resume() {
        if (context() != null) {
            Glide.with(context()).resumeRequests();
        }
    }

    public static void clearMemory() {
        if (context() != null) {
            // Empties Glide's memory cache of decoded images; Glide requires this call on the main
            // thread.
            Glide.get(context()).clearMemory();
        }
    }
}
