/*
 * Declares one call that turns a content url into an Intent for a Context.
 */
package com.jalrevo.moerfinance.api;

import android.content.Context;
import android.content.Intent;

import com.jalrevo.api.IApi;

public interface IContentFactory extends IApi {
    Intent converterContentUrl(Context context, String url);
}
