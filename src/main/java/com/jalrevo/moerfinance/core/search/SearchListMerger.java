/*
 * Merges a newer stock or user result list into an older one: entries equal to a newer one are
 * dropped and the newer entries are appended at the end.
 */
package com.jalrevo.moerfinance.core.search;

import com.jalrevo.moerfinance.core.preferencestock.impl.StockInfo;
import com.jalrevo.moerfinance.i.user.AuthUserProfile;

import java.util.ArrayList;

public class SearchListMerger {

    /**
     * 将新列表融合到旧列表中，旧列表中与新列表重复的项先被移除
     *
     * @param current 旧列表
     * @param newer   新列表
     * @return 融合后的列表（旧列表为null时返回新列表）
     */
    public static ArrayList<StockInfo> mergeStocks(ArrayList<StockInfo> current, ArrayList<StockInfo> newer) {

        // If either list is null, the other is returned as is, and that one may itself be null.
        if (current == null || newer == null) {
            if (current == null) {
                return newer;
            } else {
                return current;
            }
        }

        // current is changed in place, so merging [B, D] into [A, B, C] gives [A, C, B, D], with
        // every copy equal to B removed before the new entries are added.
        current.removeAll(newer);
        current.addAll(newer);

        return current;
    }

    /**
     * 将新列表融合到旧列表中，旧列表中与新列表重复的项先被移除
     *
     * @param current 旧列表
     * @param newer   新列表
     * @return 融合后的列表（旧列表为null时返回新列表）
     */
    public static ArrayList<AuthUserProfile> mergeUsers(ArrayList<AuthUserProfile> current, ArrayList<AuthUserProfile> newer) {

        if (current == null || newer == null) {

            if (current == null) {
                return newer;
            } else {
                return current;
            }
        }

        current.removeAll(newer);
        current.addAll(newer);

        return current;

    }
}
