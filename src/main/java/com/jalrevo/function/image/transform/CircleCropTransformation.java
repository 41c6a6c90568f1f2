package com.jalrevo.function.image.transform;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * Cuts the image to the largest circle it holds.
 */
public class CircleCropTransformation extends CircleCrop {
}
