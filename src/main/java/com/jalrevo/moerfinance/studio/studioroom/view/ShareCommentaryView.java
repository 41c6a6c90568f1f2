/*
 * Renders a shared commentary message as a chat card with a title, content, praise count and a
 * size line, and opens CommentaryDetailActivity when tapped. setUpView must run before setData,
 * because bindData writes into the views that setUpView looks up.
 */
package com.jalrevo.moerfinance.studio.studioroom.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.commentary.CommentaryDetailActivity;
import com.jalrevo.moerfinance.framework.BaseViewGroup;

import org.json.JSONObject;

/**
 * 类描述：分享点评消息
 */
public class ShareCommentaryView extends BaseViewGroup {

    private TextView titleText;
    private TextView sizeText;
    private TextView contentText;
    private TextView praiseText;

    private JSONObject commentary;
    private String commentaryId;

    public ShareCommentaryView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_share_commentary;
    }

    @Override
    public void setUpView() {
        super.setUpView();
        titleText = (TextView) getRootView2().findViewById(R.id.title);
        sizeText = (TextView) getRootView2().findViewById(R.id.size);
        contentText = (TextView) getRootView2().findViewById(R.id.content);
        praiseText = (TextView) getRootView2().findViewById(R.id.praise);
        getRootView2().setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getContext2(), CommentaryDetailActivity.class);
            // commentaryId is null until setData runs. After that, a missing "dp_id" field gives
            // an empty string, which is still passed on.
            intent.putExtra("commentaryId", commentaryId);
            getContext2().startActivity(intent);
        }
    };

    public void setData(JSONObject data) {
        commentary = data;
        commentaryId = data.optString("dp_id");
        bindData();
    }

    private void bindData() {
        titleText.setText(commentary.optString("title"));
        contentText.setText(commentary.optString("content"));
        praiseText.setText(commentary.optString("zan_num"));
        // The answer_size string takes two arguments in order: the "words" value, then the
        // "picture_num" value. Both are passed as strings taken straight from the JSON.
        sizeText.setText(String.format(getContext2().getResources().getString(R.string.answer_size)
                , commentary.optString("words")
                , commentary.optString("picture_num")));
    }

}
