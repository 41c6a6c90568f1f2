package com.jalrevo.moerfinance.core.studio2;

import com.jalrevo.moerfinance.core.common.SelectionState;

import java.util.List;
import java.util.Set;

/**
 * The enabled flag is the allowJoin field.
 */
public class GroupSettings {
    /**
     * Allowed and denied entries are each kept twice, as an id set and as a list of selection
     * states. Nothing here keeps the two in step.
     */
    private boolean allowJoin;
    /**
     * The sets and lists are stored by reference and may be null until they are set.
     */
    private Set<String> allowedIds;
    private List <SelectionState> allowedItems;
    private boolean muted;
    private boolean approved;
    private Set<String> deniedIds;
    private List <SelectionState> deniedItems;
    private boolean visible;

    public boolean isEnabled() {
        return allowJoin;
    }

    public void setEnabled(boolean allowJoin) {
        this.allowJoin = allowJoin;
    }

    public Set <String> getAllowedIds() {
        return allowedIds;
    }

    public void setAllowedIds(Set <String> allowedIds) {
        this.allowedIds = allowedIds;
    }

    public List <SelectionState> getAllowedItems() {
        return allowedItems;
    }

    public void setAllowedItems(List <SelectionState> allowedItems) {
        this.allowedItems = allowedItems;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isApproved() {
        return approved;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public Set <String> getDeniedIds() {
        return deniedIds;
    }

    public void setDeniedIds(Set <String> deniedIds) {
        this.deniedIds = deniedIds;
    }

    public List <SelectionState> getDeniedItems() {
        return deniedItems;
    }

    public void setDeniedItems(List <SelectionState> items) {
        deniedItems = items;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
