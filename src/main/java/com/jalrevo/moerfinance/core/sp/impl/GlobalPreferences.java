/*
 * Holds app-wide flags, timestamps and small values, each under its own key in one store. Most
 * setters write and commit in a single step, but the four setCloseTop* setters only stage values
 * and rely on a later commit(). Booleans read false when unset except isFirstUseApp and
 * isReceiveRegisterGiftPackNewPage, which read true. Longs and the two close-top types read 0, the
 * gift-pack type reads -1, and strings read "". isFirstLaunch and markLaunched are thin aliases of
 * the first-use-app pair.
 */
package com.jalrevo.moerfinance.core.sp.impl;

import android.content.Context;

import com.jalrevo.moerfinance.core.sp.BasePreferences;
import com.jalrevo.moerfinance.i.preferences.GlobalStore;

/**
 * 存放一些全局配置信息
 */
public class GlobalPreferences extends BasePreferences implements GlobalStore {

    // V580开户推广显示状态
    private static final String KEY_V580_OPEN_ACCOUNT_TIP = "V580_OPEN_ACCOUNT_TIP";

    // V590股票系列消息提示
    private static final String KEY_V590_STOCK_TIPS = "V590_STOCK_TIPS";

    //个人中心推荐记录
    private static final String KEY_MOER_MINE_RECOMMEND ="moer_mine_recommend";

    //是否关闭置顶直播间的类型0代表首页推荐置顶直播间，1代表已购置顶直播间
    private static final String KEY_CLOSE_TOP_RECOMMENDED_TYPE ="closeTopRecommendedType";
    //关闭首页推荐置顶直播间的时间戳
    private static final String KEY_CLOSE_TOP_RECOMMENDED_TIME ="closeTopRecommendedTime";
    //关闭已购置顶直播间的时间戳
    private static final String KEY_CLOSE_TOP_PURCHASED_TIME ="closeTopPurchasedTime";
    //关闭已购置顶直播间的类型0代表首页推荐置顶直播间，1代表已购置顶直播间
    private static final String KEY_CLOSE_TOP_PURCHASED_TYPE ="closeTopPurchasedType";

    // 	V490大事件时间戳，记录上一次查询大事件的时间
    private static final String KEY_V490_BIG_EVENT_TIME = "V490_BIG_EVENT_TIME";

    /**
     * This is read with a default of true, so the app counts as first-use until markNotFirstUseApp
     * stores false.
     */
    private static final String KEY_V510_IS_FIRST_USE_APP = "V510_IS_FIRST_USE_APP";

    /**
     * getPreferenceName returns this name.
     */
    public static final String PREFERENCE_NAME = "GlobalPreferences";
    /**
     * Each of the four prompt-time keys holds one long, read back as 0 when unset, and each setter
     * chains its put with commit().
     */
    private static final String KEY_PRIMARY_PROMPT_TIME = "primary_prompt_time";
    private static final String KEY_PERSONAL_PROMPT_TIME = "personal_prompt_time";
    private static final String KEY_FOLLOW_PROMPT_TIME = "follow_prompt_time";
    private static final String KEY_EXPERT_PROMPT_TIME = "expert_prompt_time";
    /**
     * This backs isAccepted and setAccepted; an unset entry reads false.
     */
    private static final String KEY_PERMISSION_ACCEPTED = "permission_accepted";
    /**
     * The key is public, so code outside this class can name it. setCloseRecommendStudio writes it
     * together with CLOSE_RECOMMEND_STUDIO_TIME.
     */
    public static final String CLOSE_RECOMMEND_STUDIO_ID = "CloseRecommendStudioId";
    public static final String CLOSE_RECOMMEND_STUDIO_TIME = "CloseRecommendStudioTime";
    /**
     * setFirstTime writes this key; any stored value is kept until clearAll.
     */
    private static final String KEY_IS_FIRST_TIME = "is_first_time";
    private static final String KEY_IS_NEW_USER_GUIDE_SHOW = "is_new_user_guide_show";
    /**
     * markEnteredStudio only ever sets this to true.
     */
    private static final String KEY_IS_ENTERED_STUDIO = "is_entered_studio";
    private static final String KEY_IS_ENTERED_ASK = "is_entered_ask";
    private static final String KEY_IS_FIRST_CLICK_MORE = "is_first_click_more";
    /**
     * markClickCouponCard only ever sets this to true, and isClickCouponCard reads false until
     * then.
     */
    private static final String KEY_IS_CLICK_COUPON_CARD = "is_click_coupon_card";
    /**
     * 是否需要在剪贴版中写入一次复制权限的指定内容
     */
    private static final String KEY_NEED_COPY_PLUGIN = "need_copy_plugin";
    /**
     * 记录在分享文章之前是否检查过文章价格
     */
    private static final String KEY_IS_FIRST_CHECK_ARTICLE_CHARGE = "is_first_check_article_charge";
    // 是否不再提示 充值股票和理财师
    private static final String KEY_IS_NEVER_TIP_FOR_PUBLISH_ARTICLE = "is_never_tip_for_publish_article";

