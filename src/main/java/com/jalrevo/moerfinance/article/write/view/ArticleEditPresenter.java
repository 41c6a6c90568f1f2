/*
 * Tells a listener whether an account is signed in: once when the listener is set, and again on
 * every account change or clear that AccountManager reports. The constructor registers it with
 * AccountManager, so release must be called to unregister it and drop the listener.
 */
package com.jalrevo.moerfinance.article.write.view;

import android.app.Activity;

import com.jalrevo.moerfinance.core.account.AccountManager;

/**
 * Keeps the writing screen told whether its reader may go on with the article: signed in or not,
 * at once and whenever the account signs in or out, until release.
 */
public class ArticleEditPresenter implements AccountManager.AccountListener {

    /** The request code the answers carry. */
    public static final int REQUEST_ACCOUNT = 0;

    private final Activity host;
    private PresenterListener listener;

    public ArticleEditPresenter(Activity host) {
        this.host = host;
        AccountManager.getInstance().addListener(this);
    }

    public void setListener(PresenterListener listener) {
        this.listener = listener;
        notifyListener();
    }

    public void release() {
        AccountManager.getInstance().removeListener(this);
        listener = null;
    }

    @Override
    public void onAccountChanged() {
        notifyListener();
    }

    @Override
    public void onAccountCleared() {
        notifyListener();
    }

    private void notifyListener() {
        // Nothing is sent before a listener is set or while the host is finishing; the request
        // code is always REQUEST_ACCOUNT (0).
        if (listener != null && !host.isFinishing()) {
            listener.onResult(AccountManager.getInstance().hasAccount(), REQUEST_ACCOUNT);
        }
    }

    public interface PresenterListener {
        void onResult(boolean success, int requestCode);
    }
}
