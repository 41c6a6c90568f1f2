/*
 * Turns parsed article content into Android views, and turns web links into in-app navigation
 * intents. createContentViews walks a list of ContentItem entries and builds one view per item: a
 * TextView, a clickable ImageView, a link-style TextView or an embedded video. Link views come
 * from createLinkedTextView, and their targets come from resolveUrlIntent through buildUrlIntent.
 * resolveUrlIntent normalizes a link and tests it against a long ordered chain of known page
 * patterns. It returns an explicit Intent, an ARouter intent resolved by createIntentFromPostcard,
 * or a WebViewActivity fallback. The remaining static helpers list large image URLs for the
 * gallery and pull image tags and trailing text out of raw HTML with regular expressions; nothing
 * keeps state between calls.
 */
package com.jalrevo.moerfinance.article;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.navigation.ActivityNavigator;
import com.jalrevo.moerfinance.navigation.ArticleNavigator;
import com.jalrevo.moerfinance.account.couponcard.CouponCardListActivity;
import com.jalrevo.moerfinance.account.history.PurchaseRecordActivity;
import com.jalrevo.moerfinance.account.incomemanagement.IncomeManagementActivity;
import com.jalrevo.moerfinance.ask.askone.AskActivity;
import com.jalrevo.moerfinance.ask.freequestioncard.FreeQuestionCardActivity;
import com.jalrevo.moerfinance.ask.questionandanswererlist.QuestionListActivity;
import com.jalrevo.moerfinance.ask.questiondetail.QuestionDetailActivity;
import com.jalrevo.moerfinance.college.course.CourseDetailActivity;
import com.jalrevo.moerfinance.college.salon.SalonDetailActivity;
import com.jalrevo.moerfinance.college.tutorial.CheckToTutorialDetailActivity;
import com.jalrevo.moerfinance.college.tutorial.introduction.TutorialCampIntroductionActivity;
import com.jalrevo.moerfinance.college.tutorial.list.TutorialListActivity;
import com.jalrevo.moerfinance.commentary.CommentaryDetailActivity;
import com.jalrevo.moerfinance.core.article.ContentItem;
import com.jalrevo.moerfinance.core.chat.ChatLauncher;
import com.jalrevo.moerfinance.core.studio.StudioNavigator;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.ImageUrlUtil;
import com.jalrevo.moerfinance.core.utils.TextStyler;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.group.CheckGroupOrStudioActivity;
import com.jalrevo.moerfinance.investment.InvestmentActivity;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.moerfinance.mainpage.MainPageActivity;
import com.jalrevo.moerfinance.mainpage.content.homepage.masterstock.MasterAndStockActivity;
import com.jalrevo.moerfinance.mainpage.content.homepage.masterstock.stockpool.StockPoolActivity;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.IndexMoreActivity;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.MainMonitorSecondActivity;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.StockSortActivity;
import com.jalrevo.moerfinance.news.NewsDetailActivity;
import com.jalrevo.moerfinance.news.SevenTwentyFourNewsActivity;
import com.jalrevo.moerfinance.photoalbum.zoom.ImageDetailsActivity;
import com.jalrevo.moerfinance.preferencestock.StockDetailActivity;
import com.jalrevo.moerfinance.preferencestock.stocklist.StocksViewOfMineActivity;
import com.jalrevo.moerfinance.promotions.invite.PromotionsInviteActivity;
import com.jalrevo.moerfinance.stockhero.homepage.StockHeroHomePageActivity;
import com.jalrevo.moerfinance.stockhero.stockdetail.StockHeroDetailActivity;
import com.jalrevo.moerfinance.stockhero.stockdetail.department.SalesDepartmentDetailActivity;
import com.jalrevo.moerfinance.studio.PrivateStudioIntroduceActivity;
import com.jalrevo.moerfinance.studio.discovery.StudioDiscoveryActivity;
import com.jalrevo.moerfinance.user.UserDetailActivity;
import com.jalrevo.moerfinance.utils.NavigationActivity;
import com.jalrevo.moerfinance.utils.WebViewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds only static helpers and constants, so there is no instance state and each call builds
 * fresh views and intents.
 */
public class ContentFactory {

    private static final String TAG = "ContentFactory";


    /**
     * Extra name under which the full large-image URL list is sent to ImageDetailsActivity when an
     * image in the body is tapped.
     */
    public final static String IMAGES_KEY = "images";
    public final static String IMAGES_FILE_KEY = "imagesFile";
    public final static String CIPHER_KEY = "YOUR_CIPHER_KEY";
    public final static String HTM_SUFFIX = ".htm";

    public final static String ACTION_FINISH = "action_finish";

    /**
     * Collects, in document order, the large-size URL of every "image" item, so a list built from
     * the same items lines up with the image views that createContentViews adds. The type is
     * compared with item.getType().equals, so an item with a null type throws NullPointerException
     * here, and a null list fails at the loop. createContentViews tolerates both. Items of every
     * other type, videos included, are skipped.
     */
    public static ArrayList<String> getImageUrls(List<ContentItem> itemList) {
        ArrayList<String> imageList = new ArrayList<String>();
        for (ContentItem item : itemList) {
            if (item.getType().equals("image")) {
                // The click handler applies this same conversion, which lets a tapped image find
                // its own entry with indexOf.
                imageList.add(ImageUrlUtil.convertToLargeImageUrl(item.getContent()));
            }
        }
        return imageList;
    }

