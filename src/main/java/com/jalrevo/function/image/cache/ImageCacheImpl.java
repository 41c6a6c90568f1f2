/*
 * Implements ImageCache on Glide. load takes one of two paths: a bitmap path that loads into a
 * SimpleTarget, which updates an ImageView target and the request's callback, and a normal path
 * that sets placeholder, thumbnail, size, priority, error image and memory caching before loading
 * straight into an ImageView. Both paths resolve the source through buildRequest or
 * buildRequestWithOptions, then add transformations from applyTransformations, whose array is
 * sized by countTransformations, and animation from applyPlaceholder. The other operations go to
 * Glide through ImageCacheHolder.context, and getCacheSize walks Glide's disk cache directory.
 */
package com.jalrevo.function.image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.Priority;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalrevo.function.image.core.ImageCacheHolder;
import com.jalrevo.function.image.core.ImageRequest;
import com.jalrevo.function.image.transform.TransformCache;
import com.jalrevo.function.image.url.ImageConfig;
import com.jalrevo.function.image.url.ImageUrlUtil;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import jp.wasabeef.glide.transformations.gpu.SketchFilterTransformation;

/**
 * Holds no state; every call builds its Glide objects afresh from the request or from
 * ImageCacheHolder.context.
 */
public class ImageCacheImpl implements ImageCache {

    //////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////功能实现方法/////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////

