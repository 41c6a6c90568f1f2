/*
 * Hosts a WebView inside a view group and links it to the app's account, sharing, payment and
 * file-picking features. setUpView sets up the view and installs a WebViewClient. Its
 * shouldOverrideUrlLoading sends every navigation through checks for login, logout, account
 * opening, share schemes, the optional interceptor and in-app intents, in that order. Only a URL
 * that passes all of them is loaded here, after appendCommonParams adds uid, token, source and
 * version query parameters. The instance is also exposed to page JavaScript, and it keeps the
 * share payload (shareContent, shareDialog) and the pending file-chooser callback. The hosting
 * activity must forward its results to handleActivityResult so the chooser callback is completed.
 */
package com.jalrevo.moerfinance.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.jalrevo.api.ApiManager;
import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.account.AccountOpener;
import com.jalrevo.moerfinance.api.IUserApi;
import com.jalrevo.moerfinance.article.ContentFactory;
import com.jalrevo.moerfinance.common.AppFlags;
import com.jalrevo.moerfinance.common.AppVersion;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.social.CampTypeMapper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.permission.PermissionManager;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.core.utils.PhotoUtil;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.view.PreferenceStockGroupPopup;
import com.jalrevo.moerfinance.i.callback.ActionCallback;
import com.jalrevo.moerfinance.i.channel.ChannelCallback;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.moerfinance.order.PayHelper;
import com.jalrevo.moerfinance.socialshare.ShareDialog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebView封装，增强WebView的功能
 * <br/>
 * 1、增强JS交互<br/>
 * 2、分享
 */
public class WebFragment extends BaseViewGroup {
    /**
     * Intent extra key for the page URL; the external-page redirect in shouldOverrideUrlLoading
     * uses the same literal string.
     */
    public static final String URL_KEY = "URL";
    public static final String EXTRA_ADV_STATISTICS = "extra_adv_statistics";
    /**
     * Query parameter name that appendCommonParams adds to app-host URLs, unless the URL already
     * carries it.
     */
    public static final String APP_VERSION_PARAM = "moerFinanceAppVersion";
    public static final String JS_INTERFACE_NAME = "moerapp";

    /**
     * appendCommonParams adds uid and token only to https URLs, while from is added to any
     * matching URL.
     */
    private static final String QUERY_UID = "uid";
    private static final String QUERY_TOKEN = "token";
    private static final String QUERY_FROM = "from";

    /**
     * Custom schemes that resolveSchemeUrl rewrites to https before the URL is resolved to an
     * in-app intent.
     */
    private static final String APP_SCHEME_PREFIX = "moerapp:";
    private static final String ACTION_SCHEME_PREFIX = "moeraction:";
    /**
     * Markers searched anywhere in the percent-decoded URL; when one is found, the text from the
     * first '{' to the last '}' is parsed as share JSON.
     */
    private static final String HTTP_SHARE_PREFIX = "http://moershare:";
    private static final String HTTPS_SHARE_PREFIX = "https://moershare:";
    private static final String WWW_SHARE_PREFIX = "https://www.finance-app.example/:moershare:";

    private static final String LOG_TAG = "WebViewActivity";

    /**
     * handleActivityResult dispatches on these codes, so the host activity must pass them through
     * unchanged.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE = 100;
    private static final int VIDEO_REQUEST_CODE = 120;

    /**
     * Last share payload: either a decoded share-scheme URL or the raw value returned by the
     * page's shareContent() script; empty means share() must ask the page first.
     */
    private String shareContent = null;
    private String url;

    private ValueCallback<Uri> fileCallback;
    /**
     * Callback that WebView supplies in onShowFileChooser; it is cleared after each onReceiveValue
     * so a later activity result cannot deliver into it twice.
     */
    private ValueCallback<Uri[]> fileCallbackArray;

    /**
     * Output file passed to the camera intent; handleFileChooserResult returns it when a
     * successful result has no data Intent, as happens after a camera capture with EXTRA_OUTPUT.
     */
    private Uri cameraImageUri;

    public ObservableWebView webView;

    private TextView titleView;

    /**
     * 分享对话框
     */
    private ShareDialog shareDialog;

