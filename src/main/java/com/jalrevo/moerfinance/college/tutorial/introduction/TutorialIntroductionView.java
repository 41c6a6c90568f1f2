/*
 * Builds the body of the camp introduction page from the base view's camp. onInitView mounts the
 * header, finds the views and then fills the sections one after another: red envelope, price and
 * purchase bar, tag items, up to five related courses, and up to five comments. Clicks on the
 * section links and purchase bar go to the base click listener. Course and praise clicks go to
 * itemClickListener, which opens readable courses, shows the purchase popup backed by
 * dialogCallback for the rest, and toggles praise. If the header flag is set, the view scrolls to
 * the comment title shortly after layout. refresh re-runs only the red envelope and price
 * sections.
 */
package com.jalrevo.moerfinance.college.tutorial.introduction;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.college.tutorial.TutorialUtil;
import com.jalrevo.moerfinance.college.tutorial.info.TutorialInfoActivity;
import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.core.utils.SpanUtils;
import com.jalrevo.moerfinance.framework.view.ConfirmDialog;
import com.jalrevo.moerfinance.i.article.ArticleInfo;
import com.jalrevo.moerfinance.i.article.ArticleTag;
import com.jalrevo.moerfinance.userservice.UserDetail;
import com.jalrevo.moerfinance.login.UserUtil;

public class TutorialIntroductionView extends TutorialCampIntroductionBaseView {

    private LinearLayout priceArea;
    private TextView priceView;
    private TextView originalPriceView;
    private LinearLayout contentLayout;
    private LinearLayout tutorialContentLayout;
    private LinearLayout commentContentLayout;
    private RelativeLayout purchaseLayout;
    private ImageView redEnvelopeView;
    private TextView tutorialMoreView;
    private TextView commentMoreView;
    private Button previewButton;
    private Button buyButton;
    private ScrollView scrollView;
    private View listView;
    private LinearLayout promotionContainer;
    private TextView promotionTimeView;
    private TextView discountView;

    private View commentTitleView;

    public TutorialIntroductionView(Context context) {
        super(context);
    }

