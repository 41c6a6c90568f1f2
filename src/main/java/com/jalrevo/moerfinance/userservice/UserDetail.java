package com.jalrevo.moerfinance.userservice;

import org.json.JSONArray;

/**
 * Detail record accessors. Items are raw JSON, and the label state is read through
 * isDetailLabelled.
 */
public interface UserDetail {
    String getDetailName();

    void setDetailItems(JSONArray p);

    void setDetailName(String p);

    void setDetailFlag(boolean flag);

    String getDetailId();

    void setDetailId(String p);

    void setDetailEnabled(boolean p);

    String getDetailCode();

    void setDetailCode(String p);

    String getDetailDesc();

    void setDetailDesc(String p);

    String getDetailType();

    void setDetailType(String p);

    String getDetailTime();

    void setDetailTime(String p);

    String getDetailUrl();

    void setDetailUrl(String p);

    String getDetailImage();

    void setDetailImage(String p);

    String getDetailStatus();

    void setDetailStatus(String p);

    String getDetailTitle();

    void setDetailTitle(String p);

    String getDetailAuthor();

    void setDetailAuthor(String p);

    String getDetailSource();

    void setDetailSource(String p);

    String getDetailRemark();

    void setDetailRemark(String p);

    JSONArray getDetailItems();

    void setDetailExtra(String p);

    String getDetailExtra();

    void setDetailNote(String p);

    void setDetailLabel(String label);

    /**
     * isDetailLabelled and isDetailReady are read-only, since no setter is declared for either.
     */
    boolean isDetailLabelled();

    boolean isDetailReady();

    String getDetailLabel();

    String getDetailNote();
}
