package com.jalrevo.moerfinance.core.advert;

import com.jalrevo.moerfinance.i.data.DataItem;

/**
 * Ad entry stored through the generic DataItem interface: name holds one link, value the other,
 * and checked the on/off state.
 */
public class AdInfo implements DataItem {

    private String url, picUrl;
    private boolean status;

    @Override
    public String getName() {
        return url;
    }

    @Override
    public void setName(String k) {
        this.url = k;
    }

    @Override
    public String getValue() {
        return picUrl;
    }

    @Override
    public void setValue(String v) {
        this.picUrl = v;
    }

    @Override
    public boolean isChecked() {
        return status;
    }

    /**
     * This setter writes the same flag that isChecked returns.
     */
    @Override
    public void setEnabled(boolean enabled) {
        this.status = enabled;
    }
}