    // 关闭首页中的充值股票和理财师tip提示
    private static final String KEY_DISMISS_TIP_OF_MASTER_AND_STOCK = "dismiss_tip_of_master_and_stock";

    // 关闭 首页中的助手提示
    private static final String KEY_DISMISS_TIP_OF_MOER_ASSISTANT = "dismiss_tip_of_moer_assistant";

    // 是否领取注册十分理财礼包
    private static final String KEY_RECEIVE_REGISTER_GIFT_PACK_TYPE = "receive_register_gift_pack_type";

    // 领取注册十分理财礼包是跳转到新的页面还是显示 dialog
    private static final String KEY_RECEIVE_REGISTER_GIFT_PACK_NEW_PAGE = "receive_register_gift_pack_new_page";

    // 记录用户是否登录过
    private static final String KEY_IS_LOGIN = "is_login";
    /**
     *  v410 首次进入教游录播界面
     */
    private static final String KEY_V410_FIRST_ENTER_STUDIO = "v410_first_enter_studio";
    /**
     *  v430 是否已设置密码
     */
    private static final String KEY_V430_HAVE_PASSWORD = "v430_have_password";
    /**
     *  v430 是否展示了密码绑定手机的弹窗
     */
    private static final String KEY_V430_HAVE_SHOW_BIND_DIALOG = "v430_have_show_bind_dialog";
    /**
     * v450 是否显示直播搬家的浮动蒙层提示
     */
    private static final String KEY_V450_IS_SHOW_LIVE_MOVED_TIP = "v450isShowLiveMovedTip";
    /**
     * v460 是否设置了快讯评论同步工作室
     */
    private static final String KEY_V460_IS_NEWSFLASH_COMMENT_SYNC_STUDIO = "v460isNewsflashCommentSyncStudio";
    /**
     * An unset entry reads false, so newsflash notifications count as off until
     * setNewsflashNotificationOn(true) runs.
     */
    private static final String KEY_NEWSFLASH_NOTIFICATION_ON = "newsflashNotificationOn";


    /**
     * 最后一次显示快讯通知的时间
     */
    private static final String KEY_SHOW_TIME_NOTIFICATION_NEWSFLASH = "showTimeNotificationNewsflash";
        /**
     * 最后一次显示文章通知的时间
     */
    private static final String KEY_SHOW_TIME_NOTIFICATION_ARTICLE = "showTimeNotificationArticle";

    /**
     * 最后一次显示问吧通知的时间
     */
    private static final String KEY_SHOW_TIME_NOTIFICATION_ASK = "showTimeNotificationAsk";

    /**
     * 最后一次显示回答通知的时间
     */
    private static final String KEY_SHOW_TIME_NOTIFICATION_ANSWER = "showTimeNotificationAnswer";



    public GlobalPreferences(Context context) {
        super(context);
    }

    /**
     * The put and commit are chained in one call, as in the other single-line setters here.
     */
    @Override
    public void setFirstTime(boolean firstTime) {
        getPreferences().putBoolean(KEY_IS_FIRST_TIME, firstTime).commit();
    }


    /**
     * This reads false until setNewUserGuideShown(true) is committed.
     */
    @Override
    public boolean isNewUserGuideShown() {
        return getPreferences().getBoolean(KEY_IS_NEW_USER_GUIDE_SHOW, false);
    }

    @Override
    public void setNewUserGuideShown(boolean newUserGuideShown) {
        getPreferences().putBoolean(KEY_IS_NEW_USER_GUIDE_SHOW, newUserGuideShown).commit();
    }

