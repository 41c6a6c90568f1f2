/*
 * Downloads a URL into a temporary file named after the caller's unique key, then renames it on
 * success by stripping the temporary suffix. It can also mirror progress in a status-bar
 * notification. download stores the caller's listener under the URL and builds an inner
 * ProgressCallback; each event goes first to that listener, if it is still reachable, and then to
 * the notification. That callback is handed both to HttpHandler and to a progress Subject that is
 * wired into Retrofit. The notification manager and large icon are created lazily by initNotifier
 * and cleared by resetNotifier when a download ends. Notification IDs per URL come from a counter
 * whose first value is 201.
 */
package com.jalrevo.moerfinance.core.download;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.network.LongRange;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpHandler;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.network.ProgressCallback;

import io.reactivex.Observable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public class DownloadManager {

    private static final String TAG = "DownLoadManager";

    public interface DownloadService {

        @GET
        @Streaming
        Observable<ResponseBody> streamFile(@Url String url);

    }

    /**
     * volatile makes the double-checked locking in getInstance see a fully constructed instance.
     */
    private static volatile DownloadManager instance;

    private NotificationManager notificationManager;
    private Bitmap largeIcon;

    /**
     * Maps each URL to its notification ID; an entry is added on start and removed on cancel or
     * failure.
     */
    private final LinkedHashMap<String, Integer> notificationIds = new LinkedHashMap<>();

    /**
     * incrementAndGet is called before use, so the first ID handed out is 201, the next 202, and
     * so on.
     */
    private final AtomicInteger idCounter = new AtomicInteger(200);

    /**
     * Keyed by URL; the weak references let a finished handler be collected while its map entry
     * stays.
     */
    private Map<String, WeakReference<HttpHandler>> handlers = new HashMap<>();

    /**
     * Keyed by URL; a second download of the same URL replaces the earlier listener, and entries
     * are removed when a download finishes, succeeds or fails.
     */
    private Map<String, WeakReference<ProgressCallback>> listeners = new HashMap<>();

    /**
     * 临时文件后缀，下载完成后临时文件将被重命名
     */
    private String tempSuffix = ".moertmp";


    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }


    /**
     * unique is the final file path, and the download is first written to unique plus tempSuffix;
     * mute suppresses every notification; an empty or null url returns before any callback fires.
     */
    public void download(final Context context, final String unique, final String name,
                         final String url, final boolean mute, ProgressCallback listener) {

        if (TextUtils.isEmpty(url)) {
            return;
        }
        ProgressCallback parent = listener;
        // Only a weak reference is kept, so the caller must hold the listener itself or its events
        // are silently dropped once it is collected.
        listeners.put(url, new WeakReference(parent));
        final String target = unique + tempSuffix;
        File tempFile = new File(target);
        // Removes a leftover temporary file from an earlier attempt, so the new download writes to
        // a fresh file.
        if (tempFile.exists()) {
            tempFile.delete();
        }

        final NotificationBuilder builder = new NotificationBuilder(context);
        // On API 26+ the channel is registered only when not muted and the notifier could be set
        // up, but the builder is pointed at the channel id either way.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel("downloading", "下载", NotificationManager.IMPORTANCE_LOW);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setSound(null, null);
            if (!mute && initNotifier(context)) {
                notificationManager.createNotificationChannel(channel);
            }
            builder.setChannelId("downloading");
        }

        ProgressCallback callback = new ProgressCallback() {
            @Override
            public void onStart() {
                if (listeners.get(url) != null && listeners.get(url).get() != null) {
                    listeners.get(url).get().onStart();
                }
                // Muted downloads still reach the listener but never allocate a notification ID,
                // so later progress updates find -1 and skip the notification.
                if (mute || !initNotifier(context)) {
                    return;
                }
                builder.setTicker("正在下载...")
                        .setTitle("星河理财")
                        .setText("即将开始下载...")
                        .setLargeIcon(largeIcon)
                        .setSmallIcon(R.drawable.notification_transparent_icon)
                        .setAutoCancel(false)
                        .setSound(null)
                        .setVibrate(null);
                // obtainNotificationId reuses the URL's ID if one exists; otherwise it allocates
                // the next counter value.
                notificationManager.notify(obtainNotificationId(url), builder.build());
            }

            @Override
            public void onFinish() {
                if (listeners.get(url) != null && listeners.get(url).get() != null) {
                    listeners.get(url).get().onFinish();
                }
                if (notificationManager != null) {
                    cancelNotification(notificationManager, url);
                }
                // Clears the shared manager and icon; any later event calls initNotifier, which
                // looks them up again.
                resetNotifier();
                listeners.remove(url);
            }

            @Override
            public void onProgress(long total, long current, boolean isUpload) {
                if (listeners.get(url) != null && listeners.get(url).get() != null) {
                    listeners.get(url).get().onProgress(total, current, isUpload);
                }
                // A total of -1 is skipped because no percentage can be computed from it.
                if (mute || !initNotifier(context) || total == -1L) {
                    return;
                }

                // Two-decimal percentage; for example, current 512 of total 2048 gives 25.00.
                DecimalFormat format = new DecimalFormat("#0.00");
                double percent = ((double) current) / total * 100;
                String stringPercent = format.format(percent);
                String content = TextUtils.isEmpty(name) ?
                        "正在下载...(" + stringPercent + "%)" :
                        "正在下载 " + name + " (" + stringPercent + "%)";
                int id = findNotificationId(url);
                // An ID of -1 means onStart never allocated one (muted, or already finished), so
                // nothing is posted.
                if (id != -1) {
                    builder.setTicker("正在下载...")
                            .setTitle("星河理财")
                            .setText(content)
                            .setLargeIcon(largeIcon)
                            .setSmallIcon(R.drawable.notification_transparent_icon)
                            .setAutoCancel(false)
                            .setSound(null)
                            .setVibrate(null)
                            .setProgress((int) total, (int) current, false);
                    notificationManager.notify(id, builder.build());
                }
            }

            @Override
            public <T> void onSuccess(HttpResult<T> httpResult) {
                // value holds the written path; for example, a path ending in tempSuffix becomes
                // the same path without it, and if renameTo fails the result keeps pointing at the
                // temporary file.
                File download = new File(httpResult.value.toString());
                String fileName = download.getAbsolutePath();
                if (fileName.endsWith(tempSuffix)) {
                    File targetFile = new File(fileName.substring(0, fileName.lastIndexOf(tempSuffix)));
                    if (download.renameTo(targetFile)) {
                        ((HttpResult) httpResult).value = targetFile;
                    }
                }

                if (listeners.get(url) != null && listeners.get(url).get() != null) {
                    listeners.get(url).get().onSuccess(httpResult);
                }
                if (notificationManager != null) {
                    cancelNotification(notificationManager, url);
                }
                resetNotifier();
                listeners.remove(url);
            }


            @Override
            public void onFailure(HttpException e, String s) {
                Logger.error(TAG, "onFailure: " + s, e);
                if (listeners.get(url) != null && listeners.get(url).get() != null) {
                    listeners.get(url).get().onFailure(e, s);
                }
                // When muted or the notifier cannot be set up, this returns here, so the ID
                // mapping and the listener entry are left in place.
                if (mute || !initNotifier(context)) {
                    return;
                }
                String content = TextUtils.isEmpty(name) ?
                        "下载失败，请检查网络连接是否正常" :
                        "文件 " + name + " 下载失败，请检查网络连接是否正常";

                // Unlike the progress notification, this one is auto-cancelling, so the user can
                // dismiss it; it reuses the URL's ID and so replaces the progress notification.
                builder.setTicker("下载失败...")
                        .setTitle("星河理财")
                        .setText(content)
                        .setLargeIcon(largeIcon)
                        .setSmallIcon(R.drawable.notification_transparent_icon)
                        .setAutoCancel(true)
                        .setSound(null)
                        .setVibrate(null);
                notificationManager.notify(findNotificationId(url), builder.build());
                // Dropping the mapping makes a retry of the same URL allocate a new ID.
                notificationIds.remove(url);
                resetNotifier();
                listeners.remove(url);
            }
        };

        // The Subject from createProgressObserver receives byte counts during the transfer, so the
        // callback sees progress on the main thread.
        Retrofit retrofit = RetrofitUtils.createRetrofit(createProgressObserver(target, callback));
        Observable<ResponseBody> observable = retrofit.create(DownloadService.class).streamFile(url);
        HttpHandler handler = new HttpHandler(observable, true);
        // HttpHandler writes the body to the temporary path, not to unique.
        handler.download(target, callback);
        handlers.put(url, new WeakReference(handler));
    }

    /**
     * 初始化{@link #notificationManager}、{@link #largeIcon}
     *
     * @param context 上下文
     */
    private boolean initNotifier(Context context) {
        if (context == null) {
            return false;
        }
        try {
            if (notificationManager == null) {
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            if (largeIcon == null) {
                largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_large_icon);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void resetNotifier() {
        notificationManager = null;
        largeIcon = null;
    }

    /**
     * 获取通知ID
     */
    private int obtainNotificationId(String url) {
        if (notificationIds.containsKey(url)) {
            return findNotificationId(url);
        } else {
            notificationIds.put(url, idCounter.incrementAndGet());
            return notificationIds.get(url);
        }
    }

    /**
     * 返回键为url的通知ID，没有则返回-1
     */
    private int findNotificationId(String url) {
        if (url != null && notificationIds.get(url) != null) {
            return notificationIds.get(url);
        }
        return -1;
    }

    /**
     * 取消键为url的通知
     */
    private void cancelNotification(NotificationManager notificationManager, String url) {
        // Cancels first, then forgets the mapping, so a later lookup for this URL yields -1.
        notificationManager.cancel(findNotificationId(url));
        notificationIds.remove(url);
    }

    /**
     * Does nothing when no handler is stored under the key or the handler has been collected.
     */
    public void cancel(String unique) {
        WeakReference<HttpHandler> reference = handlers.get(unique);
        if (reference != null) {
            HttpHandler handler = reference.get();
            if (handler != null) {
                handler.cancel();
            }
        }
    }

    /**
     * True only while a reachable handler reports LOADING; an unknown key or a collected handler
     * gives false.
     */
    public boolean isLoading(String unique) {
        WeakReference<HttpHandler> reference = handlers.get(unique);
        if (reference != null) {
            HttpHandler handler = reference.get();
            if (handler != null) {
                return handler.getState().equals(HttpHandler.State.LOADING);
            }
        }

        return false;
    }

    /**
     * Returns null for a null callback. Otherwise the serialized PublishSubject may be fed from
     * the download thread while observeOn moves every event to the main thread. Errors are only
     * logged and never reach onFailure; completion reports success with the file path.
     */
    private io.reactivex.subjects.Subject<LongRange> createProgressObserver(String file, final ProgressCallback callback) {
        if (callback == null) {
            return null;
        }
        io.reactivex.subjects.Subject<LongRange> progressSubject = io.reactivex.subjects.PublishSubject.<LongRange>create().toSerialized();
        progressSubject.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        new io.reactivex.functions.Consumer<LongRange>() {
                            @Override
                            public void accept(LongRange longRange) throws Exception {
                                report(longRange);
                            }

                            public void report(LongRange progress) {
                                // The range's end is passed as the total and its start as the
                                // bytes so far; for example, start 300 and end 1200 report 300 of
                                // 1200.
                                callback.onProgress(progress.getEnd(), progress.getStart(), false);
                            }
                        },
                        new io.reactivex.functions.Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                reportError(throwable);
                            }

                            public void reportError(Throwable e) {
                                Log.e(TAG, "call: Progress()", e);
                            }
                        },
                        new io.reactivex.functions.Action() {
                            @Override
                            public void run() {
                                // Completion hands over the temporary path, which onSuccess then
                                // renames.
                                callback.onSuccess(new HttpResult(file));
                            }
                        });
        return progressSubject;
    }

}
