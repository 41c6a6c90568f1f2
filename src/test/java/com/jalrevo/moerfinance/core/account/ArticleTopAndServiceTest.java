/*
 * Exercises two AccountManager calls against a fresh Backend per test: putting an author's article
 * on top, and reading an article's monthly service. Each request returns a raw string through
 * callback, and the test hands that string to a separate parse method: ArticleService for the
 * issued list, AccountManager for the service info. signIn must run first in each test, because it
 * replaces the shared static backend and saves the signed-in account that the article and store
 * calls use.
 */
package com.jalrevo.moerfinance.core.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jalrevo.moerfinance.core.article.interaction.ArticleService;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.login.AccountTesting;
import com.jalrevo.moerfinance.model.TradeAccount;
import com.jalrevo.moerfinance.model.UserProfile;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.backend.Backend;

/** The author's issued list puts the article set on top first; an article's monthly service is read for its buy dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ArticleTopAndServiceTest {

    @Test
    public void anArticlePutOnTopComesFirstAndIsMarked() throws Exception {
        String uid = signIn("13700000027", "Sun");
        article(uid, "第一篇");
        Map<String, Object> second = article(uid, "第二篇");

        // The value and the error both land in done, so the wait ends either way; the equality
        // check then tells success from failure.
        Object[] done = new Object[1];
        AccountManager.getInstance().updateArticleTop(String.valueOf(second.get("id")), true)
                .subscribe(v -> done[0] = v, e -> done[0] = e);
        AccountTesting.await(() -> done[0] != null);
        // A successful update delivers Boolean.TRUE.
        assertEquals(Boolean.TRUE, done[0]);

        String[] answer = new String[1];
        AccountManager.getInstance().loadUserArticles(uid, null, callback(answer));
        AccountTesting.await(() -> answer[0] != null);
        // The parsed list is kept under key 9 and read back from the service with the same key on
        // the next line.
        ArticleService.getInstance().parseIssuedArticles(9, answer[0], false);
        List<UserProfile> list = ArticleService.getInstance().getArticles(9);
        // getExtra carries the title: the second article, the one put on top, comes first even
        // though it was added after the first.
        assertEquals("第二篇", list.get(0).getExtra());
        // The top mark is read through isMale: set on the article put on top and clear on the
        // other one.
        assertTrue(list.get(0).isMale());
        assertFalse(list.get(1).isMale());
    }

    @Test
    public void theMonthlyServiceOfAnArticleIsReadForItsDialog() throws Exception {
        String uid = signIn("13700000028", "Zhou");
        Map<String, Object> article = article(uid, "包月文章");
        Map<String, Object> service = new LinkedHashMap<>();
        service.put("authorId", uid);
        service.put("serviceName", "周的包月");
        service.put("protocol", "包月服务协议");
        // Two service items, type "0" at price "0" and type "1" at price "30". Both are parsed,
        // and the second one's getCode returns its price "30".
        service.put("services", Arrays.asList(item("0", "0"), item("1", "30")));
        service.put("welfares", new ArrayList<>(Arrays.asList(welfare())));
        backend.store.add("monthlyService", service);

        String[] answer = new String[1];
        AccountManager.getInstance().fetchServiceInfo(String.valueOf(article.get("id")), callback(answer));
        AccountTesting.await(() -> answer[0] != null);
        // parseServiceInfo turns the raw answer into a TradeAccount, taking name and protocol from
        // the stored monthlyService record linked through the article's author.
        TradeAccount info = AccountManager.getInstance().parseServiceInfo(answer[0]);
        assertNotNull(info);
        assertEquals("周的包月", info.getServiceName());
        assertEquals("包月服务协议", info.getProtocol());
        assertEquals(2, info.getServices().size());
        assertEquals("30", info.getServices().get(1).getCode());
        // The welfare's "content" text is exposed through getValue.
        assertEquals("送研报", info.getWelfares().get(0).getValue());
        // the billing stand-in answers unpaid
        assertFalse(info.isTradable());
    }

    /**
     * The field is static so the static helpers can reach it; each signIn call replaces it with a
     * newly started Backend.
     */
    private static Backend backend;

    private static String signIn(String mobile, String name) throws Exception {
        ApplicationContextHelper.getInstance().setContext(RuntimeEnvironment.getApplication());
        backend = AccountTesting.startBackend();
        // The account is added to the Backend and the same id and token are then saved in
        // AccountManager, so requests are made as this user.
        Map<String, Object> account = AccountTesting.addAccount(backend, mobile, name, "abc123");
        account.put("token", "token-" + account.get("id"));
        AccountManager.getInstance().saveAccount(name, "", String.valueOf(account.get("id")), (String) account.get("token"), "0");
        return String.valueOf(account.get("id"));
    }

    /**
     * A success stores the result value as text, and a failure stores "failed: " plus the message.
     * The awaiting loop therefore always ends, and a failure shows up in whatever the parser
     * receives.
     */
    private static HttpCallback callback(String[] answer) {
        return new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                answer[0] = String.valueOf(result.value);
            }

            @Override
            public void onFailure(HttpException e, String message) {
                answer[0] = "failed: " + message;
            }
        };
    }

    /**
     * The returned map is the one passed to store.add, and callers read its "id" afterwards, so
     * the store writes the id into that map. The article is published at price "0".
     */
    private static Map<String, Object> article(String authorId, String title) {
        Map<String, Object> article = new LinkedHashMap<>();
        article.put("title", title);
        article.put("authorId", authorId);
        article.put("status", "published");
        article.put("price", "0");
        backend.store.add("article", article);
        return article;
    }

    /**
     * One service item keyed by type and price, as strings.
     */
    private static Map<String, Object> item(String type, String price) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("type", type);
        item.put("price", price);
        return item;
    }

    private static Map<String, Object> welfare() {
        Map<String, Object> welfare = new LinkedHashMap<>();
        // The welfare type is an Integer, not a String like the other fields.
        welfare.put("type", 1);
        welfare.put("content", "送研报");
        return welfare;
    }
}
