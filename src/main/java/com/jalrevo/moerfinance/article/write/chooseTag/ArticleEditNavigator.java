/*
 * Opens the article menu screen on a chosen tab by passing "1" or "2" under ARTICLE_TAB_KEY.
 */
package com.jalrevo.moerfinance.article.write.chooseTag;

import android.content.Context;
import android.content.Intent;

import com.jalrevo.moerfinance.article.residemenu.ResideMenuArticleActivity;

public class ArticleEditNavigator {
    public static void openMenuWithTab1(Context context){
        openMenuWithTab(context,"1");
    }

    public static void openMenuWithTab2(Context context){
        openMenuWithTab(context,"2");
    }

    private static void openMenuWithTab(Context context,String key){
        Intent intent = new Intent(context,ResideMenuArticleActivity.class);
        intent.putExtra("ARTICLE_TAB_KEY",key);
        // CLEAR_TOP reuses a menu activity already in the task and drops the screens above it,
        // rather than stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
