/*
 * Bundles what one gift page entry needs: a StudioLiveRoom as its data, an AiUser as its extra,
 * three display strings and a visibility flag. Every field is set through plain setters with no
 * checks. Only visible starts with a non-default value, true, so a new instance shows until
 * setVisible(false) is called.
 */
package com.jalrevo.moerfinance.core.ai.model;

import com.jalrevo.moerfinance.core.studio.data.StudioLiveRoom;

public class GiftPageData {
    /**
     * 直播室对象
     */
    private StudioLiveRoom data;
    private AiUser extra;
    private String title;
    private String desc;
    private String tag;
    /**
     * 是否显示，默认显示
     */
    private boolean visible=true;

    public StudioLiveRoom getData() {
        return data;
    }

    public void setData(StudioLiveRoom data) {
        this.data = data;
    }

    public AiUser getExtra() {
        return extra;
    }

    public void setExtra(AiUser extra) {
        this.extra = extra;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
