/*
 * Edits an article's title and body, where each non-blank body line becomes one text ContentItem.
 * A text watcher on both fields recomputes readiness (both trimmed fields non-empty) and tells the
 * colour and edit listeners. When an article is bound, the watcher also writes the fields back
 * into it. handleNext and onBackPressed turn the fields into an ArticleDetail and save it through
 * ArticleService before opening the tag screen or the draft dialog. onActivityResult closes the
 * host when the tag screen returns RESULT_OK.
 */
package com.jalrevo.moerfinance.article.write.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.article.edit.ArticleEditListener;
import com.jalrevo.moerfinance.article.write.chooseTag.EditArticleTagActivity;
import com.jalrevo.moerfinance.article.write.chooseTag.FinishDialogLauncher;
import com.jalrevo.moerfinance.article.write.chooseTag.FinishEditingArticleAction;
import com.jalrevo.moerfinance.core.article.ArticleDetail;
import com.jalrevo.moerfinance.core.article.ContentItem;
import com.jalrevo.moerfinance.core.article.interaction.ArticleService;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.login.UserUtil;

import java.util.ArrayList;

/**
 * The article editor: a title and a body (one block a line). The host's finish button turns
 * active once both are written. Next keeps the article in ArticleService and opens the tag
 * screen, which publishes it; back with something written offers to save it as a draft.
 */
public class ArticleEditView extends BaseViewGroup {

    /** The id a new article is kept under until the server gives it one. */
    private static final String NEW_ARTICLE_ID = "new_article";
    /**
     * The request code of the tag screen; onActivityResult closes the editor only for this code
     * together with RESULT_OK.
     */
    private static final int REQUEST_TAGS = 1;

    private EditText titleInput;
    private EditText bodyInput;
    private ArticleDetail article;
    private ArticleEditListener.ColorListener colorListener;
    private ArticleEditListener.Callback editListener;
    /**
     * Starts true, so the login check in handleNext runs only after setValid(false).
     */
    private boolean valid = true;
    private boolean processing;

    public ArticleEditView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.article_edit_view;
    }

    @Override
    public void onInitView() {
        titleInput = (EditText) getRootView2().findViewById(R.id.article_edit_title_input);
        bodyInput = (EditText) getRootView2().findViewById(R.id.article_edit_body_input);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // an article being edited holds what is typed, as its finish dialog publishes it
                if (article != null) {
                    // Typing with no article bound creates none here; an article is made only by
                    // handleNext or onBackPressed.
                    toArticle();
                }
                notifyReady();
            }
        };
        titleInput.addTextChangedListener(watcher);
        bodyInput.addTextChangedListener(watcher);
        bindArticle();
    }

    /** The article to edit, as ArticleService keeps it; none (or an unknown id) writes a new one. */
    public void setArticleId(String articleId) {
        article = TextUtils.isEmpty(articleId) ? null : ArticleService.getInstance().getArticle(articleId);
        bindArticle();
    }

    private void bindArticle() {
        // The fields do not exist before onInitView, which calls bindArticle itself, so
        // setArticleId works whether it comes before or after layout.
        if (titleInput == null || article == null) {
            return;
        }
        // The body text is built before either setText call, because setting the title fires the
        // watcher, which rewrites the article's content from the body field as it stands at that
        // moment.
        StringBuilder body = new StringBuilder();
        ArrayList<ContentItem> items = article.getContent();
        for (int i = 0; items != null && i < items.size(); i++) {
            // Items are joined with newlines: items "a" and "b" give "a\nb", which toArticle
            // splits back into the same two items.
            body.append(i > 0 ? "\n" : "").append(items.get(i).getText());
        }
        titleInput.setText(article.getTitle());
        bodyInput.setText(body);
    }

    public void setColorListener(ArticleEditListener.ColorListener colorListener) {
        this.colorListener = colorListener;
        // Setting a listener reports the current readiness at once, so the host's button starts in
        // the right state.
        notifyReady();
    }

    public void setEditListener(ArticleEditListener.Callback editListener) {
        this.editListener = editListener;
        notifyReady();
    }

    /** Whether the reader may go on with the article (signed in). */
    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public boolean isProcessing() {
        return processing;
    }

    private boolean isReady() {
        // A null titleInput means the view is not initialised yet, and that counts as not ready;
        // whitespace-only text also counts as empty.
        return titleInput != null && !TextUtils.isEmpty(titleInput.getText().toString().trim())
                && !TextUtils.isEmpty(bodyInput.getText().toString().trim());
    }

    private void notifyReady() {
        boolean ready = isReady();
        if (colorListener != null) {
            colorListener.onColorChanged(ready);
        }
        if (editListener != null) {
            editListener.onEnabledChanged(ready);
        }
    }

    /** Keeps the written article in ArticleService and opens the tag screen for it. */
    public void handleNext() {
        // The login gate runs only after setValid(false); it lets the flow go on only when
        // UserUtil.checkLogin returns true.
        if (!valid && !UserUtil.checkLogin(getContext2())) {
            return;
        }
        if (!isReady()) {
            ToastUtil.showShortToast(R.string.article_edit_empty);
            return;
        }
        processing = true;
        ArticleDetail written = toArticle();
        // The article is saved before the tag screen opens, because the screen is given only the
        // article id.
        ArticleService.getInstance().saveLocal(written);
        Intent intent = new Intent(getContext2(), EditArticleTagActivity.class);
        intent.putExtra("article_id", written.getArticleId());
        ((Activity) getContext2()).startActivityForResult(intent, REQUEST_TAGS);
        // processing is true only during this synchronous call and is false again once
        // startActivityForResult returns.
        processing = false;
    }

    private ArticleDetail toArticle() {
        if (article == null) {
            // Every new article gets the fixed NEW_ARTICLE_ID, so all unsent new articles are kept
            // under the same key.
            article = new ArticleDetail();
            article.setArticleId(NEW_ARTICLE_ID);
        }
        article.setTitle(titleInput.getText().toString().trim());
        ArrayList<ContentItem> items = new ArrayList<>();
        // Each non-blank line becomes one trimmed text item: " a \n\n b" splits into " a ", "" and
        // " b", which gives items "a" and "b".
        for (String line : bodyInput.getText().toString().split("\n")) {
            if (!line.trim().isEmpty()) {
                items.add(new ContentItem(line.trim(), "text"));
            }
        }
        article.setContent(items);
        return article;
    }

    /** The editor asks for no permission of its own. */
    public void onPermissionResult(boolean granted, int requestCode) {
    }

    /** The tag screen published the article (and opened it): the editor is done. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_TAGS && resultCode == Activity.RESULT_OK) {
            ((Activity) getContext2()).finish();
        }
    }

    /** Leaves at once when nothing is written; otherwise offers to save the article as a draft. */
    public void onBackPressed() {
        Activity activity = (Activity) getContext2();
        // Raw lengths are checked here, not trimmed text, so a field holding only spaces counts as
        // written and leads to the draft dialog.
        if (titleInput == null || (titleInput.getText().length() == 0 && bodyInput.getText().length() == 0)) {
            activity.finish();
            return;
        }
        ArticleDetail written = toArticle();
        ArticleService.getInstance().saveLocal(written);
        // The draft dialog works on the same article instance that was just saved.
        new FinishDialogLauncher(new FinishEditingArticleAction(activity, written)).showDeleteDraftDialog(activity);
    }

    /**
     * Drops both listeners so that later readiness changes reach no host.
     */
    public void destroy() {
        colorListener = null;
        editListener = null;
    }
}
