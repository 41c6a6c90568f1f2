/*
 * Maps a feed item's numeric type to a statistics event code and reports it through
 * StatisticsUtils. It only records an event and opens no screen. Types 1 to 9 each have their own
 * code, while 0 and every other value report nothing.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.view.flow;

import android.content.Context;
import android.text.TextUtils;

import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;

/**
 * @description 按类型上报统计事件
 */
public class FlowNavigator {
    public static void openByType(Context context, int type) {
        // Type 0 returns at once; other unmatched values such as 10 fall through with code still
        // null.
        if (type == 0) return;

        String code = null;
        if (type == 1) {
            code = StatCodes.HOME_FLOW_TYPE_1;
        } else if (type == 2) {
            code = StatCodes.HOME_FLOW_TYPE_2;
        } else if (type == 3) {
            code = StatCodes.HOME_FLOW_TYPE_3;
        } else if (type == 4) {
            code = StatCodes.HOME_FLOW_TYPE_4;
        } else if (type == 5) {
            code = StatCodes.HOME_FLOW_TYPE_5;
        } else if (type == 6) {
            code = StatCodes.HOME_FLOW_TYPE_6;
        } else if (type == 7) {
            code = StatCodes.HOME_FLOW_TYPE_7;
        } else if (type == 8) {
            code = StatCodes.HOME_FLOW_TYPE_8;
        } else if (type == 9) {
            code = StatCodes.HOME_FLOW_TYPE_9;
        }
        // isEmpty covers both the null left by an unmatched type and an empty constant, so neither
        // case reports.
        if (!TextUtils.isEmpty(code)) {
            StatisticsUtils.onEvent(context, code);
        }
    }
}
