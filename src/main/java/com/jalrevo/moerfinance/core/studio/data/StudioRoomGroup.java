package com.jalrevo.moerfinance.core.studio.data;

import java.util.List;

/**
 * 一个用户与其所在（订阅）的直播间，以及查看者在当前直播间的角色（"1"主持人，"2"管理员）
 */
public class StudioRoomGroup {

    private StudioUser user;
    private List<StudioLiveRoom> rooms;
    private String viewerRole;

    public StudioUser getUser() {
        return user;
    }

    public void setUser(StudioUser user) {
        this.user = user;
    }

    public List<StudioLiveRoom> getRooms() {
        return rooms;
    }

    public List<StudioLiveRoom> getStudioList() {
        return rooms;
    }

    public void setRooms(List<StudioLiveRoom> rooms) {
        this.rooms = rooms;
    }

    public String getViewerRole() {
        return viewerRole;
    }

    public void setViewerRole(String viewerRole) {
        this.viewerRole = viewerRole;
    }
}
