package com.jalrevo.moerfinance.core.studio2;

import com.jalrevo.moerfinance.core.common.SelectionState;

import java.util.List;
import java.util.Set;

/**
 * A group's invite settings: for the buyers of articles, for the subscribers of monthly services,
 * and the automatic clean-up flag.
 */
public class GroupSettings {
    /**
     * Article and service entries are each kept twice, as an id set and as a list of selection
     * states. Nothing here keeps the two in step.
     */
    private boolean articleInviteSet;
    /**
     * The sets and lists are stored by reference and may be null until they are set.
     */
    private Set<String> articleIds;
    private List <SelectionState> articleItems;
    private boolean serviceOpen;
    private boolean serviceInviteSet;
    private Set<String> serviceIds;
    private List <SelectionState> serviceItems;
    private boolean autoCleanup;

    public boolean isArticleInviteSet() {
        return articleInviteSet;
    }

    public void setArticleInviteSet(boolean articleInviteSet) {
        this.articleInviteSet = articleInviteSet;
    }

    public Set <String> getArticleIds() {
        return articleIds;
    }

    public void setArticleIds(Set <String> articleIds) {
        this.articleIds = articleIds;
    }

    public List <SelectionState> getArticleItems() {
        return articleItems;
    }

    public void setArticleItems(List <SelectionState> articleItems) {
        this.articleItems = articleItems;
    }

    public boolean isServiceOpen() {
        return serviceOpen;
    }

    public void setServiceOpen(boolean serviceOpen) {
        this.serviceOpen = serviceOpen;
    }

    public boolean isServiceInviteSet() {
        return serviceInviteSet;
    }

    public void setServiceInviteSet(boolean serviceInviteSet) {
        this.serviceInviteSet = serviceInviteSet;
    }

    public Set <String> getServiceIds() {
        return serviceIds;
    }

    public void setServiceIds(Set <String> serviceIds) {
        this.serviceIds = serviceIds;
    }

    public List <SelectionState> getServiceItems() {
        return serviceItems;
    }

    public void setServiceItems(List <SelectionState> items) {
        serviceItems = items;
    }

    public boolean isAutoCleanup() {
        return autoCleanup;
    }

    public void setAutoCleanup(boolean autoCleanup) {
        this.autoCleanup = autoCleanup;
    }
}
