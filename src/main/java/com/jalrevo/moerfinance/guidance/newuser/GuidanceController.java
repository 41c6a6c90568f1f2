/*
 * Shows the guide article chosen for new users and opens it on tap. After createView, initialize
 * finds the two text views and requests the article. The answer is saved through
 * GuidanceManager.saveGuideArticle and read back with getArticle. show then fills the texts and
 * makes the whole view clickable, and a tap stores the article id in the new-user guidance
 * preferences before starting the article screen.
 */
package com.jalrevo.moerfinance.guidance.newuser;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.guidance.GuidanceArticle;
import com.jalrevo.moerfinance.core.guidance.manager.GuidanceManager;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.navigation.ArticleNavigator;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

/**
 * The new-user guidance: the guide article GuidanceManager loads, with its author and summary. A
 * tap keeps it as the new user's choice (GuidanceSettings, which the main page reports) and opens it.
 */
public class GuidanceController extends BaseViewGroup {

    private static final String TAG = "GuidanceController";

    private TextView titleView;
    private TextView summaryView;
    /**
     * Set by createView; it keeps initialize from running before a view exists.
     */
    private boolean created;

    public GuidanceController(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.new_user_guidance;
    }

    public void createView(ViewGroup container) {
        attachTo(container);
        created = true;
    }

    public View getView() {
        return getRootView2();
    }

    /**
     * Called by the base constructor before a view exists (then it does nothing), and again by the
     * screen once createView built it: loads the guide article.
     */
    @Override
    public void initialize() {
        // During the base constructor created is false, so nothing happens. Once titleView is set,
        // later calls return at once, so the article is requested only once per view.
        if (titleView != null || !created) {
            return;
        }
        titleView = (TextView) getRootView2().findViewById(R.id.title);
        summaryView = (TextView) getRootView2().findViewById(R.id.summary);
        GuidanceManager.getInstance().requestGuideArticle(new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                try {
                    // The answer is stored first and then read back from GuidanceManager, so show
                    // receives the parsed article, not the raw text.
                    GuidanceManager.getInstance().saveGuideArticle(result.value.toString());
                    show(GuidanceManager.getInstance().getArticle());
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException e, String message) {
                Logger.error(TAG, "onFailure: " + message, e);
            }
        });
    }

    private void show(final GuidanceArticle article) {
        // With no article, nothing is shown and no click listener is set, so taps do nothing.
        if (article == null) {
            return;
        }
        // The title and author are joined by two spaces: a title T and an author A give "T  A".
        titleView.setText(article.getTitle() + "  " + article.getAuthorName());
        summaryView.setText(article.getSummary());
        getRootView2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is stored before the article opens, so the choice is recorded on every
                // tap.
                PreferencesManager.getInstance().getNewUserGuidancePreferences().setArticleId(article.getArticleId());
                getContext2().startActivity(ArticleNavigator.createIntent(getContext2(), article.getArticleId()));
            }
        });
    }
}
