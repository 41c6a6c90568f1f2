/*
 * Sets up the shared StatisticsManager with a delegate, a default upload strategy and an upload
 * listener, and adapts the manager's events to StatisticsRecord objects. init registers the
 * listener with the manager. Each payload the manager passes to that listener is posted through
 * StatisticsUploadService, and the reply is checked with StatisticsResultChecker. A confirmed
 * success saves the upload state in the manager, while an HTTP failure or a checker exception
 * calls enable() on it instead. The tracker built by createDelegate creates, counts and restores
 * events, and parseStrategy maps a string config to an UploadStrategy.
 */
package com.jalrevo.moerfinance.core.statistics;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.common.AppFlags;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.runtime.CallbackBroadcaster;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.ad.upload.ResultChecker;
import com.jalrevo.moerfinance.core.ad.upload.StatisticsUploader;
import com.jalrevo.moerfinance.core.utils.DeviceUtil;
import com.jalrevo.moerfinance.core.utils.JsonUtils;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.ProcessUtil;
import com.jalrevo.statistics.StatisticsDelegate;
import com.jalrevo.statistics.StatisticsEvent;
import com.jalrevo.statistics.StatisticsManager;
import com.jalrevo.statistics.StatisticsTracker;
import com.jalrevo.statistics.strategy.DailyUploadStrategy;
import com.jalrevo.statistics.strategy.IntervalUploadStrategy;
import com.jalrevo.statistics.strategy.UploadStrategy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsInitHelper {

    private static final String TAG = "StatisticsInitHelper";
    /**
     * Strategy type names that parseStrategy matches against configs[0].
     */
    private static final String UNIT_DAY = "DAY";
    private static final String UNIT_INTERVAL = "INTERVAL";
    private static final String UNIT_COUNT = "COUNT";
    private static final String UPLOAD_MODE_KEY = "upload_mode_2.0";

    /**
     * Both collaborators are created once in the private constructor and shared by every upload
     * callback that init sets up.
     */
    private final ResultChecker resultChecker;
    private final StatisticsUploader uploader;

    /**
     * volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile StatisticsInitHelper instance;

    public static StatisticsInitHelper getInstance() {
        if (instance == null) {
            synchronized (StatisticsInitHelper.class) {
                if (instance == null) {
                    instance = new StatisticsInitHelper();
                }
            }
        }
        return instance;
    }

    private StatisticsInitHelper() {
        resultChecker = new StatisticsResultChecker();
        uploader = new StatisticsUploadService();
    }

    /**
     * The context is captured by the upload callbacks and passed to saveUploadState after each
     * confirmed upload.
     */
    public void init(Context context) {
        UploadStrategy defaultStrategy = new IntervalUploadStrategy(60000);
        StatisticsDelegate delegate = new StatisticsDelegate();
        delegate.addTags(new String[]{StatCodes.SECONDARY_TAG, StatCodes.PRIMARY_TAG});
        delegate.setChannel("moer_official");
        // In the main process, device info is built locally. In any other process, the string
        // returned by CallbackBroadcaster.queryClientStatus is used in its place.
        if (ProcessUtil.isMainProcess()) {
            delegate.setDeviceInfo(DeviceUtil.getDeviceInfoJson());
        } else {
            delegate.setDeviceInfo(CallbackBroadcaster.getInstance().queryClientStatus());
        }
        // The tracker from createDelegate supplies the user id, the channel and the
        // StatisticsRecord events to the delegate.
        delegate.setDelegate(createDelegate());
        StatisticsManager.UploadListener uploadListener = new StatisticsManager.UploadListener() {
            // Each payload goes out as a single upload, and the reply decides between
            // saveUploadState and enable.
            @Override
            public void onPayloadReady(String payload) {
                Logger.log(TAG, "uploadStatisticsData: " + payload);
                uploader.upload(payload, new HttpCallback() {
                    @Override
                    public <T> void onSuccess(HttpResult<T> request) {
                        if (AppFlags.DEBUG) {
                            Logger.debug(TAG, "uploadStatisticsData: " + request.value.toString());
                        }
                        // Only a response the checker confirms leads to saveUploadState, and a
                        // false result changes nothing in the manager. A MoerException from the
                        // checker is logged together with the payload and calls enable(), as an
                        // HTTP failure does.
                        try {
                            if (resultChecker.isUploadSuccess(request.value.toString())) {
                                StatisticsManager.getInstance().saveUploadState(context);
                            }
                        } catch (MoerException e) {
                            Logger.log(TAG, "uploadStatisticsData onSuccess: ", e, payload);
                            StatisticsManager.getInstance().enable();
                        }
                    }

                    @Override
                    public void onFailure(HttpException request, String error) {
                        Logger.log(TAG, "uploadStatisticsData onFailure: " + error, request);
                        StatisticsManager.getInstance().enable();
                    }
                });
            }
        };
        // Strategy, listener and delegate are all configured before this single call hands them to
        // the manager.
        StatisticsManager.getInstance().init(context, defaultStrategy, uploadListener, delegate);
    }

    /**
     * Every tracker method that receives an event casts it to StatisticsRecord, so an event of any
     * other StatisticsEvent class would throw ClassCastException.
     */
    private StatisticsTracker createDelegate() {
        return new StatisticsTracker() {
            @Override
            public String getUserId() {
                return AccountManager.getInstance().getUserId();
            }

            // Returns null instead of propagating when reading the channel preferences fails with
            // a RemoteException.
            @Override
            public String getDefaultChannel() {
                try {
                    return PreferencesManager.getInstance().getChannelPreferences().getChannel();
                } catch (RemoteException e) {
                    return null;
                }
            }

            // Turns the event into a counter: the time is replaced, the type is reset to TYPE_ZERO
            // and the value is incremented. For example, "3" becomes "4", and a null or empty
            // value becomes "1". A non-numeric value makes Integer.valueOf throw
            // NumberFormatException after time and type are already set, leaving the value
            // unchanged.
            @Override
            public void updateEvent(StatisticsEvent event, String time) {
                StatisticsRecord record = (StatisticsRecord) event;
                String oldValue = record.getValue();
                record.setTime(time);
                record.setType(StatisticsRecord.TYPE_ZERO);
                if (!TextUtils.isEmpty(oldValue)) {
                    int count = Integer.valueOf(oldValue);
                    record.setValue(String.valueOf(count + 1));
                } else {
                    record.setValue("1");
                }
            }

            // Creates a count-style event that starts at "1" with TYPE_ZERO, the same shape that
            // updateEvent keeps incrementing.
            @Override
            public StatisticsEvent createEvent(String code, String time) {
                return new StatisticsRecord(code, "1", time, StatisticsRecord.TYPE_ZERO);
            }

            // Creates a value-carrying event stored with TYPE_ONE. A later updateEvent or
            // saveEvent on it resets the type to TYPE_ZERO.
            @Override
            public StatisticsEvent createEvent(String code, String value, String time) {
                return new StatisticsRecord(code, value, time, StatisticsRecord.TYPE_ONE);
            }

            // Stamps the time and resets the type to TYPE_ZERO without touching the value.
            @Override
            public void saveEvent(StatisticsEvent event, String time) {
                StatisticsRecord record = (StatisticsRecord) event;
                record.setTime(time);
                record.setType(StatisticsRecord.TYPE_ZERO);
            }

            // Rebuilds a record from JSON. optString yields an empty string for any missing field,
            // and a JSONException while parsing the extends array leaves extras null but still
            // returns the record.
            @Override
            public StatisticsEvent createEvent(JSONObject json) {
                StatisticsRecord record = new StatisticsRecord();
                record.setKey(json.optString(StatisticsRecord.KEY_FIELD));
                record.setValue(json.optString(StatisticsRecord.VALUE_FIELD));
                record.setTime(json.optString(StatisticsRecord.TIME_FIELD));
                record.setType(json.optString(StatisticsRecord.TYPE_FIELD));
                try {
                    JSONArray array = json.optJSONArray(StatisticsRecord.EXTENDS_FIELD);
                    if (array != null) {
                        record.setExtras(JsonUtils.parseList(array.toString(), StatisticsRecord.Extra.class));
                    }
                } catch (JSONException e) {
                    //  ignore
                }
                return record;
            }
        };
    }


    /**
     * Reads configs[0] as the strategy type and configs[1] as its number. An empty or null type,
     * an unknown type or a non-numeric number returns defaultStrategy. For example, {"INTERVAL",
     * "30000"} gives new IntervalUploadStrategy(30000), and {"DAY"} gives a DailyUploadStrategy.
     * configs needs at least one element, and two for INTERVAL or COUNT; otherwise an
     * ArrayIndexOutOfBoundsException escapes, because only NumberFormatException is caught.
     */
    private UploadStrategy parseStrategy(String[] configs, UploadStrategy defaultStrategy) {
        String uploadPolicyType = configs[0];
        if (TextUtils.isEmpty(uploadPolicyType)) {
            return defaultStrategy;
        }
        try {
            if (uploadPolicyType.equals(UNIT_INTERVAL)) {
                int time = Integer.parseInt(configs[1]);
                return new IntervalUploadStrategy(time);
            } else if (uploadPolicyType.equals(UNIT_COUNT)) {
                int maxCount = Integer.parseInt(configs[1]);
                return new IntervalUploadStrategy(maxCount);
            } else if (uploadPolicyType.equals(UNIT_DAY)) {
                return new DailyUploadStrategy();
            }
        } catch (NumberFormatException e) {
            //ignore
        }
        return defaultStrategy;
    }

}
