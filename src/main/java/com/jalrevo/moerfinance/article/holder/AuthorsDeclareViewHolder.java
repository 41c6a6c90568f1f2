/*
 * Renders the block below an article: praise, reward and assistant actions, the writer status
 * line, and a disclaimer for paid readers. `bind` stores the article, which the click listener and
 * `showRewardDialog` read later. It then fills the text and praise state. The purchased area shows
 * only for pay status "1" or "2", and the assistant area only for service type "2" together with
 * pay status "1". Praise, assistant and reward clicks all require login. `setPraised` keeps the
 * article's flag, the `isPraised` field, the icon and the count text in step.
 */
package com.jalrevo.moerfinance.article.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.article.ArticleDetail;
import com.jalrevo.moerfinance.core.article.ArticleUtil;
import com.jalrevo.moerfinance.core.chat.ChatLauncher;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.framework.view.RewardDialog;
import com.jalrevo.moerfinance.login.UserUtil;

public class AuthorsDeclareViewHolder extends BaseViewHolder {

    private static final String TAG = "AuthorsDeclareViewHolder";

    private LinearLayout praiseRewardArea;
    private View purchasedArea;
    private TextView disclaimerText;
    private ImageView bigPraiseIcon;
    private TextView writerStatusText;
    private TextView praiseCountText;

    private LinearLayout praiseArea;
    private LinearLayout rewardArea;
    private LinearLayout assistantArea;
    /**
     * One listener serves the praise, assistant and reward areas and dispatches on view id. It
     * reads the `article` and `isPraised` fields, so it relies on `bind` having run.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            String itemId = (String) v.getTag();
            switch (v.getId()) {
                case R.id.praise_area:
                    if (!UserUtil.checkLogin(getContext())) return;
                    // Passes the current `isPraised` value to `ArticleUtil`. This listener changes
                    // neither the icon nor the flag itself; only `setPraised` does that.
                    ArticleUtil.praiseArticle(article.getArticleId(), isPraised);
                    break;
                case R.id.assistant_area:
                    if (!UserUtil.checkLogin(getContext())) return;
                    // Opens a one-to-one chat with a fixed id, whatever the article is.
                    ChatLauncher.startOneToOneChat(getContext(), "100115326");
                    break;
                case R.id.reward_area:
                    showRewardDialog();
                    break;
            }

        }
    };

    private boolean isPraised;
    private ArticleDetail article;

    public AuthorsDeclareViewHolder(Context context, View itemView) {
        super(context, itemView);
        purchasedArea = itemView.findViewById(R.id.purchased_area);
        disclaimerText = (TextView) itemView.findViewById(R.id.disclaimer);
        writerStatusText = (TextView) itemView.findViewById(R.id.writer_status_detail);
        praiseRewardArea = (LinearLayout) itemView.findViewById(R.id.praise_reward_area);
        bigPraiseIcon = (ImageView) itemView.findViewById(R.id.big_praise_icon);
        praiseCountText = (TextView) itemView.findViewById(R.id.praise);
        praiseArea = (LinearLayout) itemView.findViewById(R.id.praise_area);
        rewardArea = (LinearLayout) itemView.findViewById(R.id.reward_area);
        assistantArea = (LinearLayout) itemView.findViewById(R.id.assistant_area);
    }

    @Override
    public void bind(ArticleDetail article) {
        this.article = article;
        bindContent(article);
        // Pay status "1" or "2" shows the purchased area and its disclaimer. Any other value, null
        // included, hides it, because `equals` is called on the constant.
        if ("1".equals(article.getPayStatus()) || "2".equals(article.getPayStatus())) {
            purchasedArea.setVisibility(View.VISIBLE);
            bindDisclaimer(article);
        } else {
            purchasedArea.setVisibility(View.GONE);
        }
        // 显示投研助手
        if ("2".equals(article.getServiceType()) && "1".equals(article.getPayStatus())) {
            assistantArea.setVisibility(View.VISIBLE);
        } else {
            assistantArea.setVisibility(View.GONE);
        }
    }

    private void bindContent(ArticleDetail article) {
        // `getAuthorName` must not return null here. An empty author hides the praise/reward area
        // and the writer status. This method never makes them visible again.
        if (article.getAuthorName().isEmpty()){
            praiseRewardArea.setVisibility(View.GONE);
            writerStatusText.setVisibility(View.INVISIBLE);
        }

        // The status counts as missing when it is empty, only whitespace, or the literal text
        // "null". The text is still set below; it is only made `INVISIBLE`, which keeps its layout
        // space.
        if (TextUtils.isEmpty(article.getWriterStatus()) || article.getWriterStatus().trim().length() < 1 || article.getWriterStatus().equals("null")) {
            writerStatusText.setVisibility(View.INVISIBLE);
        }
        writerStatusText.setText(article.getWriterStatus());

        bindActions(article);
    }

    private void bindActions(ArticleDetail article) {
        // The flag is uppercased before comparing, so "y" and "Y" both count as praised.
        // `getPraiseFlag` must not return null.
        isPraised = "Y".equals(article.getPraiseFlag().toUpperCase());
        setPraised(isPraised);

        praiseArea.setTag(article.getArticleId());
        rewardArea.setTag(article.getArticleId());

        praiseArea.setOnClickListener(clickListener);
        rewardArea.setOnClickListener(clickListener);
        assistantArea.setOnClickListener(clickListener);
    }

    /**
     * Callable from outside. The flag is written back only when an article is bound, but the count
     * is always read from `article`, so `bind` must have run first.
     */
    public void setPraised(boolean praised) {
        if (article != null) {
            article.setPraiseFlag(praised ? "Y" : "N");
        }
        this.isPraised = praised;
        bigPraiseIcon.setSelected(isPraised);
        praiseCountText.setText(formatPraiseCount(article.getPraiseCount()));
    }

    private String formatPraiseCount(String articleCount) {
        String count;
        // Count "0" shows the plain praise label. Any other value, for example "12", is formatted
        // into `praise_count_tip` using the article's current praise count.
        if("0".equals(articleCount)){
            count = getContext().getResources().getString(R.string.praise);
        }else{
            count = String.format(getContext().getResources().getString(R.string.praise_count_tip), article.getPraiseCount());
        }
        return count;
    }

    /**
     * 显示免责声明
     */
    private void bindDisclaimer(ArticleDetail article) {
        // An empty or null disclaimer hides the text view; otherwise the text is set and the view
        // shown.
        if (TextUtils.isEmpty(article.getDisclaimer())) {
            disclaimerText.setVisibility(View.GONE);
        } else {
            disclaimerText.setText(article.getDisclaimer());
            disclaimerText.setVisibility(View.VISIBLE);
        }
    }

    private void showRewardDialog() {
        // A reward click that arrives before `bind` stored an article shows a short toast and
        // opens no dialog.
        if (null == article) {
            ToastUtil.showShortToast(R.string.common_operation_fast);
            return;
        }
        if (!UserUtil.checkLogin(getContext()))
            return;
        RewardDialog rewardDialog = new RewardDialog(getContext());
        rewardDialog.setOrderInfo(article.getArticleType(), article.getArticleId(), article.getTitle());
        rewardDialog.show();
    }
}
