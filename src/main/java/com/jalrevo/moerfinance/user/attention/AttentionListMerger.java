package com.jalrevo.moerfinance.user.attention;

import java.util.ArrayList;

/**
 * 关注列表的合并器.
 *
 */

public class AttentionListMerger {

    /**
     * Merges b into a and returns a itself; when one list is null the other is returned as is, and
     * both null gives null.
     */
    public static ArrayList<FollowedUser> mergeLists(ArrayList<FollowedUser> a, ArrayList<FollowedUser> b) {
        ArrayList<FollowedUser> result;

        if (a == null) {
            result = b;
        } else if (b == null) {
            result = a;
        } else {
            if(a.size()==0){
                a.addAll(b);
            }else{
                // Under FollowedUser equality this removes every entry of a that is the same user
                // with the same follow state as one in b, then appends all of b.
                a.removeAll(b);
                a.addAll(b);
            }

            result = a;
        }

        return result;
    }

}
