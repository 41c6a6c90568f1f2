/*
 * Checks for and fetches app updates. checkUpdate asks the core update manager about the current
 * version code, askToUpdate shows a confirm dialog, and download saves the package and then routes
 * to the main page with type 8 and the file. The singleton keeps the application context from the
 * latest init or checkUpdate call. It also keeps an installing flag that blocks new downloads once
 * onInstallStarted has run.
 */
package com.jalrevo.moerfinance.update;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.AppVersion;
import com.jalrevo.moerfinance.common.RouteConstants;
import com.jalrevo.moerfinance.core.download.AppUpdateInfo;
import com.jalrevo.moerfinance.core.download.DownloadManager;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.framework.view.ConfirmDialog;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.network.ProgressCallback;

import java.io.File;

/**
 * 应用升级：启动时和手动检查时向服务器询问新版本，用户同意后下载安装包；下载完成后由首页
 * （消息类型8）安装
 */
public class AppUpdateManager {

    private static final String TAG = "AppUpdateManager";
    private static final String APK_NAME = "update.apk";
    private static final int REQUEST_CHECK = 0;

    /**
     * Together with the double check in getInstance, volatile means at most one instance is
     * created and other threads see it fully built.
     */
    private static volatile AppUpdateManager instance;

    private Context appContext;
    private boolean installing;
    private ProgressCallback downloadCallback;

    private AppUpdateManager() {
    }

    public static AppUpdateManager getInstance() {
        if (instance == null) {
            synchronized (AppUpdateManager.class) {
                if (instance == null) {
                    instance = new AppUpdateManager();
                }
            }
        }
        return instance;
    }

    /** Called when the main page opens: asks quietly whether a new version is out. */
    public void init(Context context) {
        appContext = context.getApplicationContext();
        // init is the only place that clears installing.
        installing = false;
        // With a context that is not an Activity, only the application context is stored and no
        // check is made.
        if (context instanceof Activity) {
            checkUpdate((Activity) context, false);
        }
    }

    /**
     * Asks the server for a new version; when there is one the user is asked to update. A manual
     * check also tells that this version is the latest.
     */
    public void checkUpdate(final Activity activity, final boolean manual) {
        // Stored here as well, so download works even if init never ran.
        appContext = activity.getApplicationContext();
        com.jalrevo.moerfinance.core.download.AppUpdateManager updates = com.jalrevo.moerfinance.core.download.AppUpdateManager.getInstance();
        updates.checkVersionUpdate("", AppVersion.getVersionCode(), "", new com.jalrevo.moerfinance.network.HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                try {
                    // A MoerException from parsing is shown only for a manual check.
                    AppUpdateInfo info = updates.parseUpdateInfo(result.value.toString());
                    // An update that has no package url is treated like no update.
                    if (info != null && info.isUpdate() && !TextUtils.isEmpty(info.getApkUrl())) {
                        askToUpdate(activity, info);
                    } else if (manual) {
                        ToastUtil.showShortToast(R.string.is_the_latest_version);
                    }
                } catch (MoerException e) {
                    if (manual) {
                        MoerExceptionHandler.getInstance().showErrorInfo(activity, e);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String message) {
                // Network failures are only logged, even for a manual check.
                Logger.error(TAG, "checkUpdate: " + message, e);
            }
        });
    }

    private void askToUpdate(Activity activity, final AppUpdateInfo info) {
        // A reply that arrives after the activity has begun finishing shows no dialog.
        if (activity.isFinishing()) {
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(activity, activity.getString(R.string.app_update_found, info.getNewVersion()),
                activity.getString(R.string.common_cancel), activity.getString(R.string.app_update_now));
        dialog.setPositiveListener(() -> {
            download(info.getApkUrl(), info.getNewMd5());
            return true;
        });
        // A forced update makes the dialog not cancelable.
        if (info.isImposed()) {
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    /**
     * Downloads the package of a new version; the main page installs it once it is complete.
     */
    public void download(String url, String md5) {
        // Nothing happens without a stored context, with an empty url, or once an install has
        // started.
        if (appContext == null || TextUtils.isEmpty(url) || installing) {
            return;
        }
        // Uses the external cache when it is available and the internal cache otherwise; the file
        // is always named update.apk.
        final File target = new File(appContext.getExternalCacheDir() != null ? appContext.getExternalCacheDir() : appContext.getCacheDir(), APK_NAME);
        // the download manager holds its callers' callbacks weakly, so this one is kept here
        downloadCallback = new ProgressCallback() {
            @Override
            public void onProgress(long bytesRead, long contentLength, boolean done) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                // On success this routes to the main page with type 8 and result.value as a
                // string, and that page installs the package.
                ARouter.getInstance().build(RouteConstants.MainPageRoutes.mainPagePath)
                        .withString("mainpage_message_type", "8")
                        .withString("mainpage_message_file", String.valueOf(result.value))
                        .navigation(appContext);
            }

            @Override
            public void onFailure(HttpException e, String message) {
                // Failures are only logged; nothing is shown to the user.
                Logger.error(TAG, "download: " + message, e);
            }
        };
        // The callback passed here is the one kept in the field, together with the target path and
        // the fixed file name.
        DownloadManager.getInstance().download(appContext, target.getAbsolutePath(), APK_NAME, url, false, downloadCallback);
    }

    /** The package is being installed: no second download starts meanwhile. */
    public void onInstallStarted(Context context) {
        // Stays set until init runs again, so every later download call returns early.
        installing = true;
    }
}
