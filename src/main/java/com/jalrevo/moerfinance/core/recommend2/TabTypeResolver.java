/*
 * Maps a feed's object type, and for types 1 and 3 also its image type, to an int tab type, with
 * -1 for any unmatched type.
 */
package com.jalrevo.moerfinance.core.recommend2;

import com.jalrevo.moerfinance.core.feed.FeedInfo;

public class TabTypeResolver {

    /** 按对象类型（类型1、3再按时间）得出tab类型，未知类型返回-1 */
    public static int resolveTabType(FeedInfo feed) {
        // Needs a non-null feed, because a null feed throws NullPointerException here.
        if ("2".equals(feed.getObjType())) {
            return 7;
        }
        if ("1".equals(feed.getObjType()) || "3".equals(feed.getObjType())) {
            // Image type "1" gives 5 and "2" gives 6; "0", any other value or null all give 7.
            if ("1".equals(feed.getImgType())) {
                return 5;
            } else if ("2".equals(feed.getImgType())) {
                return 6;
            } else if ("0".equals(feed.getImgType())) {
                return 7;
            }
            return 7;
        } else if ("4".equals(feed.getObjType())) {
            return 8;
        } else if ("5".equals(feed.getObjType())) {
            return 9;
        } else if ("6".equals(feed.getObjType())) {
            return 10;
        } else if ("7".equals(feed.getObjType())) {
            return 11;
        } else if ("8".equals(feed.getObjType())) {
            return 12;
        } else if ("9".equals(feed.getObjType())) {
            return 13;
        } else if ("10".equals(feed.getObjType())) {
            return 14;
        }

        return -1;
    }

}
