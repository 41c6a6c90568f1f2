package com.umeng.socialize.bean;

/**
 * Stand-in for the share SDK's platforms (not served by any registry).
 */
public enum SHARE_MEDIA {
    /**
     * Only three platforms; the share SDK's enum holds many more, such as WEIXIN_CIRCLE and QZONE.
     */
    WEIXIN, QQ, SINA
}
