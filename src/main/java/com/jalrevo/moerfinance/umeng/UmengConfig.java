/*
 * Keeps the Umeng app key, channel and secret in one lazily created singleton. When an app key is
 * stored, restoreConfig copies all three values from the preferences store. Otherwise, or when
 * reading the store throws RemoteException, it reads them from the umeng_config asset and writes
 * them to the store. A later restore then takes the stored path if the key read was non-null.
 */
package com.jalrevo.moerfinance.umeng;

import android.content.Context;
import android.os.RemoteException;

import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.preferences.ConfigStore;
import com.jalrevo.moerfinance.utils.ChannelUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class UmengConfig {

    /**
     * Fetched once, when the class is loaded, and shared by every restore and save.
     */
    public static ConfigStore configStore = PreferencesManager.getInstance().getChannelPreferences();

    private String appKey;
    private String channel;
    private String secret;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    private UmengConfig() {
    }

    private static volatile UmengConfig instance;

    public static UmengConfig getInstance() {
        if (instance == null) {
            synchronized (UmengConfig.class) {
                if (instance == null) {
                    instance = new UmengConfig();
                }
            }
        }
        return instance;
    }

    public void loadFromAssets(Context context) {
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            // The asset is read line by line: app key, then channel, then secret. The channel line
            // is passed to ChannelUtils.getChannelOrDefault together with the context. A missing
            // line reads as null. Any exception is printed, and fields after the failing step keep
            // their previous values.
            isr = new InputStreamReader(context.getResources().getAssets().open("umeng_config"));
            br = new BufferedReader(isr);
            setAppKey(br.readLine());
            setChannel(ChannelUtils.getChannelOrDefault(context, br.readLine()));
            setSecret(br.readLine());

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Failures while closing are ignored.
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public void saveToStore() {
        // A RemoteException from the store is swallowed, leaving the in-memory values in place.
        try {
            configStore.setAppKey(getAppKey());
            configStore.setChannel(getChannel());
            configStore.setSecret(getSecret());
            configStore.commit();
        } catch (RemoteException e) {
        }
    }

    public void restoreConfig(Context context) {
        try {
            if (configStore.getAppKey() == null) {
                loadFromAssets(context);
                saveToStore();
            } else {
                setAppKey(configStore.getAppKey());
                setChannel(configStore.getChannel());
                setSecret(configStore.getSecret());
            }
        } catch (RemoteException e) {
            loadFromAssets(context);
            saveToStore();
        }
    }
}
