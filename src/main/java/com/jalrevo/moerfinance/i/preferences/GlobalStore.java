/*
 * App-wide one-time flags, tip switches, notification times and closed-banner records. Each value
 * is read through an is or get method and written through a set or mark method. The store also
 * carries NotificationTimeStore's members.
 */
package com.jalrevo.moerfinance.i.preferences;

import com.jalrevo.moerfinance.preferences.NotificationTimeStore;

/**
 * Flags and times the whole app shares.
 */
public interface GlobalStore extends NotificationTimeStore {

    void setFirstTime(boolean firstTime);

    boolean isNewUserGuideShown();

    void setNewUserGuideShown(boolean newUserGuideShown);

    /**
     * Mark methods take no argument, so this interface offers no way to reverse what they record.
     */
    void markEnteredStudio();

    boolean isEnteredAsk();

    void markEnteredAsk();

    boolean isFirstClickMore();

    void markFirstClickMore();

    boolean isClickCouponCard();

    void markClickCouponCard();

    /**
     * These two tip flags have no setter in this interface.
     */
    boolean isDismissTipOfMasterAndStock();

    boolean isDismissTipOfMoerAssistant();

    void setNeedCopyPlugin(boolean needCopyPlugin);

    boolean isFirstCheckArticleCharge();

    void setFirstCheckArticleCharge(boolean firstCheckArticleCharge);

    void clearAll();

    void markV410FirstEnterStudio();

    boolean isV410FirstEnterStudio();

    void setReceiveRegisterGiftPackType(int type);

    int getReceiveRegisterGiftPackType();

    void setReceiveRegisterGiftPackNewPage(boolean receiveRegisterGiftPackNewPage);

    boolean isReceiveRegisterGiftPackNewPage();

    boolean isNeverTipForPublishArticle();

    void setNeverTipForPublishArticle(boolean neverTipForPublishArticle);

    void setV430HavePassword(boolean havePassword);

    boolean isV430HavePassword();

    void setV430HaveShowBindDialog(boolean haveShowBindDialog);

    boolean isV430HaveShowBindDialog();

    boolean isLogin();

    void setLogin(boolean login);

    /**
     * Saves a studio id together with a time; getCloseRecommendStudioId and
     * getCloseRecommendStudioTime read the two back.
     */
    void setCloseRecommendStudio(String studioId, long lastRecommendTime);

    String getCloseRecommendStudioId();

    long getCloseRecommendStudioTime();

    void setV450ShowLiveMovedTip(boolean isShow);

    boolean isV450ShowLiveMovedTip();

    void setV460NewsflashCommentSyncStudio(boolean isSyncStudio);

    boolean isV460NewsflashCommentSyncStudio();

    void setNewsflashNotificationOn(boolean on);

    boolean isNewsflashNotificationOn();

    void setShowTimeNotificationNewsflash(long time);

    void setShowTimeNotificationArticle(long time);

    void setShowTimeNotificationAsk(long time);

    void setShowTimeNotificationAnswer(long time);

    long getShowTimeNotificationNewsflash();

    long getShowTimeNotificationArticle();

    long getShowTimeNotificationAsk();

    int getCloseTopRecommendedType();

    long getCloseTopRecommendedTime();

    int getCloseTopPurchasedType();

    long getCloseTopPurchasedTime();

    void setCloseTopRecommendedType(int closeTopRecommendedType);

    void setCloseTopRecommendedTime(long closeTopRecommendedTime);

    void setCloseTopPurchasedType(int closeTopPurchasedType);

    void setCloseTopPurchasedTime(long closeTopPurchasedTime);

    long getShowTimeNotificationAnswer();

    void setBigEventTime(String time);

    String getBigEventTime();

    void markNotFirstUseApp();

    boolean isFirstUseApp();

    /**
     * setOpenAccountTip and setStockTips take no argument, so, like the mark methods, they only
     * record in one direction.
     */
    void setOpenAccountTip();

    boolean isOpenAccountTip();

    void setStockTips();

    boolean isStockTips();

    void setMoerMineRecommend(boolean show);

    boolean isMoerMineRecommend();

    /**
     * Writes the staged values (the close-top setters stage theirs without writing).
     */
    void commit();
}
