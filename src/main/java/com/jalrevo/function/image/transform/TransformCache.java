/*
 * Keeps one shared Glide transformation object per parameter set, so callers reuse instances
 * instead of building one per request. getInstance lazily creates the single instance with
 * double-checked locking. Each getter then creates its transformation on the first call and
 * returns the stored one on later calls. Rounded-corner transformations are split between a map
 * for TOP corners keyed by radius and a map for every other corner type keyed by radius and type
 * together.
 */
package com.jalrevo.function.image.transform;

import android.util.SparseArray;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import jp.wasabeef.glide.transformations.CropSquareTransformation;

public class TransformCache {
    private static TransformCache instance;

    private CircleCropTransformation circleCrop;
    /**
     * Keyed by radius and corner type, with the initial capacity set to 5. Corner types other than TOP all share
     * this cache.
     */
    private SparseArray<RoundedCornersTransformation> cornerCache = new SparseArray<>(5);
    /**
     * Holds only TOP-corner transformations, keyed by the plain radius.
     */
    private SparseArray<RoundedCornersTransformation> topCornerCache = new SparseArray<>(5);
    private CropSquareTransformation transformation;
    /**
     * Keyed by radius alone, one entry per distinct radius requested.
     */
    private SparseArray<RoundedBitmapTransformation> roundedCache = new SparseArray<>(5);

    private TransformCache(){

    }

    public static TransformCache getInstance(){
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if(instance == null){
            synchronized (TransformCache.class) {
                if (instance == null) {
                    instance = new TransformCache();
                }
            }
        }
        return instance;
    }

    public CircleCropTransformation getCircleCrop(){
        if(circleCrop == null){
            circleCrop = new CircleCropTransformation();
        }
        return circleCrop;
    }

    public RoundedCornersTransformation getRoundedCorners(int radius, RoundedCornersTransformation.CornerType cornerType){
        if(cornerType == RoundedCornersTransformation.CornerType.TOP){
            if(topCornerCache.get(radius) == null){
                // The margin is always 0; only the radius and corner type vary.
                topCornerCache.put(radius, new RoundedCornersTransformation(radius, 0, cornerType));
            }
            return topCornerCache.get(radius);
        }
        // Each non-TOP corner type gets its own entry for a given radius.
        int key = radius * RoundedCornersTransformation.CornerType.values().length + cornerType.ordinal();
        if(cornerCache.get(key) == null){
            cornerCache.put(key, new RoundedCornersTransformation(radius, 0, cornerType));
        }
        return cornerCache.get(key);
    }

    public CropSquareTransformation getTransformation(){
        if(transformation == null){
            transformation = new CropSquareTransformation();
        }
        return transformation;
    }

    public RoundedBitmapTransformation getRoundedBitmap(int radius){
        if(roundedCache.get(radius) == null){
            // Rounding with a given radius is created once and reused for every later request with
            // the same radius.
            roundedCache.put(radius, new RoundedBitmapTransformation(radius));
        }
        return roundedCache.get(radius);
    }
}
