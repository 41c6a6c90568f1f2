/*
 * Shows a shared group card in chat and opens GroupDetailActivity for it on tap. bind stores the
 * JSON, and updateView fills the name, owner line and description. updateView also stores gid as
 * the root view's tag, which the click listener passes on as the groupId extra. setUp must run
 * first so that the views and the listener exist.
 */
package com.jalrevo.moerfinance.studio.studioroom.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.group.GroupDetailActivity;

import org.json.JSONObject;

/**
 * 转发群组的view
 */
public class ShareGroupView extends BaseViewGroup {

    private JSONObject groupJson;
    private TextView source;
    private TextView name;
    private TextView describe;

    public ShareGroupView(Context context) {
        super(context);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getContext2(), GroupDetailActivity.class);
            // Before any bind the tag is unset, so the extra is null.
            intent.putExtra("groupId", (String) v.getTag());
            getContext2().startActivity(intent);
        }
    };

    @Override
    public void setUp() {
        super.setUp();
        name = (TextView) getRootView2().findViewById(R.id.name);
        describe = (TextView) getRootView2().findViewById(R.id.describe);
        ImageView icon = (ImageView) getRootView2().findViewById(R.id.icon);
        source = (TextView) getRootView2().findViewById(R.id.article_source);
        getRootView2().setOnClickListener(clickListener);
    }

    public void bind(JSONObject groupJson) {
        this.groupJson = groupJson;
        updateView();
    }

    private void updateView() {
        // Example: name "Alpha" with short_id "42" shows "Alpha(42)". An empty or missing short_id
        // adds nothing to the name.
        String groupShortTag = TextViewUtils.isEmptyOrNull(groupJson.optString("short_id")) ? "" : "(" + groupJson.optString("short_id") + ")";
        name.setText(groupJson.optString("name") + groupShortTag);
        // owner_name fills the group_master_card format string.
        source.setText(String.format(getContext2().getResources().getString(R.string.group_master_card), groupJson.optString("owner_name")));
        describe.setText(groupJson.optString("desc"));
        getRootView2().setTag(groupJson.optString("gid"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_share_group;
    }
}
