/*
 * Collects statistics events in memory, mirrors them to the statistics file and hands them out as
 * one JSON payload for upload. Each record method reloads stored events on a background task when
 * nothing is pending, then on the main thread adds or updates the event and starts a thread that
 * saves the full payload and checks whether an upload is due. An upload builds the payload and
 * passes it to the UploadListener; the enabled flag stays false until saveUploadState drops the
 * sent events, rewrites the file and reopens it. init must run before recording, since it sets the
 * context, tracker and listener those paths use.
 */
package com.jalrevo.statistics;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.jalrevo.statistics.strategy.UploadStrategy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsManager {

    private static final String TAG = "StatisticsManager";
    /**
     * Epoch milliseconds of the last confirmed upload, as a string; loaded from the file, set by
     * saveUploadState and stored with the events, but removed from the payload handed to the
     * listener.
     */
    private volatile String lastUploadTime;
    /**
     * User id at the last confirmed upload; shouldUpload compares the tracker's current id with
     * it.
     */
    private volatile String userId;
    private String channel;
    private volatile static StatisticsManager instance;
    private Context context;
    private UploadStrategy validator;
    private StatisticsDelegate tracker;
    private UploadListener listener;
    private final Handler handler = new StatisticsHandler(Looper.getMainLooper(), this);
    private JSONObject currentPayload;
    /**
     * Upload gate: true lets a new upload start; uploadPending clears it, and it is set again only
     * by saveUploadState, enable or an empty payload.
     */
    private volatile boolean enabled = true;
    /**
     * A synchronized list, because the main thread, save threads and load threads all use it;
     * iteration still needs the explicit lock taken in buildPayload and saveUploadState.
     */
    private volatile List<StatisticsEvent> pendingEvents = Collections.synchronizedList(new LinkedList<>());
    /**
     * Snapshot of the events handed to the listener, which saveUploadState subtracts from
     * pendingEvents; created on the first non-empty upload.
     */
    private List<StatisticsEvent> uploadingEvents;
    /**
     * Cached from the device-info JSON; updateDeviceInfo clears both so the next payload parses it
     * again.
     */
    private String mac;
    private String deviceId;
    private static final int MSG_UPLOAD = 8001;

    private  StatisticsManager() {
        this.enabled = true;
    }

    public static StatisticsManager getInstance() {
        if (instance == null) {
            synchronized (StatisticsManager.class) {
                if (instance == null) {
                    instance = new StatisticsManager();
                }
            }
        }
        return instance;
    }
    public interface UploadListener {
        void onPayloadReady(String content);
    }

    public void init(Context context, UploadStrategy validator, UploadListener listener, StatisticsDelegate delegate) {
        this.context = context;
        this.validator = validator;
        this.tracker = delegate;
        setListener(listener);
        uploadIfNeeded(context, null);
    }
    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    /**
     * Call after the listener's upload has gone through; it needs a prior non-empty upload, which
     * sets uploadingEvents and currentPayload. If A, B and C were sent and D was added meanwhile,
     * pending keeps only D and the file is rewritten with D, the new time and user id, and the
     * cached device ids.
     */
    public void saveUploadState(Context context) {
        pendingEvents.removeAll(uploadingEvents);
        uploadingEvents.clear();

        lastUploadTime = String.valueOf(System.currentTimeMillis());
        userId = tracker == null ? null : tracker.getUserId();

        JSONObject payload = new JSONObject();
        try {
            payload.put(StatisticsKeys.LAST_UPLOAD_TIME, lastUploadTime);
            payload.put(StatisticsKeys.USER_ID, userId);
            // The saved file keeps device ids and only the still-pending events, since the sent
            // ones are already removed.
            String mac = currentPayload.optString(StatisticsKeys.MAC);
            if (!TextUtils.isEmpty(mac)) {
                payload.put(StatisticsKeys.MAC, mac);
            }
            String deviceId = currentPayload.optString(StatisticsKeys.DEVICE_ID);
            if (!TextUtils.isEmpty(deviceId)) {
                payload.put(StatisticsKeys.DEVICE_ID, deviceId);
            }
            JSONArray remaining = new JSONArray();
            synchronized (pendingEvents) {
                for (StatisticsEvent event : pendingEvents) {
                    if (event != null) {
                        remaining.put(event.toJson());
                    }
                }
            }
            payload.put(StatisticsKeys.EVENT, remaining);
        } catch (JSONException e) {

        }
        StatisticsFileStore.getInstance().save(context, payload.toString());
        this.enabled = true;
    }

    /**
     * Reopens the gate without touching pending events, so all of them are sent again in the next
     * payload.
     */
    public void enable() {
        this.enabled = true;
    }

    /**
     * Builds the payload and, if it has events, records them as uploading and hands the JSON to
     * the listener; the gate stays closed until saveUploadState or enable.
     */
    private synchronized void uploadPending(Context context) {
        if (!enabled) {
            return;
        }
        this.enabled = false; //only one upload is in progress at a time

        currentPayload = buildPayload();

        // An empty event array means nothing to send, so the gate reopens and stored events are
        // loaded on a background thread for a later trigger.
        if (TextUtils.isEmpty(currentPayload.optJSONArray(StatisticsKeys.EVENT).toString()) || "[]".equals(currentPayload.optJSONArray(StatisticsKeys.EVENT).toString())) {
            this.enabled = true;
            uploadInBackground(context);
            return;
        }
        if (uploadingEvents == null) {
            uploadingEvents = new ArrayList<>();
        }
        // Appends to the snapshot, which is only cleared in saveUploadState.
        uploadingEvents.addAll(pendingEvents);
        currentPayload.remove(StatisticsKeys.LAST_UPLOAD_TIME);
        if (listener != null) {
            listener.onPayloadReady(currentPayload.toString());
        }
    }

    /**
     * When either cached id is empty, the tracker's device-info JSON becomes the base object, so
     * any other fields it holds are sent too; otherwise only mac and device_id are put. Channel,
     * user id, version, source and every pending event are then added.
     */
    private synchronized JSONObject buildPayload() {
        JSONObject payload = new JSONObject();

        if (TextUtils.isEmpty(mac) || TextUtils.isEmpty(deviceId)) {
            try {
                // the stored device info becomes the base of the payload
                if (tracker != null) {
                    payload = new JSONObject(tracker.getDeviceInfo());
                    mac = payload.optString(StatisticsKeys.MAC);
                    deviceId = payload.optString(StatisticsKeys.DEVICE_ID);
                }
            } catch (JSONException e) {

            }
        } else {
            try {
                payload.put(StatisticsKeys.MAC, mac);
                payload.put(StatisticsKeys.DEVICE_ID, deviceId);
            } catch (JSONException e) {

            }
        }

        // channel and userId are filled from the tracker only while empty, so a value once set is
        // kept until saveUploadState or loadEvents replaces userId.
        if (TextUtils.isEmpty(this.channel)) {
            this.channel = tracker == null ? null : tracker.getDefaultChannel();
        }
        if (TextUtils.isEmpty(this.userId)) {
            this.userId = tracker == null ? null : tracker.getUserId();
        }
        try {
            payload.put(StatisticsKeys.LAST_UPLOAD_TIME, lastUploadTime == null ? "" : lastUploadTime);
            payload.put(StatisticsKeys.USER_ID, userId);
            if (TextUtils.isEmpty(channel)) {
                // With no default channel, the tracker's own channel from setChannel is used.
                payload.put(StatisticsKeys.CHANNEL, tracker != null ? tracker.getChannel() : null);
            } else {
                payload.put(StatisticsKeys.CHANNEL, channel);
            }
            payload.put(StatisticsKeys.VERSION, tracker.getVersion());
            payload.put(StatisticsKeys.SOURCE, "android");

            JSONArray jsonBody = new JSONArray();
            List<StatisticsEvent> events = pendingEvents;
            synchronized (events) {
                for (StatisticsEvent event : events) {
                    if (event != null) {
                        jsonBody.put(event.toJson());
                    }
                }
            }
            payload.put(StatisticsKeys.EVENT, jsonBody);

        } catch (JSONException e) {
        }
        return payload;
    }
    /**
     * Restores the last upload time, user id and events from file content; empty or unparsable
     * content changes nothing. Events the tracker cannot rebuild, or that have no name, are
     * skipped; the rest are appended without checking for duplicates already pending.
     */
    private synchronized void loadEvents(String strContent) {
        if (TextUtils.isEmpty(strContent)) {
            return;
        }
        JSONObject content = null;
        try {
            content = new JSONObject(strContent);
        } catch (JSONException e) {
            return;
        }


        // optString yields an empty string for a missing key, so a file lacking these fields
        // clears both values.
        lastUploadTime = content.optString(StatisticsKeys.LAST_UPLOAD_TIME);

        userId = content.optString(StatisticsKeys.USER_ID);

        JSONArray events = content.optJSONArray(StatisticsKeys.EVENT);
        if (events != null) {
            for (int i = 0; i < events.length(); i++) {
                JSONObject eventJson = events.optJSONObject(i);
                StatisticsEvent eventObj = tracker.createEvent(eventJson);
                if (eventObj == null || TextUtils.isEmpty(eventObj.getName())) {
                    continue;
                }
                pendingEvents.add(eventObj);
            }
        }
    }

    /**
     * Adds a ready-made event using the context from init: the background step reloads stored
     * events when none are pending, then on the main thread the event is saved through the tracker
     * with the current time, appended, and a save plus upload check starts on a new thread.
     */
    public void addEvent(StatisticsEvent event) {
        Context context = this.context;
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] paramas) {
                return preload((Context[]) paramas);
            }

            @Override
            protected void onPostExecute(Object param) {
                onResult((String) param);
            }

            protected String preload(Context... params) {
                if (pendingEvents.size() == 0) {
                    loadFromStorage(params[0]);
                }
                // The returned null is ignored by onResult.
                return null;
            }

            protected void onResult(String s) {
                // This runs before the new event is added, so an upload started by a user change
                // carries only earlier events.
                scheduleUpload(context);
                String occurTime = String.valueOf(System.currentTimeMillis());

                tracker.saveEvent(event, occurTime);
                pendingEvents.add(event);
                uploadAsync(context, event.getName());
            }
        }.execute(new Context[]{context});
    }

    /**
     * Records a named event, merging it into an equal pending event when one exists.
     */
    public void recordEvent(Context context, String event) {
        Context applicationContext = context.getApplicationContext();
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] paramas) {
                return preload((Context[]) paramas);
            }

            @Override
            protected void onPostExecute(Object param) {
                onResult((String) param);
            }

            protected String preload(Context... params) {
                if (pendingEvents.size() == 0) {
                    loadFromStorage(params[0]);
                }
                return null;
            }

            protected void onResult(String s) {
                scheduleUpload(applicationContext);
                String occurTime = String.valueOf(System.currentTimeMillis());

                // The probe event is matched with StatisticsEvent.equals, so what counts as the
                // same event depends on the tracker's events; a match only gets its time updated,
                // otherwise a fresh event for the same name and time is appended.
                int idx = pendingEvents.indexOf(tracker.createEvent(event, occurTime));

                if (idx != -1) {
                    StatisticsEvent pending = pendingEvents.get(idx);
                    tracker.updateEvent(pending, occurTime);
                } else {
                    pendingEvents.add(tracker.createEvent(event, occurTime));
                }

                uploadAsync(applicationContext, event);
            }
        }.execute(new Context[]{applicationContext});
    }

    /**
     * Always appends a new event carrying eventValue; unlike recordEvent it never merges with a
     * pending one.
     */
    public void recordEventWithValue(Context context, String event, String eventValue) {
        Context applicationContext = context.getApplicationContext();
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] paramas) {
                return preload((Context[]) paramas);
            }

            @Override
            protected void onPostExecute(Object param) {
                onResult((String) param);
            }

            protected String preload(Context... params) {
                if (pendingEvents.size() == 0) {
                    loadFromStorage(params[0]);
                }
                return null;
            }

            protected void onResult(String s) {
                scheduleUpload(applicationContext);
                String occurTime = String.valueOf(System.currentTimeMillis());

                pendingEvents.add(tracker.createEvent(event, eventValue, occurTime));
                uploadAsync(applicationContext, event);
            }
        }.execute(new Context[]{applicationContext});
    }

    /**
     * Replaces the device-info JSON and clears the cached ids so buildPayload parses the new JSON;
     * does nothing without a tracker.
     */
    public void updateDeviceInfo(String mac) {
        if (tracker != null) {
            tracker.setDeviceInfo(mac);
            this.mac = null;
            this.deviceId = null;
        }
    }

    /**
     * Starts an upload when the user has changed: with a stored userId of "" and a tracker id of
     * "42", shouldUpload is true.
     */
    private void scheduleUpload(Context context) {
        if (!enabled)
            return;
        if (shouldUpload()) {
            if (getHandler().hasMessages(MSG_UPLOAD)) {
                return;
            }
            Message msg = getHandler().obtainMessage(MSG_UPLOAD);
            msg.obj = context;
            // handleMessage is called directly instead of the message being sent, so it is never
            // queued: uploadPending runs at once on the calling thread, and hasMessages finds
            // nothing from these calls.
            getHandler().handleMessage(msg);
        }
    }

    /**
     * Each call starts its own thread that writes the full payload to the file before checking
     * whether to upload.
     */
    private void uploadAsync(final Context context, final String event) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                saveToStorage(context);
                uploadIfNeeded(context, event);
            }
        }).start();
    }

    /**
     * Uploads when the event name is a tag or the strategy says an upload is due; with a null
     * event, as from init, only the strategy decides.
     */
    private void uploadIfNeeded(Context context, String event) {
        if (!enabled)
            return;
        if (isWhitelisted(event) || isUploadDue(context)) {
            if (getHandler().hasMessages(MSG_UPLOAD)) {
                return;
            }
            Message msg = getHandler().obtainMessage(MSG_UPLOAD);
            msg.obj = context;
            getHandler().handleMessage(msg);
        }
    }

    private boolean isWhitelisted(String event) {
        return tracker != null && tracker.getTags() != null && tracker.getTags().contains(event);
    }

    /**
     * Starts an upload whenever the gate is open, with no user, tag or strategy check.
     */
    public void requestUpload(Context context) {
        if (!enabled)
            return;
        if (getHandler().hasMessages(MSG_UPLOAD)) {
            return;
        }
        Message msg = getHandler().obtainMessage(MSG_UPLOAD);
        msg.obj = context;
        getHandler().handleMessage(msg);
    }

    private synchronized void uploadInBackground(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadFromStorage(context);

            }
        }).start();
    }

    /**
     * The emptiness check repeats under the manager lock, so a caller waiting behind a load that
     * added events skips reading the file again.
     */
    private synchronized void loadFromStorage(Context context) {
        if (pendingEvents.size() == 0) {
            loadEvents(StatisticsFileStore.getInstance().readAll(context));
        }
    }

    /**
     * The file always holds every pending event, so events survive a restart until an upload is
     * confirmed.
     */
    private synchronized void saveToStorage(Context context) {
        JSONObject content = buildPayload();
        StatisticsFileStore.getInstance().writeAll(context, content.toString());
    }

    /**
     * False while the tracker has no user id; otherwise true only when it differs from the id
     * stored at the last upload.
     */
    private boolean shouldUpload() {
        String userIdOfTracker = tracker == null ? null : tracker.getUserId();
        if (TextUtils.isEmpty(userIdOfTracker)) {
            return false;
        }
        return !userIdOfTracker.equals(userId);
    }

    /**
     * With no strategy every check is due; otherwise the strategy gets the last upload time and
     * the pending count as strings, for example "12" for twelve events.
     */
    private boolean isUploadDue(Context context) {
        if (validator == null) {
            return true;
        }
        return validator.isUploadDue(lastUploadTime, String.valueOf(pendingEvents.size()));
    }

    private Handler getHandler() {
        return handler;
    }

    /**
     * Holds the manager weakly and drops the message once the reference is cleared.
     */
    static class StatisticsHandler extends Handler {
        private final WeakReference<StatisticsManager> ref;

        public StatisticsHandler(Looper looper, StatisticsManager owner) {
            super(looper);
            this.ref = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            StatisticsManager manager = this.ref.get();
            if (manager == null) {
                return;
            }
            if (msg.what == MSG_UPLOAD) {
                manager.uploadPending((Context) msg.obj);
            }
        }
    }
}
