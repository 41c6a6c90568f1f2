/*
 * Public-field group of a folder's name, its image count and its image list.
 */
package com.jalrevo.moerfinance.core.image;

import java.util.List;

public class ImageFolder {

    public String name;
    public int count = 0;
    public List<ImageItem> images;
}
