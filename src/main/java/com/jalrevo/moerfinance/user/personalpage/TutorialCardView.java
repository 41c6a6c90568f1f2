/*
 * Shows one tutorial item on the personal page and opens its detail screen on click.
 * setTutorialInfo stores the item, and refreshView must come after it: the card hides itself when
 * there is no item or its name is empty, otherwise it fills in the title and description and shows
 * itself. onClick reads the same item's note to pick the target screen and passes the name as that
 * screen's id extra.
 */
package com.jalrevo.moerfinance.user.personalpage;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.i.article.ArticleDetail;
import com.jalrevo.moerfinance.college.course.CourseDetailActivity;
import com.jalrevo.moerfinance.college.salon.SalonDetailActivity;
import com.jalrevo.moerfinance.college.tutorial.introduction.TutorialCampIntroductionActivity;

/**
 * 个人主页-投教版卡片
 */
public class TutorialCardView extends PersonalPageItemView{

    /**
     * Set through setTutorialInfo. getName carries the id sent to the detail screen, getAvatar the
     * title text, and getNote the kind of target.
     */
    private ArticleDetail tutorialInfo;

    public TutorialCardView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;

        // The note field selects the target screen: "1" salon, "2" course, "3" camp; any other
        // value, null included, leaves intent null and the click does nothing.
        switch (tutorialInfo.getNote() == null ? "" : tutorialInfo.getNote()){
            case "1":
                intent = new Intent(getContext2(), SalonDetailActivity.class);
                intent.putExtra("SALON_ID", tutorialInfo.getName());//沙龙id
                break;
            case "2":
                intent = new Intent(getContext2(), CourseDetailActivity.class);
                intent.putExtra("PERIOD_ID", tutorialInfo.getName());//讲坛id
                break;
            case "3":
                intent = new Intent(getContext2(), TutorialCampIntroductionActivity.class);
                intent.putExtra("camp_id",tutorialInfo.getName());//课程id
                break;
        }

        // Unmatched note values leave intent null, so nothing is started.
        if (intent != null){
            getContext2().startActivity(intent);
        }
    }

    @Override
    public void refreshView() {
        // An empty name hides the card, because the name is the id that a click would pass on.
        if (tutorialInfo == null || TextUtils.isEmpty(tutorialInfo.getName())){
            getRootView2().setVisibility(View.GONE);
        } else {
            fillContent();
            getRootView2().setVisibility(View.VISIBLE);
        }
    }


    public void setTutorialInfo(ArticleDetail tutorialInfo) {
        this.tutorialInfo = tutorialInfo;
    }

    private void fillContent() {
        // The title shown is taken from getAvatar, not from getName.
        titleText.setText(tutorialInfo.getAvatar());
        // The whole description layout is hidden when there is no description, so no empty row is
        // left behind.
        if (TextUtils.isEmpty(tutorialInfo.getDescription())){
            descriptionLayout.setVisibility(View.GONE);
        }else {
            descriptionLayout.setVisibility(View.VISIBLE);
            descriptionText.setText(tutorialInfo.getDescription());
        }
    }

    @Override
    protected int getTitleResId() {
        return R.string.tutorial;
    }

    @Override
    protected int getIconResId() {
        return R.drawable.user_detail_tutorial_icon;
    }

}
