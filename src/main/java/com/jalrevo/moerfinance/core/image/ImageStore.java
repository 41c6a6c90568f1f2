/*
 * One static list shared by all screens; the album loader fills or replaces it before the others
 * read it.
 */
package com.jalrevo.moerfinance.core.image;

import java.util.ArrayList;
import java.util.List;

/**
 * The device album's picture groups, shared by the photo album screens: the screen that loads the
 * album sets them, the others read them.
 */
public class ImageStore {

    public static List<ImageFolder> buckets = new ArrayList<>();
}
