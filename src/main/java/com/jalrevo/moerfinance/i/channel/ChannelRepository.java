package com.jalrevo.moerfinance.i.channel;

import com.jalrevo.moerfinance.core.social.SocialExtraAction;

import java.util.List;

/**
 * Every method returns a SocialExtraAction, and setVersionCode returns a list of them.
 */
public interface ChannelRepository {
    List<SocialExtraAction> setVersionCode(int code);

    SocialExtraAction getTopChannel();

    SocialExtraAction getChannelId();

    SocialExtraAction getSplashCount();

    SocialExtraAction getGuideVersion();

    SocialExtraAction clearVersions();
}
