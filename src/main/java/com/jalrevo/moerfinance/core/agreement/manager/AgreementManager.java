/*
 * Singleton front for agreement content. Requests go to AgreementNetwork, and the response strings
 * they produce are turned into ContentItem lists by AgreementParser. requestAll is paired with
 * parseItems, and requestItems with parseTextItems, matching the JSON shapes each endpoint
 * returns.
 */
package com.jalrevo.moerfinance.core.agreement.manager;

import com.jalrevo.moerfinance.core.article.ContentItem;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.content.ContentCache;
import com.jalrevo.moerfinance.content.ContentRequestListener;
import com.jalrevo.moerfinance.content.ContentService;
import com.jalrevo.moerfinance.network.HttpCallback;

import java.util.ArrayList;

public class AgreementManager implements ContentService {
    /**
     * Both helpers are created once per manager, and through it once per process, since callers
     * are expected to use getInstance.
     */
    private ContentCache parser = new AgreementParser();
    private ContentRequestListener network = new AgreementNetwork();

    private static volatile AgreementManager instance;

    /**
     * Double-checked locking on a volatile field, so concurrent first calls share one manager.
     */
    public static AgreementManager getInstance() {
        if (instance == null) {
            synchronized (AgreementManager.class) {
                if (instance == null) {
                    instance = new AgreementManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void requestAll(HttpCallback cb) {
        network.requestAll(cb);
    }

    @Override
    public ArrayList<ContentItem> parseItems(String r) throws MoerException {
        return parser.parseItems(r);
    }

    @Override
    public void requestItems(String id, HttpCallback cb) {
        network.requestItems(id, cb);
    }

    @Override
    public ArrayList<ContentItem> parseTextItems(String json) throws MoerException {
        return parser.parseTextItems(json);
    }
}
