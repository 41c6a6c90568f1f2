/*
 * A mutable holder for five ArrayLists (topic items, stock changes, home banners, campaigns and
 * recommend topics), each with a getter and a setter that take and return the list type directly.
 */
package com.jalrevo.moerfinance.i.listing;

import com.jalrevo.moerfinance.core.recommend.model.Campaign;
import com.jalrevo.moerfinance.core.recommend.model.HomeBanner;
import com.jalrevo.moerfinance.core.recommend.model.StockChange;
import com.jalrevo.moerfinance.core.topic.TopicItem;

import java.util.ArrayList;

public interface UserListHolder {

    ArrayList<TopicItem> getTopicItems();

    void setTopicItems(ArrayList<TopicItem> topicItems);

    ArrayList<StockChange> getStockChanges();

    void setStockChanges(ArrayList<StockChange> stockChanges);

    ArrayList<HomeBanner> getHomeBanners();

    void setHomeBanners(ArrayList<HomeBanner> homeBanners);

    ArrayList<Campaign> getCampaigns();

    void setCampaigns(ArrayList<Campaign> campaigns);

    /**
     * RecommendTopic is written with its full package path because it is not among the imports.
     */
    ArrayList<com.jalrevo.moerfinance.core.recommend.model.RecommendTopic> getRecommendTopics();

    void setRecommendTopics(ArrayList<com.jalrevo.moerfinance.core.recommend.model.RecommendTopic> recommendTopics);
}
