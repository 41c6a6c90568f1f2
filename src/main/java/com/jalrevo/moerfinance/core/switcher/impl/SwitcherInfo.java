/*
 * Six switch settings read by SwitcherParser and kept as the raw strings from the response.
 * Nothing here converts them to booleans, so callers compare the text themselves.
 */
package com.jalrevo.moerfinance.core.switcher.impl;

public class SwitcherInfo {

    /**
     * Each field is an empty string when its key was missing from the response, because the parser
     * reads with optString. A field is null only if parsing failed or no setter ran.
     */
    private String notifySwitcher;
    private String articleSwitcher;
    private String commentSwitcher;
    private String praiseSwitcher;
    private String askSwitcher;
    private String inviteSwitcher;

    public String getNotifySwitcher() {
        return notifySwitcher;
    }

    public void setNotifySwitcher(String notifySwitcher) {
        this.notifySwitcher = notifySwitcher;
    }

    public String getArticleSwitcher() {
        return articleSwitcher;
    }

    public void setArticleSwitcher(String articleSwitcher) {
        this.articleSwitcher = articleSwitcher;
    }

    public String getCommentSwitcher() {
        return commentSwitcher;
    }

    public void setCommentSwitcher(String commentSwitcher) {
        this.commentSwitcher = commentSwitcher;
    }

    public String getPraiseSwitcher() {
        return praiseSwitcher;
    }

    public void setPraiseSwitcher(String praiseSwitcher) {
        this.praiseSwitcher = praiseSwitcher;
    }

    public String getAskSwitcher() {
        return askSwitcher;
    }

    public void setAskSwitcher(String askSwitcher) {
        this.askSwitcher = askSwitcher;
    }

    public String getInviteSwitcher() {
        return inviteSwitcher;
    }

    public void setInviteSwitcher(String inviteSwitcher) {
        this.inviteSwitcher = inviteSwitcher;
    }



}
