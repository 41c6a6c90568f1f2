/*
 * Shows a choice dialog at the end of article editing and forwards each button to a
 * FinishEditingArticleAction. The constructor's editMode picks the layout: a publish layout with
 * preview, or a delete-draft layout where the same button calls saveAndFinish instead of publish.
 * Saving a draft submits the article and, on success, finishes the host activity and may reopen
 * the menu on tab 2. Publishing can first show a confirmation with a never-show-again checkbox
 * stored in global preferences. That path casts the context to Activity, so the dialog must be
 * created with an Activity there.
 */
package com.jalrevo.moerfinance.article.write.chooseTag;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.article.edit.ArticleEditActivity;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.framework.view.ConfirmDialog;
import com.jalrevo.moerfinance.framework.view.TransparentDialog;

public class FinishEditDialog extends TransparentDialog {

    private Context context;
    private View rootView;
    private boolean editMode;
    private FinishEditingArticleAction finisher;


    /**
     * initViews runs inside the constructor, so rootView exists before hideSaveDraft can be
     * called.
     */
    public FinishEditDialog(Context context, boolean editMode, FinishEditingArticleAction finisher) {
        super(context, R.style.emptyDialog);
        this.context = context;
        this.editMode = editMode;
        this.finisher = finisher;
        initViews();
    }

    public void hideSaveDraft() {
        rootView.findViewById(R.id.save_draft).setVisibility(View.GONE);
    }

    private void initViews() {
        rootView = View.inflate(context, R.layout.edit_article_finish_dialog, null);
        TextView preview = (TextView) rootView.findViewById(R.id.preview);
        TextView publishOrDeleteDraft = (TextView) rootView.findViewById(R.id.publish_or_delete_draft);
        rootView.findViewById(R.id.save_draft).setOnClickListener(clickListener);
        rootView.findViewById(R.id.cancel).setOnClickListener(clickListener);
        // With editMode false, the preview button is hidden and gets no listener, and the shared
        // publish button is relabelled to delete the draft.
        if (editMode) {
            preview.setOnClickListener(clickListener);
        } else {
            preview.setVisibility(View.GONE);
            publishOrDeleteDraft.setText(R.string.delete_draft);
        }
        publishOrDeleteDraft.setOnClickListener(clickListener);

        setContentView(rootView);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.save_draft:
                    // The submit is asynchronous: the dialog is dismissed right away, and the
                    // listener reports the outcome later through toasts.
                    finisher.submitArticle(new FinishEditingArticleAction.FinishListener() {
                        @Override
                        public void onSuccess() {
                            if (context instanceof Activity) {
                                Activity activity = (Activity) context;
                                // The result is set before finish so that the activity that
                                // started this screen receives RESULT_OK.
                                activity.setResult(Activity.RESULT_OK);
                                activity.finish();
                                // Unless the action was told to return to the menu itself, the
                                // menu is reopened on tab 2.
                                if (!finisher.isReturnToMenu()){
                                    ArticleEditNavigator.openMenuWithTab2(activity);
                                }
                                ToastUtil.showShortToast(context.getString(R.string.reminder_succeed));
                            }
                        }

                        @Override
                        public void onFailure() {
                            ToastUtil.showShortToast(context.getString(R.string.save_failure));
                        }
                    });
                    dismiss();
                    break;
                case R.id.preview:
                    finisher.preview();
                    dismiss();
                    break;
                case R.id.publish_or_delete_draft:
                    if (editMode) {
                        // The confirmation appears only while the never-tip flag is unset and the
                        // host is not ArticleEditActivity; otherwise publish runs directly.
                        if (!PreferencesManager.getInstance().getGlobalPreferences().isNeverTipForPublishArticle()&&!(context instanceof ArticleEditActivity)) {
                            ConfirmDialog confirmDialog = new ConfirmDialog((Activity) context, R.string.common_null, R.string.common_cancel, R.string.publish);
                            View dialogContentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_publish_article_confirm,null);
                            confirmDialog.setCustomView(dialogContentView);
                            final CheckBox neverTip = (CheckBox) dialogContentView.findViewById(R.id.never_tip);
                            confirmDialog.setPositiveListener(new ConfirmDialog.ConfirmClickListener() {
                                @Override
                                public boolean onClick() {
                                    finisher.publish();
                                    // The checkbox is read only when the user confirms, so
                                    // cancelling the confirmation leaves the preference unchanged.
                                    if (neverTip.isChecked()) {
                                        PreferencesManager.getInstance().getGlobalPreferences().setNeverTipForPublishArticle(true);
                                    }
                                    FinishEditDialog.this.dismiss();
                                    return true;
                                }
                            });
                            confirmDialog.show();
                        }else{
                            finisher.publish();
                        }
                    } else {
                        // In delete-draft mode this button saves the draft through the action and
                        // closes the editor.
                        finisher.saveAndFinish();
                    }
                    dismiss();
                    break;
                case R.id.cancel:
                    dismiss();
                    break;
            }
        }
    };
}
