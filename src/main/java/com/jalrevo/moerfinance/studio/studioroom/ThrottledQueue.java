/*
 * Feeds queued items one at a time to an Acceptor on the main thread, pacing them so a burst of
 * messages does not flood the screen. The gap between items shrinks as the backlog grows and is
 * clamped between minDelay and maxDelay. Items the acceptor takes are kept in processed, so
 * accept() can report items already seen. When nothing can be processed, the loop stops and
 * processed is cleared after IDLE_TIMEOUT_MS without new work. The acceptor and ready checker
 * should be set before enqueueAll.
 */
package com.jalrevo.moerfinance.studio.studioroom;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 消息队列，控制消息轮询速度，避免卡屏。
 */


public class ThrottledQueue<I> {
    /**
     * Handler "what" codes.
     */
    public static final int MSG_IDLE_TIMEOUT = 4345;//消息Id
    /**
     * 60000 * 3 = 180000 ms, three minutes of idle time before the processed items are forgotten.
     */
    public static final int IDLE_TIMEOUT_MS = 60000 * 3;
    public static final int MSG_PROCESS = 4346;//消息Id
    private List<I> processed;
    private Queue<I> pending;
    private Acceptor<I> acceptor;
    private ReadyChecker readyChecker;
    private Handler handler;
    private int minDelay = 50;
    private int maxDelay = 2000;
    private boolean running;

    public ThrottledQueue() {
        processed = new ArrayList<I>();
        pending = new LinkedList<I>();

        // The handler is bound to the main looper, so processing and acceptor calls always run on
        // the main thread, whatever thread builds the queue.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_IDLE_TIMEOUT:
                        //空闲超时，清理已处理记录
                        clearProcessed();
                        break;
                    case MSG_PROCESS:
                        processNext();
                        // The delay is computed after the item is taken, from the remaining
                        // backlog. Example with the defaults: 4 left gives 2000 / 4 = 500 ms,
                        // while 100 left gives 20 ms, which is raised to the 50 ms minimum.
                        final long delay = Math.max(minDelay, Math.min(maxDelay, computeDelay()));
                        scheduleNext(delay);
                        break;
                }
            }
        };
    }

    public ThrottledQueue(int minDelay, int maxDelay) {
        this();
        this.minDelay = minDelay;
        this.maxDelay = maxDelay;
    }

    /**
     * 计算消息数量相应的轮询时间
     * @return 时间
     */
    private long computeDelay() {
        if (pending.isEmpty()) return 0;
        // Divides maxDelay by the backlog, so a single pending item waits the full maxDelay. An
        // empty queue gives 0, but scheduleNext then goes idle instead of waiting.
        return (long) (1f / pending.size() * maxDelay);
    }

    /**
     * 加入待处理队列
     * @param messages
     */
    public void enqueueAll(List<I> messages) {
        // Items are appended without a duplicate check, so callers use accept() first to skip
        // items already queued or processed.
        pending.addAll(messages);
        //未在轮询时重新开始
        if (!running && !pending.isEmpty()) {
            // A running loop picks new items up from the shared queue by itself, so it is only
            // restarted when stopped; starting twice would run two loops at once.
            start();
        }
    }

    /**
     * 是否有识别消息.
     *
     * @param message 是否已经在队列中
     * @return true 已经在队列中.
     */
    public boolean accept(I message) {
        // Despite the name, this only tests membership, by equals(), in both the pending and
        // processed lists; it does not process anything.
        return pending.contains(message) || processed.contains(message);
    }

    /**
     * 初始化
     */
    public void start() {
        running = true;
        scheduleNext(0);
    }

    /**
     * 发送
     * @param delay
     */
    public void scheduleNext(long delay) {
        // An empty queue or a not-ready checker stops the loop instead of retrying. Processing
        // resumes only on the next enqueueAll or start call.
        if (!canProcess()) {
            scheduleIdle();
            return;
        }

        // Checked because the loop only goes on while running is true; start() sets it first and
        // scheduleIdle clears it.
        if (running) {
            handler.sendMessageDelayed(handler.obtainMessage(MSG_PROCESS), delay);
        }
    }

    private boolean canProcess() {
        return !pending.isEmpty() && (readyChecker == null || readyChecker.isReady());
    }

    /**
     * 时间轮训
     */
    public void processNext() {
        if (!canProcess()) return;
        I item = pending.poll();
        // An item is recorded as processed only when the acceptor returns true. With no acceptor,
        // the item is removed and not recorded.
        if (acceptor != null && acceptor.accept(item)) {
            processed.add(item);
        }
    }

    /**
     * 停止轮询，超时后清理已处理记录
     */
    public void scheduleIdle() {
        running = false;
        // Any earlier timeout is removed first, so the three minutes are counted from the latest
        // idle moment and processed is cleared only once.
        handler.removeMessages(MSG_IDLE_TIMEOUT);

        Message message = handler.obtainMessage(MSG_IDLE_TIMEOUT);
        handler.sendMessageDelayed(message, IDLE_TIMEOUT_MS);
    }

    public void clearProcessed() {
        processed.clear();
    }

    public void clearPending() {
        pending.clear();
    }

    public void setAcceptor(Acceptor<I> acceptor) {
        this.acceptor = acceptor;
    }

    public void setReadyChecker(ReadyChecker readyChecker) {
        this.readyChecker = readyChecker;
    }

    public void setMinDelay(int minDelay) {
        this.minDelay = minDelay;
    }

    public void setMaxDelay(int maxDelay) {
        this.maxDelay = maxDelay;
    }

    public interface Acceptor<I> {
        boolean accept(I message);
    }

    public interface ReadyChecker {
        boolean isReady();
    }
}
