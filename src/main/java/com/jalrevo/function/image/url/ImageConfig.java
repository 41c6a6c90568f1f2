/*
 * Declares an empty class in the image URL package, with no fields or methods.
 */
package com.jalrevo.function.image.url;

public class ImageConfig {
}
