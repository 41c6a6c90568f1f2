/*
 * Coordinates app version checks and TLS certificate refreshing through one shared instance.
 * Version checks go to CertApi, and parseUpdateInfo keeps its result for getAppUpdateInfo, so that
 * getter returns null until parsing has run. updateCert hashes the bundled and saved certificates
 * on an IO thread and asks the server what to do. Back on the main thread, it either clears the
 * HTTPS setup or downloads a new certificate and loads it once its MD5 matches.
 */
package com.jalrevo.moerfinance.core.download;

import android.content.Context;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.network.ssl.HttpsUtil;
import com.jalrevo.moerfinance.core.utils.Md5Utils;
import com.jalrevo.moerfinance.i.feed.FeedApi;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.network.ProgressCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;

/**
 * 软件更新管理
 */

public class AppUpdateManager implements FeedApi {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile AppUpdateManager instance;

    /**
     * Used both as the asset name of the bundled certificate and as the file name of the
     * downloaded copy.
     */
    private String certFileName = "_.moer.cn.cer";

    private CertApi certApi;

    /**
     * Holds the last result of parseUpdateInfo and stays null until that method succeeds.
     */
    private AppUpdateInfo info;

    private AppUpdateParser parser;

    private AppUpdateManager(){
        certApi = new CertApi();
        parser = new AppUpdateParser();
    }

    public static AppUpdateManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each building one.
        if (instance == null) {
            synchronized (AppUpdateManager.class) {
                if (instance == null) {
                    instance = new AppUpdateManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void checkVersionUpdate(String oldMd5, int versionCode, String channel, HttpCallback callback) {
        certApi.checkVersionUpdate(oldMd5, versionCode, channel, callback);
    }

    @Override
    public AppUpdateInfo parseUpdateInfo(String response) throws MoerException {
        info = parser.parseUpdateInfo(response);
        return info;
    }

    /**
     * Built from the files directory, a slash, then certFileName; every read and write of the
     * downloaded certificate uses this path.
     */
    public String getCertFilePath(Context context) {
        return context.getFilesDir() + "/" + certFileName;
    }

    public void updateCert(Context context) {
        // observeOn moves the flatMap work, which opens the asset and files and hashes them, onto
        // the IO scheduler.
        Observable.just(context)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(new Function<Context, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(Context context) throws Exception {
                        String innerMd5 = Md5Utils.md5OfStream(context.getAssets().open(certFileName));
                        String newMd5;
                        File file = new File(getCertFilePath(context));
                        if (file.exists()) {
                            newMd5 = Md5Utils.md5OfFile(file);
                        } else {
                            // With no saved copy, null is sent in place of its MD5.
                            newMd5 = null;
                        }
                        // Any error from the request becomes an empty stream, so a failed check
                        // ends quietly and doOnNext never runs.
                        return certApi.checkCerUpdate(innerMd5, newMd5).onErrorResumeNext(Observable.<String>empty());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String JsonString) throws Exception {
                        // This local info shadows the AppUpdateInfo field, which stays unchanged.
                        CerUpdateInfo info = parser.parseCerUpdateInfo(JsonString);
                        // Only the clear and download codes trigger work; any other code leaves
                        // the certificate setup as it is.
                        switch (info.getCode()) {
                            case CerUpdateInfo.CODE_CLEAR:
                                HttpsUtil.Holder.INSTANCE.clear();
                                break;
                            case CerUpdateInfo.CODE_DOWNLOAD:
                                String url = info.getUrl();
                                // The download is written to the same path that the flatMap step
                                // hashes as the saved copy on the next check.
                                DownloadManager.getInstance().download(context, getCertFilePath(context), "", url, true, new ProgressCallback() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onProgress(long progress, long total, boolean done) {

                                    }

                                    @Override
                                    public <T> void onSuccess(HttpResult<T> result) {
                                        try {
                                            // The file is loaded as a trust source only if its MD5
                                            // equals the server's value, compared ignoring case.
                                            if (info.getMd5().equalsIgnoreCase(Md5Utils.md5OfFile(new File(getCertFilePath(context))))) {
                                                HttpsUtil.loadTrustManagerFromFile(context, getCertFilePath(context));
                                            }
                                        } catch (IOException e) {
                                        }
                                    }

                                    @Override
                                    public void onFailure(HttpException e, String errorMsg) {

                                    }

                                    @Override
                                    public void onFinish() {

                                    }
                                });
                                break;
                        }
                    }
                }).subscribe();
    }

    /**
     * Parses without storing, unlike parseUpdateInfo, so no field changes here.
     */
    public CerUpdateInfo parseCerUpdateInfo(String response) {
        return parser.parseCerUpdateInfo(response);
    }

    public AppUpdateInfo getAppUpdateInfo() {
        return info;
    }
}
