/*
 * Fulfils IContentFactory by passing the context and url to ContentFactory.buildUrlIntent and
 * returning its Intent.
 */
package com.jalrevo.moerfinance.article;

import android.content.Context;
import android.content.Intent;

import com.jalrevo.moerfinance.api.IContentFactory;

public class IContentFactoryImpl implements IContentFactory {
    @Override
    public Intent converterContentUrl(Context context, String url) {
        return ContentFactory.buildUrlIntent(context, url);
    }
}