    /**
     * The mark methods are one-way: they store true, and the flag only goes back to its false
     * default after clearAll removes the entry.
     */
    @Override
    public void markEnteredStudio() {
        getPreferences().putBoolean(KEY_IS_ENTERED_STUDIO, true);
        getPreferences().commit();
    }

    @Override
    public boolean isEnteredAsk() {
        return getPreferences().getBoolean(KEY_IS_ENTERED_ASK, false);
    }

    /**
     * isEnteredAsk reads false until this runs.
     */
    @Override
    public void markEnteredAsk() {
        getPreferences().putBoolean(KEY_IS_ENTERED_ASK, true);
        getPreferences().commit();
    }

    @Override
    public boolean isFirstClickMore() {
        return getPreferences().getBoolean(KEY_IS_FIRST_CLICK_MORE, false);
    }

    @Override
    public void markFirstClickMore() {
        getPreferences().putBoolean(KEY_IS_FIRST_CLICK_MORE, true);
        getPreferences().commit();
    }

    @Override
    public boolean isClickCouponCard() {
        return getPreferences().getBoolean(KEY_IS_CLICK_COUPON_CARD, false);
    }

    /**
     * Like the other mark methods, this stores true and commits immediately.
     */
    @Override
    public void markClickCouponCard() {
        getPreferences().putBoolean(KEY_IS_CLICK_COUPON_CARD, true);
        getPreferences().commit();
    }

    @Override
    public boolean isDismissTipOfMasterAndStock() {
        return getPreferences().getBoolean(KEY_DISMISS_TIP_OF_MASTER_AND_STOCK, false);
    }

    @Override
    public boolean isDismissTipOfMoerAssistant() {
        return getPreferences().getBoolean(KEY_DISMISS_TIP_OF_MOER_ASSISTANT, false);
    }

    /**
     * This commits immediately.
     */
    @Override
    public void setNeedCopyPlugin(boolean needCopyPlugin) {
        getPreferences().putBoolean(KEY_NEED_COPY_PLUGIN, needCopyPlugin);
        getPreferences().commit();
    }

    @Override
    public boolean isFirstCheckArticleCharge() {
        return getPreferences().getBoolean(KEY_IS_FIRST_CHECK_ARTICLE_CHARGE, false);
    }

    /**
     * This commits immediately; isFirstCheckArticleCharge reads false until it is set.
     */
    @Override
    public void setFirstCheckArticleCharge(boolean firstCheckArticleCharge) {
        getPreferences().putBoolean(KEY_IS_FIRST_CHECK_ARTICLE_CHARGE, firstCheckArticleCharge);
        getPreferences().commit();
    }

    /**
     * Removes every key, then commits. Getters then fall back to their defaults: for example
     * isFirstUseApp and isReceiveRegisterGiftPackNewPage return true again, and
     * getReceiveRegisterGiftPackType returns -1.
     */
    @Override
    public void clearAll() {
        getPreferences().clear();
        getPreferences().commit();
    }

    /**
     * This stores true only; isV410FirstEnterStudio reads false until then.
     */
    @Override
    public void markV410FirstEnterStudio() {
        getPreferences().putBoolean(KEY_V410_FIRST_ENTER_STUDIO, true);
        getPreferences().commit();
    }

    @Override
    public boolean isV410FirstEnterStudio() {
        return getPreferences().getBoolean(KEY_V410_FIRST_ENTER_STUDIO, false);
    }

    /**
     * Any int may be stored. getReceiveRegisterGiftPackType returns -1 when nothing was stored, so
     * storing -1 reads the same as never storing.
     */
    @Override
    public void setReceiveRegisterGiftPackType(int type) {
        getPreferences().putInt(KEY_RECEIVE_REGISTER_GIFT_PACK_TYPE, type).commit();
    }

    @Override
    public int getReceiveRegisterGiftPackType() {
        return getPreferences().getInt(KEY_RECEIVE_REGISTER_GIFT_PACK_TYPE, -1);
    }

    @Override
    public void setReceiveRegisterGiftPackNewPage(boolean receiveRegisterGiftPackNewPage) {
        getPreferences().putBoolean(KEY_RECEIVE_REGISTER_GIFT_PACK_NEW_PAGE, receiveRegisterGiftPackNewPage).commit();
    }