    /**
     * @param request ImageRequest
     */
    @SuppressWarnings({"unchecked"})
    @Override
    public void load(final ImageRequest request) {
        // Any exception raised while building or starting either request ends the call quietly,
        // with no failure callback from this method.
        try {

            // 以Bitmap方式加载并回调结果
            if (request.isAsBitmap()) {
                // asBitmap is set before the source, so the SimpleTarget below receives a Bitmap
                // whatever the source type; a null builder means the request named no usable
                // source.
                final RequestBuilder imageRequest = buildRequest(request, Glide.with(request.getContext()).asBitmap());
                if (imageRequest == null) {
                    return;
                }
                if (request.getRequestOptions() != null) {
                    imageRequest.apply(request.getRequestOptions());
                }
                // The target touches the view only when it is an ImageView, but always calls
                // request.getCallback(), which must therefore be non-null on this path.
                SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> glideAnimation) {
                        // 如果是ImageView需要设置结果
                        if (request.getTargetView() != null && request.getTargetView() instanceof ImageView) {
                            ((ImageView) request.getTargetView()).setImageBitmap(bitmap);
                        }
                        // Called after the view update, so a callback reading the ImageView
                        // already sees the new bitmap.
                        request.getCallback().onResourceReady(bitmap);
                    }

                    // The placeholder drawable is shown only when the request named a placeholder
                    // resource; with a zero id the view keeps its current image.
                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        // 添加一个占位图
                        if (request.getPlaceholderResId() != 0 && request.getTargetView() != null && request.getTargetView() instanceof ImageView) {
                            ((ImageView) request.getTargetView()).setImageDrawable(placeholder);
                        }
                    }

                    // Same rule for the error drawable, which is then handed to the callback even
                    // when the view is not updated.
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // 添加一个错误图
                        if (request.getErrorResId() != 0 && request.getTargetView() != null && request.getTargetView() instanceof ImageView) {
                            ((ImageView) request.getTargetView()).setImageDrawable(errorDrawable);
                        }
                        request.getCallback().onLoadFailed(errorDrawable);
                    }
                };
                // Transformations are set before applyPlaceholder, whose dontAnimate or transition
                // call is the last change before the load starts.
                applyTransformations(request, imageRequest);
                // 设置渐进动画
                applyPlaceholder(request, imageRequest);
                // Starts the load; results arrive only through the target's callbacks.
                imageRequest.into(target);
            } else {
                // 普通加载
                final RequestBuilder imageRequest = buildRequestWithOptions(request, Glide.with(request.getContext()));
                if (imageRequest == null) {
                    return;
                }
                if (request.getRequestOptions() != null) {
                    imageRequest.apply(request.getRequestOptions());
                }
                // Set even when the id is zero, unlike the error image below, which needs a
                // positive id.
                imageRequest.placeholder(request.getPlaceholderResId());
                // A multiplier of zero means no thumbnail; for example 0.25 asks Glide to show a
                // quarter-size version first.
                if (request.getThumbnailMultiplier() != 0) {
                    imageRequest.thumbnail(request.getThumbnailMultiplier());
                }
                // The override applies only when both sides are set; 300 by 0 is ignored and Glide
                // sizes from the view.
                if (request.getWidth() != 0 && request.getHeight() != 0) {
                    imageRequest.override(request.getWidth(), request.getHeight());
                }
                // 设置加载优先级
                applyPriority(request, imageRequest);
                // 设置错误图
                if (request.getErrorResId() > 0) {
                    imageRequest.error(request.getErrorResId());
                }
                applyTransformations(request, imageRequest);
                // The flag is passed either way, so false turns memory caching back on even if
                // request options turned it off.
                imageRequest.skipMemoryCache(request.isSkipMemoryCache());
                // 设置渐进动画
                applyPlaceholder(request, imageRequest);
                // The load starts only for an ImageView target; for any other view, or none, the
                // configured builder is dropped and nothing loads.
                if (request.getTargetView() instanceof ImageView) {
                    imageRequest.into((ImageView) request.getTargetView());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Chooses the animation: dontAnimate wins over everything, a request that skips the memory
     * cache leaves the builder's transition as it was, and otherwise the request's own transition
     * options or Glide's default cross-fade are used.
     */
    private void applyPlaceholder(ImageRequest request, final RequestBuilder imageRequest) {
        // 不使用动画
        if (request.isDontAnimate()) {
            imageRequest.dontAnimate();
            return;
        }

        // 跳过内存缓存时不设置渐进动画
        if (request.isSkipMemoryCache()) {
            return;
        }
        // 设置渐进动画，未指定时使用默认渐进
        if (request.getTransitionOptions() != null) {
            imageRequest.transition(request.getTransitionOptions());
        } else {
            imageRequest.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade());
        }
    }

    @Override
    public void pauseRequests() {
        // Uses the context stored in ImageCacheHolder rather than a request's context, so it acts
        // on the request manager Glide returns for that context.
        Glide.with(ImageCacheHolder.context).pauseRequests();
    }

    @Override
    public void resumeRequests() {
        Glide.with(ImageCacheHolder.context).resumeRequests();
    }

    @Override
    public boolean deleteCache(String pCacheDirPath) {
        return false;
    }

    @SuppressWarnings({"unchecked"})
    @Override
    public void clearDiskCache() {
        // Glide requires disk cache clearing off the main thread, so it runs in the task's
        // background step; this method returns before clearing finishes and reports nothing back.
        new AsyncTask<Context, Integer, Void>() {

            @Override
            protected Void doInBackground(Context... params) {
                Context context = params[0];
                Glide.get(context).clearDiskCache();
                return null;
            }
        }.execute(ImageCacheHolder.context);
    }

    @Override
    public void clearView(View view) {
        Glide.with(ImageCacheHolder.context).clear(view);
    }

    @Override
    public void cancelRequests() {
        Glide.with(ImageCacheHolder.context).pauseAllRequests();
    }

    @Override
    public void trimMemory(int level) {
        Glide.with(ImageCacheHolder.context).onTrimMemory(level);
    }

    @Override
    public void clearMemory() {
        Glide.with(ImageCacheHolder.context).onLowMemory();
    }

    @Override
    public void setMemoryPolicy(Context context, int size, MemoryCategory memoryCategory, boolean cacheBitmap) {

    }

    @Override
    public void setImageListener(ImageConfig imageConfig) {

    }

    @Override
    public long getCacheSize(Context context) {
        try {
            // image_manager_disk_cache is Glide's default internal disk cache directory name; any
            // failure while sizing it yields 0.
            return getDirectorySize(new File(context.getCacheDir() + "/image_manager_disk_cache"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////功能方法实现/////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 优先级
     *
     * @param request      ImageRequest
     * @param imageRequest 操作对象
     */
    private void applyPriority(ImageRequest request, final RequestBuilder imageRequest) {
        // Maps 1 to 4 onto LOW, NORMAL, HIGH and IMMEDIATE; any other value, 0 included, also gets
        // IMMEDIATE, so priority 7 loads as IMMEDIATE.
        switch (request.getPriority()) {
            case 1:
                imageRequest.priority(Priority.LOW);
                break;
            case 2:
                imageRequest.priority(Priority.NORMAL);
                break;
            case 3:
                imageRequest.priority(Priority.HIGH);
                break;
            case 4:
                imageRequest.priority(Priority.IMMEDIATE);
                break;
            default:
                imageRequest.priority(Priority.IMMEDIATE);
                break;
        }
    }

    /**
     * 创建加载地址
     *
     * @param request        ImageRequest
     * @param requestManager ImageRequest 管理
     * @return 操作类
     */
    private RequestBuilder buildRequest(ImageRequest request, RequestBuilder requestManager) {
        // Sources are tried in a fixed order (primary URL, URL, positive resource id, source
        // object, local path, path) and the first one present wins; only the two URL forms pass
        // through ImageUrlUtil.addHostPrefix. Returns null when none is set, which makes load
        // return early.
        if (!TextUtils.isEmpty(request.getPrimaryUrl())) {
            return requestManager.load(ImageUrlUtil.addHostPrefix(request.getPrimaryUrl()));
        } else if (!TextUtils.isEmpty(request.getUrl())) {
            return requestManager.load(ImageUrlUtil.addHostPrefix(request.getUrl()));
        } else if (request.getResourceId() > 0) {
            // Boxed to Integer so Glide treats it as a resource id.
            return requestManager.load(Integer.valueOf(request.getResourceId()));
        } else if (request.getSource() != null) {
            return requestManager.load(request.getSource());
        } else if (!TextUtils.isEmpty(request.getLocalPath())) {
            return requestManager.load(request.getLocalPath());
        } else if (!TextUtils.isEmpty(request.getPath())) {
            return requestManager.load(request.getPath());
        }
        return null;
    }

    /**
     * 通过请求管理器创建加载请求
     *
     * @param request        ImageRequest
     * @param requestManager ImageRequest 管理
     * @return 操作类
     */
    private RequestBuilder buildRequestWithOptions(ImageRequest request, RequestManager requestManager) {
        // Same order, prefixing and null result as buildRequest, but starting from a
        // RequestManager rather than a typed builder.
        if (!TextUtils.isEmpty(request.getPrimaryUrl())) {
            return requestManager.load(ImageUrlUtil.addHostPrefix(request.getPrimaryUrl()));
        } else if (!TextUtils.isEmpty(request.getUrl())) {
            return requestManager.load(ImageUrlUtil.addHostPrefix(request.getUrl()));
        } else if (request.getResourceId() > 0) {
            if (request.isSkipMemoryCache()) {
                return requestManager.asDrawable().load(Integer.valueOf(request.getResourceId()));
            }
            return requestManager.load(Integer.valueOf(request.getResourceId()));
        } else if (request.getSource() != null) {
            return requestManager.load(request.getSource());
        } else if (!TextUtils.isEmpty(request.getLocalPath())) {
            return requestManager.load(request.getLocalPath());
        } else if (!TextUtils.isEmpty(request.getPath())) {
            return requestManager.load(request.getPath());
        }
        return null;
    }

    /**
     * 图像处理
     *
     * @param request      ImageRequest 请求
     * @param imageRequest 操作对象
     */
    private void applyTransformations(ImageRequest request, RequestBuilder imageRequest) {

        // The array is sized by countTransformations and filled in order: enabled filters first,
        // then one scaling step, then at most one rounding step; MultiTransformation applies them
        // in that order. Example: blur and grayscale with scale type 1 and round type 2 give a
        // size of 4, filled as Blur, Grayscale, CenterCrop, CircleCrop.
        com.bumptech.glide.load.Transformation[] transformations = new com.bumptech.glide.load.Transformation[countTransformations(request)];
        int transformationsIndex = 0;
        if (request.isBlur()) {
            // Blur is always first when present, so it writes slot 0 directly.
            transformations[0] = new BlurTransformation(request.getBlurRadius());
            transformationsIndex++;
        }
        if (request.isBrightness()) {
            transformations[transformationsIndex] = new jp.wasabeef.glide.transformations.gpu.BrightnessFilterTransformation(request.getBrightness());
            transformationsIndex++;
        }
        if (request.isGrayscale()) {
            transformations[transformationsIndex] = new jp.wasabeef.glide.transformations.GrayscaleTransformation();
            transformationsIndex++;
        }
        if (request.isColorFilter()) {
            transformations[transformationsIndex] = new jp.wasabeef.glide.transformations.ColorFilterTransformation(request.getFilterColor());
            transformationsIndex++;
        }

        if (request.isSwirl()) {
            // Fixed swirl: radius 0.5 and angle 1.0, centred in the middle of the image at (0.5,
            // 0.5).
            transformations[transformationsIndex] = new jp.wasabeef.glide.transformations.gpu.SwirlFilterTransformation(0.5f, 1.0f, new PointF(0.5f, 0.5f));
            transformationsIndex++;
        }

        if (request.isToon()) {
            transformations[transformationsIndex] = new jp.wasabeef.glide.transformations.gpu.ToonFilterTransformation();
            transformationsIndex++;
        }

        if (request.isSepia()) {
            transformations[transformationsIndex] = new jp.wasabeef.glide.transformations.gpu.SepiaFilterTransformation();
            transformationsIndex++;
        }
        if (request.isContrast()) {
            transformations[transformationsIndex] = new jp.wasabeef.glide.transformations.gpu.ContrastFilterTransformation(request.getContrast());
            transformationsIndex++;
        }
        if (request.isInvert()) {
            transformations[transformationsIndex] = new jp.wasabeef.glide.transformations.gpu.InvertFilterTransformation();
            transformationsIndex++;
        }

        if (request.isPixelation()) {
            transformations[transformationsIndex] = new jp.wasabeef.glide.transformations.gpu.PixelationFilterTransformation(request.getPixelation());
            transformationsIndex++;
        }

        if (request.isSketch()) {
            transformations[transformationsIndex] = new SketchFilterTransformation();
            transformationsIndex++;
        }

        if (request.isVignette()) {
            transformations[transformationsIndex] = new jp.wasabeef.glide.transformations.gpu.VignetteFilterTransformation();
            transformationsIndex++;
        }

        if (request.isMask()) {
            transformations[transformationsIndex] = new jp.wasabeef.glide.transformations.MaskTransformation(request.getMaskResId());
            transformationsIndex++;
        }

        // 缩放处理
        switch (request.getScaleType()) {
            case 1:
                imageRequest.centerCrop();
                transformations[transformationsIndex] = new com.bumptech.glide.load.resource.bitmap.CenterCrop();
                break;
            case 2:
                transformations[transformationsIndex] = new FitCenter();
                break;
            default:
                transformations[transformationsIndex] = new FitCenter();
        }
        transformationsIndex++;
        // 圆角处理
        switch (request.getRoundType()) {
            // Types 1 and 4 use cached rounded-corner transformations with the request's radius
            // (all corners, or top only), 2 a cached circle crop and 3 TransformCache's own
            // transformation; other values add nothing.
            case 1:
                transformations[transformationsIndex] = TransformCache.getInstance().getRoundedCorners(request.getCornerRadius(), RoundedCornersTransformation.CornerType.ALL);
                transformationsIndex++;
                break;
            case 2:
                transformations[transformationsIndex] = TransformCache.getInstance().getCircleCrop();
                transformationsIndex++;
                break;
            case 3:
                transformations[transformationsIndex] = TransformCache.getInstance().getTransformation();
                transformationsIndex++;
                break;
            case 4:
                transformations[transformationsIndex] = TransformCache.getInstance().getRoundedCorners(request.getCornerRadius(), RoundedCornersTransformation.CornerType.TOP);
                transformationsIndex++;
                break;
        }
        if (transformationsIndex > 0) {
            imageRequest.transform(new com.bumptech.glide.load.MultiTransformation(transformations));
        }
    }

    /**
     * Must agree with applyTransformations: one slot per enabled filter, one for scale types 0, 1
     * and 2, and one for round types 1 to 4. Example: sepia with scale type 0 and round type 0
     * gives 2.
     */
    private int countTransformations(ImageRequest request) {
        int count = 0;
        switch (request.getScaleType()) {
            case 1:
                count++;
                break;
            case 2:
                count++;
                break;
            case 0:
                count++;
                break;
            default:
                break;
        }
        switch (request.getRoundType()) {
            case 1:
                count++;
                break;
            case 2:
                count++;
                break;
            case 3:
                count++;
                break;
            case 4:
                count++;
                break;
            default:
                break;
        }

        if (request.isBlur()) {
            count++;
        }
        if (request.isColorFilter()) {
            count++;
        }
        if (request.isBrightness()) {
            count++;
        }
        if (request.isGrayscale()) {
            count++;
        }
        if (request.isSwirl()) {
            count++;
        }
        if (request.isToon()) {
            count++;
        }
        if (request.isSepia()) {
            count++;
        }
        if (request.isContrast()) {
            count++;
        }

        if (request.isInvert()) {
            count++;
        }
        if (request.isPixelation()) {
            count++;
        }
        if (request.isSketch()) {
            count++;
        }
        if (request.isVignette()) {
            count++;
        }
        if (request.isMask()) {
            count++;
        }
        return count;
    }

    /**
     * 获取目录文件大小
     *
     * @param dir dir
     * @return long
     */
    private static long getDirectorySize(File dir) throws Exception {
        // Sums file lengths, recursing into subdirectories. For a missing directory listFiles
        // returns null and the loop's exception is caught, so the result is 0; an error partway
        // through returns the total reached so far.
        long size = 0;
        try {
            File[] files = dir.listFiles();
            for (File aFileList : files) {
                if (aFileList.isDirectory()) {
                    size += getDirectorySize(aFileList);
                } else {
                    size += aFileList.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }


    /**
     * 删除指定目录下文件及目录
     *
     * @param deleteThisPath boolean
     */
    private void deleteFiles(String filePath, boolean deleteThisPath) {
        // Works depth-first: children are removed first, always with deleteThisPath true, so a
        // directory is deleted afterwards only if that left it empty. With deleteThisPath false
        // only the contents go and the folder stays. A null or empty path does nothing.
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                if (file.isDirectory()) {//如果下面还有文件
                    File[] files = file.listFiles();
                    for (File aFiles : files) {
                        deleteFiles(aFiles.getAbsolutePath(), true);
                    }
                }
                if (deleteThisPath) {
                    if (!file.isDirectory()) {//如果是文件，删除
                        file.delete();
                    } else {//目录
                        // Checked because File.delete cannot remove a directory that still has
                        // entries.
                        if (file.listFiles().length == 0) {//目录下没有文件或者目录，删除
                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }
}
