/*
 * Static lookup from an integer route code to a pair of a target activity class and the parameter
 * names that route carries. The static initializer fills codes 1 to 9 once, and getRouteMap
 * returns the map itself rather than a copy, so a change made by one caller is seen by all.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage;

import android.util.Pair;

import com.jalrevo.moerfinance.incomeranking.IncomeRankingActivity;
import com.jalrevo.moerfinance.mainpage.content.homepage.masterstock.MasterAndStockActivity;
import com.jalrevo.moerfinance.preferencestock.stocklist.StocksViewOfMineActivity;
import com.jalrevo.moerfinance.studio.subscribe.StudioUnSubscribeDetailActivity;
import com.jalrevo.moerfinance.user.UserDetailActivity;
import com.jalrevo.moerfinance.utils.WebViewActivity;

import java.util.HashMap;
import java.util.Map;

public class RouteTable {

    protected static Map<Integer, Pair<Class<?>, String[]>> routeMap = new HashMap<>();

    static {
        // Code 1 has a null target class and only an article_id key, so a caller must deal with
        // the missing class.
        routeMap.put(1, new Pair<Class<?>, String[]>(null, new String[]{
                "article_id"}));
        routeMap.put(2, new Pair<Class<?>, String[]>(
                StudioUnSubscribeDetailActivity.class, new String[]{
                "groupId"}));
        routeMap.put(3, new Pair<Class<?>, String[]>(UserDetailActivity.class,
                new String[]{"theId"}));
        routeMap.put(4, new Pair<Class<?>, String[]>(WebViewActivity.class,
                new String[]{"URL"}));
        // Codes 5 and 7 carry no parameters; their arrays are empty, not null.
        routeMap.put(5, new Pair<Class<?>, String[]>(
                MasterAndStockActivity.class, new String[]{}));
        // Code 6 lists two id keys, in this order.
        routeMap.put(6, new Pair<Class<?>, String[]>(IncomeRankingActivity.class,
                new String[]{"investment_first_id", "investment_second_id"}));
        routeMap.put(7, new Pair<Class<?>, String[]>(
                StocksViewOfMineActivity.class, new String[]{}));
        // Codes 4, 8 and 9 all lead to WebViewActivity with a single URL key.
        routeMap.put(8, new Pair<>(WebViewActivity.class, new String[]{"URL"}));
        routeMap.put(9, new Pair<>(WebViewActivity.class, new String[]{"URL"}));
    }

    public static Map<Integer, Pair<Class<?>, String[]>> getRouteMap() {
        return routeMap;
    }
}
