package com.jalrevo.moerfinance.i.channel;

import com.jalrevo.moerfinance.core.social.SocialExtraAction;

import java.util.List;

/**
 * Every method returns a SocialExtraAction, and getActions returns a list of them.
 */
public interface ChannelRepository {
    List<SocialExtraAction> getActions(int code);

    SocialExtraAction createBlacklistAction();

    SocialExtraAction createRemoveBlacklistAction();

    SocialExtraAction createReportAction();

    SocialExtraAction createCloseCommentAction();

    SocialExtraAction createOpenCommentAction();
}
