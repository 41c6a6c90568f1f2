/*
 * Plain holder for one home page's parts: banners, ad, stock-change channel, sections, labels,
 * rank and index lists, studio section, header and footer text, feeds and an AI user with
 * commentary. Every setter stores the given reference, so lists returned by the getters are the
 * same objects callers passed in, and changes to them show through.
 */
package com.jalrevo.moerfinance.core.recommend2;

import android.util.Pair;

import com.jalrevo.moerfinance.core.advert.AdInfo;
import com.jalrevo.moerfinance.core.ai.model.AiUser;
import com.jalrevo.moerfinance.core.commentary.CommentaryInfo;
import com.jalrevo.moerfinance.core.feed.FeedInfo;
import com.jalrevo.moerfinance.core.recommend.model.StockChangeList;
import com.jalrevo.moerfinance.core.studio.data.DiscoverySection;

import java.util.ArrayList;
import java.util.List;

/**
 * The data for one home page, gathered from several sources; apart from feeds every field stays
 * null or zero until set.
 */
public class HomePageData {

    /**
     * An int, so it reads 0 until setCount is called; nothing here ties it to the size of feeds or
     * any other list.
     */
    private int count;
    /**
     * Kept as the given string, with no date parsing here.
     */
    private String updateTime;
    private AdInfo adInfo;
    private StockChangeList channel;
    /**
     * Banner entries, held as an ArrayList of StockItem; null until setBanners.
     */
    private ArrayList<StockItem> banners;
    /**
     * A single group, not a list; its entries come from SectionGroup.getItems.
     */
    private SectionGroup sectionGroup;
    private List<LabelValue> labels;
    private List<RankItem> rankItems;
    private List<IndexItem> indexItems;
    private DiscoverySection studio;
    private String headerTitle;
    private String footerText;
    /**
     * Starts as an empty list so getFeeds is non-null until setFeeds is given null.
     */
    private List<FeedInfo> feeds = new ArrayList<>();
    /**
     * An android.util.Pair, whose fields are final, so changing the header means setting a new
     * pair.
     */
    private Pair<AiUser, CommentaryInfo> headerPair;

    public ArrayList<StockItem> getBanners() {
        return banners;
    }

    public void setBanners(ArrayList<StockItem> banners) {
        this.banners = banners;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public SectionGroup getSectionGroup() {
        return sectionGroup;
    }

    public void setSectionGroup(SectionGroup sectionGroup) {
        this.sectionGroup = sectionGroup;
    }

    public List<LabelValue> getLabels() {
        return labels;
    }

    public void setLabels(List<LabelValue> labels) {
        this.labels = labels;
    }

    public List<RankItem> getRankItems() {
        return rankItems;
    }

    public void setRankItems(List<RankItem> rankItems) {
        this.rankItems = rankItems;
    }

    public DiscoverySection getStudio() {
        return studio;
    }

    public void setStudio(DiscoverySection studio) {
        this.studio = studio;
    }

    public Pair<AiUser, CommentaryInfo> getHeaderPair() {
        return headerPair;
    }

    public void setHeaderPair(Pair<AiUser, CommentaryInfo> headerPair) {
        this.headerPair = headerPair;
    }

    public StockChangeList getChannel() {
        return channel;
    }

    public void setChannel(StockChangeList channel) {
        this.channel = channel;
    }

    public List<IndexItem> getIndexItems() {
        return indexItems;
    }

    public void setIndexItems(List<IndexItem> indexItems) {
        this.indexItems = indexItems;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public String getFooterText() {
        return footerText;
    }

    public void setFooterText(String footerText) {
        this.footerText = footerText;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Returns the live list, so adding to it changes this object's feeds directly.
     */
    public List<FeedInfo> getFeeds() {
        return feeds;
    }

    /**
     * Replaces the list rather than merging, so earlier feeds are dropped.
     */
    public void setFeeds(List<FeedInfo> feeds) {
        this.feeds = feeds;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
