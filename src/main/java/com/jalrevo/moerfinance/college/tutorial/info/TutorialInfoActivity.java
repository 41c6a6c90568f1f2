/*
 * Shows one camp tutorial and handles everything the user can do around it: liking the tutorial,
 * writing, replying to, liking, copying, deleting and reporting comments, sharing a camp link,
 * paying for the camp, and moving to the previous, next or catalog page. The tutorial view comes
 * from a TutorialContentPresenter that is built in initViews and holds the loaded CampArticleInfo,
 * which nearly every action reads through getArticle() and answers with a loading toast while it
 * is still null. The presenter reports back through onClick, onArticleChanged, onCommentsLoaded
 * and onCommentClick. One bottom ConfirmDialog with a text field serves new comments, replies and
 * free-text reports, and the commentType and replyComment fields decide what the send button does.
 * A share can leave a pending channel that onResume turns into a coupon request followed by a
 * reload.
 */
package com.jalrevo.moerfinance.college.tutorial.info;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.article.ScreenOrientationEvent;
import com.jalrevo.moerfinance.college.tutorial.TutorialUtil;
import com.jalrevo.moerfinance.college.tutorial.introduction.TutorialCampIntroductionActivity;
import com.jalrevo.moerfinance.college.tutorial.list.TutorialListActivity;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.article.ArticleStockInfo;
import com.jalrevo.moerfinance.core.article.Comment;
import com.jalrevo.moerfinance.core.article.interaction.ArticleService;
import com.jalrevo.moerfinance.core.camp.CampArticleInfo;
import com.jalrevo.moerfinance.core.camp.api.CampManager;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.pay.Order;
import com.jalrevo.moerfinance.core.utils.KeyboardUtils;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.BottomListDialog;
import com.jalrevo.moerfinance.framework.view.ConfirmDialog;
import com.jalrevo.moerfinance.framework.view.MessageDialog;
import com.jalrevo.moerfinance.framework.view.OptionListAdapter;
import com.jalrevo.moerfinance.framework.view.PreferenceStockGroupPopup;
import com.jalrevo.moerfinance.i.article.ArticleCallback;
import com.jalrevo.moerfinance.i.article.ArticleShareCallback;
import com.jalrevo.moerfinance.i.channel.ChannelCallback;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.i.callback.OrderCallback;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.moerfinance.order.PayHelper;
import com.jalrevo.moerfinance.setting.SettingManager;
import com.jalrevo.moerfinance.socialshare.builder.ShareBuilder;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TutorialInfoActivity extends BaseActivity implements ArticleCallback, ArticleShareCallback {
    private static final int SEND_TYPE_NEW = 0;
    private static final int SEND_TYPE_REPLY = 1;
    private static final int SEND_TYPE_REPORT = 2;
    private static final int COMMENT_TYPE_NEW = 0;
    private static final int COMMENT_TYPE_REPLY = 1;
    private static final int COMMENT_TYPE_REPORT = 2;
    private static final int MENU_ITEM_FIRST = 0;
    private static final int MENU_ITEM_SECOND = 1;
    private static final int MENU_ITEM_THIRD = 2;

    /**
     * Id of the tutorial on screen, read from the "tutorial_id" intent extra; also used for
     * reloads, like requests and comment posting.
     */
    private String tutorialId;
    /**
     * Owns the tutorial content view and the loaded article; created in initViews, so code that
     * can run before then checks it for null.
     */
    private TutorialContentPresenter contentPresenter;
    private EditText commentInput;
    /**
     * Bottom sheet that wraps the comment input footer; the same dialog is reused for new
     * comments, replies and report reasons.
     */
    private com.jalrevo.moerfinance.framework.view.ConfirmDialog commentDialog;
    private TextView praiseCountView;
    private TextView commentCountView;
    private BottomListDialog commentMenu;
    //回复评论的type
    private int commentType;
    private BottomListDialog reportMenu;
    /**
     * The comment that the next send or report acts on: a fresh Comment for a new post, one built
     * from the target for a reply, or the chosen comment itself for a report.
     */
    private Comment replyComment;
    private ImageView redEnvelopeView;
    private ImageView praiseIcon;
    /**
     * Read from the "to_comment" extra and passed to the presenter so it can open the comments
     * when loading finishes.
     */
    private boolean toComment;
    private final String TAG = "TutorialInfoActivity";
    /** 用户选择的分享渠道，-1 表示没有新的分享；不为 -1 时在 onResume 中重新请求 */
    private int pendingShareType = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tutorial_info;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    /**
     * Runs on each launch: on the first one oldId is null, so nothing loads here; on later calls
     * with a new intent the tutorial is reloaded through the presenter, or the views are built if
     * no presenter exists yet. Launch goes on only when the new intent has a non-empty id.
     */
    @Override
    protected boolean shouldContinueLaunch() {
        String oldId = tutorialId;
        tutorialId = getIntent().getStringExtra("tutorial_id");
        toComment = getIntent().getBooleanExtra("to_comment", false);
        if (!TextViewUtils.isEmptyOrNull(oldId)) {
            if (null != contentPresenter) {
                contentPresenter.loadTutorial(tutorialId);
            } else {
                initViews();
            }
        }
        return !TextViewUtils.isEmptyOrNull(tutorialId);
    }

    @Override
    protected void initStatusBar() {
        setupStatusBar(findViewById(R.id.content_area));
    }

    /**
     * Registration is guarded because initViews can run again from shouldContinueLaunch, and
     * EventBus rejects registering the same subscriber twice. Each call creates a new presenter,
     * hands it this activity as click, article and share callback plus the tutorial id, then adds
     * its view to the content area.
     */
    @Override
    protected void initViews() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        contentPresenter = new TutorialContentPresenter(getContext());
        contentPresenter.setOpenCommentOnLoad(toComment);
        contentPresenter.setClickListener(this);
        contentPresenter.setArticleCallback(this);
        contentPresenter.setArticleShareCallback(this);
        contentPresenter.setTutorialId(tutorialId);
        // The presenter is given no parent and its view is added by hand below, after init and
        // after the fullscreen container is set.
        contentPresenter.attachParent(null);
        contentPresenter.init();
        contentPresenter.setFullscreenContainer((FrameLayout) findViewById(R.id.fullscreen));
        ((FrameLayout) findViewById(R.id.content_area)).addView(contentPresenter.getView());

        findViewById(R.id.left).setOnClickListener(this);
        initCommentInput();
        redEnvelopeView = (ImageView) findViewById(R.id.red_envelope);
        redEnvelopeView.setOnClickListener(getClickListener());
    }

    /**
     * Builds the comment input once; the send button and the dialog's back and cancel handling all
     * end in applyOrientationWorkaround, which clears and closes the input.
     */
    private void initCommentInput() {
        View view = getLayoutInflater().inflate(R.layout.comment_input_footer, null);
        commentInput = view.findViewById(R.id.inputarea);
        Button sendButton = view.findViewById(R.id.send);
        commentInput.setImeOptions(EditorInfo.IME_ACTION_SEND);
        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Keeps the send button disabled and grey while the field is empty, so a tap
                // cannot send empty text; whitespace-only text still enables it and is caught in
                // sendComment.
                if (TextUtils.isEmpty(charSequence)) {
                    sendButton.setTextColor(getContext().getResources().getColor(R.color.color8));
                    sendButton.setEnabled(false);
                } else {
                    sendButton.setTextColor(getContext().getResources().getColor(R.color.color_blue_dark));
                    sendButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        sendButton.setOnClickListener(getClickListener());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        commentDialog = new ConfirmDialog(this, view);
        // The dialog window is stretched to full width and pinned to the bottom so it sits over
        // the bottom bar like an input footer.
        commentDialog.getWindow().setBackgroundDrawableResource(R.drawable.round_corner_shape);
        commentDialog.getWindow().setWindowAnimations(R.style.popup_animation);
        Window window = commentDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(layoutParams);
        commentDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Back hides the keyboard, clears the text and dismisses; returning false lets the
                // dialog still see the key event.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    applyOrientationWorkaround();
                }
                return false;
            }
        });
        commentDialog.setCancelClickListener(new ConfirmDialog.ConfirmClickListener() {
            @Override
            public boolean onClick() {
                // Cancel does the same cleanup; returning true tells ConfirmDialog the click was
                // handled.
                applyOrientationWorkaround();
                return true;
            }
        });
    }

    /**
     * Shows the dialog first and then requests the keyboard for the input.
     */
    private void showCommentInput() {
        commentDialog.show();
        KeyboardUtils.showKeyboard(getContext(), commentInput);
    }

    /**
     * Hides the keyboard, empties the field and dismisses the dialog; called after each send or
     * report so text typed for one purpose does not carry over to the next.
     */
    private void applyOrientationWorkaround() {
        KeyboardUtils.hideKeyboard(getContext(), commentInput);
        commentInput.setText("");
        commentDialog.dismiss();
    }

    @Override
    protected void initData() {
        // Bottom bar views; the count views are updated later by onArticleChanged and
        // onCommentsLoaded.
        findViewById(R.id.comment_area).setOnClickListener(this);
        findViewById(R.id.praise_area).setOnClickListener(this);
        findViewById(R.id.share_area).setOnClickListener(this);
        praiseIcon = findViewById(R.id.praise_icon);
        praiseCountView = findViewById(R.id.praise_count);
        commentCountView = findViewById(R.id.comment_count);
    }

    @Override
    protected void initListeners() {

    }

    /**
     * A share started from resetOrientationLock may have stored a channel in pendingShareType;
     * coming back to this screen sends the coupon request once and resets the field to -1 so it is
     * not repeated. Nothing happens until the presenter exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (null != contentPresenter) {
            contentPresenter.onResume();
            if (pendingShareType != -1) {
                requestPermissionAgain(pendingShareType);
                pendingShareType = -1;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the tutorial page view statistic once per creation, after the base class has set
        // up.
        StatisticsUtils.onEvent(getContext(), StatCodes.TUTORIAL_INFO);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != contentPresenter) {
            contentPresenter.onPause();
        }
    }

    @Override
    protected void onErrorCode(int errorCode) {

    }

    /**
     * Central click handler for the bottom bar and for views inside the presenter, which also uses
     * this activity as its click listener; tagged views carry their data in the view tag.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.catalog_area:
                // Catalog opens the tutorial list of the camp.
                setupContent();
                break;
            case R.id.next_area:
                // Next-page button: initActivity opens the following tutorial.
                initActivity();
                break;
            case R.id.previous_area:
                // Previous-page button: onRefresh opens the earlier tutorial.
                onRefresh();
                break;
            case R.id.collect_area:
                // Likes the comment stored in the view's tag, but only for a logged-in user who
                // passes the same permission check as writing a comment.
                if (UserUtil.checkLogin(getContext())) {
                    String result = checkCommentPermission(contentPresenter.getArticle());
                    if (TextViewUtils.isEmptyOrNull(result)) {
                        praiseComment((Comment) v.getTag());
                    } else {
                        Toast.makeText(getContext(), result, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.comment_area:
                startComment();
                break;
            case R.id.tutorial_share:
            // Both share entries and the red envelope share the camp link after a login check.
            case R.id.red_envelope:
                if (UserUtil.checkLogin(getContext())) {
                    resetOrientationLock();
                }
                break;
            case R.id.share_area:
                if (UserUtil.checkLogin(getContext())) {
                    resetOrientationLock();
                }
                break;
            case R.id.send:
                // The send button dispatches on commentType, which stays at its last value until
                // startComment, replyToComment or the report menu sets it again.
                sendByType(commentType);
                break;
            case R.id.praise_area:
                // Toggles the like on the tutorial itself.
                needsOrientationWorkaround();
                break;
            case R.id.optional_area:
                if (UserUtil.checkLogin(getContext())) {
                    // The stock comes from the clicked view's tag; a group popup is built for its
                    // code and name and its groups are refreshed.
                    ArticleStockInfo stock = (ArticleStockInfo) v.getTag();
                    PreferenceStockGroupPopup groupPopup = new PreferenceStockGroupPopup(
                            getContext(), stock.getStockCode(), stock.getStockName());
                    groupPopup.refreshGroups();
                }
                break;
            case R.id.tutorial_buy:
            case R.id.tutorial_join_camp:
                if (UserUtil.checkLogin(getContext())) {
                    // Both buy and join-camp start the camp payment once the user is logged in.
                    buyTutorial();
                }
                break;
            case R.id.tutorial_camp_info_area:
                initStatusBarManager();
                break;
            default:
                break;
        }
    }

    /**
     * Shares a link to the camp introduction with a title built from camp and tutorial names, the
     * presenter's cover image and share type "8". When the share finishes on a non-zero channel
     * and the article's share status is "0", the channel is kept in pendingShareType for onResume.
     * Failures show the package name returned by the share builder.
     */
    private void resetOrientationLock() {
        final CampArticleInfo article = contentPresenter.getArticle();
        if (null != article) {
            String title = getString(R.string.tutorial_camp_title_with_tutorial_name,
                    article.getCampName(), article.getTutorialName());
            String campLink = "https://www.moer.cn/campIntroduction_content.htm?articleId=" + article.getId();
            new ShareBuilder(this).setTitle(title)
                    .setImageUrl(contentPresenter.getCoverUrl())
                    .setUrl(campLink)
                    .setShareType("8")
                    .setArticleId(article.getId())
                    .setShareListener(new ChannelCallback() {

                        @Override
                        public void onShareDone(int type) {
                            if (type != 0 && Objects.equals("0", article.getShareStatus())) {
                                pendingShareType = type;
                            }
                        }

                        @Override
                        public void onShareFailed(String packageName) {
                            Toast.makeText(getContext(), packageName, Toast.LENGTH_SHORT).show();
                        }
                    })
                    .share();
        } else {
            Toast.makeText(getContext(), getString(R.string.briefing_loading_data), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 分享后若课程未购买，按分享渠道再次请求，完成后重新加载教程
     * @param type 分享渠道
     */
    private void requestPermissionAgain(int type) {
        CampArticleInfo article = contentPresenter.getArticle();
        if (null == article) {
            return;
        }
        if (!article.isPurchased()) {
            TutorialUtil.redeemCoupon(getContext(), tutorialId, type, "", article.getCampId(), new TutorialUtil.CouponListener() {
                @Override
                public void onRequestFinished() {
                    contentPresenter.loadTutorial(tutorialId);
                }

                @Override
                public void onCouponShown() {

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.info("UMengSocialHelper", "");
        // Passes activity results on to the UMeng share SDK, which needs them to complete shares
        // started from this screen.
        UMShareAPI.get(getContext()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Toggles the tutorial's like, with isDraftSaved holding the liked flag and getLikeCount the
     * count as text. The request asks for the opposite of the current flag; the local flag and
     * count change only if the server result parses as success. Example: flag false, count "5"
     * sends true and ends with flag true, count "6".
     */
    private void needsOrientationWorkaround() {
        if (UserUtil.checkLogin(getContext())) {
            final CampArticleInfo article = contentPresenter.getArticle();
            if (null != article) {
                CampManager.getInstance().setLiked(
                        tutorialId, !article.isDraftSaved(),
                        new HttpCallback() {

                            @Override
                            public <T> void onSuccess(HttpResult<T> result) {
                                Logger.info(TAG, "onSuccess: " + result.value.toString());
                                try {
                                    if (CampManager.getInstance().parseActionResult(result.value.toString())) {
                                        article.setDraftSaved(!article.isDraftSaved());
                                        try {
                                            // Unliking at "0" gives -1, which is clamped to 0; a
                                            // count that is not a number leaves the text unchanged
                                            // while the flag still flips and the view is
                                            // refreshed.
                                            int likeCnt = Integer.valueOf(article.getLikeCount());
                                            if (article.isDraftSaved()) {
                                                likeCnt++;
                                            } else {
                                                likeCnt--;
                                            }
                                            likeCnt = likeCnt < 0 ? 0 : likeCnt;
                                            article.setLikeCount(String.valueOf(likeCnt));
                                        } catch (NumberFormatException e) {

                                        }
                                        onArticleChanged(article);
                                    }
                                } catch (MoerException e) {
                                    // A MoerException from parsing is shown to the user through
                                    // the shared handler.
                                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                                }
                            }

                            @Override
                            public void onFailure(HttpException e, String msg) {
                                Logger.error(TAG, "onFailure: " + msg, e);
                            }
                        }
                );
            } else {
                Toast.makeText(getContext(), getString(R.string.briefing_loading_data), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The like state drives both the colour and the selected state of the count and icon, so they
     * always change together.
     */
    private void updatePraiseView(boolean like, String count) {
        praiseCountView.setTextColor(getResources().getColor(like ? R.color.color1 : R.color.bottom_bar_text_color));
        praiseCountView.setText(count);
        praiseCountView.setSelected(like);
        praiseIcon.setSelected(like);
    }

    /**
     * Opens the previous tutorial, whose id this model keeps in getDraftDate; a null id means this
     * is the first tutorial. The new page is started as another instance of this activity.
     */
    private void onRefresh() {
        CampArticleInfo of = contentPresenter.getArticle();
        if (null != of) {
            String articleId = of.getDraftDate();
            if (null != articleId) {
                Intent intent = new Intent(getContext(), TutorialInfoActivity.class);
                intent.putExtra("tutorial_id", articleId);
                startActivity(intent);
            } else {
                Toast.makeText(getContext(), getString(R.string.tutorial_article_first), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), getString(R.string.briefing_loading_data), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the next tutorial, whose id comes from getDraftAuthor. Without one, a getDraftCover of
     * "1" gives the last-tutorial toast and any other value the not-yet-finished toast.
     */
    private void initActivity() {
        CampArticleInfo of = contentPresenter.getArticle();
        if (null != of) {
            String nextId = of.getDraftAuthor();
            if (null != nextId) {
                Intent intent = new Intent(getContext(), TutorialInfoActivity.class);
                intent.putExtra("tutorial_id", nextId);
                startActivity(intent);
            } else if ("1".equals(of.getDraftCover())) {
                Toast.makeText(getContext(), getString(R.string.tutorial_article_last), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), getString(R.string.tutorial_article_no_completed), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), getString(R.string.briefing_loading_data), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Passes both camp id and current tutorial id to the list screen.
     */
    private void setupContent() {
        CampArticleInfo info = contentPresenter.getArticle();
        if (null != info) {
            Intent intent = new Intent(getContext(), TutorialListActivity.class);
            intent.putExtra("camp_id", info.getCampId());
            intent.putExtra("tutorial_id", info.getId());
            startActivity(intent);
        } else {
            Toast.makeText(getContext(), getString(R.string.briefing_loading_data), Toast.LENGTH_SHORT).show();
        }
    }

    // 打开训练营介绍页
    private void initStatusBarManager() {
        CampArticleInfo info = contentPresenter.getArticle();
        if (null != info) {
            Intent intent = new Intent(getContext(), TutorialCampIntroductionActivity.class);
            intent.putExtra("camp_id", info.getCampId());
            startActivity(intent);
        } else {
            Toast.makeText(getContext(), getString(R.string.briefing_loading_data), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called by the presenter whenever the article data changes, and here after a like toggle, to
     * sync the like view and the red envelope.
     */
    @Override
    public void onArticleChanged(CampArticleInfo info) {
        updatePraiseView(info.isDraftSaved(), info.getLikeCount());
        updateRedEnvelope(info);
    }

    private void updateRedEnvelope(CampArticleInfo info) {
        // The red envelope shows only for a loaded, paid, video tutorial that the user has not
        // bought; every other case hides it.
        if (null == info || info.isFree() || !info.isVideoArticle() || info.isPurchased()) {
            redEnvelopeView.setVisibility(View.GONE);
        } else {
            redEnvelopeView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCommentsLoaded(ArrayList<Comment> comments, String count) {
        commentCountView.setText(count);
    }

    /**
     * Starts a new top-level comment after login and phone binding checks and the permission
     * check. The draft gets type "1", target "0", and the literal text "null" for recipient and
     * comment id, and commentType is set so send posts a comment.
     */
    private void startComment() {
        if (UserUtil.checkLogin(getContext()) && UserUtil.requireBindPhone(getContext())) {
            String result = checkCommentPermission(contentPresenter.getArticle());
            if (TextViewUtils.isEmptyOrNull(result)) {
                commentInput.setHint("");
                commentType = COMMENT_TYPE_NEW;
                showCommentInput();
                replyComment = new Comment();
                replyComment.setType("1");
                replyComment.setTargetId("0");
                replyComment.setRecipientId("null");
                replyComment.setCommentId("null");
                showCommentInput();
            } else {
                Toast.makeText(getContext(), result, Toast.LENGTH_SHORT).show();
            }
        }
    }

    // 返回不能评论的提示，可以评论时返回 null
    private String checkCommentPermission(CampArticleInfo info) {
        String result = null;
        if (null == info) {
            result = getString(R.string.briefing_loading_data);
        } else if (!info.isFree()) {
            if ("1".equals(info.getBuyStatus())) {
                if (null != info.getDraftDate() && !info.isPurchased()) {
                    result = getString(R.string.tutorial_info_comment_share_no);
                }
            } else {
                result = getString(R.string.tutorial_article_comment_not_buy);
            }
        }
        return result;
    }

    /**
     * Any open comment menu is dismissed first, then the menu built depends on whether the comment
     * belongs to the current user.
     */
    private void showCommentOptions(Comment info) {
        if (null != commentMenu) {
            commentMenu.dismiss();
        }
        if (UserUtil.isCurrentUser(info.getUserId())) {
            showOwnerMenu(info);
        } else {
            showOtherMenu(info);
        }
    }

    private void showOwnerMenu(final Comment comment) {
        // Item order must match the switch below: copy, like or unlike depending on hasZan,
        // delete.
        final String[] menu = {getString(R.string.copy), getString((comment.hasZan() ? R.string.praise_cancel : R.string.praise)), getString(R.string.delete)};
        commentMenu = new BottomListDialog((Activity) getContext());
        commentMenu.setCanceledOnTouchOutside(true);
        OptionListAdapter adapter = new OptionListAdapter(getContext(), menu);
        commentMenu.setAdapter(adapter);
        commentMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                switch (position) {
                    case 0:
                        copyComment(comment);
                        break;
                    case 1:
                        praiseComment(comment);
                        break;
                    case 2:
                        deleteComment(comment);
                    default:
                        break;
                }
                commentMenu.dismiss();
            }
        });
        commentMenu.show();
    }

    private void showOtherMenu(final Comment comment) {
        // Item order for others' comments: like or unlike, reply, report.
        final String[] menu = {getString((comment.hasZan() ? R.string.praise_cancel : R.string.praise)), getString(R.string.reply), getString(R.string.common_report)};
        commentMenu = new BottomListDialog((Activity) getContext());
        commentMenu.setCanceledOnTouchOutside(true);
        OptionListAdapter adapter = new OptionListAdapter(getContext(), menu);
        commentMenu.setAdapter(adapter);
        commentMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                switch (position) {
                    case 0:
                        praiseComment(comment);
                        break;
                    case 1:
                        replyToComment(comment);
                        break;
                    case 2:
                        reportComment(comment);
                    default:
                        break;
                }
                commentMenu.dismiss();
            }
        });
        commentMenu.show();
    }

    /**
     * The comment text is used as both label and content of the plain-text clip.
     */
    private void copyComment(Comment comment) {
        ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(comment.getContent(), comment.getContent());
        cmb.setPrimaryClip(clip);
    }

    /**
     * Shows a progress dialog that both callbacks dismiss; the presenter reloads the comments only
     * when the server confirms the delete, and a MoerException is only printed.
     */
    private void deleteComment(final Comment comment) {
        ProgressDialogUtil.showProgress(getContext(), R.string.edit_delete_favorite_message);
        ArticleService.getInstance().deleteComment(comment.getCommentId(), new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.info(TAG, "OWNER_DELETE" + result.value.toString());
                ProgressDialogUtil.dismissProgress(getContext());
                try {
                    if (ArticleService.getInstance().checkDeleteResult(result.value.toString())) {
                        ToastUtil.showShortToast(R.string.delete_comment_success);
                        contentPresenter.refreshComments();
                    }
                } catch (MoerException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String msg) {
                Logger.error(TAG, "OWNER_DELETE" + msg, e);
                ProgressDialogUtil.dismissProgress(getContext());
            }
        });
    }

    /**
     * Builds the reply draft: type "2", recipient is the author of the comment. A top-level
     * comment (target "0") becomes the target itself, while replying to a reply keeps that reply's
     * target. The hint shows the author's name followed by a colon.
     */
    private void replyToComment(final Comment comment) {
        if (UserUtil.requireBindPhone(getContext())) {
            if (null != contentPresenter.getArticle()) {
                replyComment = new Comment();
                replyComment.setCommentId(comment.getCommentId());
                replyComment.setTargetId(comment.getTargetId());
                commentInput.setHint("" + comment.getUserName() + ":");
                if (comment.getTargetId().equals("0")) {
                    replyComment.setTargetId(comment.getCommentId());
                }
                replyComment.setRecipientId(comment.getUserId());
                replyComment.setType("2");
                commentType = COMMENT_TYPE_REPLY;
                showCommentInput();
            } else {
                Toast.makeText(getContext(), getString(R.string.briefing_loading_data), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * New comments and replies share one send path because replyComment already carries the
     * differences; reports use the field text as a free-text reason.
     */
    private void sendByType(int type) {
        switch (type) {
            case COMMENT_TYPE_NEW:
            case COMMENT_TYPE_REPLY: {
                sendComment();
                break;
            }
            case COMMENT_TYPE_REPORT: {
                submitReport();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Empty text returns silently; text made only of spaces shows a toast instead of posting. The
     * paid flag is sent as "true" or "false" with the author id from the draft article.
     */
    private void sendComment() {
        if (TextUtils.isEmpty(commentInput.getText())) {
            return;
        }
        if (commentInput.getText().toString().trim().length() < 1) {
            ToastUtil.showShortToast(R.string.comment_not_less_than_one_words);
            return;
        }
        replyComment.setCommentType("1");
        replyComment.setContent(commentInput.getText().toString());
        CampArticleInfo info = contentPresenter.getArticle();
        String isFree = String.valueOf(contentPresenter.getArticle().isFree());
        ProgressDialogUtil.showProgress(getContext(), R.string.common_operationed);
        ArticleService.getInstance().postComment(tutorialId, replyComment, isFree,
                info.getDraftArticle().getAuthorId(),
                new HttpCallback() {
                    @Override
                    public <T> void onSuccess(HttpResult<T> result) {
                        Logger.debug(TAG, "#sendComment onSuccess #" + result.value.toString());
                        ProgressDialogUtil.dismissProgress(getContext());
                        try {
                            ArticleService.getInstance().parseSendResult(result.value.toString());
                            // Tells the presenter to update its comment item after a successful
                            // post.
                            contentPresenter.notifyItemChanged(270073862);
                        } catch (MoerException e) {
                            MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        Logger.error(TAG, "# sendComment # onFailure " + msg, e);
                        ProgressDialogUtil.dismissProgress(getContext());
                    }
                });
        // The dialog is cleared and closed right after the request starts, without waiting for the
        // server; the content was already copied into replyComment.
        applyOrientationWorkaround();
    }

    /**
     * Sends the opposite of the comment's current like flag with type "2". On a parsed success the
     * flag flips and the count moves by one, clamped at 0; a non-numeric count leaves both
     * unchanged. The comment is refreshed and the progress dismissed on every success callback,
     * even after a parse error.
     */
    private void praiseComment(final Comment comment) {
        ProgressDialogUtil.showProgress(getContext(), getString(R.string.common_operationed));

        ArticleService.getInstance().praiseComment(comment.getCommentId(), !comment.hasZan(), "2",
                new HttpCallback() {
                    @Override
                    public <T> void onSuccess(HttpResult<T> result) {
                        Logger.debug(TAG, "# praiseComment #" + result.value.toString());
                        try {
                            ArticleService.getInstance().parsePraiseResult(result.value.toString());
                            contentPresenter.notifyItemChanged(270073862);
                            int prizeCnt = Integer.valueOf(comment.getZanCount());
                            if (comment.hasZan()) {
                                comment.setZanFlag("false");
                                prizeCnt--;
                            } else {
                                comment.setZanFlag("true");
                                prizeCnt++;

                            }
                            prizeCnt = prizeCnt < 0 ? 0 : prizeCnt;
                            comment.setZanCount(String.valueOf(prizeCnt));
                        } catch (MoerException e) {
                            MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                        } catch (NumberFormatException e) {

                        }
                        contentPresenter.refreshComment(comment);
                        ProgressDialogUtil.dismissProgress(getContext());
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        Logger.error(TAG, "#  praiseComment # onFailure " + msg, e);
                        ProgressDialogUtil.dismissProgress(getContext());
                    }
                });
    }

    /**
     * The reason menu is built only once and then reused. Its listener reads replyComment at click
     * time, and replyComment is set to the chosen comment just before each show, so the reused
     * menu always reports the latest one.
     */
    private void reportComment(Comment comment) {
        if (UserUtil.checkLogin(getContext()) && UserUtil.requireBindPhone(getContext())) {
            if (null != contentPresenter.getArticle()) {
                if (null == reportMenu) {
                    final ArrayList<String> reasons = new ArrayList<String>();
                    reasons.add(getString(R.string.ask_question_opretion_report_advert));
                    reasons.add(getString(R.string.ask_question_opretion_report_unfriendly));
                    reasons.add(getString(R.string.ask_question_opretion_report_illegal));
                    reasons.add(getString(R.string.ask_question_opretion_report_sensitive));
                    reasons.add(getString(R.string.ask_question_opretion_report_other));
                    reportMenu = new BottomListDialog(this);
                    OptionListAdapter adapter = new OptionListAdapter(this, reasons);
                    reportMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                            reportMenu.dismiss();
                            // The last reason, other, opens the input dialog with commentType set
                            // to report so send submits the typed text; any other reason is sent
                            // at once with its own label.
                            if (position == reasons.size() - 1) {
                                commentInput.setHint("");
                                commentType = COMMENT_TYPE_REPORT;
                                showCommentInput();
                            } else {
                                submitReportComment(replyComment.getCommentId(), reasons.get(position), 1, "");
                            }
                        }
                    });
                    reportMenu.setAdapter(adapter);
                }
                replyComment = comment;
                reportMenu.showDialog();
            } else {
                Toast.makeText(getContext(), getString(R.string.briefing_loading_data), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * An empty reason shows a toast and sends nothing; in both cases the input is cleared and
     * closed.
     */
    private void submitReport() {
        String reason = commentInput.getText().toString();
        if (TextUtils.isEmpty(reason)) {
            ToastUtil.showShortToast(R.string.ask_question_report_null);
        } else {
            submitReportComment(replyComment.getCommentId(), reason, 1, "");
        }
        applyOrientationWorkaround();
    }

    /**
     * Shared by menu and free-text reports; the caller passes type 1 and an empty answer. A false
     * parse result shows the failure toast, while a MoerException goes to the error handler.
     */
    private void submitReportComment(String commentId, String content, int type, String answer) {
        ProgressDialogUtil.showProgress(getContext(), R.string.common_operationed);
        ArticleService.getInstance().reportComment(commentId, content, type, answer,
                new HttpCallback() {
                    @Override
                    public <T> void onSuccess(HttpResult<T> result) {
                        Logger.debug(TAG, "#  submitReportComment #" + result.value.toString());
                        ProgressDialogUtil.dismissProgress(getContext());
                        try {
                            if(ArticleService.getInstance().parseReportResult(result.value.toString())) {
                                Toast.makeText(getContext(), R.string.common_submit_success, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getContext(), R.string.common_submit_failed, Toast.LENGTH_SHORT).show();
                            }
                        } catch (MoerException e) {
                            MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        Logger.error(TAG, "#  submitReportComment # onFailure " + msg, e);
                        ProgressDialogUtil.dismissProgress(getContext());
                    }
                });
    }

    @Override
    public void onCommentClick(Comment comment) {
        showCommentOptions(comment);
    }

    /**
     * 支付课程
     */
    private void buyTutorial() {
        // Payment needs a loaded article with a camp id and a bound phone check. After an order
        // the tutorial is reloaded, then either the success dialog or the bind-phone prompt is
        // shown, depending on whether the account has a phone bound.
        final CampArticleInfo article = contentPresenter.getArticle();
        if (null != article && null != article.getCampId() && UserUtil.requireBindPhone(getContext())) {
            PayHelper.pay(article.getCampId(), new OrderCallback() {
                @Override
                public void onOrder(Order order) {
                    contentPresenter.loadTutorial(article.getId());
                    if (AccountManager.getInstance().isPhoneBound()) {
                        showPurchaseSuccess();
                    } else {
                        showBindPhoneDialog(article.getPhone());
                    }
                    // 标记为已支付成功
                    SettingManager.setNotificationEnabled(getContext(), true);
                }

                @Override
                public void onError(MoerException e) {
                    // Payment errors are cast to MoerErrorInfo and shown through the shared
                    // handler.
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                }
            });
        }
    }

    private void showPurchaseSuccess() {
        MessageDialog dialog = new MessageDialog(getContext(), R.drawable.tutorial_purchase_success_dialog_bg,
                getContext().getString(R.string.article_purchase_success),
                getContext().getString(R.string.tutorial_purchase_success_notification),
                getContext().getString(R.string.article_roger), "", true);
        // The success dialog closes by itself after 3000 milliseconds.
        dialog.setAutoDismissDelay(3000);
        dialog.show();
    }

    /**
     * Tells the user the purchase worked and shows the phone from the article in the text; the
     * second button starts phone binding.
     */
    private void showBindPhoneDialog(String phone) {
        MessageDialog dialog = new MessageDialog(getContext(), R.drawable.tutorial_purchase_success_dialog_bg,
                getContext().getString(R.string.article_purchase_success),
                getContext().getString(R.string.tutorial_unbind_phone_notification, phone),
                getContext().getString(R.string.common_need_not),
                getContext().getString(R.string.common_need), true);
        dialog.setSecondButtonListener(new ConfirmDialog.ConfirmClickListener() {
            @Override
            public boolean onClick() {
                openBindPhone();
                return true;
            }
        });
        dialog.show();
    }

    private void openBindPhone() {
        // The account callback is replaced with one that does nothing before the floating
        // bind-phone screen opens with this page's title.
        AccountManager.getInstance().setAccountCallback(new AccountManager.AccountCallback() {
            @Override
            public void onComplete() {

            }
        });
        Intent intent = new Intent();
        intent.putExtra("bind_phone", "bind_phone_floating");
        intent.putExtra("bind_phone_floating_title_id", R.string.tutorial_bind_phone_dialog_title);
        AccountManager.getInstance().bindPhone(getContext(), intent);
    }

    /**
     * Runs on the main thread because it changes the activity's requested orientation, as asked by
     * the content view's events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrientationEvent(ScreenOrientationEvent event) {
        setRequestedOrientation(event.getOrientation());
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so no orientation event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
