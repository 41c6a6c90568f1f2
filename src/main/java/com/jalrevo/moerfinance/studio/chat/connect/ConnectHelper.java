/*
 * Everything is driven from Schedulers.single(): init and cancel post their work there, and so do
 * the ChatApi results and every timer, so the fields are updated from that scheduler. A serialized
 * PublishSubject, throttled to one event per second, collapses bursts of init requests into a
 * single realInit. The started flag gates both realInit and the re-init inside pull, and comparing
 * connectedAddr with serverAddr decides whether a new connect is needed. Depending on the error, a
 * failure retries init after a growing delay in minutes, restarts at once through cancel then
 * init, schedules another pull, or notifies the session-expired listener.
 */
package com.jalrevo.moerfinance.studio.chat.connect;

import android.text.TextUtils;

import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.network.CallbackObserver;
import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.Subject;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLException;

/**
 * Drives the chat long-poll loop: fetch init info, connect to the returned server, then pull
 * messages repeatedly until cancelled. Work is hopped onto Schedulers.single() so reset and init run
 * there.
 */
public class ConnectHelper {

    private static final String TAG = "ConnectHelper";

    private ChatApi api;
    /**
     * Created once and kept across reset; only its throttled subscription is disposed and
     * recreated.
     */
    private Subject<String> triggerSubject;
    private MessageListener messageListener;

    private String token;
    private String serverAddr;
    /**
     * The address the current session was connected to. pull and realInit compare it with
     * serverAddr, and reset clears it so the next init reconnects.
     */
    private String connectedAddr;

    /**
     * Grows by one for each delayed retry, giving waits of 1, 2, 3 minutes and so on; a successful
     * realInit or a reset returns it to 0.
     */
    private int retryCount = 0;
    private final int maxRetries = 10;

    /**
     * Set by handleInit and cleared by reset. While it is false, realInit does nothing and pull
     * does not re-init, which is how cancel stops the loop.
     */
    private boolean started;

    private Disposable retryTimer;
    private Disposable connectDisposable;
    private Disposable initDisposable;
    private Disposable pullRetryDisposable;
    private Disposable pullDisposable;
    private Disposable throttleDisposable;

    /**
     * Used together with failureCount by recordError to count consecutive failures of the same
     * exception class.
     */
    private Throwable lastError;
    private int failureCount = 0;
    private SessionExpiredListener sessionExpiredListener;


    public ConnectHelper(ChatApi api) {
        this.api = api;
    }

    private void retryInitDelayed() {
        Logger.debug(TAG, "retryInitDelayed() called with: " + retryCount);
        // The pre-increment means the first delayed retry waits 1 minute and the next waits 2.
        retryTimer = Observable.timer(++retryCount, TimeUnit.MINUTES, Schedulers.single())
                .subscribe(this::onRetryTimer);
    }

    private void onRetryTimer(Long ignored) throws Exception {
        init();
    }

    private void retryInitImmediately() {
        Logger.debug(TAG, "retryInitImmediately() called with: ");
        // cancel and init each post a task to Schedulers.single(), cancel first, so reset runs
        // before handleInit and the new init starts from cleared state.
        cancel();
        init();
    }

    public void init() {
        Logger.debug(TAG, "init() called with: " + Thread.currentThread());
        // 触发init
        Observable.empty()
                .subscribeOn(Schedulers.single())
                .subscribeOn(Schedulers.single())
                .doOnComplete(this::handleInit)
                .subscribe();
    }

    private void handleInit() {
        Logger.debug(TAG, "handleInit() called with: " + Thread.currentThread());
        started = true;
        // The throttle is re-subscribed if reset disposed it, then a trigger is emitted.
        // throttleFirst passes the first trigger in each 1 s window and drops the rest, so three
        // init calls within 200 ms cause one realInit.
        if (triggerSubject == null) {
            triggerSubject = io.reactivex.subjects.PublishSubject.<String>create().toSerialized();
        }
        if (throttleDisposable == null || throttleDisposable.isDisposed()) {
            throttleDisposable = triggerSubject.throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(this::onThrottledTrigger);
        }
        triggerSubject.onNext("");
    }

    private void onThrottledTrigger(String val) throws Exception {
        realInit();
    }

