/*
 * Static helpers that build or start the content screens by class name and extras. Article and
 * user pages are started through Intent.setClassName and the studio room by its class. Topics and
 * subjects append their id to a base URL, which the web view activity receives under "URL". open
 * passes any link to the IContentFactory API and starts whatever Intent comes back. The several
 * createIntent-style methods all return the same article Intent.
 */
package com.jalrevo.moerfinance.navigation;

import android.content.Context;
import android.content.Intent;

import com.jalrevo.api.ApiManager;
import com.jalrevo.moerfinance.api.IContentFactory;
import com.jalrevo.moerfinance.studio.studioroom.StudioRoomFetchStudioActivity;
import com.jalrevo.moerfinance.utils.UrlConstants;

/**
 * 打开文章、作者主页、话题、专题与直播间的入口。文章详情页按"article_id"读文章id，作者主页按"theId"
 * 读用户id；话题与专题是网页，在网页页面（"URL"）打开。
 */
public class ArticleNavigator {

    /**
     * Activity class names resolved at run time, so a renamed class fails only when it is started.
     */
    private static final String ARTICLE_DETAIL = "com.jalrevo.moerfinance.article.ArticleDetailActivity";
    private static final String USER_DETAIL = "com.jalrevo.moerfinance.user.UserDetailActivity";
    private static final String WEB_VIEW = "com.jalrevo.moerfinance.utils.WebViewActivity";

    /** 提供一个页面作为文章页的模块（如Flutter页） */
    public interface Provider {
        void start(Context context);

        Intent createIntent(Context context, String url);
    }

    /**
     * Builds the detail Intent without starting it, with the id under "article_id"; the four
     * methods below return exactly this Intent.
     */
    public static Intent createIntent(Context context, String articleId) {
        Intent intent = new Intent().setClassName(context, ARTICLE_DETAIL);
        intent.putExtra("article_id", articleId);
        return intent;
    }

    public static Intent getArticleIntent(Context context, String articleId) {
        return createIntent(context, articleId);
    }

    public static Intent getArticleDetailIntent(Context context, String articleId) {
        return createIntent(context, articleId);
    }

    public static Intent buildIntent(Context context, String articleId) {
        return createIntent(context, articleId);
    }

    public static Intent createArticleIntent(Context context, String articleId) {
        return createIntent(context, articleId);
    }

    public static void openArticle(Context context, String articleId) {
        context.startActivity(createIntent(context, articleId));
    }

    /** 按链接打开内容：能识别的链接去对应页面，其余在网页中打开；无法打开时什么也不做 */
    public static void open(Context context, String url) {
        // The content factory decides the target; a null result starts nothing and raises no
        // error.
        Intent intent = ApiManager.getInstance().getApi(IContentFactory.class).converterContentUrl(context, url);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    public static void openUserPage(Context context, String userId) {
        Intent intent = new Intent().setClassName(context, USER_DETAIL);
        // The user page reads the id under "theId", the same key that NewsflashDetailPage sends on
        // its user route.
        intent.putExtra("theId", userId);
        context.startActivity(intent);
    }

    public static void openStudio(Context context, String groupId) {
        // An explicit class reference, unlike the name-based intents above; the id travels as
        // "groupId".
        Intent intent = new Intent(context, StudioRoomFetchStudioActivity.class);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    public static void openTopic(Context context, String topicId) {
        // Plain concatenation: topic id 42 gives URL_TOPIC_DETAILS followed by "42", and a null id
        // appends the text "null".
        context.startActivity(webIntent(context, UrlConstants.URL_TOPIC_DETAILS + topicId));
    }

    public static void openTopicDetail(Context context, String topicId) {
        openTopic(context, topicId);
    }

    public static Intent getSubjectDetailIntent(Context context, String subjectUid) {
        // Same pattern, with the subject uid appended to URL_SUBJECT_INFO_WITH_UID.
        return webIntent(context, UrlConstants.URL_SUBJECT_INFO_WITH_UID + subjectUid);
    }

    public static void openSubject(Context context, String subjectUid) {
        context.startActivity(getSubjectDetailIntent(context, subjectUid));
    }

    public static void startSubjectActivity(Context context, String subjectUid) {
        openSubject(context, subjectUid);
    }

    private static Intent webIntent(Context context, String url) {
        Intent intent = new Intent().setClassName(context, WEB_VIEW);
        // The web view page reads its address under the key "URL".
        intent.putExtra("URL", url);
        return intent;
    }
}