    @Override
    public void onInitView() {
        super.onInitView();

        ((FrameLayout)getRootView2().findViewById(R.id.header)).addView(headerView.getRootView2());
        scrollView = getRootView2().findViewById(R.id.scroll_view);
        listView = getRootView2().findViewById(R.id.list);
        commentTitleView = getRootView2().findViewById(R.id.comment_title);
        contentLayout = getRootView2().findViewById(R.id.content);
        tutorialContentLayout = getRootView2().findViewById(R.id.tutorial_content);
        commentContentLayout = getRootView2().findViewById(R.id.tutorial_comment_content);
        tutorialMoreView = getRootView2().findViewById(R.id.tutorial_more);
        commentMoreView = getRootView2().findViewById(R.id.tutorial_comment_more);
        previewButton = getRootView2().findViewById(R.id.preview);
        buyButton = getRootView2().findViewById(R.id.buy);
        purchaseLayout = getRootView2().findViewById(R.id.purchase);
        priceArea = getRootView2().findViewById(R.id.price_area);
        priceView = getRootView2().findViewById(R.id.price);
        originalPriceView = getRootView2().findViewById(R.id.original_price);
        promotionContainer = getRootView2().findViewById(R.id.promotion_container);
        promotionTimeView = getRootView2().findViewById(R.id.promotion_time);
        discountView = getRootView2().findViewById(R.id.discount);
        redEnvelopeView = getRootView2().findViewById(R.id.red_envelope);

        tutorialMoreView.setOnClickListener(getClickListener());
        commentMoreView.setOnClickListener(getClickListener());
        purchaseLayout.setOnClickListener(getClickListener());
        redEnvelopeView.setOnClickListener(getClickListener());
        getRootView2().findViewById(R.id.preview).setOnClickListener(getClickListener());
        // Content layout changes and scroll changes are reported to the base listeners, which
        // drive the header and the title alpha.
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutChangeListener);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollChangeListener);
        updateRedEnvelope();
        updatePriceArea();
        resendDelayedTasks();
        hideProgress2();
        unregisterTasks();
        // The flag is cleared so the scroll happens only once. The 100 ms post lets layout run
        // first, so attachHeader reads real getTop values.
        if (headerShown) {
            headerShown = false;
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    attachHeader();
                }
            }, 100);
        }
    }

    public void attachHeader() {
        // Scrolls to the comment title's offset inside the list plus the list's own top. For
        // example, a list top of 600 px and a title top of 240 px scroll to 840.
        scrollView.scrollTo(0, listView.getTop() + commentTitleView.getTop());
    }

    @Override
    protected View getHeaderAnchor() {
        return contentLayout;
    }

    private void updateRedEnvelope() {
        // Shown only when the camp is expanded and not selected. This is also the condition the
        // activity checks in onResume before redeeming a coupon after a share.
        if (camp.isExpanded() && !camp.isSelected()) {
            redEnvelopeView.setVisibility(View.VISIBLE);
        } else {
            redEnvelopeView.setVisibility(View.GONE);
        }
    }

    private void updatePriceArea() {
        // Three cases: an enabled camp shows the read-course and buy buttons; an empty link or
        // cover shows a single price; otherwise the bar shows a struck-through original price and
        // a discount. The comment-more bottom margin is 80 dp when the promotion row is shown and
        // 55 dp when it is not.
        if (camp.isEnabled()) {
            previewButton.setText(R.string.tutorial_read_course);
            buyButton.setVisibility(View.VISIBLE);
            purchaseLayout.setVisibility(View.GONE);
            promotionContainer.setVisibility(View.GONE);
            ((LinearLayout.LayoutParams)commentMoreView.getLayoutParams()).setMargins(0, 0, 0, DEFAULT_BOTTOM_MARGIN);
        } else if (TextUtils.isEmpty(camp.getLink()) || TextUtils.isEmpty(camp.getCover())) {
            priceView.setText(getContext2().getString(R.string.tutorial_join_camp_with_price, camp.getSource()));
            priceArea.setPadding(0, 0, 0, 0);
            originalPriceView.setVisibility(View.GONE);
            discountView.setVisibility(View.GONE);
            promotionContainer.setVisibility(View.GONE);
            // The promotion row appears here only for a selected camp with a non-empty status,
            // which it shows in color1.
            if (camp.isSelected() && !TextUtils.isEmpty(camp.getStatus())) {
                promotionTimeView.setText(camp.getStatus());
                promotionTimeView.setTextColor(getContext2().getResources().getColor(R.color.color1));
                promotionContainer.setVisibility(View.VISIBLE);
                ((LinearLayout.LayoutParams)commentMoreView.getLayoutParams()).setMargins(0, 0, 0, PROMOTION_BOTTOM_MARGIN);
            } else {
                ((LinearLayout.LayoutParams)commentMoreView.getLayoutParams()).setMargins(0, 0, 0, DEFAULT_BOTTOM_MARGIN);
                promotionContainer.setVisibility(View.GONE);
            }
        } else {
            priceView.setText(getContext2().getString(R.string.tutorial_join_camp_with_metric, camp.getSource()));
            originalPriceView.setText(getContext2().getString(R.string.tutorial_join_camp_with_metric, camp.getCover()));
            promotionTimeView.setText(camp.getDescription());
            // Setting the paint flags strikes through the original price. Anti-aliasing is set
            // again because setFlags replaces the paint's earlier flags.
            originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            originalPriceView.getPaint().setAntiAlias(true);
            discountView.setText(getContext2().getString(R.string.article_discount, camp.getLink()));
            ((LinearLayout.LayoutParams)commentMoreView.getLayoutParams()).setMargins(0, 0, 0, PROMOTION_BOTTOM_MARGIN);
            // This branch adds a 5 dp left padding, which the single-price branch resets to 0.
            priceArea.setPadding(DisplayConfig.dpToPx(5.0F), 0, 0, 0);
            originalPriceView.setVisibility(View.VISIBLE);
            discountView.setVisibility(View.VISIBLE);
            promotionContainer.setVisibility(View.VISIBLE);
        }
    }

    private void resendDelayedTasks() {
        // With no tags the layout keeps its previous children.
        if (camp.getTags() == null) return;
        contentLayout.removeAllViews();
        // Each tag becomes one item. A tag whose count is 0 is followed by an extra item inflated
        // from the welfare layout with no data. For example, counts [0, 1] give item, extra, item.
        for (int i = 0; i < camp.getTags().size(); ++i) {
            contentLayout.addView(createWelfareItem(camp.getTags().get(i)));
            if (camp.getTags().get(i).getTagCount() == 0) {
                View v = LayoutInflater.from(getContext2()).inflate(R.layout.tutorial_introduction_welfare_item, null);
                contentLayout.addView(v);
            }
        }
    }

    private View createWelfareItem(ArticleTag welfare) {
        View item = LayoutInflater.from(getContext2()).inflate(R.layout.tutorial_introduction_item, null);
        TextView titleView = item.findViewById(R.id.title);
        TextView contentView = item.findViewById(R.id.content);
        ImageView imageView = item.findViewById(R.id.icon);
        // The tag count picks the icon and title through getIntroIconRes and getIntroTitleRes, and
        // the tag title becomes the body text.
        imageView.setBackgroundResource(getIntroIconRes(welfare.getTagCount()));
        titleView.setText(getIntroTitleRes(welfare.getTagCount()));
        contentView.setText(welfare.getTagTitle());
        return item;
    }

    private void hideProgress2() {
        // With no related courses the list keeps its previous children.
        if (camp.getRelated() == null) return;
        tutorialContentLayout.removeAllViews();
        // At most five courses are listed, and the more link shows only when there are more. For
        // example, 7 courses list 5 and show the link, while 5 courses list 5 and hide it.
        int count = camp.getRelated().size() > 5 ? 5 : camp.getRelated().size();
        for (int i = 0; i < count; ++i) {
            tutorialContentLayout.addView(createCourseItem(camp.getRelated().get(i)));
        }
        if (camp.getRelated().size() > 5) {
            tutorialMoreView.setVisibility(View.VISIBLE);
        } else {
            tutorialMoreView.setVisibility(View.GONE);
        }
    }

    private View createCourseItem(ArticleInfo course) {
        TextView item = (TextView) LayoutInflater.from(getContext2()).inflate(R.layout.tutorial_introduction_course_item, null);
        // Readable courses use color7 and the rest color8. The course is stored as the tag so
        // itemClickListener can read it.
        item.setTextColor(course.isReadable() ? getContext2().getResources()
                .getColor(R.color.color7) : getContext2().getResources().getColor(R.color.color8));
        item.setText(course.getDate());
        item.setTag(course);
        item.setOnClickListener(itemClickListener);
        return item;
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            // Views are told apart by id: praise areas carry a UserDetail tag and course rows
            // carry an ArticleInfo tag. A tag of the wrong type is ignored.
            if (v.getId() == R.id.collect_area) {
                if (tag != null && tag instanceof UserDetail) {
                    if (UserUtil.checkLogin(getContext2())) {
                        TutorialUtil.toggleCollect(getContext2(), (UserDetail) tag, (RelativeLayout) v);
                    }
                }
            } else {
                if (tag != null && tag instanceof ArticleInfo) {
                    ArticleInfo course = (ArticleInfo) tag;
                    if (course.isReadable()) {
                        Intent intent = new Intent(getContext2(), TutorialInfoActivity.class);
                        intent.putExtra("tutorial_id", course.getTutorialId());
                        getContext2().startActivity(intent);
                    } else {
                        // A course that cannot be read opens a popup whose confirm action is
                        // dialogCallback, which is the activity's purchase listener.
                        TutorialUtil.showActionPopup(getContext2(), course, dialogCallback, R.string.i_understand, R.string.buy_now);
                    }
                }
            }
        }
    };

    private void unregisterTasks() {
        // With no comments the more link becomes INVISIBLE, which keeps its space and bottom
        // margin, and the old comment rows are not cleared.
        if (camp.getComments() == null || camp.getComments().isEmpty()) {
            commentMoreView.setVisibility(View.INVISIBLE);
            return;
        }

        commentContentLayout.removeAllViews();
        // Shows at most the first five comments.
        int count = camp.getComments().size() > 5 ? 5 : camp.getComments().size();
        for (int i = 0; i < count; ++i) {
            commentContentLayout.addView(createCommentItem(camp.getComments().get(i)));
        }
    }

    private View createCommentItem(UserDetail user) {
        View item = LayoutInflater.from(getContext2()).inflate(R.layout.tutorial_comment_item, null);
        TextView authorTag = item.findViewById(R.id.author_tag);
        TextView observer = item.findViewById(R.id.observer);
        TextView time = item.findViewById(R.id.time);
        RelativeLayout collectArea = item.findViewById(R.id.collect_area);
        ImageView collectIcon = item.findViewById(R.id.collect_icon);
        TextView collectCount = item.findViewById(R.id.collect_count);
        TextView content = item.findViewById(R.id.tutorial_comment_content);
        observer.setText(user.getUserName());
        // The author tag marks comments written by the camp's share user. getShare() must be
        // non-null, which the activity checks before building this view.
        authorTag.setVisibility(camp.getShare().getId().equals(user.getUserId()) ? View.VISIBLE : View.GONE);
        time.setText(user.getCreateTime());
        collectCount.setText(user.getPraiseCount());
        collectCount.setTextColor(getContext2().getResources()
                .getColor(user.isPraised() ? R.color.color2 : R.color.color18));
        collectIcon.setSelected(user.isPraised());
        highlightKeyword(content, user);

        item.setBackgroundResource(R.color.color37);
        collectArea.setOnClickListener(itemClickListener);
        // The comment is stored on the praise area for itemClickListener, which toggles praise
        // after a login check.
        collectArea.setTag(user);
        return item;
    }

    private void highlightKeyword(TextView content, UserDetail user) {
        // Without a reply name the content is shown as is.
        if (TextUtils.isEmpty(user.getReplyUserName())) {
            content.setText(user.getContent());
        } else {
            StringBuilder str = new StringBuilder("");
            str.append(user.getReplyUserName()).
                    append("").
                    append(user.getContent());
            // The reply name is the prefix, so indexOf returns 0. A name of length 4 gives the
            // colored span [0, 4), drawn in color3.
            int startIndex = str.indexOf(user.getReplyUserName());
            int endIndex = startIndex + user.getReplyUserName().length();
            content.setText(SpanUtils.createForegroundSpan(str.toString(), startIndex, endIndex,
                    getContext2().getResources().getColor(R.color.color3)), TextView.BufferType.SPANNABLE);
        }
    }

    public void refresh() {
        // Only the red envelope and price sections are updated; the tag, course and comment lists
        // are left as they are.
        updateRedEnvelope();
        updatePriceArea();
    }

    @Override
    public void onFirstLoad() {
        // Before onInitView the scroll view is null and the call does nothing.
        if (scrollView != null) {
            scrollView.fullScroll(ScrollView.FOCUS_UP);
        }
    }

    public void setPurchaseListener(ConfirmDialog.ConfirmClickListener listener) {
        // Stored for the popup shown when a course that cannot be read is tapped.
        dialogCallback = listener;
    }

    private int getIntroTitleRes(int index) {
        // Tag counts 0, 1 and 2 map to the brief, commended-user and purchase-note titles. Any
        // other count returns 0.
        int res = 0;
        switch (index) {
            case 0:
                res = R.string.tutorial_introduction_title_brief;
                break;
            case 1:
                res = R.string.tutorial_introduction_title_commend_user;
                break;
            case 2:
                res = R.string.tutorial_introduction_title_purchase_note;
                break;
            default:
                break;
        }
        return res;
    }

    private int getIntroIconRes(int index) {
        // Uses the same 0 to 2 mapping as getIntroTitleRes, for icons. Any other count returns 0.
        int res = 0;
        switch (index) {
            case 0:
                res = R.drawable.tutorial_introduction_brief;
                break;
            case 1:
                res = R.drawable.tutorial_introduction_commened_user;
                break;
            case 2:
                res = R.drawable.tutorial_introduction_purchase_note;
                break;
            default:
                break;
        }
        return res;
    }

    @Override
    public int getLayoutId() {
        return R.layout.tutorial_introduction;
    }

    private ConfirmDialog.ConfirmClickListener dialogCallback;


    /**
     * Both margins are converted from dp once, when the class loads.
     */
    private static final int PROMOTION_BOTTOM_MARGIN = DisplayConfig.dpToPx(80.0F);
    private static final int DEFAULT_BOTTOM_MARGIN = DisplayConfig.dpToPx(55.0F);
}
