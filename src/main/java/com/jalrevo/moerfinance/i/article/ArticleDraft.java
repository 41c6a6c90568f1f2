/*
 * Declares a draft's saved flag, author, date, title, body, summary and int status; the body is
 * set through setDraftBody but read through getDraftContent.
 */
package com.jalrevo.moerfinance.i.article;

public interface ArticleDraft {
        void setDraftSaved(boolean isSaved);

        boolean isDraftSaved();

        void setDraftSummary(String summary);

        String getDraftAuthor();

        void setDraftAuthor(String draftAuthor);

        String getDraftDate();

        void setDraftDate(String draftDate);

        String getDraftCover();

        /**
         * Takes the fully qualified core ArticleDetail, not this package's ArticleDetail interface
         * of the same simple name.
         */
        void setDraftArticle(com.jalrevo.moerfinance.core.article.ArticleDetail detail);

        com.jalrevo.moerfinance.core.article.ArticleDetail getDraftArticle();

        int getDraftStatus();

        void setDraftStatus(int profit);

        void setDraftTitle(String title);

        String getDraftTitle();

        void setDraftBody(String text);

        String getDraftContent();
}
