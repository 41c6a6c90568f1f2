/*
 * Process-wide singleton for newsflash settings. It keeps the first-run tip flag and the chosen
 * list type in memory and reads and writes the notification switch through the global preferences.
 * Once registered with DataManager it can be released, which resets the list type and turns
 * notifications off. It also asks the user API whether to show the dialog that suggests turning on
 * notifications.
 */
package com.jalrevo.moerfinance.newsflash.service;

import android.content.Context;

import com.jalrevo.api.ApiManager;
import com.jalrevo.moerfinance.api.IUserApi;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.lifecycle.DataManager;
import com.jalrevo.moerfinance.login.UserUtil;

/**
 * 快讯管理类
 *
 */
public class NewsflashManager implements DataManager.Releasable {
    /**
     * 日志tag
     */
    private static final String TAG = "NewsflashManager";

    /**
     * 唯一实例
     */
    private static volatile NewsflashManager instance;

    /**
     * Held only in memory: it starts true for each new instance and is not reset by release, so
     * the first-run tip shows once per process.
     */
    private boolean showFirstTip = true;

    /**
     * 快讯列表接口参数
     */
    private String listType = "1";

    /**
     * 构造函数
     */
    private NewsflashManager() {
    }

    /**
     * Double-checked locking. The volatile field lets other threads see a fully built instance
     * without taking the lock.
     */
    public static NewsflashManager getInstance() {
        if (instance == null) {
            synchronized (NewsflashManager.class) {
                if (instance == null) {
                    instance = new NewsflashManager();
                }
            }
        }
        return instance;
    }

    public void register() {
        // Registers under TAG so that DataManager can call release later.
        DataManager.getInstance().register(TAG, this);
    }

    /**
     * 用户是否开启快讯消息推送
     */
    public boolean isNotificationOn(){
        return PreferencesManager.getInstance().getGlobalPreferences().isNewsflashNotificationOn();
    }

    /**
     * 开启或者关闭快讯消息推送
     */
    public void setNotificationOn(boolean rebootable){
        PreferencesManager.getInstance().getGlobalPreferences().setNewsflashNotificationOn(rebootable);
    }

    public boolean isShowFirstTip() {
        return showFirstTip;
    }

    public void setShowFirstTip(boolean showFirstTip) {
        this.showFirstTip = showFirstTip;
    }

    public String getListType() {
        // List type "4" falls back to "1" when no user is logged in. The fallback is written back
        // to the field, so it stays "1" after a later login until setListType is called again.
        if(listType.equals("4") && !UserUtil.isLogin()){
            listType = "1";
        }
        return listType;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    @Override
    public void release() {
        // Resets the list type and turns off the stored notification switch. showFirstTip keeps
        // its value.
        listType = "1";
        PreferencesManager.getInstance().getGlobalPreferences().setNewsflashNotificationOn(false);
    }

    /**
     * 在快讯详情页停留后，需要时提示开启快讯推送
     */
    public void onDetailPageShown(Context context) {
        IUserApi userApi = ApiManager.getInstance().getApi(IUserApi.class);
        // The dialog is checked only when the user API is available and reports that it should be
        // shown at the current time. checkNotificationDialog skips both of these checks.
        if (userApi.isAvailable() && userApi.isShowNewsflashMessageNotificationStateDialog(System.currentTimeMillis())) {
            checkNotificationDialog(context);
        }
    }

    public void checkNotificationDialog(Context context){
        ApiManager.getInstance().getApi(IUserApi.class)
                .checkIfShowNewsflashMessageNotificationStateDialog(context);
    }
}
