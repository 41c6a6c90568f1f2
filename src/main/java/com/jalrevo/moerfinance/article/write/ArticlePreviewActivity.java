/*
 * Shows a read-only preview of an article that ArticleService returns for the intent's id, either
 * the whole article or one of its body sections. shouldContinueLaunch loads the article and the
 * section index, then initViews renders the title, the summary and the content views through
 * ContentFactory. For a whole-article preview of a part-free article, appendFreeTextTip calls
 * limitPreviewText. That walk goes through the rendered views depth-first and records in
 * textLength, previousTextLength and freeTextView the TextView where the running trimmed text
 * length first reaches MAX_PREVIEW_LENGTH. The colored tip is then spliced into that view, or
 * added after all content when no view reaches the limit.
 */
package com.jalrevo.moerfinance.article.write;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.article.ArticleAutoSaver;
import com.jalrevo.moerfinance.article.ContentFactory;
import com.jalrevo.moerfinance.core.article.ArticleDetail;
import com.jalrevo.moerfinance.core.article.ArticleSection;
import com.jalrevo.moerfinance.core.article.interaction.ArticleService;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.TagSpanBuilder;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;

import java.util.ArrayList;

public class ArticlePreviewActivity extends BaseActivity {
    private static final String TAG = "ArticlePreview";

    /**
     * Running total of trimmed characters, counted over all TextViews in order, after which the
     * free-text tip is placed.
     */
    private static final int MAX_PREVIEW_LENGTH = 300;
    private ArticleDetail article;
    private ArticleAutoSaver articleHelper;
    private LinearLayout contentContainer;
    private TextView freeTextView;
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Index of the body section to preview; -1, the intent default, or any other negative value
     * previews the whole article.
     */
    private int editArticleIndex;
    /**
     * Running total of trimmed text lengths counted so far by limitPreviewText.
     */
    private int textLength = 0;
    /**
     * Holds the running total before the TextView that crossed the limit, so the split offset
     * inside that view is MAX_PREVIEW_LENGTH minus this value.
     */
    private int previousTextLength = 0;//上一段的文字长度

    @Override
    public void onClick(View v) {
        // R.id.left is the title bar's back item; all other clicks are ignored.
        if (v.getId() == R.id.left) {
            finish();
        }
    }

