package com.jalrevo.moerfinance.i.settings;

import com.jalrevo.moerfinance.core.device.RuntimeInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.network.HttpCallback;

import io.reactivex.Observable;

import java.util.ArrayList;

/**
 * 请求设置数据的接口
 */
public interface SettingsApi {
    /**
     * 请求用户设置
     */
    public void requestSettings(RuntimeInfo runtime, HttpCallback callback);

    /**
     * 设置用户属性
     *
     * @param id       需要设置的用户属性Id
     * @param value    需要设置的用户属性的值
     * @param callback 回调接口
     */
    public void requestSettingUpdate(String id, String value, String password, HttpCallback callback);

    /**
     * 解析设置列表
     */
    public ArrayList<String> fetchSettingList(String notice_url) throws MoerException;

    /**
     * 是否开启
     */
    public boolean isSettingEnabled(String string) throws MoerException;

    /**
     * 监听设置消息的接口
     * @return 监听设置消息的接口
     */
    public Observable<String> observeSettings();
}
