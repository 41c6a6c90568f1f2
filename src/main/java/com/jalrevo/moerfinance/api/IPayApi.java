/*
 * Declares one call to buy an article by page id, title and price.
 */
package com.jalrevo.moerfinance.api;

import android.content.Context;

import com.jalrevo.api.IApi;

public interface IPayApi extends IApi {
    void buyArticle(Context context, String pageId, String title, String shoppingPrice);
}
