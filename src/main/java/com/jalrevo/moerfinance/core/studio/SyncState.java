/*
 * Tracks one sync session: a cursor for where fetching resumes, per-kind counters of text, image
 * and audio items, ack, retry and fail counts, a list of message ids waiting to be reported, and
 * an active flag. The counters are atomics so they can be bumped and taken from different threads.
 * The pending id list is touched only through synchronized methods.
 */
package com.jalrevo.moerfinance.core.studio;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class SyncState {
    private String cursor;
    private AtomicInteger textCount = new AtomicInteger(0);
    private AtomicInteger imageCount = new AtomicInteger(0);
    private AtomicInteger audioCount = new AtomicInteger(0);
    private AtomicInteger ackCount = new AtomicInteger(0);
    private AtomicInteger retryCount = new AtomicInteger(0);
    private AtomicInteger failCount = new AtomicInteger(0);
    private List<String> pendingIds = new ArrayList<>();
    private boolean active;

    public SyncState(String cursor) {
        this.cursor = cursor;
    }

    /**
     * An empty or "0" cursor yields the current time minus 10 seconds, e.g. at 50000 ms it returns
     * "40000". The field itself is not updated, so each call recomputes the value.
     */
    public String getCursor() {
        if (TextUtils.isEmpty(cursor) || cursor.equals("0")) {
            return String.valueOf(System.currentTimeMillis() - 10 * 1000);
        } else {
            return cursor;
        }
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    // 以逗号拼接并清空待处理的 id，没有时返回 null
    public synchronized String drainPendingIds() {
        StringBuilder mid_list_str = new StringBuilder();

        // With ids "a" and "b" this builds "a,b," and the trailing comma is cut below.
        for (String pendingId : pendingIds) {
            mid_list_str.append(pendingId);
            mid_list_str.append(",");
        }

        String ret = mid_list_str.toString().length() > 0 ? mid_list_str.substring(0, mid_list_str.length() - 1) : null;
        clearPendingIds();
        return ret;
    }

    public synchronized void addPendingId(String id) {
        pendingIds.add(id);
    }

    public synchronized void clearPendingIds() {
        pendingIds.clear();
    }

    /**
     * getAndSet hands back the accumulated count and zeroes it in one step. Adds of 3 and 2
     * followed by a take return 5, and the next take returns 0.
     */
    public int takeTextCount() {
        return textCount.getAndSet(0);
    }

    public void addTextCount(int cnt) {
        textCount.addAndGet(cnt);
    }

    public int takeImageCount() {
        return imageCount.getAndSet(0);
    }

    public void addImageCount(int cnt) {
        imageCount.addAndGet(cnt);
    }

    public int takeAudioCount() {
        return audioCount.getAndSet(0);
    }

    public void addAudioCount(int cnt) {
        audioCount.addAndGet(cnt);
    }

    /**
     * Only the three per-kind counters are zeroed; the ack, retry and fail counts are untouched.
     */
    public void resetCounts() {
        textCount.set(0);
        imageCount.set(0);
        audioCount.set(0);
    }

    public int getAckCount() {
        return ackCount.get();
    }

    public void setAckCount(int ackCount) {
        this.ackCount.set(ackCount);
    }

    public int getRetryCount() {
        return retryCount.get();
    }

    public void setRetryCount(int retryCount) {
        this.retryCount.set(retryCount);
    }

    public int getFailCount() {
        return failCount.get();
    }

    public void setFailCount(int failCount) {
        this.failCount.set(failCount);
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
