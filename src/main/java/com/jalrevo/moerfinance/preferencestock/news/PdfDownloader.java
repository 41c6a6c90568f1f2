/*
 * Opens the PDF described by a PdfItem, downloading it into the public Downloads directory first
 * if it is not already there. download builds a local file name from the item's folder name and
 * URL. An existing file goes straight to PDFViewActivity. A download of the same URL that is
 * already running only brings back the progress dialog. Otherwise, after the storage-write
 * permission check, a new download starts. One static URL shared by all instances ties the
 * progress dialog to its download, so progress and success callbacks act only while that dialog is
 * still up for that URL.
 */
package com.jalrevo.moerfinance.preferencestock.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.jalrevo.moerfinance.core.download.DownloadManager;
import com.jalrevo.moerfinance.core.permission.PermissionManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.network.ProgressCallback;

import java.io.File;
import java.text.DecimalFormat;

public class PdfDownloader {

    private static final String TAG = "PDFDownloader";
    public static final String SEPARATOR = "/";
    public static final String PDF_DIR = "moer_pdf";
    /**
     * URL of the download that currently owns the progress dialog; it is static, so every
     * instance's callbacks compare against the most recent showLoading call.
     */
    private static String loadingUrl;
    /**
     * 上下文PDF相关数据封装实例
     */
    private PdfItem info;
    /**
     * Used for the dialog and for starting the viewer, and cast to Activity for the permission
     * check, so it must be an Activity whenever a download is needed.
     */
    private Context context;

    public PdfDownloader(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    private void showLoading(String url) {
        PdfDownloader.loadingUrl = url;
        ProgressDialogUtil.showProgress(context, "加载中 ......", true);
    }

    /**
     * True only while the dialog belongs to url and is still showing; once it is dismissed,
     * progress text updates and the automatic open are skipped.
     */
    private boolean isLoading(String url) {
        return url.equals(loadingUrl) && ProgressDialogUtil.isProgressShowing();
    }

    private void hideLoading(String url) {
        // Dismisses only if url still owns the dialog, so an older download that finishes late
        // does not close a dialog shown for another URL.
        if (url.equals(loadingUrl)) {
            ProgressDialogUtil.dismissProgress(context);
            loadingUrl = null;
        }
    }

    /**
     * The title comes from the item given to the latest download call.
     */
    private void openPdfActivity(File targetFile, String url) {
        Intent starter = new Intent(context, PDFViewActivity.class);
        starter.putExtra(PDFViewActivity.KEY_TITLE, info.getTitle());
        starter.putExtra(PDFViewActivity.KEY_FILE_PATH, targetFile.getAbsolutePath());
        starter.putExtra(PDFViewActivity.KEY_URL, url);
        context.startActivity(starter);
    }

    /**
     * 通过url地址异步获取PDF文件流，生成目标文件
     */
    public void download(Context context, final PdfItem info) {
        // Kept for openPdfActivity, which may run later from the download callback.
        this.info = info;
        String url = info.getUrl();
        String tempName = PDF_DIR + File.separator + info.getFolderName();
        String name = tempName + url;

        // Takes the text after the last slash as the file name. For a URL ending in /r1.pdf and
        // folder name f, the name becomes moer_pdf, a separator, then fr1.pdf, because the folder
        // name and file name are joined directly. With no slash, i is 0 and the whole URL is used;
        // with a trailing slash, i equals the length and the full URL from the line above stays.
        int i = url.lastIndexOf("/") + 1;
        if (i < url.length()) {
            name = tempName + url.substring(i);
        }

        // 文件名移除特殊符号
        name = name.replaceAll("[<>\"\\|\\:\\*\\?]", "");

        // The shared Downloads directory keeps the file between runs, so the existence check below
        // finds it on later opens.
        File cacheDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File targetFile = new File(cacheDir, name);

        if (targetFile.exists()) {
            // PDF文件存在，跳转至阅读界面
            openPdfActivity(targetFile, url);
        } else {
            // A download for this URL is already running, so only the dialog is shown again; that
            // download's callbacks, whose url matches loadingUrl again, then update and close it.
            if (DownloadManager.getInstance().isLoading(url)) {
                // 弹出加载状态
                showLoading(url);
            } else {
                String[] permission = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
                // Without write permission, the request is made with code 209 and nothing is
                // downloaded; download has to be called again after permission is granted.
                if (PermissionManager.getInstance().lacksPermissions((Activity) getContext(), permission)) {
                    PermissionManager.getInstance().requestPermissions((Activity) getContext(), permission, 209);
                    return;
                }
                // The dialog must be up before the download starts, because onProgress and
                // onSuccess act only while isLoading(url) holds.
                showLoading(url);
                DownloadManager.getInstance().download(context, targetFile.getAbsolutePath(), name, url, false, new ProgressCallback() {
                    @Override
                    public void onStart() {
                        Logger.log(TAG, "onStart() called with: ");
                    }

                    @Override
                    public void onFinish() {
                        hideLoading(url);
                        Logger.log(TAG, "onCancelled() called with: ");
                    }

                    @Override
                    public void onProgress(long total, long current, boolean isUploading) {
                        if (isLoading(url)) {
                            String percent = "";
                            // A total of -1 means the size is unknown, so the percentage is left
                            // blank; otherwise 512 of 2048 bytes, for example, shows 25.00.
                            if (total != -1) {
                                percent = new DecimalFormat("#0.00").format((double) current / total * 100);
                            }
                            ProgressDialogUtil.updateProgressMessage("加载中..." + percent + "%");
                        }
                        Logger.log(TAG, "onLoading() called with: total = [" + total + "], " + "current = [" + current + "], isUploading = [" + isUploading + "]");
                    }

                    @Override
                    public <T> void onSuccess(HttpResult<T> responseInfo) {
                        // The result value is taken as the saved file's path; the viewer opens
                        // only if that file exists and the user is still waiting on this URL's
                        // dialog.
                        File targetFile = new File(responseInfo.value.toString());
                        if (isLoading(url) && targetFile.exists()) {
                            // PDF文件存在，跳转至阅读界面
                            openPdfActivity(targetFile, url);
                        }
                        hideLoading(url);
                        Logger.log(TAG, "onSuccess() called with: responseInfo.result.toString() = [" + responseInfo.value.toString() + "]");
                    }

                    @Override
                    public void onFailure(HttpException httpException, String msg) {
                        Logger.log(TAG, url + "onFailure: " + msg, httpException);
                        // Failure releases the dialog just as onFinish does, and only if this URL
                        // still owns it.
                        hideLoading(url);
                    }
                });
            }
        }
    }
}
