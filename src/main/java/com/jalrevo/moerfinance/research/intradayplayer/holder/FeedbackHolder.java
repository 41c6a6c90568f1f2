/*
 * Shows a horizontal strip of selected feedback entries for an account inside a recycler row. The
 * constructor inflates a titled section with a horizontal scroll container, hides the holder's
 * content and at once requests the account's selected comments. The response goes to
 * showFeedbacks, which rebuilds one item per entry and shows the section only for a non-empty
 * list. Errors go to the shared exception handler and leave the section hidden. Tapping a portrait
 * opens the user-detail route.
 */
package com.jalrevo.moerfinance.research.intradayplayer.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrevo.moerfinance.network.CallbackObserver;
import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.framework.view.BaseRecyclerViewViewHolder;
import com.jalrevo.moerfinance.research.api.ResearchApi;
import com.jalrevo.moerfinance.research.model.FeedbackInfo;
import com.jalrevo.research.R;

import java.util.List;

public class FeedbackHolder extends BaseRecyclerViewViewHolder {

    private HorizontalScrollView scrollView;
    View trialView;
    private LinearLayout articleContainer;
    private Context context;
    private ResearchApi feedbackRepository;
    /**
     * One listener is shared by every portrait. Each user id travels in that portrait's tag, set
     * in createFeedbackItem, and is passed as "theId".
     */
    private View.OnClickListener portraitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ARouter.getInstance().build("/user/UserDetail")
                    .withString("theId", (String) v.getTag())
                    .navigation();
        }
    };

    public FeedbackHolder(Context context, View itemView, String accountId) {
        super(context, itemView);
        this.context = context;
        trialView = LayoutInflater.from(context).inflate(R.layout.research_intraday_trying_read_article, null);
        articleContainer = (LinearLayout) trialView.findViewById(R.id.article_container);
        contentLayout.addView(trialView);

        TextView title = (TextView) trialView.findViewById(R.id.header_title);
        title.setText(getContext().getResources().getString(R.string.selection_of_the_feedback));

        scrollView = (HorizontalScrollView) trialView.findViewById(R.id.scrollView);

        // Stays hidden until showFeedbacks receives a non-empty list, so an empty or failed load
        // shows nothing.
        contentLayout.setVisibility(View.GONE);
        trialView.findViewById(R.id.divider).setVisibility(View.INVISIBLE);
        feedbackRepository = new ResearchApi();
        // The request starts in the constructor, so each holder instance loads once; bindView does
        // not reload.
        loadFeedbacks(accountId);
    }

    @Override
    public void bindView(Context context, int position) {

    }

    public void showFeedbacks(List<FeedbackInfo> feedbacks) {
        if (feedbacks == null || feedbacks.size() <= 0) {
            contentLayout.setVisibility(View.GONE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            // Old items are removed first, so a repeated call replaces the strip instead of adding
            // to it.
            articleContainer.removeAllViews();
            for (FeedbackInfo feedback : feedbacks) {
                View itemView = createFeedbackItem(feedback);
                articleContainer.addView(itemView);
            }
            // Runs 100 ms later instead of at once, because right after addView the container's
            // width still reflects the earlier layout. Wider content is scrolled to its middle:
            // width 1500 on a 1080 screen scrolls to x = 210.
            scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int width = articleContainer.getWidth();
                    if (width > DisplayConfig.screenWidth) {
                        scrollView.scrollTo((width - DisplayConfig.screenWidth) / 2, 0);
                    }
                }
            }, 100);

        }
    }

    private View createFeedbackItem(FeedbackInfo feedback) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.research_intraday_feedback_item, null);
        ImageView portrait = (ImageView) itemView.findViewById(R.id.portrait);
        ImageLoader.loadPortrait(feedback.getPortrait(), portrait);
        TextView name = (TextView) itemView.findViewById(R.id.title);
        name.setText(feedback.getNikeName());
        TextView personalInfo = (TextView) itemView.findViewById(R.id.personal_description);
        personalInfo.setText(feedback.getPersonalDescription());
        portrait.setOnClickListener(portraitClickListener);
        portrait.setTag(feedback.getUserId());
        return itemView;
    }

    private void loadFeedbacks(String accountId) {
        feedbackRepository.getSelectedComments(accountId)
                .subscribe(new CallbackObserver<List<FeedbackInfo>>(null) {
                    @Override
                    public void onValue(List<FeedbackInfo> feedbacks) {
                        showFeedbacks(feedbacks);
                    }

                    @Override
                    public void onErrorOccurred(Throwable e) {
                        MoerExceptionHandler.getInstance().tryHandleMoerError(getContext(), e);
                    }
                });
    }
}
