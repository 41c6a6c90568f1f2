package com.jalrevo.moerfinance.core.image;

/**
 * A picture of the device's gallery: its file and the file of its thumbnail, when it has one.
 */
public class ImageItem {

    public String imagePath;

    public String thumbnailPath;
}
