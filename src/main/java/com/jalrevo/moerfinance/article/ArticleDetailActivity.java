/*
 * Shows a single article. It reads an article id from the launching intent and fetches the article
 * through ArticleService. The parsed ArticleDetail goes to ArticleDetailPresenter for the body,
 * comments and purchase records, to the ArticleAutoSaver top bar, and to BottomToolBar for praise,
 * collect and share. The `article` field is the shared state: commenting, reporting, sharing,
 * buying and the bottom buttons all read its string status codes. A first fetch, a pull-to-refresh
 * or a return from editing replaces it. The fetch started in initListeners needs articleId, the
 * top bar, the presenter and the bottom bar already in place. onDestroy undoes every registration
 * that initViews and initListeners make.
 */
package com.jalrevo.moerfinance.article;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.article.edit.ArticleEditActivity;
import com.jalrevo.moerfinance.article.model.ToggleState;
import com.jalrevo.moerfinance.article.holder.ArticleHolder2;
import com.jalrevo.moerfinance.article.holder.CommentInputHolder;
import com.jalrevo.moerfinance.article.edit.EditStockActivity;
import com.jalrevo.moerfinance.article.write.chooseTag.TagActionDialog;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.article.ArticleDetail;
import com.jalrevo.moerfinance.core.article.ArticlePraiseManager;
import com.jalrevo.moerfinance.core.article.ArticleUtil;
import com.jalrevo.moerfinance.core.article.Comment;
import com.jalrevo.moerfinance.core.article.interaction.ArticleService;
import com.jalrevo.moerfinance.core.chat.ChatLauncher;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.image.BitmapUtils;
import com.jalrevo.moerfinance.core.network.BaseNetworkResponseParser;
import com.jalrevo.moerfinance.core.order.PurchaseRecord;
import com.jalrevo.moerfinance.core.order.api.OrderManager;
import com.jalrevo.moerfinance.core.utils.AttentionUtils;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.framework.ActivityStack;
import com.jalrevo.moerfinance.framework.view.BottomListDialog;
import com.jalrevo.moerfinance.framework.view.BottomToolBar;
import com.jalrevo.moerfinance.framework.view.ConfirmDialog;
import com.jalrevo.moerfinance.framework.view.OptionListAdapter;
import com.jalrevo.moerfinance.model.LikeToggleListener;
import com.jalrevo.moerfinance.model.RefreshListener;
import com.jalrevo.moerfinance.model.SelectToggleListener;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.i.widget.Refreshable;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.moerfinance.research.intradayplayer.registry.IntradayPlayerRegistry;
import com.jalrevo.moerfinance.socialshare.builder.ShareBuilder;
import com.jalrevo.moerfinance.user.recommend.gift.InvestmentPackageActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself as an account listener, a praise-update listener for its article id, and an
 * EventBus subscriber. onDestroy removes each of these.
 */
public class ArticleDetailActivity extends StackActivity implements AccountManager.AccountListener, LikeToggleListener, RefreshListener, SelectToggleListener {

    private static final String TAG = "ArticleDetailActivity";
    /**
     * Menu type key that handleOption uses to tell the report menu apart from the
     * comment-permission menus. Those use "0" and "1", so this key must never equal either value.
     */
    private static final String REPORT_ARTICLE_TYPE = "report_article";
    public static final int REQUEST_OPERATION = 100;
    /**
     * Both the article editor and the stock editor are started with this code. onActivityResult
     * refetches the article for it whatever the result code is, cancel included.
     */
    public static final int REQUEST_EDIT_ARTICLE = 103;

    /**
     * Taken from the "article_id" extra in shouldContinueLaunch. Launch stops when it is null or
     * empty, so later code can rely on it being set.
     */
    private String articleId;
    /**
     * Null until the first response parses. It is replaced on each fetch or refresh with whatever
     * ArticleService holds for articleId.
     */
    private ArticleDetail article;
    /**
     * Local copy of the server's collected flag ("Y" means collected). It is set from each parsed
     * article and flipped only after a collect request succeeds.
     */
    private boolean collected;
    private BottomToolBar bottomToolBar;
    /**
     * Created lazily and reused for both the report menu and the comment-permission menu. Its item
     * listener is swapped by handleOption each time a menu opens.
     */
    private BottomListDialog optionPopup;
    private ArticleDetailPresenter detailPresenter;
    private CommentInputHolder commentHolder;
    private View loadingView;
    /**
     * Top bar controller, built in initStatusBar. It receives scroll offsets, action-button
     * states, toggle state and the bound article.
     */
    private ArticleAutoSaver topBarPresenter;
    private ArticleFlyAnimator placeholderHelper;
    /**
     * Set from the "to_comment" extra. While true, the loading view stays up until purchase
     * records settle. onPurchaseRecordsLoaded then scrolls to comments once and clears the flag,
     * so later reloads do not scroll again.
     */
    private boolean toComment;

