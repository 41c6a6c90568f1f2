/*
 * A clickable text span that opens the jump URL of a CommentaryLink when tapped. A tap does
 * nothing when the link's object id matches the id of the article already shown, and colour and
 * press highlighting come from HighlightClickableSpan.
 */
package com.jalrevo.moerfinance.framework.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.view.View;

import com.jalrevo.moerfinance.article.ContentFactory;
import com.jalrevo.moerfinance.core.commentary.CommentaryLink;

/**
 * 文章链接可点击span
 */
public class ArticleLinkSpan extends HighlightClickableSpan {
    private Context context;
    private CommentaryLink info;
    /**
     * Id of the article on screen. It stays null with the two-argument constructor, and
     * equals(null) is false, so every link then navigates.
     */
    private String currentId;

    public ArticleLinkSpan(Context context, CommentaryLink info) {
        this.context = context;
        this.info = info;
    }

    public ArticleLinkSpan(Context context, CommentaryLink info, String currentId) {
        this.context = context;
        this.info = info;
        this.currentId = currentId;
    }

    @Override
    public void onClick(View v) {
        if (info != null) {
            // 目标ID与当前文章的ID相同则不处理
            if (!info.getObjectId().equals(currentId)) {
                Intent intent = ContentFactory.buildUrlIntent(context, info.getJumpUrl());
                if (intent != null) {
                    context.startActivity(intent);
                }
            }
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Defers fully to the parent, so the link keeps the parent's colour, pressed background
        // and missing underline.
        super.updateDrawState(ds);
    }

}
