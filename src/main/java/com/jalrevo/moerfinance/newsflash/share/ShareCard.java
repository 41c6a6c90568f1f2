/*
 * Draws a newsflash, and optionally one of its comments, into this view, captures the view as a
 * bitmap, and opens a share dialog carrying that image. share() drives the chain: buildShareBitmap
 * zips the newsflash with a comment, lets the subclass bind the views, loads the commenter
 * portrait on the main thread, then lays out and captures the root view on an io thread. The
 * bitmap is turned into a ShareDialogBuilder filled from the subclass's share text, id and type. A
 * progress dialog covers the whole chain; cancelling it disposes the subscription.
 */
package com.jalrevo.moerfinance.newsflash.share;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jalrevo.api.ApiManager;
import com.jalrevo.function.image.core.ImageRequest;
import com.jalrevo.moerfinance.api.IShareApi;
import com.jalrevo.moerfinance.api.ShareDialogBuilder;
import com.jalrevo.moerfinance.core.utils.BarcodeUtils;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.newsflash.model.Newsflash;
import com.jalrevo.newsflash.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public abstract class ShareCard extends BaseViewGroup {

    private static final String TAG = "AbstractShareCard";

    /**
     * Subclasses must assign this in onInitView; loadImage writes the downloaded portrait into it.
     */
    protected ImageView portraitView;

    public ShareCard(Context context) {
        super(context);
    }

    /**
     * Called inside the zip step of buildShareBitmap, with a non-null comment: an empty
     * NewsflashComment stands in when share() got null.
     */
    public abstract void bindContent(Newsflash newsflash, Newsflash.NewsflashComment newsflashComment);

    /**
     * This and the next two abstract methods are read only in buildShareDialog, after the bitmap
     * has been captured.
     */
    protected abstract String getShareText(Newsflash newsflash, Newsflash.NewsflashComment newsflashComment);

    protected abstract String getShareId(Newsflash newsflash, Newsflash.NewsflashComment newsflashComment);

    protected abstract String getShareType();

    /**
     * The QR code is a square whose side is the gap_50 dimension in pixels. It encodes the same
     * message detail URL that buildShareDialog sets as the link.
     */
    protected Bitmap createQrCode(Newsflash newsflash) {
        int gap50 = getContext2().getResources().getDimensionPixelSize(R.dimen.gap_50);
        return BarcodeUtils.createQrCode("https://www.newsflash.example/messageDetails.htm?messageId=" + newsflash.getMessageId(), gap50 ,gap50);
    }

    /**
     * Emits a single empty string and completes once the image loader calls back; the value is
     * only a signal that the image is ready. Only a Bitmap result is set into portraitView; a
     * Drawable result just completes.
     */
    public Observable<String> loadImage(final String imageUrl) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                ImageLoader.loadBitmap(imageUrl, new ImageRequest.BitmapCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        portraitView.setImageBitmap(bitmap);
                        emitter.onNext("");
                        emitter.onComplete();
                    }

                    @Override
                    public void onDrawableLoaded(Drawable drawable) {
                        emitter.onNext("");
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    /**
     * The newsflash argument is not used; every call yields a fresh, unfilled comment.
     */
    private Observable<Newsflash.NewsflashComment> createEmptyComment(Newsflash newsflash) {
        return Observable.just(new Newsflash.NewsflashComment());
    }

    /**
     * The returned Observable does nothing until subscribed. The capture in the final map step
     * depends on bindContent and the portrait load having already run, which the operator order
     * guarantees.
     */
    public Observable<Bitmap> buildShareBitmap(final Newsflash newsflash, Newsflash.NewsflashComment newsflashComment) {
        Observable<Newsflash.NewsflashComment> commentObservable = newsflashComment == null ? createEmptyComment(newsflash) : Observable.just(newsflashComment);
        // 组装 newsflash 和 comment, 准备分享用的 bitmap
        return Observable.just(newsflash).
                subscribeOn(Schedulers.io()).
                observeOn(Schedulers.io()).
                zipWith(commentObservable, new BiFunction<Newsflash, Newsflash.NewsflashComment, String>() {
                    @Override
                    public String apply(Newsflash newsflash, Newsflash.NewsflashComment newsflashComment) throws Exception {
                        // 绑定数据到 ShareCard
                        bindContent(newsflash, newsflashComment);
                        // 获取头像url, 以便头像完成下载
                        return newsflashComment.getUserPortraitUrl() == null ? "" : newsflashComment.getUserPortraitUrl();
                    }
                }).
                observeOn(AndroidSchedulers.mainThread()).flatMap(new Function<String, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(String portraitUrl) throws Exception {
                // 加载头像
                if (TextUtils.isEmpty(portraitUrl)) {
                    // Without a portrait URL the chain goes straight on to capture, and
                    // portraitView keeps whatever the layout gave it.
                    return Observable.just(portraitUrl);
                }
                return loadImage(portraitUrl);
            }
        }).
                observeOn(Schedulers.io()).
                map(new Function<String, Bitmap>() {
                    @Override
                    public Bitmap apply(String portraitUrl) throws Exception {
                        // 这里强制让根布局知道自己多大再抓
                        getRootView2().setDrawingCacheEnabled(true);
                        // A MeasureSpec of size 0 and mode 0 is UNSPECIFIED, so the root measures
                        // at its wanted size. Laying it out at that size gives the drawing cache
                        // real dimensions even though the view is never attached on screen.
                        getRootView2().measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
                        getRootView2().layout(0, 0, getRootView2().getMeasuredWidth(), getRootView2().getMeasuredHeight());
                        getRootView2().buildDrawingCache();
                        // 获取 bitmap
                        Bitmap bitmap = getRootView2().getDrawingCache();
                        // If the drawing cache could not be built, the view is drawn into a new
                        // ARGB_8888 bitmap of its laid-out size instead.
                        if (bitmap == null) {
                            bitmap = Bitmap.createBitmap(getRootView2().getWidth(),
                                    getRootView2().getHeight(), Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bitmap);
                            getRootView2().draw(canvas);
                        }
                        return bitmap;
                    }
                });
    }

    /**
     * Entry point for callers. A null comment is allowed and shares the newsflash alone.
     */
    public void share(final Newsflash newsflash, final Newsflash.NewsflashComment newsflashComment) {
        // 防空
        if (newsflash == null) {
            // Returning before subscribing means no progress dialog is shown and no share dialog
            // follows.
            return;
        }

        buildShareBitmap(newsflash, newsflashComment).map(new Function<Bitmap, ShareDialogBuilder>() {
            @Override
            public ShareDialogBuilder apply(Bitmap bitmap) throws Exception {
                return buildShareDialog(bitmap, newsflash, newsflashComment);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(createShareObserver());
    }

    /**
     * onNext shows the dialog first; onComplete then dismisses the progress dialog. onError also
     * dismisses it, so the spinner is closed on either ending.
     */
    private Observer<ShareDialogBuilder> createShareObserver() {
        return new Observer<ShareDialogBuilder>() {
            @Override
            public void onNext(ShareDialogBuilder newsflashDialogBuilder) {
                show(newsflashDialogBuilder);
            }

            @Override
            public void onSubscribe(Disposable s) {
                // Shown as soon as the chain is subscribed and marked cancelable. Cancelling
                // disposes the chain, so neither a capture nor a dialog follows.
                ProgressDialogUtil.showProgress(
                        getContext2(), R.string.loading, true,new DialogInterface.OnCancelListener(){
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                if (!s.isDisposed()) {
                                    s.dispose();
                                }
                            }
                        }
                );
            }

            public void show(ShareDialogBuilder newsflashDialogBuilder) {
                newsflashDialogBuilder.show();
            }

            @Override
            public void onError(Throwable e) {
                Logger.d(TAG, "onError() called with: e = [" + e + "]");
                ProgressDialogUtil.dismissProgress(getContext2());
            }

            @Override
            public void onComplete() {
                Logger.d(TAG, "onComplete() called with: ");
                ProgressDialogUtil.dismissProgress(getContext2());
            }
        };
    }

    private ShareDialogBuilder buildShareDialog(Bitmap bitmap, Newsflash newsflash, Newsflash.NewsflashComment newsflashComment) {
        // 构建分享dialog
        IShareApi shareApi = ApiManager.getInstance().getApi(IShareApi.class);
        // The NullPointerException travels down the chain to onError, which only logs it and
        // closes the progress dialog.
        if (!shareApi.isAvailable()) throw new NullPointerException();
        // The context must be an Activity, otherwise this cast throws.
        ShareDialogBuilder dialogBuilder = shareApi.getShareDialogBuilder((Activity) getContext2());
        // Both the captured bitmap and a copy produced by roundCorners with 18.0 are handed to the
        // dialog.
        dialogBuilder.setImages(bitmap, ImageLoader.roundCorners(bitmap, 18.0))
                .setLinkUrl("https://www.newsflash.example/messageDetails.htm?messageId=" + newsflash.getMessageId())
                .setDescription(getShareText(newsflash, newsflashComment))
                .setShareType(getShareType())
                .setId(getShareId(newsflash, newsflashComment))
                .setTitle(newsflash.getMessageTitle());
        return dialogBuilder;
    }
}
