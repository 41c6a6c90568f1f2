package com.jalrevo.moerfinance.core.studio.data;

import java.util.List;

/**
 * 直播间可购买的包月服务
 */
public class StudioRoom {

    private List<MasterCardInfo> serviceList;

    public List<MasterCardInfo> getServiceList() {
        return serviceList;
    }

    public void setServiceList(List<MasterCardInfo> serviceList) {
        this.serviceList = serviceList;
    }
}