    /**
     * Created once and reused, so every registerLoginListener call passes the same object to
     * AccountManager.
     */
    private AccountManager.AccountListener loginListener;

    private OnUrlOverrideListener overrideUrlListener;

    /**
     * Consulted after the share-scheme check and before intent resolution; returning true ends
     * handling of that navigation.
     */
    private UrlInterceptor urlInterceptor;

    /**
     * Cleared at the start of every override and set only when the fallback branch loads a URL, so
     * onResume refreshes the right button only for pages this class loaded itself.
     */
    private String currentUrl;

    /**
     * When true, onShowFileChooser starts video recording instead of the image chooser, and the
     * result then returns under VIDEO_REQUEST_CODE.
     */
    private boolean captureVideo = false;
    /**
     * Attached to every share dialog built in showShareWeb; on success it tells the page by
     * calling its shareSuccess function with the user id and the mapped share type.
     */
    ChannelCallback shareListener
            = new ChannelCallback() {

        @Override
        public void onShareFailed(String channel) {

        }


        @Override
        public void onShareDone(int campType) {
            String uid = com.jalrevo.moerfinance.core.account.AccountManager.getInstance().getAccount().getUid();
            String camp = CampTypeMapper.map(campType);
            webView.loadUrl("javascript:shareSuccess(" + uid + "," + camp + ")");
        }
    };

    public WebFragment(Context context) {
        super(context);
    }

    /**
     * Syncs cookies here, before setUpView issues the first load, so the first request already
     * carries the token cookie.
     */
    public WebFragment(Context context, String url) {
        this(context);
        this.url = url;

        String token = com.jalrevo.moerfinance.core.account.AccountManager.getInstance().getAccount().getToken();
        syncCookies(context, url, token);
    }

