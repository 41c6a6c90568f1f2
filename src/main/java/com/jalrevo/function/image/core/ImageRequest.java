/*
 * Carries the settings of a single image load as plain fields, read back through getters. Requests
 * are started through ImageRequestBuilder, which creates one with its context. Each visual effect
 * is a boolean switch, and some have a value beside them; the value's getter takes the effect's
 * name, while the switch's getter starts with "is". Fields that are never set stay at their Java
 * defaults of null, false or 0.
 */
package com.jalrevo.function.image.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * One image to load: where from (primary url, url, resource, source object, local path or path,
 * the first one set wins), into which view, at which size, and how it is shown.
 */
public class ImageRequest {

    /**
     * Told the bitmap of a request that loads as a bitmap, or the failure.
     */
    public interface Callback {
        /**
         * Used together with asBitmap and the callback field, as the comment on this interface
         * says.
         */
        void onResourceReady(Bitmap bitmap);

        void onLoadFailed(Drawable errorDrawable);
    }

    /**
     * Told the bitmap of an image loaded for its pixels, or the failure's drawable.
     */
    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);

        void onDrawableLoaded(Drawable drawable);
    }

    private final Context context;
    private View targetView;
    private Callback callback;
    private boolean asBitmap;
    private RequestOptions requestOptions;
    /**
     * The wildcard lets this field hold Glide transition options of any kind that accepts a
     * Drawable.
     */
    private TransitionOptions<?, ? super Drawable> transitionOptions;
    private String primaryUrl;
    private String url;
    private int resourceId;
    private Object source;
    private String localPath;
    private String path;
    /**
     * This is the key DiskCache.isCached looks up. A null key is reported as not cached.
     */
    private String sizeKey;
    private int width;
    private int height;
    private float thumbnailMultiplier;
    private int priority;
    private int placeholderResId;
    private int errorResId;
    private boolean skipMemoryCache;
    private boolean dontAnimate;
    private int scaleType;
    private int roundType;
    private int cornerRadius;
    private boolean blur;
    private int blurRadius;
    /**
     * brightness is the switch and brightnessLevel is the amount. getBrightness returns the amount
     * and isBrightness returns the switch.
     */
    private boolean brightness;
    private float brightnessLevel;
    private boolean grayscale;
    private boolean colorFilter;
    private int filterColor;
    private boolean swirl;
    private boolean toon;
    private boolean sepia;
    /**
     * contrast is the switch and contrastLevel is the amount. getContrast returns contrastLevel,
     * not the flag.
     */
    private boolean contrast;
    private float contrastLevel;
    private boolean invert;
    /**
     * pixelation is the switch and pixelationLevel is the amount. getPixelation returns the float
     * amount.
     */
    private boolean pixelation;
    private float pixelationLevel;
    private boolean sketch;
    private boolean vignette;
    /**
     * mask is the switch and maskResId names the resource used with it.
     */
    private boolean mask;
    private int maskResId;

    /**
     * The constructor is package-private, so code outside this package can only start a request
     * through ImageRequestBuilder.
     */
    ImageRequest(Context context) {
        this.context = context;
    }

    /**
     * Starts a request of the given context.
     */
    public static class ImageRequestBuilder {

        /**
         * The field is final, so one builder fills exactly one request.
         */
        private final ImageRequest request;

        public ImageRequestBuilder(Context context) {
            request = new ImageRequest(context);
        }
    }

    public Context getContext() { return context; }
    public View getTargetView() { return targetView; }
    public Callback getCallback() { return callback; }
    public boolean isAsBitmap() { return asBitmap; }
    public RequestOptions getRequestOptions() { return requestOptions; }
    public TransitionOptions<?, ? super Drawable> getTransitionOptions() { return transitionOptions; }
    public String getPrimaryUrl() { return primaryUrl; }
    public String getUrl() { return url; }
    public int getResourceId() { return resourceId; }
    public Object getSource() { return source; }
    public String getLocalPath() { return localPath; }
    public String getPath() { return path; }
    public String getSizeKey() { return sizeKey; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public float getThumbnailMultiplier() { return thumbnailMultiplier; }
    public int getPriority() { return priority; }
    public int getPlaceholderResId() { return placeholderResId; }
    public int getErrorResId() { return errorResId; }
    public boolean isSkipMemoryCache() { return skipMemoryCache; }
    public boolean isDontAnimate() { return dontAnimate; }
    public int getScaleType() { return scaleType; }
    public int getRoundType() { return roundType; }
    public int getCornerRadius() { return cornerRadius; }
    public boolean isBlur() { return blur; }
    public int getBlurRadius() { return blurRadius; }
    public boolean isBrightness() { return brightness; }
    /**
     * Returns the level, not the flag. getContrast and getPixelation below follow the same
     * pattern.
     */
    public float getBrightness() { return brightnessLevel; }
    public boolean isGrayscale() { return grayscale; }
    public boolean isColorFilter() { return colorFilter; }
    public int getFilterColor() { return filterColor; }
    public boolean isSwirl() { return swirl; }
    public boolean isToon() { return toon; }
    public boolean isSepia() { return sepia; }
    public boolean isContrast() { return contrast; }
    public float getContrast() { return contrastLevel; }
    public boolean isInvert() { return invert; }
    public boolean isPixelation() { return pixelation; }
    public float getPixelation() { return pixelationLevel; }
    public boolean isSketch() { return sketch; }
    public boolean isVignette() { return vignette; }
    public boolean isMask() { return mask; }
    public int getMaskResId() { return maskResId; }
}
