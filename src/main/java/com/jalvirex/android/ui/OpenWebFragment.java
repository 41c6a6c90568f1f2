/*
 * Builds its WebView in code with JavaScript and DOM storage turned on. Its plain WebViewClient
 * makes links load inside the view instead of an external browser. The view exists only between
 * onCreateView and onDestroyView. reloadUrl loads at once while the view exists, and otherwise
 * updates the argument that the next onCreateView reads.
 */
package com.jalvirex.android.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

/**
 * The account-opening H5 page: shows the page at its "url" argument in a WebView, and another page
 * when the screen is handed a new url.
 */
public class OpenWebFragment extends Fragment {

    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String url = getArguments() == null ? null : getArguments().getString("url");
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }

    public void reloadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        } else if (getArguments() != null) {
            getArguments().putString("url", url);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