    /**
     * Bottom-bar views bound in initData. The buy button and the write-comment entry are shown one
     * at a time, and both are hidden while the gift layout is visible.
     */
    class BottomViews {
        View writeCommentView;
        View buyButton;
        RelativeLayout giftLayout;
        TextView freeReadView;
        TextView purchaseView;
    }

    private final BottomViews bottomViews = new BottomViews();

    /**
     * Rebuilt on every showReportDialog call. reportItemClickListener indexes it by row position,
     * so its order must match the order of the menu rows.
     */
    private ArrayList<String> reportReasons;
    private final AdapterView.OnItemClickListener reportItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Dismisses before reporting so the menu is gone while the progress dialog shows.
            optionPopup.dismiss();
            reportArticle(reportReasons.get(position));
        }
    };
    private FrameLayout buttonContainer;
    /**
     * Taken from the loading ImageView in initViews. It is started there and stopped in
     * hideLoading, but only when it is an AnimationDrawable.
     */
    private Drawable loadingDrawable;
    /**
     * Reused list that is cleared on each setCommentPermission call. It always holds exactly one
     * option.
     */
    private ArrayList<String> commentOptions;
    /**
     * Purchase records cached after the first successful parse. loadRelatedArticles reuses a
     * non-empty list instead of fetching again.
     */
    private ArrayList<PurchaseRecord> relatedList;
    private TagActionDialog commentTagDialog;

    /**
     * Stays null until loadShareBitmap's delayed capture runs. share passes whatever it holds at
     * tap time, so an early tap shares without a captured image.
     */
    private Bitmap shareBitmap = null;
    /**
     * Both actions open an editor for result with REQUEST_EDIT_ARTICLE, so the article is
     * refetched when the user comes back.
     */
    private final TagActionDialog.ActionListener tagChooserListener = new TagActionDialog.ActionListener() {
        @Override
        public void onEdit() {
            Intent intent = new Intent(getContext(), ArticleEditActivity.class);
            intent.putExtra("article_id", articleId);
            startActivityForResult(intent, REQUEST_EDIT_ARTICLE);
        }

        @Override
        public void onUpdate() {
            Intent intent = new Intent(getContext(), EditStockActivity.class);
            // Sends 1 when the presenter reports the real type and 2 otherwise. The editor
            // receives this alongside the article id.
            intent.putExtra("operationType", detailPresenter.isRealType() ? 1 : 2);
            intent.putExtra("article_id", articleId);
            startActivityForResult(intent, REQUEST_EDIT_ARTICLE);
        }
    };

    /**
     * One click handler serves the top-bar buttons, the write-comment entry, the social extra
     * actions and the purchase views. The top-bar share is the direct share (share(true)). The
     * bottom toolbar share goes through share(false) instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
            case R.id.left:
                finish();
                break;
            case R.id.right:
                share(true);
                break;
            case R.id.write_your_comment:
                // Checks run in order: login, then read access (canWriteComment), then VIP or
                // phone binding, then whether the author allows comments. The input only opens
                // when all of them pass.
                if (UserUtil.checkLogin(getContext())){
                    if(!canWriteComment()){
                        ToastUtil.showShortToast(R.string.forbid_comment);
                        return;
                    }
                    // Because of short-circuit evaluation, a VIP user skips requireBindPhone
                    // entirely. Everyone else must pass it, and the comment holder must also
                    // exist.
                    if (UserUtil.isCurrentUserVip() || (UserUtil.requireBindPhone(getContext()) && commentHolder!=null)) {
                        if(isCommentOpen()){
                            // A new Comment is built on each open, with fixed field values. Note
                            // that recipient and comment id are the literal text "null", not Java
                            // null.
                            Comment comment = new Comment();
                            comment.setType("1");
                            comment.setTargetId("0");
                            comment.setRecipientId("null");
                            comment.setCommentId("null");
                            commentHolder.setComment(comment);
                            commentHolder.getInputBar().getEditText().setHint("说点什么吧~");
                            commentHolder.setVisibility(View.VISIBLE);
                            commentHolder.showInput();
                        }else{
                            ToastUtil.showShortToast(R.string.author_forbid_comment);
                        }
                    }
                }
                break;
            case R.id.right_extra_action:
                // Opening chat needs a login. When the top bar says not to open chat, the tag
                // action dialog (edit article or update stock) is shown instead.
                if(topBarPresenter.shouldOpenChat()){
                    if(UserUtil.checkLogin(getContext())){
                        ChatLauncher.startOneToOneChat(getContext(), "100115326");
                    }
                }else{
                    commentTagDialog.show();
                }
                break;
            case R.id.social_extra_action_report:
                showReportDialog();
                break;
            case R.id.social_extra_action_open_comment:
                setCommentPermission(true);
                break;
            case R.id.social_extra_action_close_comment:
                setCommentPermission(false);
                break;
            case R.id.free_read:
                startActivity(new Intent(getContext(), InvestmentPackageActivity.class));
                break;
            case R.id.purchase:
            case R.id.buy_now:
                // A new holder is made per click around the current article. The purchase flow
                // itself lives in ArticleHolder2.
                new ArticleHolder2(getContext(),article).purchase();
                break;
        }
    }

    /**
     * False when no article is loaded. Otherwise comments count as open unless the forbidden flag
     * is exactly "1", so an unset flag means open.
     */
    private boolean isCommentOpen(){
        return article!=null && !"1".equals(article.getCommentForbidden());
    }
    
    /**
     * True for free articles (priceType "0") or when readStatus is "1" or "2". For example,
     * priceType "5" with readStatus "3" gives false, and the user sees the forbid-comment toast.
     */
    private boolean canWriteComment(){
        return article!=null && ("0".equals(article.getPriceType()) || "1".equals(article.getReadStatus()) || "2".equals(article.getReadStatus()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void onPreInit() {

    }

    @Override
    protected void onErrorCode(int code) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article;
    }

    @Override
    protected void initStatusBar() {
        // The top bar must exist before initViews, because the presenter's scroll listener there
        // calls topBarPresenter.onScroll.
        topBarPresenter = new ArticleAutoSaver(this, this);
        topBarPresenter.setClickListener(getClickListener());
        topBarPresenter.setHost(null);
        topBarPresenter.setRefreshable((Refreshable) this);
        topBarPresenter.init();
        ((FrameLayout) findViewById(R.id.top_bar)).addView(topBarPresenter.getView());
        // Long-pressing back asks the base class whether to show its stack dialog. The returned
        // flag tells Android whether the long click was consumed.
        topBarPresenter.getView().findViewById(R.id.left).setOnLongClickListener(backLongClickListener);
    }

    private final View.OnLongClickListener backLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            return ArticleDetailActivity.this.showStackDialogIfNeeded();
        }
    };


    @Override
    protected boolean shouldContinueLaunch() {
        // toComment is read here as well, so it is already set by the time the first response
        // reaches loadRelatedArticles.
        articleId = getIntent().getStringExtra("article_id");
        toComment = getIntent().getBooleanExtra("to_comment", false);
        return !TextUtils.isEmpty(articleId);
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initViews() {
        // Removed again in onDestroy.
        AccountManager.getInstance().addListener(this);
        placeholderHelper = new ArticleFlyAnimator();
        loadingView = findViewById(R.id.loading);
        ImageView iv = ((ImageView) loadingView.findViewById(R.id.article_loading_gif));
        loadingDrawable = iv.getDrawable();
        // The loading image may not be animated. Only an AnimationDrawable is started, and
        // hideLoading applies the same check before stopping it.
        if(loadingDrawable instanceof AnimationDrawable){
            ((AnimationDrawable) loadingDrawable).start();
        }
        FrameLayout container = (FrameLayout) findViewById(R.id.container);
        detailPresenter = new ArticleDetailPresenter(getContext());
        detailPresenter.setClickListener(getClickListener());
        detailPresenter.setHost(null);
        // init runs before setArticleId and before the presenter's view is added to the container.
        detailPresenter.init();
        detailPresenter.setArticleId(articleId);
        detailPresenter.setFullscreenContainer((FrameLayout) findViewById(R.id.fullscreen));
        container.addView(detailPresenter.getView());
        commentHolder = new CommentInputHolder(this);
        commentTagDialog  = new TagActionDialog(getContext());
        commentTagDialog.setListener(tagChooserListener);
        // Each scroll passes the vertical delta and the presenter's current title offset to the
        // top bar, so it can react to the title scrolling out of view.
        detailPresenter.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                topBarPresenter.onScroll(dy, detailPresenter.getTitleOffset());
            }
        });
        ActivityStack.getInstance().pushActivity(this);
        // EventBus throws when the same subscriber is registered twice, so registration is
        // guarded. onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public CommentInputHolder getCommentHolder(){
        return commentHolder;
    }

    @Override
    protected void initData() {
        RelativeLayout content = (RelativeLayout) findViewById(R.id.content);
        View bottomBar = findViewById(R.id.bottom_bar);
        buttonContainer = (FrameLayout) bottomBar.findViewById(R.id.button_container);
        // The toolbar is created against the content layout, and its view is then placed in the
        // bottom bar's button container.
        bottomToolBar = new BottomToolBar(getContext(), content);
        bottomToolBar.setOnItemActionListener(new BottomToolBar.OnItemActionListener() {
            @Override
            public void onItemClick(View view) {
                switch (view.getId()) {
                    case R.id.share_area:
                        share(false);
                        break;
                    case R.id.praise_area:
                        if (UserUtil.checkLogin(getContext())) {
                            if (article != null) {
                                // The current praised flag ("Y") is passed so ArticleUtil knows
                                // which way to toggle. Nothing is sent while the article is still
                                // null.
                                ArticleUtil.praiseArticle(articleId, article.getPraised().equals("Y"));
                            }
                        }
                        // The praise statistics event is sent whether or not the login check
                        // passed. Only article types "1" and "2" are counted.
                        if (article != null) {
                            if ("1".equals(article.getArticleType())) {
                                StatisticsUtils.onEvent(getContext(), StatCodes.PRAISE_ARTICLE_TYPE_ONE);
                            } else if ("2".equals(article.getArticleType())) {
                                StatisticsUtils.onEvent(getContext(), StatCodes.PRAISE_ARTICLE_TYPE_TWO);
                            }
                        }
                        break;
                    case R.id.comment_area:
                        scrollToComment();
                        break;
                    case R.id.collect_area:
                        toggleCollect();
                        break;
                }
            }

            @Override
            public void onPraiseChanged(boolean praise) {
                detailPresenter.onPraiseChanged(praise);
            }
        });
        buttonContainer.addView(bottomToolBar.getView());

        bottomViews.writeCommentView = bottomBar.findViewById(R.id.write_your_comment);
        bottomViews.buyButton = bottomBar.findViewById(R.id.buy_now);
        bottomViews.writeCommentView.setOnClickListener(this);
        bottomViews.buyButton.setOnClickListener(this);

        bottomViews.giftLayout = (RelativeLayout) bottomBar.findViewById(R.id.gift_article);
        bottomViews.freeReadView = (TextView) bottomBar.findViewById(R.id.free_read);
        bottomViews.purchaseView = (TextView) bottomBar.findViewById(R.id.purchase);

        bottomViews.freeReadView.setOnClickListener(this);
        bottomViews.purchaseView.setOnClickListener(this);

    }

    public void scrollToComment(){
        detailPresenter.scrollToComment();
    }

    public void setBottomText(String text) {
        bottomToolBar.setText(text);
    }

    /**
     * A gift article hides both the buy button and the write-comment entry and shows the gift
     * layout. Any other article falls through to updateBuyVisibility.
     */
    private void updateBottomButtons(){
        if(article != null && article.isGiftArticle()){
            bottomViews.buyButton.setVisibility(View.GONE);
            bottomViews.writeCommentView.setVisibility(View.GONE);
            bottomViews.giftLayout.setVisibility(View.VISIBLE);
        }else{
            updateBuyVisibility();
        }
    }

    private void updateBuyVisibility(){
        // Free articles (priceType "0") return early and keep whatever visibility the layout
        // already had.
        if("0".equals(article.getPriceType())){
            return;
        }
        // readStatus "3" or "4" shows the buy button and hides the write-comment entry. For
        // example, readStatus "1" gives false: buy is hidden, write-comment is shown, and the gift
        // layout is hidden.
        setBuyButtonVisible("4".equals(article.getReadStatus()) || "3".equals(article.getReadStatus()));
    }

    private void setBuyButtonVisible(Boolean visible) {
        bottomViews.buyButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        bottomViews.writeCommentView.setVisibility(visible ? View.GONE : View.VISIBLE);
        bottomViews.giftLayout.setVisibility(View.GONE);
    }


    @Override
    protected void initListeners() {
        // The praise-update listener is registered before the first fetch starts. onDestroy
        // removes it for the same article id.
        ArticlePraiseManager.getInstance().addUpdateListener(articleId, this);
        fetchArticle();
    }

    @Override
    public void refreshData() {
        ArticleDetailPresenter presenter = this.detailPresenter;
        // Reads the presenter into a local before the null check, in case this runs before
        // initViews has created it.
        if (presenter != null) {
            presenter.reload();
        }
    }

    public void onBeforeDestroy() {

    }

    private void toggleCollect() {
        // Requests the opposite of the local collected state. The flag and the toolbar icon change
        // only in onSuccess; a failure leaves both as they were. The response body is not checked.
        if (UserUtil.checkLogin(getContext()))
            ArticleService.getInstance().collectArticle(!collected, articleId, new HttpCallback() {
                @Override
                public <T> void onSuccess(HttpResult<T> result) {
                    Logger.info(TAG, "# ArticleDetailActivity reportComment #" + result.value.toString());
                    collected = !collected;
                    bottomToolBar.getCollectView().setCollected(collected);
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    Logger.error(TAG, "# ArticleDetailActivity reportComment # onFailure " + msg, error);
                }
            });
    }

    /**
     * Signed-in users get a full share: flags from getShareFlags, a click listener, share type "4"
     * and the article itself. Signed-out users get only title, summary, cover, target, bitmap and
     * share text. With no article loaded, a toast is shown instead.
     */
    private void share(boolean direct) {
        if (article != null) {
            String title = article.getShareTitle();
            String content = article.getShareContent();
            if(UserUtil.isLogin()){
                new ShareBuilder(this).setTitle(article.getTitle()).setSummary(article.getSummary()).setCoverUrl(article.getCoverUrl())
                        .setTargetUrl("https://www.finance.example/articleDetails.htm?articleId=" + article.getArticleId())
                        .setShareFlags(getShareFlags(direct)).setClickListener(getClickListener())
                        .setShareType("4").setArticleId(article.getArticleId())
                        .setArticle(article).setBitmap(shareBitmap).setShareTitle(title).setShareContent(content).share();
            }else{
                new ShareBuilder(this).setTitle(article.getTitle()).setSummary(article.getSummary()).setCoverUrl(article.getCoverUrl())
                        .setTargetUrl("https://www.finance.example/articleDetails.htm?articleId=" + article.getArticleId())
                        .setBitmap(shareBitmap).setShareTitle(title).setShareContent(content).share();
            }
        } else {
            Toast.makeText(this, R.string.article_share_no_article, Toast.LENGTH_SHORT).show();
        }
    }

    private void showReportDialog() {
        // Only readStatus "1" or "2" may report. Any other status, or no article at all, shows the
        // forbid-report toast.
        if (article != null && ("1".equals(article.getReadStatus()) || "2".equals(article.getReadStatus()))) {
            reportReasons = new ArrayList<>();
            reportReasons.add(getString(R.string.article_report_copy));
            reportReasons.add(getString(R.string.article_report_short));
            reportReasons.add(getString(R.string.article_report_unclear));
            showOptionMenu(reportReasons, REPORT_ARTICLE_TYPE);
        } else {
            ToastUtil.showShortToast(R.string.forbid_report);
        }
    }

    /**
     * For example, hasComment true puts the "can comment" option in the list and passes type "0".
     * handleOption maps "0" to bindPermissionOption(true), and tapping the row sends permission
     * "0" to the server.
     */
    private void setCommentPermission(boolean hasComment) {
        String value;
        if (commentOptions == null) {
            commentOptions = new ArrayList<>();
        }
        commentOptions.clear();
        if (hasComment) {
            commentOptions.add(getString(R.string.set_article_can_comment));
            value = "0";
        } else {
            commentOptions.add(getString(R.string.set_article_can_not_comment));
            value = "1";
        }
        showOptionMenu(commentOptions, value);
    }

    private int getShareFlags(boolean direct){
        // A non-direct share always gets the base flags. A direct share by a signed-in VIP author
        // of this article gets one of two other values, chosen by whether comments are open.
        int flags = direct ? 36864 : 4096;
        if(direct && isAiAuthor()){
            flags = isCommentOpen() ? 102400 : 167936;
        }
        return flags;
    }

    /**
     * A new adapter is made for every menu. The item listener is bound by handleOption before the
     * popup is shown, so a tap always goes to the matching action.
     */
    private void showOptionMenu(final ArrayList<String> options, String optionType) {
        if (optionPopup == null) {
            optionPopup = new BottomListDialog(this);
        }
        OptionListAdapter adapter = new OptionListAdapter(this, options);
        optionPopup.setAdapter(adapter);
        handleOption(optionType);
        optionPopup.showDialog();
    }

    private void handleOption(String optionType) {
        // Any other type sets no listener, so the listener from the previous menu stays on the
        // reused popup.
        switch (optionType) {
            case REPORT_ARTICLE_TYPE:
                optionPopup.setOnItemClickListener(reportItemClickListener);
                break;
            case "0":
                bindPermissionOption(true);
                break;
            case "1":
                bindPermissionOption(false);
                break;
        }
    }

    /**
     * Tapping any row submits the permission. The menu built by setCommentPermission has only one
     * row.
     */
    private void bindPermissionOption(final boolean open){
        AdapterView.OnItemClickListener permissionItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                optionPopup.dismiss();
                submitCommentPermission(open);
            }
        };
        optionPopup.setOnItemClickListener(permissionItemClickListener);
    }

    /**
     * Mirrors a successful server change into the local article ("0" open, "1" forbidden). This
     * way isCommentOpen and the share flags follow it without a refetch.
     */
    private void updateCommentPermission(boolean open){
        if(open){
            article.setCommentForbidden("0");
        }else{
            article.setCommentForbidden("1");
        }
    }

    private void fetchArticle() {
        // First-load and post-edit fetch path. The numeric argument is passed to ArticleService as
        // is. On success the response is bound first; the read statistics and the bottom buttons
        // are then applied only if an article resolved.
        ArticleService.getInstance().fetchArticleDetail(268566541, articleId, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.debug(TAG, result.value.toString());
                handleArticleResponse(result);
                if(article != null){
                    if("1".equals(article.getArticleType())){
                        StatisticsUtils.onEventWithValue(getContext(),StatCodes.READ_ARTICLE_TYPE_ONE,article.getArticleId());
                    }else{
                        StatisticsUtils.onEventWithValue(getContext(),StatCodes.READ_ARTICLE_OTHER_TYPE,article.getArticleId());
                    }
                    // Per-author read events are sent only for the listed author ids; any other
                    // author sends none.
                    switch (article.getAuthorId()){
                        case "101000006":
                            StatisticsUtils.onEvent(getContext(),StatCodes.READ_AUTHOR_101000006);
                            break;
                        case "117749662":
                            StatisticsUtils.onEvent(getContext(),StatCodes.READ_AUTHOR_117749662);
                            break;
                        case "117749673":
                            StatisticsUtils.onEvent(getContext(),StatCodes.READ_AUTHOR_117749673);
                            break;
                        case "117558573":
                            StatisticsUtils.onEvent(getContext(),StatCodes.READ_AUTHOR_117558573);
                            break;
                        case "117521660":
                            StatisticsUtils.onEvent(getContext(),StatCodes.READ_AUTHOR_117521660);
                            break;
                        case "117521636":
                            StatisticsUtils.onEvent(getContext(),StatCodes.READ_AUTHOR_117521636);
                            break;
                    }
                    if(article.isFeatured()){
                        StatisticsUtils.onEvent(getContext(),StatCodes.READ_FEATURED_ARTICLE);
                    }
                    updateBottomButtons();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Logger.error(TAG, msg,error);
            }
        });
    }

    public void animateView(View animView, AnimTarget target, boolean fromTop) {
        // The path is built from the view's current placement, then played on the target. Whether
        // it flies from the top is chosen by fromTop.
        PathBuilder pathBuilder = placeholderHelper.buildFlyPath(this, animView);
        placeholderHelper.playFlyAnimation(target, fromTop, pathBuilder);
    }

    /**
     * Property holder that the fly animation drives. setLocation(PathSegment) moves the view. The
     * float location is applied as alpha, and y as translationY. The getters return the last
     * values set, not values read back from the view.
     */
    class AnimTarget {
        View animView;

        public AnimTarget(View animView) {
            this.animView = animView;
        }

        private float location;

        /**
         * Sets both translations from the segment's x and y. It does not update the stored
         * location or y fields.
         */
        public void setLocation(PathSegment newLocation) {
            Logger.debug(TAG, "setLocation() called with: newLocation = [" + newLocation.x + "], newLocation = [" + newLocation.y + "]");
            animView.setTranslationX(newLocation.x);
            animView.setTranslationY(newLocation.y);
        }

        public float getLocation() {
            Logger.debug(TAG, "getLocation() called with: ");
            return location;
        }

        public void setLocation(float location) {
            Logger.debug(TAG, "setLocation() called with: location = [" + location + "]");
            this.location = location;
            animView.setAlpha(location);
        }

        private float y;

        public float getY() {
            Logger.debug(TAG, "getY() called with: ");
            return y;
        }

        public void setY(float y) {
            Logger.debug(TAG, "setY() called with: y = [" + y + "]");
            this.y = y;
            animView.setTranslationY(y);
        }
    }

    /**
     * The progress dialog is dismissed on both paths. The body is checked with isSuccess, which
     * can throw MoerException; in that case the error info is shown instead of a toast. The
     * request carries the article owner's id, so article must be loaded by then.
     */
    private void reportArticle(String content) {
        ProgressDialogUtil.showProgress(getContext(), R.string.common_operationed);
        ArticleService.getInstance().reportArticle(article.getOwnerId(), articleId, content,
                new HttpCallback() {
                    @Override
                    public <T> void onSuccess(HttpResult<T> result) {
                        Logger.info(TAG, "# ArticleDetailActivity reportArticle #" + result.value.toString());
                        ProgressDialogUtil.dismissProgress(getContext());
                        try {
                            if (ArticleService.getInstance().isSuccess(result.value.toString())) {
                                Toast.makeText(getContext(), R.string.common_submit_success, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getContext(), R.string.common_submit_failed, Toast.LENGTH_SHORT).show();
                            }
                        } catch (MoerException error) {
                            MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) error);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Logger.error(TAG, "# ArticleDetailActivity reportArticle # onFailure " + msg, error);
                        ProgressDialogUtil.dismissProgress(getContext());
                    }
                });
    }

    private void submitCommentPermission(boolean open){
        // "0" means comments open and "1" means forbidden, the same encoding that isCommentOpen
        // reads.
        String commentPermission = open ? "0" : "1";
        ArticleService.getInstance().setCommentPermission(article.getArticleId(),commentPermission,new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.info(TAG, "# ArticleDetailActivity commentPermission #" + result.value.toString());
                try {
                    if (ArticleService.getInstance().isSuccess(result.value.toString())) {
                        ToastUtil.showShortToast(R.string.common_submit_success);
                        // Local state changes only when the server body reports success.
                        updateCommentPermission(open);
                    } else {
                        ToastUtil.showShortToast(R.string.common_submit_failed);
                    }
                } catch (MoerException error) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) error);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Logger.error(TAG, "# ArticleDetailActivity commentPermission # onFailure " + msg, error);
                ToastUtil.showShortToast(R.string.common_submit_failed);
            }
        });
    }

    private <T> void handleArticleResponse(HttpResult<T> result) {
        try {
            // the server reports a removed article with this code
            if (new BaseNetworkResponseParser().getNetworkCode(result.value.toString()) == 1010111) {
                // Parsing still runs after the dialog is shown. If an article still resolves, the
                // page binds behind the dialog.
                showRemovedDialog();
            }
            // ArticleService caches the parsed detail by id, and getArticle reads it back for this
            // page's id. onDestroy removes that cache entry.
            ArticleService.getInstance().parseArticleDetail(result.value.toString());
            article = ArticleService.getInstance().getArticle(articleId);
            if (article != null){
                setTitle(article.getTitle());
                // The presenter gets the raw response string as well as the parsed article.
                detailPresenter.bindArticle(article,result.value.toString());
                // The toolbar state and the local collected flag both come from the same "Y"
                // flags, so the two stay in step.
                bottomToolBar.setArticleId(articleId).setCollected(article.getCollected().equals("Y")).setPraised(article.getPraised().equals("Y")).setPraiseTotal(article.getPraiseTotal()).refresh();
                collected = article.getCollected().equals("Y");
                updateActionBar();
                reloadComments();
                refreshItems();
                topBarPresenter.bindArticle(article);
                // This may hide the loading view, or hand that job to onPurchaseRecordsLoaded when
                // toComment is set.
                loadRelatedArticles(article);
                loadShareBitmap();
                // A resume flag of exactly "1" asks the presenter to resume the content.
                if("1".equals(article.getResumeFlag())){
                    resumeContent();
                }
                updateBottomButtons();
            }
        } catch (MoerException error) {
            MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) error);
        }
    }

    private void resumeContent(){
        detailPresenter.resumeContent();
    }

    private void loadShareBitmap(){
        // Captures the screen only when a share title exists and the share content is empty. The
        // capture is posted 100 ms later on the loading view, so it runs after the views just
        // bound have had time to lay out.
        if(!TextViewUtils.isEmptyOrNull(article.getShareTitle()) && TextViewUtils.isEmptyOrNull(article.getShareContent())){
            loadingView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    shareBitmap = BitmapUtils.captureScreen((Activity) getContext());
                }
            }, 100L);
        }
    }

    /**
     * Cached purchase records are reused and not refetched. The loading view is hidden at once
     * unless the page was opened to jump to comments. In that case onPurchaseRecordsLoaded
     * hides it once the records settle, so the scroll happens after they are in place.
     */
    private void loadRelatedArticles(ArticleDetail article) {
        if (relatedList != null && !relatedList.isEmpty()) {
            onPurchaseRecordsLoaded();
        } else {
            // The "1" argument is passed to OrderManager as is. A parse error shows its error
            // info, leaves relatedList unchanged and still calls onPurchaseRecordsLoaded, as does
            // a network failure, so the loading view is always released.
            OrderManager.getInstance().fetchPurchaseRecords(article.getArticleId(), article.getOwnerId(), "1", new HttpCallback() {
                @Override
                public <T> void onSuccess(HttpResult<T> result) {
                    Logger.debug(TAG, "onSuccess:" + result.value.toString());
                    try {
                        relatedList = OrderManager.getInstance().parsePurchaseRecords(result.value.toString());
                    } catch (MoerException error) {
                        MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) error);
                    }
                    onPurchaseRecordsLoaded();
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    Logger.error(TAG, "onFailure:" + msg, error);
                    onPurchaseRecordsLoaded();
                }
            });
        }
        if(!toComment){
            hideLoading();
        }
    }

    /**
     * Called on the cached path and after either fetch outcome. Records go to the presenter only
     * when the list is non-empty. The loading view is then hidden before the one-time scroll to
     * comments.
     */
    public void onPurchaseRecordsLoaded(){
        if (relatedList != null && !relatedList.isEmpty()) {
            detailPresenter.setPurchaseRecords( relatedList);
        }
        hideLoading();
        if(toComment){
            scrollToComment();
            toComment = false;
        }
    }

    @Override
    public void onRefresh() {
        // Refresh path. It parses through applyArticleResponse, while the Binding event is posted
        // right away without waiting for the response.
        ArticleService.getInstance().refreshArticleDetail(articleId, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.debug(TAG, "onSuccess:" + result.value.toString());
                applyArticleResponse(result.value.toString());
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Logger.error(TAG, "onFailure:" + msg,error);
            }
        });
        EventBus.getDefault().post(new IntradayPlayerRegistry.Binding());
    }

    /**
     * A lighter rebind than handleArticleResponse. It has no removed-article check, no title,
     * purchase records, share capture or resume, and the top bar is refreshed rather than rebound.
     * Loading is hidden directly, and only the buy visibility is updated, without the gift-article
     * branch.
     */
    private void applyArticleResponse(String response) {
        try {
            ArticleService.getInstance().parseArticleDetail(response);
            article = ArticleService.getInstance().getArticle(articleId);
            if (article != null) {
                detailPresenter.bindArticle(article, response);
                bottomToolBar.setArticleId(articleId).setCollected(article.getCollected().equals("Y")).setPraised(article.getPraised().equals("Y")).setPraiseTotal(article.getPraiseTotal()).refresh();
                collected = article.getCollected().equals("Y");
                updateActionBar();
                hideLoading();
                reloadComments();
                refreshItems();
                topBarPresenter.refreshArticle();
                updateBuyVisibility();
            }
        } catch (MoerException error) {
            MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) error);
        }
    }

    public void reloadComments() {
        detailPresenter.reloadComments();
    }

    public void refreshItems() {
        detailPresenter.refreshItems();
    }

    /**
     * Safe to call more than once. It hides the view and stops the animation only when the
     * drawable is an AnimationDrawable.
     */
    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
        if(loadingDrawable instanceof AnimationDrawable){
            ((AnimationDrawable) loadingDrawable).stop();
        }
    }

    private boolean isAiAuthor(){
        // hasAccount is checked before getAccount is used. With no loaded article the result is
        // false, so getAuthorId is never called on null.
        return AccountManager.getInstance().hasAccount() && UserUtil.isCurrentUserVip() && article != null && article.getAuthorId().equals(AccountManager.getInstance().getAccount().getId());
    }

    private void updateActionBar(){
        // Follow is hidden for the author. Otherwise it shows unless readStatus is "1" with a type
        // other than "1". For example, readStatus "1" with type "2" hides it, and readStatus "2"
        // shows it. Contact is hidden only for readStatus "4".
        boolean isAuthorSelf = AccountManager.getInstance().getAccount().getId().equals(article.getAuthorId());
        boolean showFollow = !isAuthorSelf && (!"1".equals(article.getReadStatus()) || "1".equals(article.getArticleType()));
        boolean showContact = !"4".equals(article.getReadStatus());
        topBarPresenter.setActionState(isAuthorSelf,showContact,showFollow);
    }

    @Override
    protected void onDestroy() {
        // Removes the toolbar's praise listener and this page's update listener, keyed by the same
        // article id they were added under.
        ArticlePraiseManager.getInstance().removePraiseListener(articleId, bottomToolBar.getPraiseListener());
        ArticlePraiseManager.getInstance().removeUpdateListener(articleId, this);
        // Drops the cached detail parsed for this page from ArticleService.
        ArticleService.getInstance().removeArticle(articleId);
        ActivityStack.getInstance().removeActivity(this);
        EventBus.getDefault().unregister(this);
        AccountManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrientationEvent(ScreenOrientationEvent event) {
        // Runs on the main thread, as declared. Events marked ignored leave the orientation
        // unchanged.
        if(!event.isIgnored()){
            setRequestedOrientation(event.getOrientation());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onArticleEvent(ToggleState event) {
        // Updates both the top bar and, through onSelectChanged, the presenter and the attention
        // setting.
        topBarPresenter.setToggled(event.getEnabled());
        onSelectChanged(event.getEnabled());
    }

    @Override
    public void onResume() {
        super.onResume();
        ArticleWebViewManager.getInstance().dispatchResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        ArticleWebViewManager.getInstance().dispatchPause();
    }

    private void showRemovedDialog() {
        // A dialog is not shown on an activity that is already finishing.
        if(isFinishing()){
            return;
        }
        final ConfirmDialog confirmDialog = new ConfirmDialog(this, R.string.common_warm_tip, R.string.common_confirm, R.string.common_cancel);
        confirmDialog.setHeight(110);
        TextView tv = new TextView(ArticleDetailActivity.this);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setText(R.string.article_removed);
        // getDimension returns pixels, so the text size is set in pixel units to keep the
        // dimension resource's value unscaled.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.text_16));
        confirmDialog.setContentView(tv);
        confirmDialog.setPositiveListener(new ConfirmDialog.ConfirmClickListener() {
            @Override
            public boolean onClick() {
                // Confirming closes the article page.
                ArticleDetailActivity.this.finish();
                return true;
            }
        });
        confirmDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result for this request refetches, cancel included, so edits made in the editor
        // show up on return.
        if(requestCode == REQUEST_EDIT_ARTICLE){
            fetchArticle();
        }
    }
    
    public ArticleDetail getArticle(){
        return article;
    }

    @Override
    public void onToggled(boolean isOn) {
        topBarPresenter.setToggled(isOn);
        AttentionUtils.notifyAttentionSetting(getContext(), isOn);
    }

    @Override
    public void onSelectChanged(boolean select) {
        detailPresenter.onSelectChanged(select);
        AttentionUtils.notifyAttentionSetting(getContext(), select);
    }

    /**
     * Only reruns fetchArticle, so the whole first-load path, read statistics included, runs
     * again.
     */
    public void showStackDialog() {
        fetchArticle();
    }
}