    private void connect() {
        Logger.debug(TAG, "connect() called with: ");
        // Any in-flight connect is disposed before a new one starts. On success the connected
        // address is recorded and pulling begins with the returned session id; any failure
        // restarts from init.
        if (connectDisposable != null) {
            connectDisposable.dispose();
        }
        api.connect(serverAddr, token)
                .subscribe(new CallbackObserver<ConnectSession>(null) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        connectDisposable = d;
                    }

                    @Override
                    public void onValue(ConnectSession session) {
                        connectedAddr = serverAddr;
                        pull(session.getSessionId());
                    }

                    @Override
                    public void onErrorOccurred(Throwable e) {
                        retryInitImmediately();
                    }
                });
    }

    private void schedulePull(String sessionId, int delaySeconds) {
        // Stored so that reset can cancel a pending pull; each call overwrites the previous
        // handle.
        pullRetryDisposable = Observable.timer(delaySeconds, TimeUnit.SECONDS, Schedulers.single())
                .subscribe(timestamp -> onPullTimer(sessionId, timestamp));
    }

    private void onPullTimer(String sessionId, Long timestamp) throws Exception {
        pull(sessionId);
    }

    private void pull(String sessionId) {
        Logger.debug(TAG, "pull() called with: sessionId = [" + sessionId + "]，time =[" + new Date() + "]");
        if (pullDisposable != null) {
            pullDisposable.dispose();
        }
        // If realInit has moved serverAddr to a new server, or reset has cleared connectedAddr,
        // this session is stale. Re-init while still started; otherwise stop.
        if (TextUtils.isEmpty(connectedAddr) || !connectedAddr.equals(serverAddr)) {
            if (started) {
                init();
            }
            return;
        }
        api.pull(serverAddr, sessionId)
                .retry(ConnectHelper::shouldRetryPull)
                .subscribe(new CallbackObserver<List<StudioMessage>>(null) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        pullDisposable = d;
                    }

                    @Override
                    public void onValue(List<StudioMessage> messages) {
                        Logger.debug(TAG, "pull(" + sessionId + ") onSuccess() called with: time = [" + new Date() + "]" +
                                "thread = [" + Thread.currentThread() + "]");
                        if (messageListener != null) {
                            messageListener.onMessagesReceived(messages);
                        }
                        // The next pull runs after 1 s, which repeats the cycle for as long as
                        // pulls succeed.
                        schedulePull(sessionId, 1);
                    }

                    @Override
                    public void onErrorOccurred(Throwable throwable) {
                        Logger.debug(TAG, "pull(" + sessionId + ") onFailure() called with: throwable = [" + throwable + "]");
                        recordError(throwable, sessionId);
                        // Error code 1008 only notifies the session-expired listener and schedules
                        // nothing further, while any other server error code restarts init.
                        if (throwable instanceof MoerErrorInfo) {
                            int code = ((MoerErrorInfo) throwable).getCode();
                            if (code == 1008) {
                                if (sessionExpiredListener != null) {
                                    sessionExpiredListener.onSessionExpired();
                                }
                            } else {
                                retryInitImmediately();
                            }
                        } else if (throwable instanceof ConnectException
                                || throwable instanceof UnknownHostException
                                || throwable instanceof SSLException) {
                            retryInitImmediately();
                        } else if (throwable.getMessage() != null && throwable.getMessage().contains("503")) {
                            retryInitImmediately();
                        } else {
                            // Other failures keep the session and retry the pull later.
                            schedulePull(sessionId, 10); // 10s
                        }
                    }
                });
    }

    private static boolean shouldRetryPull(Throwable error) throws Exception {
        return error instanceof SocketTimeoutException;
    }

    /**
     * Counts consecutive failures with the same exception class, and a different class restarts
     * the count at 1. Every 10th such failure is reported and the count restarts, so 25 identical
     * failures in a row give reports at the 10th and 20th.
     */
    private void recordError(Throwable throwable, String sessionId) {
        if (lastError == null || lastError.getClass() != throwable.getClass()) {
            failureCount = 0;
        }
        failureCount++;
        if (failureCount >= 10) {   // 连续相同错误达到10次
            Logger.report("pull " + serverAddr + ": (" + sessionId + ") onFailure() called with: throwable = [" + throwable + "]");
            failureCount = 0;
        }
        lastError = throwable;
    }

    /**
     * Runs on Schedulers.single() through cancel and disposes every pending call and timer.
     * triggerSubject and the listeners are kept, so a later init can start the loop again.
     */
    private void reset() {
        retryCount = 0;
        started = false;
        connectedAddr = null;
        if (throttleDisposable != null) {
            throttleDisposable.dispose();
        }
        if (initDisposable != null) {
            initDisposable.dispose();
        }
        if (retryTimer != null) {
            retryTimer.dispose();
        }
        if (connectDisposable != null) {
            connectDisposable.dispose();
        }
        if (pullRetryDisposable != null) {
            pullRetryDisposable.dispose();;
        }
        if (pullDisposable != null) {
            pullDisposable.dispose();
        }
    }

    /**
     * Returns before reset has run; the reset is only queued on the single scheduler.
     */
    public void cancel() {
        Logger.debug(TAG, "cancel() called with: ");
        Observable.empty()
                .subscribeOn(Schedulers.single())
                .subscribeOn(Schedulers.single())
                .doOnComplete(this::reset)
                .subscribe();
    }

    public void setMessageListener(MessageListener listener) {
        this.messageListener = listener;
    }

    private void realInit() {
        Logger.debug(TAG, "realInit() called with: ");
        // Returns early if cancel ran after the trigger was sent.
        if (!started) {
            return;
        }
        api.fetchInitInfo()
                .subscribe(new CallbackObserver<InitInfo>(null) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        initDisposable = d;
                    }

                    @Override
                    public void onValue(InitInfo info) {
                        retryCount = 0;

                        serverAddr = info.getAddr();
                        token = info.getToken();
                        // Connects only when the address differs from connectedAddr, so an
                        // unchanged address leaves the running pull loop alone.
                        if (!serverAddr.equals(connectedAddr)) {
                            connect();
                        }
                    }

                    @Override
                    public void onErrorOccurred(Throwable throwable) {
                        if (throwable instanceof MoerErrorInfo) {
                            int code = ((MoerErrorInfo) throwable).getCode();
                            // Code 1003 notifies session expiry and stops, and other codes retry
                            // after a growing delay. Non-server errors reset retryCount first, so
                            // their retry always waits 1 minute.
                            if (code == 1003) {
                                if (sessionExpiredListener != null) {
                                    sessionExpiredListener.onSessionExpired();
                                }
                            } else {
                                retryInitDelayed();
                            }
                        } else {
                            retryCount = 0;
                            retryInitDelayed();
                        }
                    }
                });
    }

    public void setSessionExpiredListener(SessionExpiredListener sessionExpiredListener) {
        this.sessionExpiredListener = sessionExpiredListener;
    }

    public interface SessionExpiredListener {
        void onSessionExpired();
    }

    public interface MessageListener {
        void onMessagesReceived(List<StudioMessage> messages);
    }

}
