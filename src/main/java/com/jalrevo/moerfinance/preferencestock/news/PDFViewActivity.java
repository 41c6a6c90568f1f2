/*
 * Shows a downloaded PDF from a local path passed in the launch intent, and falls back to
 * downloading it again when the viewer fails. shouldContinueLaunch reads the intent extras and
 * reports whether to continue, which it does only when a file path is present. initViews then
 * loads the file into the PDFView and registers this activity for page-change, load and error
 * events. The current page is kept in a field, and the title bar is hidden in landscape. Any load
 * error hands the path and URL to PdfOpenHelper and closes the screen.
 */
package com.jalrevo.moerfinance.preferencestock.news;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;

import java.io.File;

/**
 * Receives the viewer's page-change, load-complete and error callbacks through its three listener
 * interfaces.
 */
public class PDFViewActivity extends BaseActivity implements com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener,
        com.github.barteksc.pdfviewer.listener.OnErrorListener, com.github.barteksc.pdfviewer.listener.OnPageChangeListener {

    /**
     * Intent extra keys; PdfDownloader fills all three when it starts this activity.
     */
    public static final String KEY_FILE_PATH = "key_file_path";
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_URL = "key_url";
    private static final String TAG = PDFViewActivity.class.getSimpleName();

    /**
     * Starts at 0, the first page; onPageChanged keeps it current and initViews passes it as the
     * viewer's default page.
     */
    private int currentPage = 0;
    private String filePath;
    private TitleBar topBar;
    private String url;

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pdf_view;
    }

    @Override
    protected boolean shouldContinueLaunch() {
        // The path must be non-empty because initViews opens it as a File; the URL is kept only
        // for the re-download in onError.
        filePath = getIntent().getStringExtra(KEY_FILE_PATH);
        getIntent().getStringExtra(KEY_TITLE);
        url = getIntent().getStringExtra(KEY_URL);
        return !TextUtils.isEmpty(filePath);
    }

    @Override
    protected void initViews() {
        PDFView pdfView = (PDFView) findViewById(R.id.pdf_view);
        ProgressDialogUtil.showProgress(getContext(), R.string.loading);
        // A failure thrown while building the load request goes to the same onError the viewer
        // calls later, so both kinds of failure end in a re-download and finish().
        try {
            pdfView.fromFile(new File(filePath))
                    .defaultPage(currentPage)
                    .onPageChange(this)
                    .onLoad(this)
                    .enableAnnotationRendering(true)
                    .scrollHandle(new DefaultScrollHandle(this))
                    .onError(this)
                    .load();
        } catch (Exception e) {
            onError(e);
        } finally {
            ProgressDialogUtil.dismissProgress(getContext());
        }
    }

    @Override
    protected void initStatusBar() {
        topBar = new TitleBar(this);
        topBar.bindView(getWindow().findViewById(R.id.top_bar));
        topBar.setTitleClickListener(getClickListener());
        topBar.initView();
        topBar.setupTitleBarWithoutSecond(getString(R.string.back), R.drawable.back,
                "", "", 0);
        setupStatusBar(topBar.getRootView());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logger.log(TAG, "onConfigurationChanged() called with: newConfig = [" + newConfig + "]");
        // Landscape uses GONE rather than INVISIBLE, so the hidden title bar gives its space to
        // the PDF; portrait shows it again.
        topBar.getRootView().setVisibility(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? View.GONE : View.VISIBLE);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The left title-bar button closes the viewer.
            case R.id.left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onErrorCode(int result) {

    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // Stored so that it becomes the default page passed to the viewer by initViews.
        currentPage = page;
    }

    @Override
    public void loadComplete(int nbPages) {
        // 读取完成
        ProgressDialogUtil.dismissProgress(getContext());
    }

    @Override
    public void onError(Throwable t) {
        Logger.log(TAG, "onError() called with: t = [" + t + "]");
        // The toast asks the user to open the file later. The helper may then fetch the file again
        // from the URL to the same path, and this screen closes either way, even when no download
        // starts.
        ToastUtil.showShortToast("文件尚未加载完成，请稍后打开");
        PdfOpenHelper.getInstance().openPdf(this, filePath, url);
        finish();
    }
}
