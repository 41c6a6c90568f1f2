/*
 * Keeps the callbacks that clients register in a RemoteCallbackList and calls out to all of them.
 * Each broadcast is wrapped in beginBroadcast and finishBroadcast. A RemoteException from one
 * callback is printed and skipped, so the rest still run.
 */
package com.jalrevo.moerfinance.core.runtime;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.jalrevo.moerfinance.common.callback.CommonCallBack;

public class CallbackBroadcaster {

    private static volatile CallbackBroadcaster instance;
    private final RemoteCallbackList<CommonCallBack> callbacks = new
            RemoteCallbackList<CommonCallBack>();

    private CallbackBroadcaster() {
    }

    public static CallbackBroadcaster getInstance() {
        if (instance == null) {
            synchronized (CallbackBroadcaster.class) {
                if (instance == null) {
                    instance = new CallbackBroadcaster();
                }
            }
        }
        return instance;
    }

    public void notifyEvent() {
        final int n = callbacks.beginBroadcast();
        for (int i = 0; i < n; ++i) {
            try {
                callbacks.getBroadcastItem(i).startClipDataService();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        callbacks.finishBroadcast();
    }

    public String queryClientStatus() {
        final int n = callbacks.beginBroadcast();
        String flag = "";
        for (int i = 0; i < n; ++i) {
            try {
                // Each reply overwrites the one before, so the result comes from the last callback
                // that answered. It is "" if none are registered or none answered.
                flag = callbacks.getBroadcastItem(i).getDeviceInfoJson();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        callbacks.finishBroadcast();
        return flag;
    }

    public void registerCallback(CommonCallBack callBack) {
        callbacks.register(callBack);
    }

}
