package com.jalrevo.moerfinance.ask;

import com.jalrevo.moerfinance.core.ask.AskConstants;

/**
 * 问答页面之间传参的键
 */
public class AskIntentKeys {

    /**
     * 问题Id的传参键（与 AskConstants 的同一个键，别处打开问答页时也用它）
     */
    public static final String QUESTION_ID = AskConstants.BUNDLE_KEY_QUESTION_ID;

    /**
     * 另一个问题Id的传参键（编辑提问、从提问联想打开问题时用）
     */
    public static final String TIME_KEY = "time_key";
}
