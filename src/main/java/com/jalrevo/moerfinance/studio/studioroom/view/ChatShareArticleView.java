/*
 * Shows a shared article, course, salon or camp as a card in the chat, built from a JSONObject.
 * setUpView looks up the views, sets a default portrait and installs the click listener; setData
 * then stores the JSON and binds it. Each shown field comes from a primary key with a fallback
 * key. The chosen id is stored as the root view's tag, and on click the listener reads share_type
 * and that tag to pick which activity to open. setData must follow setUpView, because bindContent
 * writes to the views looked up there.
 */
package com.jalrevo.moerfinance.studio.studioroom.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.college.course.CourseDetailActivity;
import com.jalrevo.moerfinance.college.salon.SalonDetailActivity;
import com.jalrevo.moerfinance.college.tutorial.info.TutorialInfoActivity;
import com.jalrevo.moerfinance.college.tutorial.introduction.TutorialCampIntroductionActivity;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.BaseViewGroup;

import org.json.JSONObject;

public class ChatShareArticleView extends BaseViewGroup {

    private TextView articleName;
    private TextView articleSource;
    private TextView articleAbstract;
    private ImageView portrait;
    private JSONObject shareData;

    public ChatShareArticleView(Context context) {
        super(context);
    }

    @Override
    public void setUpView() {
        super.setUpView();
        articleName = (TextView) getRootView2().findViewById(R.id.article_name);
        articleSource = (TextView) getRootView2().findViewById(R.id.article_source);
        articleAbstract = (TextView) getRootView2().findViewById(R.id.article_abstract);
        portrait = (ImageView) getRootView2().findViewById(R.id.article_portrait);
        // This default portrait shows until bindContent sets the icon that matches share_type.
        portrait.setImageDrawable(getContext2().getResources().getDrawable(R.drawable.share_training_camp));
        getRootView2().setOnClickListener(clickListener);
    }

    public void setData(JSONObject share) {
        shareData = share;
        bindContent();
    }

    private void bindContent() {
        // Each field takes the first key and falls back to the second when the first is empty.
        // optString returns an empty string for a missing key, so if both keys are absent the text
        // is empty.
        articleName.setText(TextViewUtils.isEmptyOrNull(shareData.optString("article_title")) ? shareData.optString("title") : shareData.optString("article_title"));
        // The source line formats the R.string.source template with user_name, or with article_src
        // when user_name is empty.
        articleSource.setText(String.format(getContext2().getResources().getString(R.string.source), TextViewUtils.isEmptyOrNull(shareData.optString("user_name")) ? shareData.optString("article_src") : shareData.optString("user_name")));
        articleAbstract.setText(TextViewUtils.isEmptyOrNull(shareData.optString("desc")) ? shareData.optString("article_summary") : shareData.optString("desc"));
        // The tag holds the id the click listener reads: article_id is preferred, then id.
        getRootView2().setTag(TextViewUtils.isEmptyOrNull(shareData.optString("article_id")) ? shareData.optString("id") : shareData.optString("article_id"));
        portrait.setImageResource(getShareIcon(shareData.optString("share_type")));
    }

    /**
     * For example, "12" gives the course icon and "13" gives the salon icon. Any other value,
     * including an empty share_type, gives the training camp drawable.
     */
    private int getShareIcon(String type) {
        if ("12".equals(type)) return R.drawable.share_course_icon;
        if ("13".equals(type)) return R.drawable.share_salong_icon;
        return R.drawable.share_training_camp;
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_share_article_and_news;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The listener reads shareData, so it relies on setData having run before the first
            // click.
            String type = shareData.optString("share_type");
            String id = (String) v.getTag();
            // A card with no share_type does nothing when clicked.
            if (TextViewUtils.isEmptyOrNull(type)) return;
            Intent intent;
            // "7" opens the camp introduction with camp_id, "12" opens the course detail with
            // PERIOD_ID, and "13" opens the salon detail with SALON_ID. Any other non-empty type
            // opens the tutorial info with tutorial_id, and every branch passes the tag id.
            if ("7".equals(shareData.optString("share_type"))) {
                intent = new Intent(getContext2(), TutorialCampIntroductionActivity.class);
                intent.putExtra("camp_id", (String) v.getTag());
            } else if ("12".equals(type)) {
                intent = new Intent(getContext2(), CourseDetailActivity.class);
                intent.putExtra("PERIOD_ID", id);
            } else if ("13".equals(type)) {
                intent = new Intent(getContext2(), SalonDetailActivity.class);
                intent.putExtra("SALON_ID", id);
            } else {
                intent = new Intent(getContext2(), TutorialInfoActivity.class);
                intent.putExtra("tutorial_id", (String) v.getTag());
            }
            getContext2().startActivity(intent);
        }
    };

}