    /**
     * This defaults to true, unlike most flags in this class.
     */
    @Override
    public boolean isReceiveRegisterGiftPackNewPage() {
        return getPreferences().getBoolean(KEY_RECEIVE_REGISTER_GIFT_PACK_NEW_PAGE, true);
    }

    @Override
    public boolean isNeverTipForPublishArticle() {
        return getPreferences().getBoolean(KEY_IS_NEVER_TIP_FOR_PUBLISH_ARTICLE, false);
    }

    @Override
    public void setNeverTipForPublishArticle(boolean neverTipForPublishArticle) {
        getPreferences().putBoolean(KEY_IS_NEVER_TIP_FOR_PUBLISH_ARTICLE, neverTipForPublishArticle);
        getPreferences().commit();
    }

    /**
     * This commits immediately; an unset entry reads false in isV430HavePassword.
     */
    @Override
    public void setV430HavePassword(boolean havePassword) {
        getPreferences().putBoolean(KEY_V430_HAVE_PASSWORD, havePassword);
        getPreferences().commit();
    }

    @Override
    public boolean isV430HavePassword() {
        return getPreferences().getBoolean(KEY_V430_HAVE_PASSWORD, false);
    }

    /**
     * This commits immediately, and isV430HaveShowBindDialog reads false until it is set.
     */
    @Override
    public void setV430HaveShowBindDialog(boolean haveShowBindDialog) {
        getPreferences().putBoolean(KEY_V430_HAVE_SHOW_BIND_DIALOG, haveShowBindDialog);
        getPreferences().commit();
    }

    @Override
    public boolean isV430HaveShowBindDialog() {
        return getPreferences().getBoolean(KEY_V430_HAVE_SHOW_BIND_DIALOG, false);
    }

    @Override
    public boolean isLogin() {
        return getPreferences().getBoolean(KEY_IS_LOGIN, false);
    }

    /**
     * This commits straight away, so isLogin reflects it on the next read.
     */
    @Override
    public void setLogin(boolean login) {
        getPreferences().putBoolean(KEY_IS_LOGIN, login);
        getPreferences().commit();
    }
    /**
     * Both values are staged first and covered by one commit. For example,
     * setCloseRecommendStudio("s1", 1000L) makes getCloseRecommendStudioId() return "s1" and
     * getCloseRecommendStudioTime() return 1000.
     */
    @Override
    public void setCloseRecommendStudio(String studioId, long lastRecommendTime) {
        getPreferences().putString(CLOSE_RECOMMEND_STUDIO_ID, studioId);
        getPreferences().putLong(CLOSE_RECOMMEND_STUDIO_TIME, lastRecommendTime);
        getPreferences().commit();
    }

    /**
     * This returns "" when no studio id was stored.
     */
    @Override
    public String getCloseRecommendStudioId() {
        return getPreferences().getString(CLOSE_RECOMMEND_STUDIO_ID, "");
    }

    /**
     * This returns 0 when no time was stored.
     */
    @Override
    public long getCloseRecommendStudioTime() {
        return getPreferences().getLong(CLOSE_RECOMMEND_STUDIO_TIME, 0);
    }

    /**
     * This commits immediately; isV450ShowLiveMovedTip reads false until set.
     */
    @Override
    public void setV450ShowLiveMovedTip(boolean isShow) {
        getPreferences().putBoolean(KEY_V450_IS_SHOW_LIVE_MOVED_TIP, isShow);
        getPreferences().commit();
    }

    @Override
    public boolean isV450ShowLiveMovedTip() {
        return getPreferences().getBoolean(KEY_V450_IS_SHOW_LIVE_MOVED_TIP, false);
    }

    /**
     * This commits immediately; isV460NewsflashCommentSyncStudio reads false until set.
     */
    @Override
    public void setV460NewsflashCommentSyncStudio(boolean isSyncStudio) {
        getPreferences().putBoolean(KEY_V460_IS_NEWSFLASH_COMMENT_SYNC_STUDIO, isSyncStudio);
        getPreferences().commit();
    }

    @Override
    public boolean isV460NewsflashCommentSyncStudio() {
        return getPreferences().getBoolean(KEY_V460_IS_NEWSFLASH_COMMENT_SYNC_STUDIO, false);
    }

