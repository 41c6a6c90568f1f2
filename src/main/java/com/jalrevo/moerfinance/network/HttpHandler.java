/*
 * Wraps one RxJava source, either a typed response or a raw ResponseBody for downloads, and runs
 * it on the schedulers RetrofitUtils applies, reporting outcomes to HttpCallback listeners. Every
 * path writes the shared state field: executeWithCallbacks, executeWithListener and download mark
 * LOADING before they subscribe, and results, errors and disposal then mark SUCCESS, FAILURE or
 * CANCELLED. Those three methods keep their subscription's Disposable, so cancel and getState can
 * act on it. toObservable and the execute methods instead return a stream whose subscriber owns
 * disposal. A handler built with the ResponseBody constructor is only for download, and the two
 * execute-with-listener methods return at once for it.
 */
package com.jalrevo.moerfinance.network;

import com.jalrevo.moerfinance.core.network.RetrofitUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * 网络请求异步回调处理
 */

public class HttpHandler<T> {

    /**回调集合*/
    private List<HttpCallback> listeners;
    /**当前订阅*/
    private Disposable disposable;
    /**请求数据源*/
    private Observable<T> source;
    /**下载响应数据源*/
    private Observable<ResponseBody> responseSource;
    /**封装的状态值*/
    private State state;

    public HttpHandler(Observable<T> source) {
        this.source = source;
    }

    /**
     * The boolean only selects this overload; its value is not stored.
     */
    public HttpHandler(Observable<ResponseBody> source, boolean response) {
        this.responseSource = source;
    }

