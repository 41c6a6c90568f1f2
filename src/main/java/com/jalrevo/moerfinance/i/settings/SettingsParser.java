package com.jalrevo.moerfinance.i.settings;

import com.jalrevo.moerfinance.core.exception.MoerException;

import java.util.ArrayList;

/**
 * 设置数据解析器
 */
public interface SettingsParser {
    /**
     * 解析设置列表
     */
    public ArrayList<String> parseSettingList(String notice_url) throws MoerException;
}