    @Override
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.bindView(getWindow().findViewById(R.id.top_bar));
        titleBar.setClickListener(getClickListener());
        titleBar.initialize();
        titleBar.setupTitleBarWithoutSecond(getString(R.string.back), R.drawable.back, getString(R.string.preview), "", 0);
        setupStatusBar(titleBar.getRootView2());
    }

    @Override
    protected boolean shouldContinueLaunch() {
        // Launch goes on only when the intent carries a non-empty article_id and the service
        // returns an article for it; initViews relies on article being non-null.
        String articleId = getIntent().getStringExtra("article_id");
        article = ArticleService.getInstance().getArticle(articleId);
        editArticleIndex = getIntent().getIntExtra("edit_article_index", -1);
        return !TextUtils.isEmpty(articleId)
            && article != null;
    }

    @Override
    protected void initViews() {

        TextView articleTitle = findViewById(R.id.article_title);
        contentContainer = findViewById(R.id.content_container);
        TextView articleTime = findViewById(R.id.article_dynamic_time);
        TextView summary = findViewById(R.id.summary);
        View tryReadTip = findViewById(R.id.try_read_tip_container);
        tryReadTip.setVisibility(View.GONE);
        // Type "2" titles are drawn through TagSpanBuilder with the recharge label, plus the
        // preview icon when the title tag is "1"; other types get plain text.
        if ("2".equals(article.getType())) {
            TagSpanBuilder tagSpanBuilder = new TagSpanBuilder(getContext()).setTargetView(articleTitle)
                                                                            .setRawText(article.getTitle())
                                                                            .enableRechargeLabel(true)
                                                                            .enablePreviewIcon("1".equals(article.getTitleTag()));
            tagSpanBuilder.render();
        } else {
            articleTitle.setText(article.getTitle());
        }

        if (TextUtils.isEmpty(article.getSummary())) {
            // An empty summary is collapsed by setting its layout height to zero rather than by
            // hiding the view.
            summary.getLayoutParams().height = 0;
        } else {
            summary.setText(article.getSummary());
        }
        if(article!=null){
            // A negative index shows the whole content with no time line and adds the free-text
            // tip; only this branch adds the tip.
            if (editArticleIndex < 0) {
                articleTime.setVisibility(View.GONE);
                ContentFactory.createContentViews(getContext(), contentContainer, article.getContent(), imagePaths);
                appendFreeTextTip();
            } else {
                articleTime.setVisibility(View.VISIBLE);
                ArrayList<ArticleSection> items = null;
                if (article.getBody() != null) {
                    items = article.getBody().getItems();
                }
                // An index inside the section list previews that section, with its heading in the
                // time slot; a missing body or an out-of-range index falls back to the whole
                // content with the article's dynamic time.
                if (items != null && editArticleIndex < items.size()) {
                    ArticleSection section = items.get(editArticleIndex);
                    articleTime.setText(section.getHeading());
                    ContentFactory.createContentViews(getContext(), contentContainer, section.getContentItems(), imagePaths);
                } else {
                    articleTime.setText(article.getDynamicTime());
                    ContentFactory.createContentViews(getContext(), contentContainer, article.getContent(), imagePaths);
                }
            }
        }
    }

    // Inserts the free-text hint right after the first MAX_PREVIEW_LENGTH characters of the content
    private void appendFreeTextTip() {
        if (article.isPartFree()) {
            try {
                // Must run first, because it sets freeTextView and previousTextLength, which the
                // split below uses.
                limitPreviewText(contentContainer);
                SpannableString spannableString = new SpannableString(getString(R.string.free_text_tip));
                spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color1)), 0, spannableString.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (freeTextView != null) {
                    // Worked example: if earlier views sum to 250 characters and this view adds
                    // 80, textLength becomes 330, so the text is split at 300 − 250 = 50 and the
                    // tip goes between the first 50 characters and the rest.
                    SpannableStringBuilder insert = new SpannableStringBuilder(freeTextView.getText().subSequence(0, MAX_PREVIEW_LENGTH-previousTextLength));
                    insert.append(spannableString);
                    insert.append(freeTextView.getText().subSequence(MAX_PREVIEW_LENGTH-previousTextLength, freeTextView.getText().length()));
                    freeTextView.setText(insert);
                } else {
                    TextView textView = new TextView(getContext());
                    textView.setTextSize(17);
                    textView.setText(spannableString);
                    contentContainer.addView(textView);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Visits children in layout order and recurses into nested groups, adding each TextView's
     * trimmed length to textLength until one reaches MAX_PREVIEW_LENGTH; the totals live in
     * fields, so they carry across the recursive calls.
     */
    private void limitPreviewText(ViewGroup contentView) {
        for (int i = 0; i < contentView.getChildCount(); i++) {
            View view = contentView.getChildAt(i);
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                Logger.debug(TAG, "initContent() called with: " + textView.getText().toString().trim().length() + "," + textView.getText()
                                                                                                                            .toString()
                                                                                                                            .trim());
                previousTextLength=textLength;
                // Lengths are of trimmed text, so leading and trailing whitespace does not count
                // toward the limit.
                textLength += textView.getText().toString().trim().length();
                if (textLength >= MAX_PREVIEW_LENGTH) {
                    freeTextView = textView;
                    // The break stops the current level; outer loops stop as well after a nested
                    // match.
                    break;
                }
            } else if (view instanceof ViewGroup) {
                limitPreviewText((ViewGroup) view);
                if (freeTextView != null) {
                    break;
                }
            }
        }
    }

    public ArticleDetail getArticle() {
        return article;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_preview;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void onErrorCode(int what) {

    }

    @Override
    protected void initListeners() {

    }
}
