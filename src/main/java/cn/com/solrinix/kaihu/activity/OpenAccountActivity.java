/*
 * Hosts the account-opening web page in an EssenceKhWebView, with the url, title and skin taken
 * from intent extras. A sibling container switches between loading and error layouts as the page's
 * load and error callbacks arrive. When the page asks to start a native step, the activity reads a
 * KhDataBean, creates its JS callback handler and requests the bean's permissions. On grant it
 * dispatches by media type to EssenceKhActivity (type 0, for a result) or RecordVideoActivity
 * (type 4). webVisible is shared by the callbacks: an error sets it false so later load events
 * cannot hide the error layout until reload sets it true.
 */
package cn.com.solrinix.kaihu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.solrinix.kaihu.BaseFragmentActivity;
import cn.com.solrinix.kaihu.EssenceKhActivity;
import cn.com.solrinix.kaihu.callback.ValueCallback2;
import cn.com.solrinix.kaihu.dialog.MessageDialog;
import cn.com.solrinix.kaihu.h5request.KhDataBean;
import cn.com.solrinix.kaihu.h5request.JsCallbackHandler;
import cn.com.solrinix.kaihu.log.Logger;
import cn.com.solrinix.kaihu.utils.OpenAccountController;
import cn.com.solrinix.kaihu.webview.EssenceKhWebView;
import cn.com.solrinix.kaihu.webview.PageCloseListener;
import cn.com.solrinix.sdk.kaihu.R;

public class OpenAccountActivity extends BaseFragmentActivity implements EssenceKhWebView.StartActivityListener, EssenceKhWebView.WebViewEventListener {

