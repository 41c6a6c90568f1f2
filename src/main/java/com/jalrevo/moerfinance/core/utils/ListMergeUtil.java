/*
 * Merges moreList into list in place by first removing list's equal entries, so moreList's copies
 * end up last. If either argument is null, the other one is returned.
 */
package com.jalrevo.moerfinance.core.utils;

import com.jalrevo.moerfinance.i.user.UserDetail;

import java.util.ArrayList;

public class ListMergeUtil {
    public static ArrayList<UserDetail> mergeLists(ArrayList<UserDetail> list, ArrayList<UserDetail> moreList) {
        if(list == null || moreList == null){
            if(list == null){
                list = moreList;
            }
            return list;
        }
        list.removeAll(moreList);
        list.addAll(moreList);
        return list;
    }
}
