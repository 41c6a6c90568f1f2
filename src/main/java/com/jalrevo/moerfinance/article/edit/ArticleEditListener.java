/*
 * Declares the two callbacks an article editor uses to tell its host when the article turns ready
 * to finish, so the host can restyle its finish button or enable going on.
 */
package com.jalrevo.moerfinance.article.edit;

/**
 * What the article editor tells its host screen.
 */
public interface ArticleEditListener {

    /** The title bar's finish button turns active (or back) as the article becomes ready to save. */
    interface ColorListener {
        void onColorChanged(boolean active);

        void onColorReset();
    }

    /** The editor's content became valid (or not) to go on, or asks the host to act. */
    interface Callback {
        void onEnabledChanged(boolean enabled);

        void onAction();
    }
}