    public static final int REQUEST_CODE_KH = 100;
    /**
     * Paths under the external storage root, built once when the class loads.
     */
    private static final String ID_CARD_SCAN_DIR = Environment.getExternalStorageDirectory() + "/idcardscan/";
    public static final String ORIGINAL_CARD_PATH = Environment.getExternalStorageDirectory() + "/origianlcard.jpg";
    public static final String TRIMMED_CARD_PATH = Environment.getExternalStorageDirectory() + "/trimedcard.jpg";
    /**
     * Static, so one value is shared by every instance; while true a returning result leaves this
     * activity open, and setting it false makes any result close it.
     */
    public static boolean stayOnResult = true;
    private final String className = getClass().getSimpleName();
    private TextView closeTextView;
    private KhDataBean khData;
    private OpenAccountController.Skin skin;
    private EssenceKhWebView webView;
    private String url;
    private JsCallbackHandler khHandler;
    private ValueCallback2 listener;
    private RelativeLayout titleBar;
    private TextView titleView;
    private LinearLayout toolBar;
    private String pageTitle;
    /**
     * False from a main-frame load failure until the reload button is pressed; onLoadStart and
     * onLoadEnd do nothing while it is false.
     */
    private boolean webVisible = true;
    private View loadingView;
    private View errorView;
    private Button reloadButton;
    private android.widget.FrameLayout webContainer;
    private FrameLayout otherViewContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_accout_activity);

        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        pageTitle = intent.getStringExtra("title");
        // A missing skin extra defaults to 0, which initSkin maps to the day skin.
        int skinMode = intent.getIntExtra("skin", 0);
        initSkin(skinMode);
        initWebView();
        initTitleBar();
        inflateErrorView();
        inflateLoadingView();
        // Must run after initTitleBar, since it colors toolBar and titleBar found there; called
        // earlier, both would be null and the null checks would skip coloring.
        applySkinColors();
    }

    private void initTitleBar() {
        closeTextView = findViewById(R.id.activity_closewebview_tv);
        closeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showExitDialog();
            }
        });
        titleBar = findViewById(R.id.kaihu_title);
        toolBar = findViewById(R.id.ll_bar);
        titleView = findViewById(R.id.activity_title_tv);
        // An empty or missing title keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(pageTitle))
            titleView.setText(pageTitle);
    }

    private void initWebView() {
        webVisible = true;
        webContainer = findViewById(R.id.frameLayout);
        otherViewContainer = findViewById(R.id.otherViewLayout);
        //创建WebView
        webView = new EssenceKhWebView(this);
        // The web view is built in code and added to webContainer only after its url and all
        // listeners are set; showErrorView later detaches it and reload re-adds it.
        webView.setKhUrl(url);
        //设置监听
        webView.setStartActivityInter(this);
        // This activity receives both the native-start requests and the load and error events.
        webView.setOtherViewLister(this);
        //关闭activity
        webView.setPageCloseListener(new PageCloseListener() {
            @Override
            public void onClosePage() {
                finish();
            }
        });
        //设置布局
        webContainer.addView(webView);
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first; only a page with no history left closes the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onStartActivity(Bundle bundle) {
        handleStartActivity(bundle);
    }

    private void handleStartActivity(Bundle bundle) {
        // If the bundle is null, khData keeps whatever an earlier request stored.
        if (bundle != null) {
            khData = bundle.getParcelable("data");
        }
        // Built from the newly read bean before any permission prompt, and stored as both
        // khHandler and listener.
        createKhHandler();
        requestPermissions(khData.getPermissions(), khData.getRationaleText(), new PermissionResultListener() {
            @Override
            public void onGranted(String[] permissions) {
                dispatchByType(bundle);
            }

            @Override
            public void onDenied() {
                finish();
            }
        });

    }

    //进入真正开户流程
    public void dispatchByType(Bundle bundle) {
        // Only media types 0 and 4 start anything: 0 opens EssenceKhActivity for a result, while 4
        // opens RecordVideoActivity without one, so its return never reaches onActivityResult. Any
        // other value, including 1, does nothing.
        if (khData.getMediaType() == 0) {
            startEssenceKh(khData.getTipsText());
        } else if (khData.getMediaType() == 1) {
        } else if (khData.getMediaType() == 4) {
            Intent intent = new Intent(OpenAccountActivity.this,
                    RecordVideoActivity.class);
            // A new bundle carrying only khData under "data", the key RecordVideoActivity reads.
            bundle = new Bundle();
            bundle.putParcelable("data", khData);
            intent.putExtras(bundle);
            OpenAccountActivity.this.startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.error("requestCode", "requestCode:" + requestCode + ",resultCode:" + resultCode);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_KH) {
            if (khData.getMediaType() == 2 || khData.getMediaType() == 3) {
            } else if (khData.getMediaType() == 0) {
            }
        }
        // Runs for every result whatever its codes: with stayOnResult false, any returning
        // activity also closes this one.
        if (!stayOnResult) finish();
    }

    public void startEssenceKh(String tipsText) {
        Intent intent = new Intent(this, EssenceKhActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", khData);
        intent.putExtras(bundle);
        // REQUEST_CODE_KH lets onActivityResult recognize this launch; EssenceKhActivity reads the
        // bean from the same "data" key.
        startActivityForResult(intent, REQUEST_CODE_KH);
    }

    private void createKhHandler() {
        if (khData != null) {
            // The handler is stored twice: as khHandler and, through setListener, as the
            // ValueCallback2 listener. With a null bean neither field changes.
            khHandler = khData.createHandler(this);
            Log.i("TAG", "hfhd==0=" + khHandler);
            setListener(khHandler);
        }
    }

    public void setListener(ValueCallback2 listener) {
        this.listener = listener;
    }

    private void showExitDialog() {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setTitleVisible(true);
        dialog.setTitleText("系统提示");
        dialog.setMessage("是否退出当前开户流程？");
        dialog.setButton1Text("取消");
        dialog.setButton2Text("确定");
        dialog.setButton1Listener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setButton2Listener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Finish is posted 200 ms after dismissal on a Handler bound to the clicking
                // thread's looper, the UI thread here.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        OpenAccountActivity.this.finish();
                    }
                }, 200);
            }
        });
        // Zero clears the window animation, so the dialog appears and leaves without one.
        dialog.getWindow().setWindowAnimations(0);
        dialog.show();
    }

    private void initSkin(int skinMode) {
        skin = OpenAccountController.Skin.DAY;
        // Any value other than 0 selects night; for example, 1 and 2 both give NIGHT.
        if (skinMode == 0)
            skin = OpenAccountController.Skin.DAY;
        else
            skin = OpenAccountController.Skin.NIGHT;
    }

    private void applySkinColors() {
        // Both bars get the same color; if either was not found, neither is colored.
        if (skin == OpenAccountController.Skin.DAY) {
            int color = getResources().getColor(R.color.skin_day);

            if (toolBar != null && titleBar != null) {
                toolBar.setBackgroundColor(color);
                titleBar.setBackgroundColor(color);
            }
        } else if (skin == OpenAccountController.Skin.NIGHT) {
            int color = getResources().getColor(R.color.skin_night);
            if (toolBar != null && titleBar != null) {
                toolBar.setBackgroundColor(color);
                titleBar.setBackgroundColor(color);
            }
        }
    }

    protected void inflateErrorView() {
        // Inflated with no parent, so it has no layout params; showErrorView adds MATCH_PARENT
        // params before first attaching it.
        errorView = LayoutInflater.from(this).inflate(R.layout.web_load_error_layout, null, false);
        reloadButton = errorView.findViewById(R.id.web_reload_btn);
    }

    protected void inflateLoadingView() {
        loadingView = LayoutInflater.from(this).inflate(R.layout.loading_view, null, false);
    }

    /**
     * webview加载出错
     */
    @Override
    public void onPageError(WebView view, int errorCode, String description, String failingUrl) {
        // Cleared before the blank page loads, so the load events it triggers cannot hide the
        // error layout.
        webVisible = false;
        // 避免出现默认的错误界面
        view.loadUrl("about:blank");
        showErrorView(failingUrl);
    }

    /**
     * webview加载出错
     */
    @Override
    public void onRequestError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Failures of sub-resources such as images or scripts are ignored; only a main-document
        // failure shows the error layout.
        if (request.isForMainFrame()) {
            webVisible = false;
            view.loadUrl("about:blank");// 避免出现默认的错误界面
            showErrorView(request.getUrl().toString());
        }
    }

    /**
     * 出现http错误
     */
    @Override
    public void onHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // Same main-frame filter as onRequestError, applied to responses carrying an HTTP error
        // status.
        if (request.isForMainFrame()) {
            webVisible = false;
            // 避免出现默认的错误界面
            view.loadUrl("about:blank");
            showErrorView(request.getUrl().toString());
        }
    }

    /**
     * 页面加载结束
     */
    @Override
    public void onLoadEnd() {
        // Reveals the page and hides the overlay container, unless an error layout is currently
        // shown.
        if (webVisible) {
            webView.setVisibility(View.VISIBLE);
            webContainer.setVisibility(View.VISIBLE);
            otherViewContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 页面加载开始
     */
    @Override
    public void onLoadStart() {
        // Hides the web container behind the loading layout while a load runs.
        if (webVisible) {
            showLoadingView();
            webContainer.setVisibility(View.GONE);
            otherViewContainer.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 显示加载时候的布局
     */
    public void showLoadingView() {
        // Clearing first detaches any earlier copy, since a view that already has a parent cannot
        // be added again.
        otherViewContainer.removeAllViews();
        if (loadingView.getLayoutParams() == null) {
            loadingView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        otherViewContainer.addView(loadingView);
        otherViewContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 显示错误界面
     */
    public void showErrorView(String failedUrl) {
        otherViewContainer.removeAllViews();
        // The web view is detached too, so only the error layout remains; reload re-adds it.
        webContainer.removeAllViews();
        if (errorView.getLayoutParams() == null)
            errorView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The listener is replaced on each error, so reload always targets the most recent failed
        // URL.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-enabled first so load events from the retry can update the containers again.
                webVisible = true;
                showLoadingView();
                webContainer.removeAllViews();
                otherViewContainer.removeAllViews();
                webView.loadUrl(failedUrl);
                webContainer.addView(webView);
            }
        });
        otherViewContainer.addView(errorView);
        otherViewContainer.setVisibility(View.VISIBLE);
    }
}
