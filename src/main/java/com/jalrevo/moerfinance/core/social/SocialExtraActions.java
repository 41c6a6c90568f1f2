/*
 * Defines the single-bit flags, bits 12 through 17, that callers OR together and pass to
 * SocialExtraActionProvider.getActions.
 */
package com.jalrevo.moerfinance.core.social;

/**
 * 社交模块评论额外操作的标识值定义。
 */
public class SocialExtraActions {

    /**
     * No provider entry is paired with this bit, so setting it in a mask selects nothing.
     */
    public static final int ACTION_RESERVED_4096 = 1 << 12;

    /**
     * 将用户加入黑名单
     */
    public static final int ACTION_BLACKLIST = 1 << 13;

    /**
     * 将用户从黑名单中移除
     */
    public static final int ACTION_REMOVE_BLACKLIST = 1 << 14;

    /**
     * 举报
     */
    public static final int ACTION_REPORT = 1 << 15;

    /**
     * 关闭评论
     */
    public static final int ACTION_CLOSE_COMMENT = 1 << 16;


    /**
     * 开启评论
     */
    public static final int ACTION_OPEN_COMMENT = 1 << 17;

}