    @Override
    public void setNewsflashNotificationOn(boolean on) {
        getPreferences().putBoolean(KEY_NEWSFLASH_NOTIFICATION_ON, on);
        getPreferences().commit();
    }

    @Override
    public boolean isNewsflashNotificationOn() {
        return getPreferences().getBoolean(KEY_NEWSFLASH_NOTIFICATION_ON, false);
    }

    /**
     * Each of the four setShowTimeNotification* setters commits its own long. The matching getters
     * return 0 when unset.
     */
    @Override
    public void setShowTimeNotificationNewsflash(long time) {
        getPreferences().putLong(KEY_SHOW_TIME_NOTIFICATION_NEWSFLASH, time);
        getPreferences().commit();
    }

    @Override
    public void setShowTimeNotificationArticle(long time) {
        getPreferences().putLong(KEY_SHOW_TIME_NOTIFICATION_ARTICLE, time);
        getPreferences().commit();
    }

    @Override
    public void setShowTimeNotificationAsk(long time) {
        getPreferences().putLong(KEY_SHOW_TIME_NOTIFICATION_ASK, time);
        getPreferences().commit();
    }

    @Override
    public void setShowTimeNotificationAnswer(long time) {
        getPreferences().putLong(KEY_SHOW_TIME_NOTIFICATION_ANSWER, time);
        getPreferences().commit();
    }

    @Override
    public long getShowTimeNotificationNewsflash() {
        return getPreferences().getLong(KEY_SHOW_TIME_NOTIFICATION_NEWSFLASH, 0);
    }

    @Override
    public long getShowTimeNotificationArticle() {
        return getPreferences().getLong(KEY_SHOW_TIME_NOTIFICATION_ARTICLE, 0);
    }

    @Override
    public long getShowTimeNotificationAsk() {
        return getPreferences().getLong(KEY_SHOW_TIME_NOTIFICATION_ASK, 0);
    }

    /**
     * An unset type reads 0, the same as a stored type 0, so a never-set type cannot be told apart
     * from 0.
     */
    @Override
    public int getCloseTopRecommendedType() {
        return getPreferences().getInt(KEY_CLOSE_TOP_RECOMMENDED_TYPE,0);
    }

    @Override
    public long getCloseTopRecommendedTime() {
        return getPreferences().getLong(KEY_CLOSE_TOP_RECOMMENDED_TIME,0);
    }

    @Override
    public int getCloseTopPurchasedType() {
        return getPreferences().getInt(KEY_CLOSE_TOP_PURCHASED_TYPE,0);
    }

    /**
     * This returns 0 when no purchased close time was stored.
     */
    @Override
    public long getCloseTopPurchasedTime() {
        return getPreferences().getLong(KEY_CLOSE_TOP_PURCHASED_TIME,0);
    }

    /**
     * This stages only, with no commit, and so do the other three setCloseTop* setters. A caller
     * writes them, for example setCloseTopRecommendedType(1) then setCloseTopRecommendedTime(t),
     * and then calls commit().
     */
    @Override
    public void setCloseTopRecommendedType(int closeTopRecommendedType) {
        getPreferences().putInt(KEY_CLOSE_TOP_RECOMMENDED_TYPE,closeTopRecommendedType);
    }

    @Override
    public void setCloseTopRecommendedTime(long closeTopRecommendedTime) {
        getPreferences().putLong(KEY_CLOSE_TOP_RECOMMENDED_TIME,closeTopRecommendedTime);
    }

    @Override
    public void setCloseTopPurchasedType(int closeTopPurchasedType) {
        getPreferences().putInt(KEY_CLOSE_TOP_PURCHASED_TYPE,closeTopPurchasedType);
    }

    @Override
    public void setCloseTopPurchasedTime(long closeTopPurchasedTime) {
        getPreferences().putLong(KEY_CLOSE_TOP_PURCHASED_TIME,closeTopPurchasedTime);
    }


    @Override
    public long getShowTimeNotificationAnswer() {
        return getPreferences().getLong(KEY_SHOW_TIME_NOTIFICATION_ANSWER, 0);
    }

