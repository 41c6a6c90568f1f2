/*
 * Search results for inviting: the same candidate list, loaded the same way, narrowed by a
 * nickname keyword.
 */
package com.jalrevo.moerfinance.group.invite;

import android.content.Context;

/**
 * 邀请入群时的搜索结果：在可邀请的人里找昵称含搜索词的人，勾选方式与列表相同。
 */
public class InviteSearchView extends InviteListView {

    public InviteSearchView(Context context) {
        super(context);
    }

    public void setSearchKey(String searchKey) {
        filter(searchKey);
    }
}
