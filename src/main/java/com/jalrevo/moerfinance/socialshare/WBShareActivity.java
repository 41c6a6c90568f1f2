package com.jalrevo.moerfinance.socialshare;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * @description 新浪微博分享回调
 */
public class WBShareActivity extends WBShareCallBackActivity {
}