    /**
     * Removes all session and persistent cookies, then stores the token as a cookie for url; an
     * empty url does nothing, and an empty token only clears. Below API 21 CookieSyncManager must
     * be created before sync() can be called, and from API 21 flush() persists instead.
     */
    private static void syncCookies(Context context, String url, String token) {
        if (!TextUtils.isEmpty(url)) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();
            if (Build.VERSION.SDK_INT < 21) {
                CookieSyncManager.createInstance(context);
            }
            if (!TextUtils.isEmpty(token)) {
                cookieManager.setCookie(url, "" + token);
            }
            if (Build.VERSION.SDK_INT < 21) {
                CookieSyncManager.getInstance().sync();
            } else {
                CookieManager.getInstance().flush();
            }
        }
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    /**
     * Called from page JavaScript; it does nothing unless UserUtil.checkLogin passes, and it
     * reloads the page once the payment flow reports onFinish.
     */
    @JavascriptInterface
    public void recharge() {
        if (UserUtil.checkLogin(getContext2())) {
            PayHelper.pay(new ActionCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {
                    reload();
                }
            });
        }
    }

    /**
     * JavaScript bridge calls arrive on a WebView background thread, so the popup is built on the
     * UI thread through the handler.
     */
    @JavascriptInterface
    public void addToSelected(final String stockCode, final String stockName) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                PreferenceStockGroupPopup preferencePopup = new PreferenceStockGroupPopup(getContext2(), stockCode, stockName);
                preferencePopup.refreshGroups();
            }
        });
    }

    /**
     * Must run before setScrollListener, share, handleBack or reload, which all use webView
     * without a null check.
     */
    @Override
    public void setUpView() {
        // 初始化webView
        shareContent = null;

        webView = (ObservableWebView) getRootView2().findViewById(R.id.webView);

        // Remote debugging of page content is on only in debug builds, and only from API 19 where
        // the switch exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(AppFlags.DEBUG);
        }
        // Binds this whole object, so every public @JavascriptInterface method becomes callable
        // from any page loaded here.
        webView.addJavascriptInterface(this, JS_INTERFACE_NAME);
        // Downloads are never performed by the WebView; DownloadHandler hands each one to an
        // external app.
        webView.setDownloadListener(new DownloadHandler());
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);

        // Pages loaded from file URLs may not read other files or cross-origin content.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);

        // 初始化WebViewClient
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= 21) {
                    shouldOverrideUrlLoading(view, request.getUrl().toString());
                } else {
                    shouldOverrideUrlLoading(view, request.toString());
                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                currentUrl = "";
                if (!TextUtils.isEmpty(url)) {
                    // 券商页面在新的WebViewActivity中打开
                    if (url.contains("https://m.stock.pingan.com") || url.contains("https://wskh.dgzq.com.cn")){
                        Intent intent = new Intent(getContext2(),WebViewActivity.class);
                        intent.putExtra("URL",url);
                        getContext2().startActivity(intent);
                        return true;
                    }
                }
                Logger.log(LOG_TAG, "shouldOverrideUrlLoading() called with: " + "view = [" + view + "], url = [" + url + "]");
                // Prompts for login if needed and registers the listener that reloads the original
                // url after login succeeds; the tapped URL itself is not loaded.
                if ("https://www.finance-app.example/api/app/login.json".equals(url)
                        || "https://www.finance-app.example?action=login".equals(url)) {
                    // 登录拦截
                    handleLoginUrl(view);
                } else if ("moerapp://www.finance-app.example?action=logout".equals(url)) {
                    ApiManager.getInstance().getApi(IUserApi.class).logout(getContext2());
                } else if (url.contains("https://www.finance-app.example/chinaInvs.htm?action=redirect")
                        && !url.contains("https://www.finance-app.example/chinaInvs.htm?action=redirect&type=zhong_tou")) {
                    AccountOpener.getInstance().openAccount(getContext2(), url);
                } else {
                    // 分享拦截
                    shareContent = null;
                    boolean tryShare = tryHandleShareScheme(url);
                    if (tryShare) {
                        return true;
                    }

                    if (urlInterceptor != null && urlInterceptor.intercept(url)) {
                        return true;
                    }

                    // The URL is passed as both raw and fallback, so only moerapp: or moeraction:
                    // URLs change, and any other URL comes back unchanged.
                    String resolveUrl = resolveSchemeUrl(url, url);
                    // A non-null intent means the URL has an in-app target; its action selects a
                    // statistics event, closing the hosting activity, or starting the intent.
                    Intent eventIntent = ContentFactory.resolveUrlIntent(getContext2(), resolveUrl, true);
                    if (eventIntent != null) {
                        if ("event_intent".equals(eventIntent.getAction())) {
                            // 是一个统计事件
                            StatisticsUtils.handleEvent(getContext2(), eventIntent);
                        } else if("action_finish".equals(eventIntent.getAction())) {
                            // 是关闭窗口的响应
                            if(getContext2() instanceof Activity) {
                                ((Activity) getContext2()).finish();
                            }
                        }else {
                            // 对于内部链接，则使用对用的APP响应
                            getContext2().startActivity(eventIntent);
                        }
                        return true;
                    }

                    // webView.getUrl() holds the URL as loaded, parameters included, so the
                    // comparison needs the appended form: tapping a link to the current page
                    // reloads it and scrolls to the top.
                    String fullUrl = appendCommonParams(url);

                    //和当前要载入的一样就是重新加载
                    if (!TextUtils.isEmpty(url) && fullUrl.equals(webView.getUrl())) {
                        reload();
                        webView.scrollTo(0, 0);
                    } else if (!TextUtils.isEmpty(url) && url.contains("tel:")) {
                        //拨打电话
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse(url);
                        intent.setData(data);
                        getContext2().startActivity(intent);

                    } else {
                        if (overrideUrlListener != null)
                            overrideUrlListener.onOverrideUrlLoading(url);
                        currentUrl = url;
                        ((WebViewActivity) getContext2()).updateRightButtonVisibility(url);

                        // 不处理的才用WebView打开
                        view.loadUrl(fullUrl);
                    }
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap facIcon) {
                // A progress dialog opens at every page start and closes at page finish or once
                // progress passes 95.
                ProgressDialogUtil.showProgress(getContext2(), R.string.loading, true);
                super.onPageStarted(view, url, facIcon);
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                ProgressDialogUtil.dismissProgress(getContext2());
                super.onPageFinished(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                Logger.log(LOG_TAG, "shouldInterceptRequest() called with: " + "view = [" + view + "], request = [" + request + "]");
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                Logger.log(LOG_TAG, "shouldInterceptRequest() called with: " + "view = [" + view + "], url = [" + url + "]");
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });

        // 初始化WebChromeClient
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress above 95 counts as loaded; this can fire for several values up to 100,
                // each time prefetching the share payload so a later share() can skip asking the
                // page.
                if (newProgress > 95) {
                    ProgressDialogUtil.dismissProgress(getContext2());
                    loadShareContent();
                }
                super.onProgressChanged(view, newProgress);
            }


            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Logger.log(LOG_TAG, "onReceivedTitle: " + title);
                if (titleView != null)
                    titleView.setText(title);
            }

            @Override
            public boolean onShowFileChooser(final WebView webView, ValueCallback<Uri[]> fileCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                fileCallbackArray = fileCallback;
                String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (PermissionManager.getInstance().lacksPermissions(getContext2(), mPermissionList)) {
                    PermissionManager.getInstance().requestPermissions((Activity) getContext2(), mPermissionList, 209);
                } else {
                    if (captureVideo) {
                        startVideoCapture();
                    } else {
                        prepareCameraUri();
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                        // Offers the page's own accept-type picker with the camera capture as an
                        // extra first option in a single chooser.
                        Intent chooserIntent = Intent.createChooser(fileChooserParams.createIntent(), null);
                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent});
                        ((Activity) getContext2()).startActivityForResult(chooserIntent, FILE_CHOOSER_REQUEST_CODE);
                    }
                    return true;
                }
                return false;
            }
        });

        webView.loadUrl(appendCommonParams(url));
        if (!com.jalrevo.moerfinance.core.account.AccountManager.getInstance().isLoggedIn())
            registerLoginListener(webView);

    }

    private void openInBrowser(String url) {
        // 使用Chrome或默认的浏览器打开
        Intent openUrl = new Intent(Intent.ACTION_VIEW);
        openUrl.addCategory(Intent.CATEGORY_BROWSABLE);
        openUrl.setData(Uri.parse(url));
        getContext2().startActivity(openUrl);
    }

    /**
     * Sends every download URL to an external app through an ACTION_VIEW intent.
     */
    private class DownloadHandler implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            openInBrowser(url);
        }

    }

    /**
     * Needs a BaseActivity context; it must run before the camera intent is built, because that
     * intent and any data-less result read cameraImageUri.
     */
    public void prepareCameraUri() {
        File file = PhotoUtil.takePhotoFile((BaseActivity) getContext2());
        cameraImageUri = Uri.fromFile(file);
    }

    public void startVideoCapture() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // MediaStore quality 1 asks for high quality, and the duration limit is given in seconds.
        intent.putExtra("android.intent.extra.videoQuality", 1);
        intent.putExtra("android.intent.extra.durationLimit", 10);//时间10秒
        ((WebViewActivity)getContext2()).startActivityForResult(intent, VIDEO_REQUEST_CODE);
    }

    public String resolveSchemeUrl(String raw, String fallback) {
        if (raw != null) {
            if (raw.startsWith(APP_SCHEME_PREFIX)) {
                return raw.replaceFirst(APP_SCHEME_PREFIX, "https:");
            } else if (raw.startsWith(ACTION_SCHEME_PREFIX)) {
                return raw.replaceFirst(ACTION_SCHEME_PREFIX, "https:");
            }
        }
        return fallback;
    }

    /**
     * Registers the listener even when already logged in, so the next login event still reloads
     * the page.
     */
    private void handleLoginUrl(WebView view) {
        if (!com.jalrevo.moerfinance.core.account.AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().login(getContext2());
        }
        registerLoginListener(view);
    }

    /**
     * On login success the new token is written as a cookie for the original url, and that url is
     * reloaded with parameters, which now include uid and token on https.
     */
    private void registerLoginListener(final WebView webView) {
        if (loginListener == null) {
            loginListener = new AccountManager.AccountListener() {
                @Override
                public void onLoginSuccess() {
                    String token = com.jalrevo.moerfinance.core.account.AccountManager.getInstance().getAccount().getToken();
                    syncCookies(getContext2(), url, token);
                    webView.loadUrl(appendCommonParams(url));
                }

                @Override
                public void onLoginFailure() {

                }
            };
        }
        AccountManager.getInstance().registerListener(loginListener);
    }

    /**
     * Requires setUpView to have run, since webView is assigned there.
     */
    public void setScrollListener(ObservableWebView.ScrollListener scrollListener) {
        webView.setOnScrollChangedCallback(scrollListener);
    }

    public void setOverrideUrlListener(OnUrlOverrideListener overrideUrlListener) {
        this.overrideUrlListener = overrideUrlListener;
    }

    public void setUrlInterceptor(UrlInterceptor urlInterceptor) {
        this.urlInterceptor = urlInterceptor;
    }

    @Override
    public void onResume() {
        if (webView != null) {
            webView.onResume();
        }
        // Reapplies right-button visibility after the activity returns, for the last URL this view
        // loaded.
        if (!TextUtils.isEmpty(currentUrl))
            ((WebViewActivity) getContext2()).updateRightButtonVisibility(currentUrl);
        super.onResume();
    }

    @Override
    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    /**
     * Fallback share built from the page title and the original url with no image; an empty title
     * shows a toast instead. With no title view it does nothing.
     */
    private void shareTitle() {
        if (null == titleView) {
            return;
        }
        //分享
        String title = titleView.getText().toString();
        if (TextViewUtils.isEmptyOrNull(title)) {
            ToastUtil.showToast(R.string.group_id, 0);
        } else {
            shareDialog = new ShareDialog.ShareBuilder((Activity) getContext2()).setTitle(title).setContent(title).setUrl(url).build();
        }
    }

    /**
     * Only URLs starting with the listed host prefixes get parameters, and existing keys are never
     * overwritten. For example, an https app-host path ?x=1 with uid 5 becomes
     * ?x=1&uid=5&token=…&from=moer_app_android&moerFinanceAppVersion=…, and an http one gets only
     * from and the version. Empty or null input is returned as is.
     */
    private String appendCommonParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String jiemianHttps = "http://news.partner.example/".replaceFirst("http", "https");
        String moerHttps = "https://www.finance-app.example/".replaceFirst("http", "https");
        if (!url.startsWith("http://news.partner.example/")
                && !url.startsWith("https://www.finance-app.example/")
                && !url.startsWith(jiemianHttps)
                && !url.startsWith(moerHttps)) {
            return url;
        } else {
            Uri uri = Uri.parse(url);
            Uri.Builder builder = uri.buildUpon();
            Set<String> queryKeys = uri.getQueryParameterNames();
            String uid = com.jalrevo.moerfinance.core.account.AccountManager.getInstance().getAccount().getUid();
            String token = com.jalrevo.moerfinance.core.account.AccountManager.getInstance().getAccount().getToken();
            String appVersion = AppVersion.getVersionName();
            boolean secure = "https".equalsIgnoreCase(uri.getScheme());
            if (secure && !queryKeys.contains(QUERY_UID) && !TextUtils.isEmpty(uid))
                builder.appendQueryParameter(QUERY_UID, uid);
            if (secure && !queryKeys.contains(QUERY_TOKEN) && !TextUtils.isEmpty(token))
                builder.appendQueryParameter(QUERY_TOKEN, token);
            if (!queryKeys.contains(QUERY_FROM))
                builder.appendQueryParameter(QUERY_FROM, "moer_app_android");
            if (!queryKeys.contains(APP_VERSION_PARAM) && !TextUtils.isEmpty(appVersion))
                builder.appendQueryParameter(APP_VERSION_PARAM, appVersion);
            return builder.build().toString();
        }
    }

    /**
     * Percent-decodes first so encoded markers and braces match; URLDecoder also turns '+' into a
     * space. It returns true when the share is handled or its JSON is malformed, which swallows
     * the navigation, and false on other failures such as missing braces, so normal handling
     * continues.
     */
    private boolean tryHandleShareScheme(String url) {
        try {
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return false;
        }
        if (url != null
                &&
                (url.contains(HTTP_SHARE_PREFIX)
                        || url.contains(HTTPS_SHARE_PREFIX)
                        || url.contains(WWW_SHARE_PREFIX))) {
            try {
                Logger.log(LOG_TAG, "shouldOverrideUrlLoading: " + url);
                showShareWeb(url.substring(url.indexOf("{"), url.lastIndexOf("}") + 1));
            } catch (JSONException e) {
                return true;
            } catch (Exception e) {
                return false;
            }
            // Stores the decoded URL so a later share() can rebuild the dialog by extracting the
            // same braces.
            shareContent = url;
            return true;
        }
        return false;
    }

    /**
     * 分享
     */
    private void showShareWeb(String content) throws JSONException {
        getHandler().removeCallbacks(shareTimeoutTask);
        Logger.log(LOG_TAG, "onShareWeb:  content:" + content);
        content = content.replaceAll("'", "\"");
        JSONObject jsonObject = new JSONObject(content);
        String desc = jsonObject.optString("content");
        String shareUrl = stripFromParam(jsonObject.optString("url"));
        String title = jsonObject.optString("title");
        String imageUrl = jsonObject.optString("image");
        if (imageUrl.startsWith("http//")) {
            imageUrl = imageUrl.replace("http//", "http://");
        }
        String shareType = jsonObject.optString("shareType");
        String contentId = jsonObject.optString("contentId");

        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        shareDialog = new ShareDialog.ShareBuilder((Activity) getContext2()).
                setTitle(title).setContent(desc).setUrl(shareUrl).
                setImage(TextUtils.isEmpty(imageUrl) ? "" : imageUrl.startsWith("http://") ? imageUrl : "").
                setListener(shareListener).
                setContentId(isAccountOpeningUrl(shareUrl) ? shareUrl : contentId)//账户开户使用contentId为shareUrl
                .setShareType(isAccountOpeningUrl(shareUrl) ? "25" : shareType).
                build();
    }

    /**
     * For these pages the share dialog gets the share URL as content id and type "25" instead of
     * the JSON's values.
     */
    private boolean isAccountOpeningUrl(String shareUrl) {
        return shareUrl.contains("https://www.finance-app.example/pinganAccountOpening.htm")
                || shareUrl.contains("https://www.finance-app.example/anxingAccountOpening.htm")
                || shareUrl.contains("https://www.finance-app.example/chinaInvs.htm?action=redirect&type=zhong_tou");
    }

    /**
     * Rebuilds the query without the from key, keeping one value per other key (the first), so
     * a?x=1&from=app becomes a?x=1.
     */
    private String stripFromParam(String url) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon().clearQuery();
        Set<String> queryKeys = uri.getQueryParameterNames();
        Iterator<String> keyIterator = queryKeys.iterator();
        while (keyIterator.hasNext()) {
            String key = keyIterator.next();
            String value = uri.getQueryParameter(key);
            if (key.equals(QUERY_FROM))
                continue;
            builder.appendQueryParameter(key, value);
        }
        return builder.build().toString();
    }

    /**
     * With no stored payload it both triggers the page's shareAndroid() with its timeout and
     * evaluates shareContent(), building the dialog when the value arrives; otherwise it builds
     * the dialog from the stored payload.
     */
    public void share() {
        if (TextViewUtils.isEmptyOrNull(shareContent)) {
            requestPageShare();
            loadShareContentAndShare();
        } else {
            shareFromContent();
        }
    }

    /**
     * If no dialog is showing 800 ms later, shareTimeoutTask falls back to shareTitle;
     * showShareWeb cancels it when the page answers in time.
     */
    public void requestPageShare() {
        //调用js的shareAndroid
        webView.loadUrl("javascript:shareAndroid()");
        getHandler().postDelayed(shareTimeoutTask, 800);
    }

    private void loadShareContent() {
        // evaluateJavascript delivers the result JSON-encoded on the UI thread, so an undefined
        // function yields the text null, which is not empty and later fails the brace search.
        webView.evaluateJavascript("shareContent()", new ValueCallback() {
            @Override
            public void onReceiveValue(Object o) {
                handleResult((String) o);
            }

            public void handleResult(String jsResult) {
                Logger.log(LOG_TAG, "onReceiveValue: 调用js返回值:" + jsResult);
                shareContent = jsResult;
            }
        });
    }

    private Runnable shareTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // Skips the fallback when a share dialog is already visible.
            if (null == shareDialog || !shareDialog.isShowing()) {
                shareTitle();
            }
        }
    };

    private void loadShareContentAndShare() {
        webView.evaluateJavascript("shareContent()", new ValueCallback() {
            @Override
            public void onReceiveValue(Object o) {
                handleResult((String) o);
            }

            public void handleResult(String jsResult) {
                Logger.log(LOG_TAG, "onReceiveValue: 调用js返回值:" + jsResult);
                shareContent = jsResult;
                shareFromContent();
            }
        });
    }

    /**
     * Takes the text from the first '{' to the last '}'. With no '{' it asks the page again, which
     * also restarts the timeout. With '{' at 0 and no '}', endIndex is 0, giving an empty string
     * whose JSONException clears the payload so the next share() asks the page.
     */
    private void shareFromContent() {
        if (TextViewUtils.isEmptyOrNull(shareContent)) {
            return;
        }

        int startIndex = shareContent.indexOf("{");
        int endIndex = shareContent.lastIndexOf("}") + 1;
        if (startIndex < 0 || startIndex > endIndex) {
            requestPageShare();
            return;
        }
        try {
            showShareWeb(shareContent.substring(startIndex, endIndex));
        } catch (JSONException e) {
            shareContent = null;
        }
    }

    /**
     * Returns true when the press was used to go back in page history, so the caller should not
     * close.
     */
    public boolean handleBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void reload() {
        webView.reload();
    }

    /**
     * For FILE_CHOOSER_REQUEST_CODE the array callback goes to handleFileChooserResult. For video,
     * a successful result delivers a one-element array holding data.getData(), which is null when
     * data is null, and a cancel delivers an empty array. Both callbacks being null means no
     * chooser is pending.
     */
    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            if (fileCallback == null && fileCallbackArray == null) {
                return;
            }
            Uri result = data != null && resultCode == Activity.RESULT_OK ? data.getData() : null;
            // Choose between file callback and file callback array, and execute accordingly
            if (fileCallbackArray != null) {
                handleFileChooserResult(requestCode, resultCode, data);
            } else if (fileCallback != null) {
                fileCallback.onReceiveValue(result);
                fileCallback = null;
            }
            return;
        } else if (requestCode == VIDEO_REQUEST_CODE) {
            if (fileCallback == null && fileCallbackArray == null) {
                return;
            }
            Uri result = data != null && resultCode == Activity.RESULT_OK ? data.getData() : null;
            // Choose between file callback and file callback array, and execute accordingly
            if (fileCallbackArray != null) {
                // Check result code and notify file choosing process of result or cancellation
                if (resultCode == Activity.RESULT_OK) {
                    fileCallbackArray.onReceiveValue(new Uri[]{result});
                    fileCallbackArray = null;
                } else {
                    fileCallbackArray.onReceiveValue(new Uri[]{});
                    fileCallbackArray = null;
                }
            } else if (fileCallback != null) {
                if (resultCode == Activity.RESULT_OK) {
                    fileCallback.onReceiveValue(result);
                    fileCallback = null;
                } else {
                    fileCallback.onReceiveValue(Uri.EMPTY);
                    fileCallback = null;
                }
            }
        }
    }

    /**
     * A successful result with no data Intent returns the camera file. A ClipData list gives one
     * Uri per item, but a non-null data string then overrides it with a single Uri. Any other
     * result code delivers null, which WebView treats as a cancel.
     */
    private void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILE_CHOOSER_REQUEST_CODE || fileCallbackArray == null) {
            return;
        }
        Uri[] results = null;
        // Check that the response is a good one
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                // If there is not data, then we may have taken a photo
                results = new Uri[]{cameraImageUri};
            } else {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        fileCallbackArray.onReceiveValue(results);
        fileCallbackArray = null;
    }

    /**
     * Notified just before the fallback branch loads a URL in this view.
     */
    public interface OnUrlOverrideListener {
        public void onOverrideUrlLoading(String url);
    }

    /**
     * Returning true stops the fragment from handling the URL any further.
     */
    public interface UrlInterceptor {
        public boolean intercept(String url);
    }

    /**
     * The layout must contain a view with id webView that is an ObservableWebView, since setUpView
     * casts it.
     */
    @Override
    public int getLayoutId() {
        return R.layout.utils_webview;
    }
}
