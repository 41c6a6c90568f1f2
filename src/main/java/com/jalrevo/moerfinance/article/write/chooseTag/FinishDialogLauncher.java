/*
 * Builds and shows FinishEditDialog instances bound to one FinishEditingArticleAction: either the
 * finish dialog in publish mode, with or without the save-draft row, or the delete-draft variant.
 */
package com.jalrevo.moerfinance.article.write.chooseTag;

import android.content.Context;

/**
 * 跟保存文章相关的弹窗生成器
 */
public class FinishDialogLauncher {

    private FinishEditingArticleAction action;

    public FinishDialogLauncher(FinishEditingArticleAction action) {
        this.action = action;
    }

    public void showFinishDialogDefault(Context context) {
        showFinishDialog(context, true);
    }

    public void showFinishDialog(Context context, boolean editMode) {
        // The dialog is always built in publish mode here; editMode only decides whether the
        // save-draft row stays visible.
        FinishEditDialog dialog = new FinishEditDialog(context, true, action);
        if (!editMode) {
            dialog.hideSaveDraft();
        }
        dialog.show();
    }

    public void showDeleteDraftDialog(Context context) {
        FinishEditDialog dialog = new FinishEditDialog(context, false, action);
        dialog.show();
    }
}