    /**
     * Does nothing until a subscribing method has stored a Disposable. After that it disposes the
     * Disposable if it is still live and marks CANCELLED, even when the request already ended in
     * success or failure.
     */
    public void cancel() {
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
            markCancelled();
        }
    }

    /** 标记状态：成功 */
    public void markSuccess() {
        this.state = State.SUCCESS;
    }

    /** 标记状态：取消 */
    public void markCancelled() {
        this.state = State.CANCELLED;
    }

    /** 标记状态：加载中 */
    public void markLoading() {
        this.state = State.LOADING;
    }

    /** 标记状态：失败 */
    public void markFailure() {
        this.state = State.FAILURE;
    }

    /**返回会标记成功或失败状态的数据源*/
    public Observable<T> toObservable() {
        // Only updates the state, SUCCESS for each item and FAILURE on error. It calls no callback
        // and stores no Disposable, so cancel and getState do not track this subscription.
        return RetrofitUtils.applySchedulers(source).doOnNext(new Consumer<T>() {
            @Override
            public void accept(T t) throws Exception {
                markSuccess();
            }
        }).doOnError(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleError((Throwable) o);
            }

            public void handleError(Throwable throwable) throws Exception {
                markFailure();
            }
        });
    }

    /**
     * 获取返回值
     */
    public Observable<HttpResult<T>> execute() {
        // Same as executeWithCallback with no callback, so only the state is updated.
        return executeWithCallback(null);
    }

    /**
     * 请求返回执行监听
     *
     * @param callback 回调，可为空
     */
    public Observable<HttpResult<T>> executeWithCallback(final HttpCallback callback) {
        // Each value is wrapped in an HttpResult, and the optional callback is notified before the
        // subscriber gets the value. Errors mark FAILURE and are converted into an HttpException
        // for the callback, and disposing the subscription marks CANCELLED.
        return RetrofitUtils.applySchedulers(source)
                .flatMap(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return wrapResult((T)o);
                    }
                    public Observable<HttpResult<T>> wrapResult(T result) throws Exception {
                        // A null value is turned into an error, so the doOnError step below
                        // reports it as a failure with this message.
                        if (result == null) {
                            throw new RuntimeException("网络异常");
                        }
                        return Observable.just(new HttpResult<T>(result));
                    }
                })
                .doOnNext(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleSuccess((HttpResult) o);
                    }

                    public void handleSuccess(HttpResult<T> result) throws Exception {
                        markSuccess();
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }
                })
                .doOnError(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        markFailure();
                        if (callback != null) {
                            // When the throwable has no message its toString is used, so a bare
                            // NullPointerException is reported as "java.lang.NullPointerException"
                            // and not as null.
                            callback.onFailure(RetrofitUtils.toHttpException(throwable), throwable.getMessage() == null ? throwable.toString() : throwable.getMessage());
                        }
                    }
                })
                .doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {
                        markCancelled();
                    }
                });
    }

    /**
     * Only adds once executeWithCallbacks has stored a list; before that the callback is dropped.
     * The stored list is the caller's own, so this also adds to the caller's list.
     */
    public void addCallback(HttpCallback observer) {
        if (listeners == null) {
            return;
        }
        listeners.add(observer);
    }

    public void executeWithCallbacks(List<HttpCallback> listeners) {
        if (source == null) {
            return;
        }
        // Kept so addCallback can add to it while the request runs. The composite observer reads
        // this same list when the result arrives, so late additions are still notified.
        this.listeners = listeners;
        markLoading();
        io.reactivex.observers.DisposableObserver<T> observer = createCompositeObserver(listeners);
        // Stored so cancel can dispose this request and getState can tell whether it was disposed.
        disposable = observer;
        RetrofitUtils.applySchedulers(source).subscribe(observer);
    }

    /**
     * Single-listener version of executeWithCallbacks. The listener may be null, and then only the
     * state changes.
     */
    public void executeWithListener(HttpCallback listener) {

        if (source == null) {
            return;
        }
        markLoading();
        io.reactivex.observers.DisposableObserver<T> observer = createObserver(listener);
        this.disposable = observer;
        RetrofitUtils.applySchedulers(source).subscribe(observer);

    }

    /**
     * Writes the response body into the file at savedPath on the io scheduler and delivers the
     * outcome on the main thread. It returns this for chaining, or null when the handler has no
     * ResponseBody source.
     */
    public HttpHandler download(final String savedPath, final ProgressCallback callback) {

        if (responseSource == null) {
            return null;
        }
        markLoading();
        // The Disposable returned by subscribe is kept so cancel and getState also cover
        // downloads.
        disposable = responseSource
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleSubscribe((Disposable)o);
                    }
                    public void handleSubscribe(Disposable disposable) throws Exception {
                        // ProgressCallback.onStart runs when the subscription begins, before any
                        // bytes are read.
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .map(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return toSource((ResponseBody) o);
                    }
                    public BufferedSource toSource(ResponseBody response) throws Exception {
                        return response.source();
                    }
                })
                .map(new Function() { //将数据保存到本地
                    @Override
                    public Object apply(Object o) throws Exception {
                        return writeToFile((BufferedSource)o);
                    }
                    public File writeToFile(BufferedSource source) {
                        BufferedSink sink = null;
                        try {
                            File savedFile = new File(savedPath);
                            File parent = savedFile.getParentFile();
                            // Creates missing parent directories so opening the file cannot fail
                            // on a new path; for example, saving to a/b/file.pdf first creates a
                            // and b.
                            if (parent != null && !parent.exists()) {
                                parent.mkdirs();
                            }
                            // Opens the target file for writing, replacing any existing content,
                            // and the writeAll call below drains the whole response source into
                            // it.
                            sink = Okio.buffer(Okio.sink(savedFile));
                            /*
                             * 这里写入到保存路径
                             */
                            sink.writeAll(source);
                            return savedFile;
                        } catch (IOException e) {
                            // A write failure marks FAILURE and reports to the callback right
                            // here, on the io thread that runs this map step.
                            markFailure();
                            if (callback != null) {
                                callback.onFailure(RetrofitUtils.toHttpException(e), e.getMessage() == null ? e.toString() : e.getMessage());
                            }
                        } finally {
                            // Closing in finally releases the file after both success and failure;
                            // an error while closing is only printed.
                            if (sink != null) {
                                try {
                                    sink.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((File)o);
                    }
                    public void handleResult(File file) throws Exception {
                        markSuccess();
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }
                    // Errors from the stream itself, such as a failed request, mark FAILURE and
                    // reach the callback on the main thread.
                    public void handleError(Throwable throwable) throws Exception {
                        markFailure();
                        if (callback != null) {
                            callback.onFailure(RetrofitUtils.toHttpException(throwable), throwable.getMessage() == null ? throwable.toString() : throwable.getMessage());
                        }
                    }
                });
        return this;

    }

    /**
     * Disposal takes priority over the stored state unless that state is SUCCESS or FAILURE, so a
     * handler disposed from outside reads CANCELLED without markCancelled being called. No
     * subscription yet reads WAITING.
     */
    public State getState() {
        if (disposable != null) {
            if (disposable.isDisposed() && state != State.SUCCESS && state != State.FAILURE) {
                return State.CANCELLED;
            }
            // A subscription whose state has not been marked yet reads WAITING instead of null.
            return state == null ? State.WAITING : state;
        } else {
            return State.WAITING;
        }
    }

    /**
     * Request lifecycle states, each with a fixed int code for converting to and from ints.
     */
    public enum State {
        WAITING(0), STARTED(1), LOADING(2), FAILURE(3), CANCELLED(4), SUCCESS(5);

        private int value = 0;

        private State(int value) {
            this.value = value;
        }

        /**
         * Maps a code back to its constant. Any code outside 0 to 5, for example 7 or -1, yields
         * FAILURE.
         */
        public static State valueOf(int value) {    //    手写的从int到枚举的转换函数
            switch (value) {
                case 0:
                    return WAITING;
                case 1:
                    return STARTED;
                case 2:
                    return LOADING;
                case 3:
                    return FAILURE;
                case 4:
                    return CANCELLED;
                case 5:
                    return SUCCESS;
                default:
                    return FAILURE;
            }
        }

        public int value() {
            return this.value;
        }
    }

    /**
     * Builds the observer for executeWithCallbacks. The HttpCallback given to
     * RetrofitUtils.createCallback first marks the state, then forwards the success or failure to
     * each callback in the list, in list order. With a null list only the state is updated.
     */
    public io.reactivex.observers.DisposableObserver<T> createCompositeObserver(final List<HttpCallback> listeners) {

        return RetrofitUtils.createCallback(new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                markSuccess();
                if (listeners != null) {
                    for (HttpCallback observer :
                            listeners) {
                        observer.onSuccess(result);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String hint) {
                markFailure();
                if (listeners != null) {
                    for (HttpCallback observer :
                            listeners) {
                        observer.onFailure(e, hint);
                    }
                }
            }
        });
    }

    /**
     * Same as createCompositeObserver, but for one optional listener.
     */
    public io.reactivex.observers.DisposableObserver<T> createObserver(final HttpCallback listener) {
        return RetrofitUtils.createCallback(new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                markSuccess();
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(HttpException e, String hint) {
                markFailure();
                if (listener != null) {
                    listener.onFailure(e, hint);
                }
            }
        });
    }
}