    /**
     * The time is kept as a string, not a long, and getBigEventTime returns "" when none was
     * recorded.
     */
    @Override
    public void setBigEventTime(String time) {
        getPreferences().putString(KEY_V490_BIG_EVENT_TIME,time);
        getPreferences().commit();
    }

    @Override
    public String getBigEventTime() {
        return getPreferences().getString(KEY_V490_BIG_EVENT_TIME,"");
    }

    /**
     * Stores false under a key whose getter defaults to true. After this, isFirstUseApp and
     * isFirstLaunch both return false.
     */
    @Override
    public void markNotFirstUseApp() {
        getPreferences().putBoolean(KEY_V510_IS_FIRST_USE_APP,false);
        getPreferences().commit();
    }

    @Override
    public boolean isFirstUseApp() {
        return getPreferences().getBoolean(KEY_V510_IS_FIRST_USE_APP,true);
    }

    /**
     * This takes no argument and only ever writes true; setStockTips works the same way for its
     * own key.
     */
    @Override
    public void setOpenAccountTip() {
        getPreferences().putBoolean(KEY_V580_OPEN_ACCOUNT_TIP,true);
        getPreferences().commit();
    }

    @Override
    public boolean isOpenAccountTip() {
        return getPreferences().getBoolean(KEY_V580_OPEN_ACCOUNT_TIP,false);
    }

    @Override
    public void setStockTips() {
        getPreferences().putBoolean(KEY_V590_STOCK_TIPS,true);
        getPreferences().commit();
    }

    @Override
    public boolean isStockTips() {
        return getPreferences().getBoolean(KEY_V590_STOCK_TIPS,false);
    }

    /**
     * This commits immediately; isMoerMineRecommend reads false until set.
     */
    @Override
    public void setMoerMineRecommend(boolean show) {
        getPreferences().putBoolean(KEY_MOER_MINE_RECOMMEND,show);
        getPreferences().commit();
    }

    @Override
    public boolean isMoerMineRecommend() {
        return getPreferences().getBoolean(KEY_MOER_MINE_RECOMMEND,false);
    }

    @Override
    public String getPreferenceName() {
        return PREFERENCE_NAME;
    }

    @Override
    public long getPrimaryPromptTime() {
        return getPreferences().getLong(KEY_PRIMARY_PROMPT_TIME, 0);
    }

    @Override
    public void setPrimaryPromptTime(long time) {
        getPreferences().putLong(KEY_PRIMARY_PROMPT_TIME, time).commit();
    }

    @Override
    public long getPersonalPromptTime() {
        return getPreferences().getLong(KEY_PERSONAL_PROMPT_TIME, 0);
    }

    @Override
    public void setPersonalPromptTime(long time) {
        getPreferences().putLong(KEY_PERSONAL_PROMPT_TIME, time).commit();
    }

    @Override
    public long getFollowPromptTime() {
        return getPreferences().getLong(KEY_FOLLOW_PROMPT_TIME, 0);
    }

    @Override
    public void setFollowPromptTime(long time) {
        getPreferences().putLong(KEY_FOLLOW_PROMPT_TIME, time).commit();
    }

    @Override
    public long getExpertPromptTime() {
        return getPreferences().getLong(KEY_EXPERT_PROMPT_TIME, 0);
    }

    @Override
    public void setExpertPromptTime(long time) {
        getPreferences().putLong(KEY_EXPERT_PROMPT_TIME, time).commit();
    }

    @Override
    public boolean isAccepted() {
        return getPreferences().getBoolean(KEY_PERMISSION_ACCEPTED, false);
    }

    /**
     * The put and commit are chained; isAccepted reads false until this stores true.
     */
    @Override
    public void setAccepted(boolean accepted) {
        getPreferences().putBoolean(KEY_PERMISSION_ACCEPTED, accepted).commit();
    }

    /**
     * The same flag as {@link #isFirstUseApp()}.
     */
    @Override
    public boolean isFirstLaunch() {
        return isFirstUseApp();
    }

    /**
     * This delegates to markNotFirstUseApp, so it writes the same key that isFirstLaunch reads.
     */
    @Override
    public void markLaunched() {
        markNotFirstUseApp();
    }

    /**
     * This is needed after the setCloseTop* setters; the other setters already commit by
     * themselves.
     */
    @Override
    public void commit() {
        getPreferences().commit();
    }
}
