package com.jalrevo.moerfinance.core.studio.data;

import android.content.Context;
import android.view.View;

/**
 * 直播间用户名旁显示的条目（如勋章），按等级和是否启用生成自己的视图
 */
public abstract class StudioItem {

    private int level;
    private boolean enabled = true;

    public StudioItem(int level) {
        this.level = level;
    }

    public StudioItem(int level, boolean enabled) {
        this.level = level;
        this.enabled = enabled;
    }

    public int getLevel() {
        return level;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 生成条目视图，没有可显示的内容时返回null
     */
    public abstract View createView(Context context);
}
