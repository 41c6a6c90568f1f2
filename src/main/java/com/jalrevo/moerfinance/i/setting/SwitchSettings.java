/*
 * Ten boolean switches, each set by setX and read by isX: notify, sound, vibrate, strange message
 * and six push kinds. Nothing in the contract ties setAllPush to the other five push switches.
 */
package com.jalrevo.moerfinance.i.setting;

public interface SwitchSettings {
    void setNotify(boolean enabled);

    boolean isNotify();

    void setSound(boolean enabled);

    boolean isSound();

    void setVibrate(boolean enabled);

    boolean isVibrate();

    void setStrangeMessage(boolean enabled);

    boolean isStrangeMessage();

    void setArticleContentPush(boolean enabled);

    boolean isArticleContentPush();

    void setCommentReplyPush(boolean enabled);

    boolean isCommentReplyPush();

    void setQuestionAnswerPush(boolean enabled);

    boolean isQuestionAnswerPush();

    void setAllPush(boolean enabled);

    boolean isAllPush();

    void setPacketArticlePush(boolean enabled);

    boolean isPacketArticlePush();

    void setUpdatePacketArticlePush(boolean enabled);

    boolean isUpdatePacketArticlePush();
}