    /**
     * Rebuilds contentView from the items and returns the same layout. An unknown type falls back
     * to a link when the item carries a URL, and to plain text otherwise. Every image click
     * handler captures the images argument, so it should be the list that getImageUrls built from
     * these same items. A null itemList leaves the layout empty instead of failing.
     */
    public static LinearLayout createContentViews(final Context context, LinearLayout contentView, List<ContentItem> itemList, final ArrayList<String> images) {
        // Clearing first means a second call on the same layout replaces the old body instead of
        // appending another copy.
        contentView.removeAllViews();
        // One LayoutParams instance is shared by every image and link view. The plain, bold and
        // video views are added without it and get the layout's defaults.
        final LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (itemList != null) {
            for (final ContentItem item : itemList) {

                // The constant-first equals keeps a null type from throwing; such an item falls
                // through to the final else branch.
                if ("text".equals(item.getType())) {
                    TextView mTextView = new TextView(context);
                    // Every character in the bracket class, the '|' among them, becomes a plain
                    // space, and then trim drops leading and trailing whitespace before display.
                    mTextView.setText(item.getContent().replaceAll("[ |  ]", " ").trim());
                    mTextView.setTextSize(16);
                    mTextView.setTextColor(context.getResources()
                            .getColor(R.color.color6));
                    mTextView.setLineSpacing(context.getResources().getDimensionPixelSize(R.dimen.gap_9), 1f);
                    // The 40px bottom padding separates paragraphs. Link and fallback text views
                    // use the same spacing; bold items get none.
                    mTextView.setPadding(0, 0, 0, 40);
                    contentView.addView(mTextView);
                } else if ("image".equals(item.getType())) {
                    ImageView imageView = new ImageView(context);
                    imageView.setScaleType(ScaleType.CENTER_INSIDE);
                    imageView.setAdjustViewBounds(true);
                    imageView.setLayoutParams(param);
                    // The view loads the item's own URL, while the click handler looks up the
                    // large-size form of it.
                    ImageLoader.displayImage(item.getContent(), imageView);
                    imageView.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The intent is built on each tap, so it reads the images list as it
                            // stands at that moment.
                            Intent intent = new Intent(context, ImageDetailsActivity.class);
                            // The gallery position comes from converting this item's URL exactly
                            // as getImageUrls does and then searching images; if the list lacks
                            // that URL, indexOf yields -1. Example: with images [large(a),
                            // large(b)] and this item pointing at b, the gallery opens at index 1.
                            intent.putExtra("currentItem", images.indexOf(ImageUrlUtil.convertToLargeImageUrl(item.getContent())));
                            // The whole list is sent, so the gallery can page through every image
                            // of the article and not only the tapped one.
                            intent.putStringArrayListExtra(IMAGES_KEY, images);
                            context.startActivity(intent);
                        }
                    });
                    contentView.addView(imageView);
                } else if ("bold".equals(item.getType())) {
                    TextView mTextView = new TextView(context);
                    mTextView.setText(item.getContent().replaceAll("[ |　]", " ").trim());
                    mTextView.setTextSize(16);
                    mTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    mTextView.setLineSpacing(context.getResources().getDimensionPixelSize(R.dimen.gap_9), 1f);
                    contentView.addView(mTextView);
                } else if ("stock".equals(item.getType())) {
                    Intent intent = new Intent(context, StockDetailActivity.class);
                    intent.putExtra("stock_name", item.getContent().replaceAll("$", ""));
                    // getValue is trimmed without a null check, so stock, article, user and studio
                    // items must carry a value or this throws.
                    intent.putExtra("stock_code", item.getValue().trim());
                    contentView.addView(
                            createLinkedTextView(intent, context,
                                    item.getContent()), param);
                } else if ("article".equals(item.getType())) {
                    // Article links take their intent from ArticleNavigator, using the trimmed
                    // article id.
                    contentView.addView(
                            createLinkedTextView(ArticleNavigator.getArticleDetailIntent(context, item.getValue().trim()), context,
                                    item.getContent()), param);
                } else if ("user".equals(item.getType())) {
                    Intent userIntent = new Intent(context, UserDetailActivity.class);
                    userIntent.putExtra("theId", item.getValue().trim());
                    contentView.addView(
                            createLinkedTextView(userIntent, context,
                                    item.getContent()), param);
                }
                else if ("studio".equals(item.getType())) {
                    contentView.addView(
                            createLinkedTextView(StudioNavigator.buildStudioIntent(context, item.getValue().trim()), context,
                                    item.getContent()), param);
                } else if ("href".equals(item.getType())) {
                    // Generic links go through buildUrlIntent, so a recognized site page opens
                    // natively and any other link opens in WebViewActivity.
                    contentView.addView(
                            createLinkedTextView(buildUrlIntent(context, item.getValue().trim()), context,
                                    item.getContent()), param);
                } else if ("youku_video".equals(item.getType())) {
                    // Each video item gets its own VideoWebView, and attachTo, setUpView and then
                    // loadContent run in the same order for all three video types. The two hosted
                    // types use the item's value with false when the value is non-empty; otherwise
                    // they use the content with true, which is what other_video always does.
                    VideoWebView videoView = new VideoWebView(context);
                    videoView.attachTo(null);
                    videoView.setUpView();
                    if (!TextUtils.isEmpty(item.getValue())) {
                        videoView.loadContent(item.getValue(),false);
                    } else {
                        videoView.loadContent(item.getContent(), true);
                    }
                    contentView.addView(videoView.getRootView2());
                } else if ("tencent_video".equals(item.getType())) {
                    VideoWebView videoView = new VideoWebView(context);
                    videoView.attachTo(null);
                    videoView.setUpView();
                    if (!TextUtils.isEmpty(item.getValue())) {
                        videoView.loadContent(item.getValue(), false);
                    } else {
                        videoView.loadContent(item.getContent(), true);
                    }
                    contentView.addView(videoView.getRootView2());
                } else if ("other_video".equals(item.getType())) {
                    VideoWebView videoView = new VideoWebView(context);
                    videoView.attachTo(null);
                    videoView.setUpView();
                    videoView.loadContent(item.getContent(), true);
                    contentView.addView(videoView.getRootView2());
                } else {
                    String url = item.getUrl();
                    if (TextUtils.isEmpty(url)) {
                        TextView mTextView = new TextView(context);
                        // Unlike "text" items, only trim is applied here; no characters are
                        // replaced.
                        mTextView.setText(item.getContent().trim());
                        mTextView.setTextSize(16);
                        mTextView.setTextColor(context.getResources()
                                .getColor(R.color.color6));
                        mTextView.setLineSpacing(context.getResources().getDimensionPixelSize(R.dimen.gap_9), 1f);
                        mTextView.setPadding(0, 0, 0, 40);
                        contentView.addView(mTextView);
                    } else {
                        contentView.addView(
                                createLinkedTextView(buildUrlIntent(context, url.trim()), context,
                                        item.getContent()), param);
                    }

                }
            }
        }
        return contentView;
    }


    /**
     * Builds a link-colored TextView that starts targetIntent on tap. The caller builds the intent
     * once, and every tap reuses it. A null intent, which resolveUrlIntent returns for logged-out
     * account links or failed route lookups, still gives a styled view, but taps do nothing.
     */
    public static TextView createLinkedTextView(final Intent targetIntent, final Context context, String text) {
        TextView mTextView = new TextView(context);
        mTextView.setText(text);
        mTextView.setTextSize(16);
        // color3 marks links and color6 marks plain text, so changing one of them restyles only
        // that kind of item.
        mTextView.setTextColor(context.getResources().getColor(R.color.color3));
        mTextView.setLineSpacing(context.getResources().getDimensionPixelSize(R.dimen.gap_9), 1f);
        mTextView.setPadding(0, 0, 0, 40);
        mTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (targetIntent != null) {
                    context.startActivity(targetIntent);
                }
            }
        });
        return mTextView;
    }

    /**
     * Maps a web link to the in-app screen for the same content. The link is normalized for
     * matching and then tested against an ordered chain of contains and startsWith checks in which
     * the first hit wins. A pattern that contains another pattern must therefore come before it to
     * be reached. With onlyIntent true, an unrecognized link yields null instead of a
     * WebViewActivity intent, and the invitation case changes too. Blank or null input returns
     * null.
     */
    public static Intent resolveUrlIntent(Context context, String url, boolean onlyIntent) {
        Intent resultIntent = null;

        if (!TextViewUtils.isBlankOrNull(url)) {
            String trimmedUrl = url.trim();
            // Parsed from the trimmed input before normalizeUrl runs. The query parameters and
            // path segments read below come from this Uri, while the branch tests use the
            // normalized string.
            Uri uri = Uri.parse(trimmedUrl);
            url = normalizeUrl(trimmedUrl);
            // contains lets a pattern match anywhere in the normalized link, not only at its
            // start.
            if (url.contains("https://www.finance-app.example/articleDetails.htm?articleId=")) {
                // 文章详情
                resultIntent = ArticleNavigator.getArticleDetailIntent(context, uri.getQueryParameter("articleId"));
            } else if (url.contains("https://www.finance-app.example/stockInfo")) {
                // 股票详情
                String stockCode = uri.getLastPathSegment().replace(".htm", "");
                // The code is the last path segment with ".htm" removed; for example
                // ".../stockInfo/600000.htm" gives "600000".
                resultIntent = new Intent(context, StockDetailActivity.class);
                resultIntent.putExtra("stock_code", stockCode);
            } else if (url.contains("https://www.finance-app.example/stockcode.htm?code=")) {
                // 股票详情
                String stockCode = uri.getQueryParameter("code");
                // This link shape carries the code in the code query parameter rather than in the
                // path.
                resultIntent = new Intent(context, StockDetailActivity.class);
                resultIntent.putExtra("stock_code", stockCode);
            } else if (url.contains("https://www.finance-app.example/stockTape.htm")) {
                // 股票详情(带订单tab)
                String stockCode = uri.getQueryParameter("stockCode");
                resultIntent = new Intent(context, StockDetailActivity.class);
                resultIntent.putExtra("stock_code", stockCode);
                resultIntent.putExtra("stock_order", true);
            } else if (url.contains("https://www.finance-app.example/wapUserCenter.htm?authorId=")) {
                // 用户详情
                String userId = uri.getQueryParameter("authorId");
                // Three link shapes for a user page all reach UserDetailActivity under the same
                // theId extra, the key the inline user items also use.
                resultIntent = new Intent(context, UserDetailActivity.class);
                resultIntent.putExtra("theId", userId);
            } else if (url.contains("https://www.finance-app.example/authorHome.htm?theId=")) {
                // 用户详情
                String userId = uri.getQueryParameter("theId");
                resultIntent = new Intent(context, UserDetailActivity.class);
                resultIntent.putExtra("theId", userId);
            } else if (url.contains("https://www.finance-app.example/front/users/profile?uid=")) {
                // 用户详情
                String userId = uri.getQueryParameter("uid");
                resultIntent = new Intent(context, UserDetailActivity.class);
                resultIntent.putExtra("theId", userId);
            }
            else if (url.contains("https://www.finance-app.example/v1/group/page/show")) {
                // 房间详情
                String groupId = uri.getQueryParameter("gid");
                // An empty or missing gid sends the user to the studio discovery list instead of a
                // specific room.
                if (TextUtils.isEmpty(groupId)) {
                    resultIntent = new Intent(context, StudioDiscoveryActivity.class);
                } else {
                    resultIntent = new Intent(context, CheckGroupOrStudioActivity.class);
                    resultIntent.putExtra("groupId", groupId);
                    resultIntent.putExtra("studio_room_area_type", uri.getQueryParameter("position"));
                    // After the fixed extras, every query parameter is also copied as a string
                    // extra, so gid and position also arrive under their raw names.
                    buildIntent(resultIntent, uri);
                }
            }
            else if (url.contains("https://www.finance-app.example/v1/group/page/square")) {
                //房间广场
                resultIntent = new Intent(context, StudioDiscoveryActivity.class);
            }
            else if (url.contains("https://www.finance-app.example/v1/group/page/subscribe?gid=")) {
                //收费房间订阅页面
                resultIntent = StudioNavigator.buildStudioIntent(context, uri.getQueryParameter("gid"));
            }
            else if (url.contains("https://www.finance-app.example/v1/group/page/wap/freemsg?gid=")) {
                //免费房间点击订阅
                resultIntent = StudioNavigator.buildStudioIntent(context, uri.getQueryParameter("gid"));
            }else if (url.contains("https://www.finance-app.example/v1/group/page/wapgroup") || url.contains("https://www.finance-app.example/front/live")) {
                // Both the wapgroup and live links open the room checker. Unlike the show branch,
                // there is no empty-gid fallback, so groupId may be null.
                String groupId = uri.getQueryParameter("gid");
                resultIntent = new Intent(context, CheckGroupOrStudioActivity.class);
                resultIntent.putExtra("groupId", groupId);
                resultIntent.putExtra("studio_room_area_type", uri.getQueryParameter("position"));
                buildIntent(resultIntent, uri);
            } else if (url.contains("https://www.finance-app.example/dp/showDpDetails.htm?briefId=")) {
                // 点评详情
                String briefId = uri.getQueryParameter("briefId");
                resultIntent = new Intent(context, CommentaryDetailActivity.class);
                resultIntent.putExtra("commentaryId", briefId);
            } else if (url.contains("https://www.finance-app.example?action=register")) {
                resultIntent = new Intent(context, MainPageActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP closes every activity above an existing MainPageActivity
                // in the task instead of stacking a new one on top.
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                resultIntent.putExtra("mainpage_message_type", String.valueOf(6));
            } else if (url.contains("https://www.finance-app.example/wapIndex.htm") || url.contains("https://www.finance-app.example/operationIndex.htm")) {
                // 首页
                resultIntent = new Intent(context, MainPageActivity.class);
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            else if (url.contains("https://www.finance-app.example/campIntroduction_content.htm?articleId=")) {
                resultIntent = new Intent(context, CheckToTutorialDetailActivity.class);
                resultIntent.putExtra("tutorial_id", uri.getQueryParameter("articleId"));
            } else if (url.contains("https://www.finance-app.example/campIntroduction_introduction.htm?campId=")) {
                resultIntent = new Intent(context, TutorialCampIntroductionActivity.class);
                resultIntent.putExtra("camp_id", uri.getQueryParameter("campId"));
            } else if (url.contains("https://www.finance-app.example/campIntroduction_index.htm?campId=")) {
                resultIntent = new Intent(context, TutorialListActivity.class);
                resultIntent.putExtra("camp_id", uri.getQueryParameter("campId"));
            } else if (url.contains("https://www.finance-app.example/WriterAction_rankingInit.htm")) {
                // 跳转到魔方主页
                resultIntent = new Intent(context, MasterAndStockActivity.class);
            } else if (url.contains("https://www.finance-app.example/investment.htm")) {
                // 跳转到投资攻略
                resultIntent = new Intent(context, InvestmentActivity.class);
            } else if (url.contains("https://www.finance-app.example/messageAction_goToWeekNews.htm")) {
                // 跳转到24小时快讯
                resultIntent = new Intent(context, SevenTwentyFourNewsActivity.class);
            } else if (url.contains("https://www.finance-app.example/investment.htm?onColumns=TZGD_HUSHEN&fieldColumn=TZGD_ONCLUMN_JIEPAN&location=home_jp")) {
                // 跳转到投资攻略-首页 解盘精选
                resultIntent = new Intent(context, InvestmentActivity.class);
                resultIntent.putExtra("investment_first_id", String.valueOf(0));
                resultIntent.putExtra("investment_second_title", "解盘");
            } else if (url.contains("https://www.finance-app.example/indexReDesignAction_goToStockanalysis.htm?t=1&location=home_gg_charge")) {
                resultIntent = new Intent(context, StocksViewOfMineActivity.class);
                // stock_of_mine is "0" for the t=1 link and "1" for the t=2 link.
                resultIntent.putExtra("stock_of_mine", "0");
            } else if (url.contains("https://www.finance-app.example/indexReDesignAction_goToStockanalysis.htm?t=2&location=home_gg_charge")) {
                resultIntent = new Intent(context, StocksViewOfMineActivity.class);
                resultIntent.putExtra("stock_of_mine", "1");
            } else if (url.contains("https://www.finance-app.example/search.htm?searchName=")) {
                // The search screen is reached through its ARouter path, with the searchName value
                // passed as the keyword extra.
                String searchKey = uri.getQueryParameter("searchName");
                resultIntent = createIntentFromPostcard(context,
                        ARouter.getInstance().build("/search/Search").withString("bundle_key_search_keyword", searchKey));
            }
            else if (url.contains("https://www.finance-app.example/appQA/question_goToQuestionShowDetailHtml.htm?id=")
                    || url.contains("http://qa.finance-app.example/question_goToQuestionShowDetailHtml.htm?id=")) {
                // The in-app and qa-host question links both carry the question id in the id
                // parameter.
                resultIntent = new Intent(context, QuestionDetailActivity.class);
                resultIntent.putExtra("bundle_key_question_id", uri.getQueryParameter("id"));
            } else if (url.contains("https://www.finance-app.example/cardCoupons?action=exchangeSuccess") || url.contains("https://www.finance-app.example/cardCoupons.htm")) {
                resultIntent = new Intent(context, CouponCardListActivity.class);
            } else if (url.contains("https://www.finance-app.example/invitation.htm")) {
                // A bare invitation link, a link already carrying &token=, or any call with
                // onlyIntent opens the native invite screen. Only a uid link without a token, when
                // a full intent is wanted, is shown as a web page. Example: "invitation.htm?uid=7"
                // with onlyIntent false goes to WebViewActivity, while
                // "invitation.htm?uid=7&token=x" goes native.
                if (!url.contains("https://www.finance-app.example/invitation.htm?uid=") || url.contains("&token=") || onlyIntent) {
                    resultIntent = new Intent(context, PromotionsInviteActivity.class);
                } else {
                    resultIntent = new Intent(context, WebViewActivity.class);
                    // The web view gets the trimmed original link, not the normalized form.
                    resultIntent.putExtra("URL", trimmedUrl);
                }
            } else if (url.contains("https://www.finance-app.example/tryRead_mobile.htm?authorId=")) {
                resultIntent = new Intent(context, WebViewActivity.class);
                // Here the web view loads the normalized https form, unlike the fallback branches
                // that pass trimmedUrl.
                resultIntent.putExtra("URL", url);
            } else if (url.contains("https://www.finance-app.example/appQA/question_goToAskQuestion.htm?authorId=")) {
                resultIntent = new Intent(context, AskActivity.class);
                resultIntent.putExtra("key_answer_id", uri.getQueryParameter("authorId"));
            } else if (url.contains("https://www.finance-app.example/appQA/question_recommendation.htm")) {
                resultIntent = new Intent(context, QuestionListActivity.class);
            } else if (url.contains("https://www.finance-app.example/appQA/question_findAuthorToAskQuestion.htm")) {
                resultIntent = new Intent(context, QuestionListActivity.class);
                resultIntent.putExtra("QUESTION_LIST_TAB_TYPE", "1");
            } else if (url.contains("https://www.finance-app.example/stockPoolDetail.htm")) {
                resultIntent = new Intent(context, StockPoolActivity.class);
            } else if (url.contains("https://www.finance-app.example/events?action=click")) {
                // 点击事件
                resultIntent = new Intent("event_intent");
                // Unlike every other branch, this builds an implicit intent that carries only the
                // event_intent action and the two event parameters, with no target class.
                resultIntent.putExtra("eventId", uri.getQueryParameter("eventId"));
                resultIntent.putExtra("eventValue", uri.getQueryParameter("eventValue"));
            } else if (url.startsWith("https://www.finance-app.example/videoCourseDetail.htm?id=")) {
                //课程详情
                resultIntent = new Intent(context, CourseDetailActivity.class);
                // From here most branches use startsWith, so those links must begin with the exact
                // https prefix after normalization instead of merely containing it. freeFlag is
                // passed through as given and is null when the link lacks it.
                resultIntent.putExtra("PERIOD_ID", uri.getQueryParameter("id"));
                resultIntent.putExtra("free_flag", uri.getQueryParameter("freeFlag"));
            } else if (url.startsWith("https://www.finance-app.example/salonDetail.htm?id=")) {
                //沙龙详情
                resultIntent = new Intent(context, SalonDetailActivity.class);
                resultIntent.putExtra("SALON_ID", uri.getQueryParameter("id"));
            } else if (url.startsWith("https://www.finance-app.example/toNewsDetail.htm")) {
                //资讯详情
                resultIntent = new Intent(context, NewsDetailActivity.class);
                resultIntent.putExtra("newsId", uri.getQueryParameter("id"));
                resultIntent.putExtra("stockId", uri.getQueryParameter("code"));
                // The three news-style branches share NewsDetailActivity and differ by newsType 1,
                // 2 or 3. Only the research-report branch also passes stockName as a title.
                resultIntent.putExtra("newsType", 1);
            } else if (url.startsWith("https://www.finance-app.example/toAnnouncementDetail.htm")) {
                //资讯公告详情
                resultIntent = new Intent(context, NewsDetailActivity.class);
                resultIntent.putExtra("newsId", uri.getQueryParameter("id"));
                resultIntent.putExtra("stockId", uri.getQueryParameter("code"));
                resultIntent.putExtra("newsType", 2);
            } else if (url.startsWith("https://www.finance-app.example/toResearchReportDetail.htm")) {
                //资讯研报详情
                resultIntent = new Intent(context, NewsDetailActivity.class);
                resultIntent.putExtra("newsId", uri.getQueryParameter("id"));
                resultIntent.putExtra("stockId", uri.getQueryParameter("code"));
                resultIntent.putExtra("newsType", 3);
                resultIntent.putExtra("newsTitle", uri.getQueryParameter("stockName"));
            } else if (url.startsWith("https://www.finance-app.example/eventRelatedNewsDetail.htm?id=")) {
                //投资攻略详情
                String id = uri.getQueryParameter("id");
                // Postcards become explicit intents here; if route resolution fails,
                // createIntentFromPostcard returns null and so does this method.
                resultIntent = createIntentFromPostcard(context,
                        ActivityNavigator.getInstance().eventRelatedNewsDetail(id, uri.getQueryParameter("flag")));
            } else if (url.startsWith("https://www.finance-app.example/appAccount.htm")) {
                // While the user is logged out, resultIntent stays null for every account link, so
                // the link does nothing and does not fall back to a web page.
                if (UserUtil.isLogin()) {
                    resultIntent = new Intent(context, PurchaseRecordActivity.class);
                }
            } else if (url.startsWith("https://www.finance-app.example/appAccountPurchased.htm")) {
                if (UserUtil.isLogin()) {
                    resultIntent = new Intent(context, PurchaseRecordActivity.class);
                }
            } else if (url.startsWith("https://www.finance-app.example/appAccountOrder.htm")) {
                if (UserUtil.isLogin()) {
                    resultIntent = new Intent(context, IncomeManagementActivity.class);
                }
            } else if (url.startsWith("https://www.finance-app.example/appAccountArticleMonthlyService.htm")) {
                if (UserUtil.isLogin()) {
                    resultIntent = new Intent(context, PurchaseRecordActivity.class);
                }
            } else if (url.startsWith("https://www.finance-app.example/appAccountPrivateMonthlyService.htm")) {
                if (UserUtil.isLogin()) {
                    resultIntent = new Intent(context, PurchaseRecordActivity.class);
                }
            } else if (url.startsWith("https://www.finance-app.example/oneToOneChat.htm?uid=")) {
                // 跳转到私聊页面
                if (UserUtil.isLogin()) {
                    // The private-chat intent comes from ChatLauncher for the uid parameter and is
                    // built only for a logged-in user.
                    resultIntent = ChatLauncher.buildOneToOneIntent(context, uri.getQueryParameter("uid"));
                }
            } else if (url.startsWith("https://www.finance-app.example/stockHeroesHomePage.htm")) {
                // 跳转到股市英雄主页
                resultIntent = new Intent(context, StockHeroHomePageActivity.class);
            } else if (url.startsWith("https://www.finance-app.example/stockHeroesStockDetail.htm?stockCode=")) {
                // 跳转到股市英雄详情
                resultIntent = new Intent(context, StockHeroDetailActivity.class);
                // The stock-hero detail reuses the stock_code extra name that StockDetailActivity
                // receives.
                resultIntent.putExtra("stock_code", uri.getQueryParameter("stockCode"));
            } else if (url.startsWith("https://www.finance-app.example/stockHeroesDepartmentDetail.htm?departmentId=")) {
                // 跳转到营业部详情
                resultIntent = new Intent(context, SalesDepartmentDetailActivity.class);
                resultIntent.putExtra("sales_department_id", uri.getQueryParameter("departmentId"));
            } else if (url.startsWith("https://www.finance-app.example/mainMonitor.htm")) {
                //主力净买监控
                resultIntent = new Intent(context, MainMonitorSecondActivity.class);
            }  else if (url.startsWith("https://www.finance-app.example/fundMonitor.htm")) {
                //资金监控
                resultIntent = new Intent(context, MainMonitorSecondActivity.class);
                // The same activity serves both monitor links, and only the fund-monitor link sets
                // main_monitor_type.
                resultIntent.putExtra("main_monitor_type", true);
            } else if (url.startsWith("https://www.finance-app.example/stockSort.htm?type=")) {
                //板块
                resultIntent = new Intent(context, StockSortActivity.class);
                // The raw type parameter becomes sortClass, so a link without a value after type=
                // passes an empty string.
                resultIntent.putExtra("sortClass", uri.getQueryParameter("type"));
            } else if (url.startsWith("https://www.finance-app.example/stockIndexMore.htm")) {
                //指数
                resultIntent = new Intent(context, IndexMoreActivity.class);
            } else if (url.startsWith("https://www.finance-app.example/privateIntroduce.htm")) {
                //私密房间介绍
                resultIntent = new Intent(context, PrivateStudioIntroduceActivity.class);
                resultIntent.putExtra("groupId", uri.getQueryParameter("gid"));
                // As with the room links, all query parameters are also copied onto the intent
                // after groupId.
                buildIntent(resultIntent, uri);
            } else if (url.startsWith("https://www.finance-app.example/stockMarketCenter.htm")) {
                //股市中心
                resultIntent = new Intent(context, MainPageActivity.class);
                // MainPageActivity receives its message type as a string: 10, 11 and 7 in these
                // branches, and 6 for registration.
                resultIntent.putExtra("mainpage_message_type", String.valueOf(10));
            } else if (url.startsWith("https://www.finance-app.example/articlePopuplar.htm")) {
                //热门内容
                resultIntent = new Intent(context, MainPageActivity.class);
                resultIntent.putExtra("mainpage_message_type", String.valueOf(11));
            } else if (url.startsWith("https://www.finance-app.example/topRecommended.htm")) {
                //今日推荐
                resultIntent = new Intent(context, MainPageActivity.class);
                resultIntent.putExtra("mainpage_message_type", String.valueOf(7));
                // position is sent as a string and is null when the link lacks it.
                resultIntent.putExtra("position", uri.getQueryParameter("position"));
            } else if (url.startsWith("https://www.finance-app.example/messageDetails.htm?messageId=")) {
                //7\24详情
                resultIntent = createIntentFromPostcard(context,
                        ARouter.getInstance().build("/newsflash/NewsflashDetail")
                                .withString("newsflashId", uri.getQueryParameter("messageId")));
            }  else if (url.startsWith("https://www.finance-app.example/researchDetails.htm")) {
                //投资视点详情
                resultIntent = createIntentFromPostcard(context,
                        ActivityNavigator.getInstance().researchDetail(uri.getQueryParameter("id"), uri.getQueryParameter("authorId")));
            } else if (url.startsWith("https://www.finance-app.example/stockSelect.htm")) {
                //选股
                resultIntent = createIntentFromPostcard(context,
                        ActivityNavigator.getInstance().stockSelect());
            } else if (url.startsWith("https://www.finance-app.example/androidNavigation")) {
                //导航页
                resultIntent = new Intent(context, NavigationActivity.class);
                // NavigationActivity receives the normalized https form of the link.
                resultIntent.putExtra("URL", url);
            } else if (url.startsWith("https://www.finance-app.example/strategyTrades.htm")) {
                //每日策略交易
                resultIntent = createIntentFromPostcard(context,
                        ActivityNavigator.getInstance().strategyTrades());
            } else if (url.startsWith("https://www.finance-app.example/industrialRanking.htm")) {
                //行业排行
                resultIntent = createIntentFromPostcard(context,
                        ActivityNavigator.getInstance().industrialRanking());
            } else if (url.startsWith("https://www.finance-app.example/secretary.htm")) {
                //股市秘书
                resultIntent = createIntentFromPostcard(context,
                        ActivityNavigator.getInstance().secretary());
            } else if (url.startsWith("https://www.finance-app.example/priceRiseNews.htm?appFlag=up")) {
                //涨停板
                resultIntent = createIntentFromPostcard(context,
                        ActivityNavigator.getInstance().priceRiseNews());
            }  else if (url.startsWith("https://www.finance-app.example/subjectInfo.htm")) {
                //专题详情
                resultIntent = ArticleNavigator.getSubjectDetailIntent(context, uri.getQueryParameter("subjectUid"));
            } else if (url.contains("https://www.finance-app.example/front/master")) {
                // 跳转到魔方主页
                String type;
                // Only the exact bare master link, compared after trimming, defaults to "all"
                // without reading parameters. A longer link reads type and also falls back to
                // "all" when type is absent.
                if (uri.toString().trim().equals("https://www.finance-app.example/front/master")) {
                    type = "all";
                } else {
                    type = uri.getQueryParameter("type");
                    if (type == null) {
                        type = "all";
                    }
                }
                resultIntent = new Intent(context, MasterAndStockActivity.class);
                // Only the six listed values are sent on; "all" and any unknown type leave the
                // extra unset. Example: "?type=week" puts type=week, while "?type=day" puts
                // nothing.
                switch (type) {
                    case "popularity":  // 热门
                    case "novice":  // 新人
                    case "fans":    // 粉丝
                    case "week":    // 周榜
                    case "award":   // 获奖
                    case "month":   // 月榜
                        resultIntent.putExtra("type", type);
                        break;
                    default:
                        break;
                }
            } else if (url.startsWith("https://www.finance-app.example/freeQuestionCard")){
                //免费提问卡
                resultIntent = new Intent(context, FreeQuestionCardActivity.class);
            } else {
                // 普通网页
                if (!onlyIntent) {
                    // This fallback is reached only when every pattern above misses.
                    // buildUrlIntent always passes false, so its callers get a web view for
                    // unknown links.
                    resultIntent = new Intent(context, WebViewActivity.class);
                    resultIntent.putExtra("URL", trimmedUrl);
                }
            }

            // Runs after every branch: toComment=1 on any link adds to_comment=true to whatever
            // intent was built, web views and postcard intents included.
            if (resultIntent != null && "1".equals(uri.getQueryParameter("toComment"))) {
                resultIntent.putExtra("to_comment", true);
            }
        }
        return resultIntent;
    }

    /**
     * Copies each query parameter name onto the intent as a string extra. getQueryParameter
     * returns the first value, so for "?a=1&a=2" only "1" is stored. Because this runs after the
     * fixed puts, a parameter whose name matches an earlier extra overwrites it.
     */
    private static void buildIntent(Intent intent, Uri uri) {
        Set<String> intentSet = uri.getQueryParameterNames();
        for (String key : intentSet) {
            intent.putExtra(key, uri.getQueryParameter(key));
        }
    }

    public static String normalizeUrl(String url) {
        if (url.startsWith("http:")) {
            url = url.replaceFirst("http:", "https:");
        } else if (!url.startsWith("https:")) {
            url = "https://" + url;
        }
        final String HTTP_DOMAIN_KEY = "http://partner.news-site.example/";
        // After the scheme step, any remaining occurrence of the partner prefix in its http form
        // is rewritten to the app's own https host, so those links reach the same branches.
        if (url.contains(HTTP_DOMAIN_KEY)) {
            url = url.replace(HTTP_DOMAIN_KEY, "https://www.finance-app.example/");
        }
        return url;
    }

    public static Intent buildUrlIntent(Context context, String url) {
        // Used for rendered links: it always asks for a full intent, so unknown links resolve to
        // WebViewActivity.
        return resolveUrlIntent(context, url, false);
    }

    /**
     * @param ARouterPostcard ARouter跳转路由
     * @return intent
     */
    public static Intent createIntentFromPostcard(Context context, Postcard ARouterPostcard) {
        // LogisticsCenter.completion fills in the postcard's destination class from ARouter's
        // route table and must run before getDestination. Any failure, such as a path with no
        // registered route, is caught, and null is returned.
        Intent intent = null;
        try {
            LogisticsCenter.completion(ARouterPostcard);
            intent = new Intent(context, ARouterPostcard.getDestination());
            // Extras set on the postcard with builder calls like withString are copied onto the
            // intent.
            intent.putExtras(ARouterPostcard.getExtras());
            int flag = ARouterPostcard.getFlags();
            // A flag of -1 means the postcard set no flags. A set value replaces all intent flags
            // through setFlags. Without one, a non-Activity context gets FLAG_ACTIVITY_NEW_TASK,
            // which Android requires when an activity is started from outside an activity.
            if (-1 != flag) {
                intent.setFlags(flag);
            } else if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        } catch (Exception e) {
            intent = null;
        }
        return intent;
    }

    /**
     * @param container     容器
     * @param articleText   包含文字和图片标签的内容
     * @param imagesList    内容中图片url集合
     */
    @Deprecated
    public static void showContentInLayout(Context context, LinearLayout container, String articleText, ArrayList<String> imagesList) {
        // All parsing and rendering is left to TextStyler, configured in one chain with the text,
        // the target container and the image list before show.
        TextStyler textStyler = new TextStyler(context);
        textStyler.setText(articleText)
                .setContainer(container)
                .setImages(imagesList)
                .show();
    }

    /**
     * 返回第一个图片后的文字
     *
     * @param str 文章原文
     * @return 第一个图片后的文字
     */
    public static String getTextAfterFirstImage(String str) {
        String textAfterFirst = "";
        // The lazy middle group stops at the first terminator that fits, tried in the listed
        // order. So "<img src='x'></img>" ends after "</img>", while "<img src='x'>" ends at its
        // first ">". The tag names are matched case-sensitively: img, IMG and iframe only.
        String regEx = "<(img|IMG|iframe)(.*?)(/>|></img>|>|></iframe>)(.*)";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(str);
        // Only the first tag is used. Without DOTALL, group 4's (.*) stops at the first line
        // break, so the result is the rest of that tag's line. Example: "a<img src='x'/>b\nc"
        // yields "b", and text with no matching tag yields the empty string.
        if (matcher.find()) {
            textAfterFirst = matcher.group(4);
        }
        return textAfterFirst;
    }

    /**
     * @param content
     * @return src of the last <img> or <iframe> tag that has one
     */
    public static String getFirstImageSrc(String content) {
        // Every tag match overwrites img, so later tags win, and a tag without src keeps the
        // earlier value. Example: "<img src='a'><iframe src=\"b\"></iframe>" gives "b", and
        // content with no tag returns the empty string.
        String img = "";
        Pattern imagesPattern;
        Matcher imagesMatcher;
        // 获取图片标签
        String imagesStr = "<(img|IMG|iframe)(.*?)(/>|></img>|>|></iframe>)";
        // Group 2 captures only the attribute text between the tag name and its terminator, so src
        // is searched within one tag at a time.
        imagesPattern = Pattern.compile(imagesStr);
        imagesMatcher = imagesPattern.matcher(content);
        while (imagesMatcher.find()) {
            // 获取图片标签内容
            String tempSelected = imagesMatcher.group(2);
            // 获取图片路径
            Pattern srcPattern = Pattern.compile("(src|SRC)=(\"|')(.*?)(\"|')");
            // src values may be quoted with either quote mark, and the lazy (.*?) ends at the
            // first quote of either kind. Unquoted values do not match, so those tags leave img
            // unchanged.
            Matcher srcMatcher = srcPattern.matcher(tempSelected);
            if (srcMatcher.find()) {
                img = srcMatcher.group(3);
            }
        }
        return img;
    }

}
