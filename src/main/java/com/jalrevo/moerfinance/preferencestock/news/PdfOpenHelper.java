/*
 * Downloads a PDF in the background to a given path, with no dialog and no viewer launch. One
 * shared instance is created on first use. openPdf first notifies the optional listener, then
 * starts a download unless DownloadManager already reports the URL as loading. The download
 * callbacks only log, so the file simply appears at the path for a later open.
 */
package com.jalrevo.moerfinance.preferencestock.news;

import android.app.Activity;
import android.content.Context;

import com.jalrevo.moerfinance.core.download.DownloadManager;
import com.jalrevo.moerfinance.core.permission.PermissionManager;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.network.ProgressCallback;

public class PdfOpenHelper {
    private static final String TAG = "PDFOpenHelper";
    /**
     * volatile, so the double-checked creation in getInstance makes a fully built instance visible
     * to other threads.
     */
    private static volatile PdfOpenHelper sInstance;

    private PdfOpenHelper() {
    }

    public static PdfOpenHelper getInstance() {
        if (sInstance == null) {
            synchronized (PdfOpenHelper.class) {
                if (sInstance == null) {
                    sInstance = new PdfOpenHelper();
                }
            }
        }
        return sInstance;
    }

    public interface PdfOpenListener {
        void onOpen(String fileName, String url);
    }

    /**
     * A single slot: setListener replaces any earlier listener, and null turns notification off.
     */
    private PdfOpenListener listener;

    public void setListener(PdfOpenListener listener) {
        this.listener = listener;
    }

    public void openPdf(Context context, String fileName, String url) {
        // The listener is told even when no new download follows.
        if (listener != null) {
            listener.onOpen(fileName, url);
        }
        if (!DownloadManager.getInstance().isLoading(url)) {
            downloadPdf(context, fileName, url);
        }
    }

    private void downloadPdf(Context context, String fileName, String url) {
        String[] permission = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
        // The context is cast to Activity for the permission request; without permission the
        // download is skipped after requesting code 209, and the caller must try again.
        if (PermissionManager.getInstance().lacksPermissions((Activity) context, permission)) {
            PermissionManager.getInstance().requestPermissions((Activity) context, permission, 209);
            return;
        }
        // The application context is passed instead of the caller's, which PDFViewActivity
        // finishes right after calling; fileName is the full target path and no display name is
        // given.
        DownloadManager.getInstance().download(ApplicationContextHelper.getInstance().getContext(), fileName, null, url, true, new ProgressCallback() {
            @Override
            public void onStart() {
                Logger.log(TAG, "onStart() called with: ");
            }

            @Override
            public void onFinish() {
                Logger.log(TAG, "onCancelled() called with: ");
            }

            @Override
            public void onProgress(long total, long current, boolean isUploading) {
                Logger.log(TAG, "onLoading() called with: total = [" + total + "], " + "current = [" + current + "], isUploading = [" + isUploading + "]");
            }

            @Override
            public <T> void onSuccess(HttpResult<T> responseInfo) {
                Logger.log(TAG, "onSuccess() called with: responseInfo.result.toString() = [" + responseInfo.value.toString() + "]");
            }

            @Override
            public void onFailure(HttpException httpException, String msg) {
                Logger.log(TAG, "onFailure() called with: httpException = [" + httpException + "], msg = [" + msg + "]", httpException);
            }
        });
    }
}
