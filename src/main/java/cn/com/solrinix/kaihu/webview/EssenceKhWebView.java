/*
 * Turns on JavaScript and DOM storage, exposes itself to the page under BRIDGE_NAME, and registers
 * itself with JsCallbackHandler as the JsBridge that sends results back. The WebViewClient
 * forwards page-load and error events to the single WebViewEventListener, if one is set. Calls
 * from the page are posted to the main thread. A capture request becomes a KhDataBean in a Bundle
 * under the key data, handed to the StartActivityListener. A close request goes to the
 * PageCloseListener.
 */
package cn.com.solrinix.kaihu.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.solrinix.kaihu.h5request.JsBridge;
import cn.com.solrinix.kaihu.h5request.JsCallbackHandler;
import cn.com.solrinix.kaihu.h5request.KhDataBean;
import cn.com.solrinix.kaihu.log.Logger;
import cn.com.solrinix.kaihu.utils.JsScriptFormatter;

/**
 * The account-opening page's web container. The page reaches the app through the "khBridge"
 * object: {@code takeMedia(json)} parses the request into a KhDataBean and hands it to the screen,
 * {@code closePage()} closes it. Results go back to the page as calls of its callback function.
 */
public class EssenceKhWebView extends WebView implements JsBridge {

	public static final String BRIDGE_NAME = "khBridge";

	public interface StartActivityListener {
		void onStartActivity(Bundle bundle);
	}

	public interface WebViewEventListener {
		void onPageError(WebView view, int errorCode, String description, String failingUrl);

		void onRequestError(WebView view, WebResourceRequest request, WebResourceError error);

		void onHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse);

		void onLoadEnd();

		void onLoadStart();
	}

	/**
	 * Bound to the main looper because WebView calls JavascriptInterface methods on a background
	 * thread; posted work runs on the UI thread in the order the page made the calls.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Each listener is optional and replaced by its setter, and a null listener silently drops its
	 * events.
	 */
	private StartActivityListener startActivityListener;
	private WebViewEventListener eventListener;
	private PageCloseListener pageCloseListener;

	@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
	public EssenceKhWebView(Context context) {
		super(context);
		getSettings().setJavaScriptEnabled(true);
		getSettings().setDomStorageEnabled(true);
		addJavascriptInterface(this, BRIDGE_NAME);
		JsCallbackHandler.setBridge(this);
		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				if (eventListener != null) eventListener.onLoadStart();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				if (eventListener != null) eventListener.onLoadEnd();
			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				if (eventListener != null) eventListener.onRequestError(view, request, error);
			}

			@Override
			public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
				if (eventListener != null) eventListener.onHttpError(view, request, errorResponse);
			}
		});
	}

	public void setKhUrl(String url) {
		loadUrl(url);
	}

	public void setStartActivityInter(StartActivityListener listener) {
		this.startActivityListener = listener;
	}

	public void setOtherViewLister(WebViewEventListener listener) {
		this.eventListener = listener;
	}

	public void setPageCloseListener(PageCloseListener listener) {
		this.pageCloseListener = listener;
	}

	/** A capture request of the page (JSON with callback, type, direction ...). */
	@JavascriptInterface
	public void takeMedia(final String json) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					Bundle bundle = new Bundle();
					// KhDataBean parses the JSON using the context. If it throws
					// KhDataArgumentException, the request is only logged, nothing opens and the
					// page gets no callback from here.
					bundle.putParcelable("data", new KhDataBean(json, getContext()));
					if (startActivityListener != null) startActivityListener.onStartActivity(bundle);
				} catch (KhDataBean.KhDataArgumentException e) {
					Logger.error("EssenceKhWebView", "bad request: " + json);
				}
			}
		});
	}

	@JavascriptInterface
	public void closePage() {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (pageCloseListener != null) pageCloseListener.onClosePage();
			}
		});
	}

	@Override
	public void evaluateScript(String script) {
		// Passes no result callback, so whatever the script returns is dropped.
		evaluateJavascript(script, null);
	}

	@Override
	public void sendCallbackResult(String callback, String result, String mediaLength, String encodedMediaData) {
		// With callback done, result 0, length 12 and data abc, this runs done("0","12","abc").
		evaluateScript(JsScriptFormatter.formatResult(callback, result, mediaLength, encodedMediaData));
	}
}
