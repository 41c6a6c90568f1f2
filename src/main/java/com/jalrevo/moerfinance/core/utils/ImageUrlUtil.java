/*
 * Rewrites URLs on the static host into their large-image form by inserting "O" before the last
 * path segment that leads to ".png". URLs on other hosts pass through unchanged, and null or blank
 * input gives "".
 */
package com.jalrevo.moerfinance.core.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageUrlUtil {
    public static final String STATIC_URL_PREFIX = "http://static.cdn.example/";


    public static String convertToLargeImageUrl(String originalImageUrl) {
        String largeImageUrl = originalImageUrl;
        if(originalImageUrl == null || originalImageUrl.trim().equals("")) return "";
        if(originalImageUrl.contains(STATIC_URL_PREFIX)){
            // The greedy middle part pushes group 2 to the last slash that still has ".png" after
            // it. For example, prefix + "a/b/x.png" becomes prefix + "O/x.png". With no match the
            // result is "".
            Pattern pattern = Pattern.compile("(" + STATIC_URL_PREFIX + ").*(/.*\\.png.*)");
            Matcher matcher = pattern.matcher(originalImageUrl);
            if(matcher.find()){
                largeImageUrl = matcher.group(1) + "O" + matcher.group(2);
            } else {
                largeImageUrl = "";
            }
        }


        return largeImageUrl;
    }
}
