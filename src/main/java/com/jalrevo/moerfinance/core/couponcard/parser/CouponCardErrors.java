/*
 * Maps coupon error codes, held as strings, to Android string resource ids. The static block fills
 * one shared map with the codes "0", "2" and "4" when the class loads, and both getters read that
 * map.
 */
package com.jalrevo.moerfinance.core.couponcard.parser;

import android.util.Pair;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 该类用于记录卡券错误码，同时负责返回错误码和错误值给调用模块。
 */
public class CouponCardErrors {

    protected static Map<Integer, Pair<Class<?>, String[]>> classArgs = new HashMap<Integer, Pair<Class<?>, String[]>>();

    /**
     * Keys are error codes and values are string resource ids. getErrorMessages hands out this
     * same map instance, so an entry added through it changes later getErrorMessage lookups.
     */
    protected static Map<String, Integer> errorMessages = new HashMap<String, Integer>();

    static {
        // 卡券不存在
        errorMessages.put("0", R.string.card_does_not_exist);
        // 优惠失败
        errorMessages.put("2", R.string.card_failure);
        // 你已领取过该卡卷
        errorMessages.put("4", R.string.you_have_been_to_the_card);
    }


    /**
     * 返回存储错误码和错误的Map
     *
     * @return 记录错误码的Map
     */
    public static Map<String, Integer> getErrorMessages() {
        return errorMessages;
    }

    /**
     * 根据已知错误码返回错误描述
     *
     * @param code 错误码
     * @return 错误描述
     */
    public static Integer getErrorMessage(String code) {
        // An empty or null code maps to R.string.common_null, and any code other than the three
        // registered keys yields null, so callers must handle a null Integer; for example "2"
        // gives R.string.card_failure.
        return TextViewUtils.isEmptyOrNull(code) ? Integer.valueOf(R.string.common_null) : errorMessages.get(code);
    }

}
