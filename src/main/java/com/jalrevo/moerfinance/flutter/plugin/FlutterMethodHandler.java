/*
 * Bridges a Flutter method channel to native Android screens, dialogs and account data. create
 * builds a handler bound to one activity and registers it on a fixed channel name. onMethodCall
 * then dispatches each incoming call by its method string: it reads arguments from the call and
 * either answers through result, starts an activity or opens a dialog. The share, report and
 * comment-permission flows share one lazily built bottom list dialog and reusable option lists.
 * The chosen option is resolved later through click listeners and asynchronous ArticleService
 * callbacks, which complete the Flutter result. release detaches the handler and drops the
 * activity reference.
 */
package com.jalrevo.moerfinance.flutter.plugin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrevo.api.ApiManager;
import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.api.IUpdateApi;
import com.jalrevo.moerfinance.article.ContentFactory;
import com.jalrevo.moerfinance.article.edit.ArticleEditActivity;
import com.jalrevo.moerfinance.article.holder.ArticleHolder2;
import com.jalrevo.moerfinance.article.edit.EditStockActivity;
import com.jalrevo.moerfinance.article.write.chooseTag.TagActionDialog;
import com.jalrevo.moerfinance.commentary.CommentaryDetailActivity;
import com.jalrevo.moerfinance.common.AppFlags;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.article.ArticleDetail;
import com.jalrevo.moerfinance.core.article.interaction.ArticleService;
import com.jalrevo.moerfinance.core.chat.ChatLauncher;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.image.BitmapUtils;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.utils.AttentionUtils;
import com.jalrevo.moerfinance.core.utils.DeviceUtil;
import com.jalrevo.moerfinance.core.utils.LogoutHelper;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.flutter.proxy.ArticleProxyStore;
import com.jalrevo.moerfinance.flutter.proxy.model.ProxyConfig;
import com.jalrevo.moerfinance.framework.view.BottomListDialog;
import com.jalrevo.moerfinance.framework.view.OptionListAdapter;
import com.jalrevo.moerfinance.framework.view.PreferenceStockGroupPopup;
import com.jalrevo.moerfinance.framework.view.RewardDialog;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.moerfinance.navigation.AccountNavigator;
import com.jalrevo.moerfinance.navigation.BindPhoneNavigator;
import com.jalrevo.moerfinance.navigation.ResearchNavigator;
import com.jalrevo.moerfinance.photoalbum.ImageDetailsLauncher;
import com.jalrevo.moerfinance.preferencestock.StockDetailActivity;
import com.jalrevo.moerfinance.umeng.PushMessageHelper;
import com.jalrevo.moerfinance.setting.SettingManager;
import com.jalrevo.moerfinance.socialshare.builder.ShareBuilder;
import com.jalrevo.moerfinance.studio.chat.ChatMessageAgency;
import com.jalrevo.moerfinance.studio.studioroom.StudioRoomFetchStudioActivity;
import com.jalrevo.moerfinance.update.AppUpdateManager;
import com.jalrevo.moerfinance.user.personinfo.EditPersonInfoActivity;
import com.jalrevo.moerfinance.webvideo.WebVideoActivity;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;

/**
 * Each instance serves one activity, which is the context for every screen, dialog and toast it
 * opens.
 */
public class FlutterMethodHandler implements MethodChannel.MethodCallHandler {
    /**
     * The Dart side must open a channel with exactly this name for its calls to reach
     * onMethodCall.
     */
    private static final String channelName =  "com.jalrevo.moerfinance.flutter.method/plugin";
    /**
     * Static, so it refers to the channel of the most recently created handler; release detaches
     * and clears it.
     */
    private static MethodChannel channel;
    private static final String logTag = "FlutterPluginJumpToAct";

    /**
     * Reused list that is cleared and refilled each time comment-permission options are shown, so
     * it holds exactly one entry.
     */
    private ArrayList<String> commentOptions;
    /**
     * Reused report list. Its order must match the adapter's rows, because onReportItemClick looks
     * up the reason by the clicked position.
     */
    private ArrayList<String> reportOptions;
    /**
     * Built on first use and shared by the report and comment-permission flows; each flow swaps in
     * its own adapter and item listener before showing it.
     */
    private BottomListDialog listDialog;
    private Activity activity;
    /**
     * Filled by a getMiniShareImage call and passed to later share calls; stays null until a
     * capture has run.
     */
    private Bitmap shareBitmap = null;


    private FlutterMethodHandler() {}

    /**
     * Registers this instance as the channel's handler, so from here on incoming calls reach
     * onMethodCall.
     */
    private FlutterMethodHandler(BinaryMessenger messenger, Activity activity){
        this.activity = activity;
        channel = new MethodChannel(messenger,channelName);
        channel.setMethodCallHandler(this);
    }



    /**
     * Only public way to build a handler. The returned instance is already listening, so keep it
     * in order to call release later.
     */
    public static FlutterMethodHandler create(BinaryMessenger messenger, Activity activity) {
        return new FlutterMethodHandler(messenger,activity);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Dispatches by exact method name, and names matched by no branch fall through to
        // notImplemented. Several branches, such as this one, send no reply on result.
        if (call.method.equals("finishFlutter")) {
            activity.finish();
        } else if (call.method.equals("checkLogin")) {
            // Answers with a Boolean, whereas isLogin below answers with its string form.
            result.success(UserUtil.checkLogin(activity));
        } else if (call.method.equals("login")) {
            // The check's outcome is discarded and no reply is sent.
            UserUtil.checkLogin(activity);
        } else if (call.method.equals("loginOut")) {
            // The logout confirmation appears only if the login check passes.
            if (UserUtil.checkLogin(activity)) {
                LogoutHelper.showLogoutConfirm(activity);
            }
        }else if (call.method.equals("checkAppUpdate")) {
            AppUpdateManager.getInstance().checkUpdate(activity, false);
        } else if(call.method.equals("changePassword")){
            if(UserUtil.checkLogin(activity)) {
                AccountNavigator.getInstance().startChangePassword();
            }
        }else if (call.method.equals("url")) {
            // buildUrlIntent may return null, in which case nothing is started and no reply is
            // sent.
            Intent intent = ContentFactory.buildUrlIntent(activity,(String) call.argument("msg"));
            if(null != intent) {
                activity.startActivity(intent);
            }
        } else if (call.method.equals("videoUrl")) {
            Intent i = new Intent(activity, WebVideoActivity.class);
            // The msg argument is handed to the video screen as the src extra.
            i.putExtra("src", (String) call.argument("msg"));
            activity.startActivity(i);
        } else if (call.method.equals("imageUrl")) {
            ImageDetailsLauncher.startImageDetails(activity, (String)call.argument("currentImageUrl"), (String)call.argument("imageList"), (String)call.argument("imageUrlFile"));
        } else if (call.method.equals("getVersionName")) {
            IUpdateApi updateApi = ApiManager.getInstance().getApi(IUpdateApi.class);
            // When the update API is not available, no reply is sent, so the Dart side gets no
            // value for this call.
            if (updateApi.isAvailable()) {
                String version = updateApi.getVersionName();
                result.success(version);
            }
        } else if (call.method.equals("isLogin")) {
            // Replies with the text true or false rather than a Boolean.
            result.success(String.valueOf(AccountManager.getInstance().isLogin()));
        } else if (call.method.equals("showChangePassword")) {
            try {
                // True when migration has not happened yet, or when it has and the account has a
                // password. For example, migrated with no password gives false.
                boolean bShowChangePassword = !PreferencesManager.getInstance().getMigrator().isMigrated() || AccountManager.getInstance().hasPassword();
                result.success(String.valueOf(bShowChangePassword));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else if (call.method.equals("bindPhone")) {
            if (UserUtil.checkLogin(activity)) {
                BindPhoneNavigator.getInstance().startBindPhone(activity,1000);
             }
        } else if (call.method.equals("checkNotificationsEnabled")) {
            // Replies with the string true or false for whether the app may post notifications.
            result.success(String.valueOf(NotificationManagerCompat.from(activity).areNotificationsEnabled()));
        } else if (call.method.equals("startSystemNotificationsSetting")) {
            SettingManager.openNotificationSettings(activity);
        } else if (call.method.equals("updateNotificationsSetting")) {
            // The msg argument is passed through as JSON text to the settings store.
            SettingManager.saveConfigFromJson((String)call.argument("msg"));
        } else if (call.method.equals("syncLocalNotifyVibrateState")) {
            // Only the exact text true enables vibration; the same flag also sets the chat
            // agency's background mode.
            boolean notificationVibrateOpen = parseBoolean((String) call.argument("msg"));
            PushMessageHelper.getInstance().setVibrate(notificationVibrateOpen);
            ChatMessageAgency.getInstance().setBackgroundMode(notificationVibrateOpen);
        } else if (call.method.equals("syncLocalNotifyVoiceState")) {
            // Parsed the same way as above; the voice flag drives both push sound and the chat
            // agency's foreground setting.
            boolean notificationVoiceOpen = parseBoolean((String) call.argument("msg"));
            PushMessageHelper.getInstance().setPlaySound(notificationVoiceOpen);
            ChatMessageAgency.getInstance().setForeground(notificationVoiceOpen);
        } else if (call.method.equals("getToken")) {
            // Stays empty when the update API is unavailable, leaving an empty field in the joined
            // string.
            String versionCode = "";
            IUpdateApi updateApi = ApiManager.getInstance().getApi(IUpdateApi.class);
            if (updateApi.isAvailable()) {
                versionCode = updateApi.getVersionName();
            }
            // Fields are joined with <-> in a fixed order: user id, token, the literal
            // moer_app_android, version, device id and login flag, six fields in all. An
            // unavailable update API shows up as two separators in a row before the device id.
            StringBuilder sb = new StringBuilder();
            sb.append(AccountManager.getInstance().getUserId());
            sb.append("<->");
            sb.append(AccountManager.getInstance().getToken());
            sb.append("<->");
            sb.append("moer_app_android");
            sb.append("<->");
            sb.append(versionCode);
            sb.append("<->");
            String deviceId = DeviceUtil.getDeviceId(DeviceUtil.readWlanMacAddress());
            sb.append(deviceId);
            sb.append("<->");
            sb.append(AccountManager.getInstance().isLogin());
            // Debug builds append three more fields (proxy enabled flag, host and port), but only
            // when a stored proxy configuration exists, giving nine fields.
            if (AppFlags.DEBUG) {
                ArticleProxyStore store = new ArticleProxyStore(activity);
                ProxyConfig config = store.getCurrentProxy();
                if(null != config){
                    sb.append("<->");
                    sb.append(config.isEnabled());
                    sb.append("<->");
                    sb.append(config.getHost());
                    sb.append("<->");
                    sb.append(config.getPort());
                }
            }
            result.success(sb.toString());
        } else if (call.method.equals("getUid")) {
            // Requires a current user, since its id is read directly from getCurrentUser.
            result.success(AccountManager.getInstance().getCurrentUser().getId());
        } else if (call.method.equals("getUserDetailPage")) {
            // Routes to the user detail page with the writerId argument passed as theId.
            Postcard postcard = ARouter.getInstance().build("/user/UserDetail")
                    .withString("theId", (String)call.argument("writerId"));
            String isShowMonthlyServiceDialog = (String)call.argument("isShowMonthlyServiceDialog");
            // The flag is attached only when the argument is non-empty, and then only the text
            // true sets it.
            if (!TextUtils.isEmpty(isShowMonthlyServiceDialog)) {
                postcard.withBoolean("isShowMonthlyService", parseBoolean(isShowMonthlyServiceDialog));
            }
            postcard.navigation(activity);
        } else if (call.method.equals("changeUserFollowStatus")) {
            // The statistics event is recorded before the login check, so it fires even when the
            // user is not logged in.
            StatisticsUtils.onEvent(activity, StatCodes.CHANGE_FOLLOW_STATUS);
            if (UserUtil.checkLogin(activity)) {
                // The callback completes the Flutter call with an empty string once the follow
                // change finishes; no reply is sent if the login check fails.
                AttentionUtils.changeFollowStatus(activity,false, (String)call.argument("writerId"),
                        (String)call.argument("userName"),
                        parseBoolean((String)call.argument("followStatus")),
                        success-> replyEmptyString(result,success));
            }
        } else if (call.method.equals("getMoerAssistantPage")) {
            if (UserUtil.checkLogin(activity)) {
                // The one-to-one chat opens only after the login check passes.
                ChatLauncher.startOneToOneChat (activity,"100115326");
            }
        } else if (call.method.equals("getWriterEditPage")) {
            // Both values are final so the dialog listener can still use them after this call
            // returns.
            final String articleId = (String)call.argument("articleId");
            final String operationType = (String)call.argument("operationType");
            TagActionDialog dlg = new TagActionDialog(activity);
            // Both actions open an editor for result with request code 103 and the article id;
            // they differ in target screen and extras.
            TagActionDialog.ActionListener listener = new TagActionDialog.ActionListener() {
                @Override
                public void onEdit() {
                    Intent intent = new Intent(activity,ArticleEditActivity.class);
                    intent.putExtra("article_id",articleId);
                    intent.putExtra("is_from_flutter",true);  //是否来自flutter跳转
                    activity.startActivityForResult(intent, 103);
                }

                @Override
                public void onUpdate() {
                    Intent intent = new Intent(activity,EditStockActivity.class);
                    // operationType must be numeric text, since Integer.valueOf throws on null or
                    // non-numeric input.
                    intent.putExtra("operationType", Integer.valueOf(operationType));
                    intent.putExtra("article_id",articleId);
                    activity.startActivityForResult(intent, 103);
                }
            };
            dlg.setListener(listener);
            dlg.show();
        } else if (call.method.equals("share")) {
            // A fresh detail object is assembled from call arguments rather than loaded, and it
            // carries all share data below.
            ArticleDetail articleDetail = new ArticleDetail();
            articleDetail.setArticleId((String)call.argument("articleId"));
            // A missing articleId shows a toast instead of sharing.
            if(null != articleDetail.getArticleId()) {
                String miniPath = (String)call.argument("miniPath");
                String miniShareImage = (String)call.argument("miniShareImage");
                articleDetail.setShareTitle((String)call.argument("miniShareTitle"));
                articleDetail.setArticleSummary((String)call.argument("articleSummary"));
                articleDetail.setTitle((String)call.argument("articleTitle"));
                articleDetail.setAuthorAvatar((String)call.argument("userPortraitUrl"));
                articleDetail.setOriginalPrice((String)call.argument("originalPrice"));
                articleDetail.setAuthorName((String)call.argument("userName"));
                articleDetail.setReadStatus((String)call.argument("readState"));
                articleDetail.setAuthorId((String)call.argument("authorId"));
                boolean hasExtraAction = parseBoolean((String)call.argument("hasExtraAction"));
                // Logged-in users get the full panel: control flags from computeShareFlags, an
                // extra-action listener that routes to the comment and report flows with this
                // result, and the article itself. Guests get a basic share with title, content,
                // link and mini-program data.
                if (UserUtil.isLogin()) {
                    new ShareBuilder(activity).
                            setTitle(articleDetail.getTitle()).
                            setMiniShareTitle(articleDetail.getShareTitle()).
                            setContent(articleDetail.getArticleSummary()).
                            setUrl("https://www.finance-portal.example/articleDetails.htm?articleId=" + articleDetail.getArticleId()).
                            setControlFlags(computeShareFlags(articleDetail,hasExtraAction)).
                            setOnExtraActionClickListener(view -> onShareActionClick(articleDetail,result,view)).
                            setPageType("4").
                            setArticleId(articleDetail.getArticleId()).
                            setArticle(articleDetail).
                            setMiniShareBitmap(shareBitmap).
                            setMiniPath(miniPath).
                            setMiniShareImage(miniShareImage).
                            share();
                } else {
                    new ShareBuilder(activity).
                            setTitle(articleDetail.getTitle()).
                            setMiniShareTitle(articleDetail.getShareTitle()).
                            setContent(articleDetail.getArticleSummary()).
                            setUrl("https://www.finance-portal.example/articleDetails.htm?articleId=" + articleDetail.getArticleId()).
                            setMiniShareBitmap(shareBitmap).
                            setMiniPath(miniPath).
                            setMiniShareImage(miniShareImage).
                            share();
                }
            } else {
                Toast.makeText(activity, R.string.article_share_no_article, Toast.LENGTH_SHORT).show();
            }
        } else if (call.method.equals("shareTopicDetail")) {
            // The title argument is concatenated without a cast, so any type is rendered through
            // its string form between # marks.
            String topicId = (String)call.argument("topicId");
            new ShareBuilder(activity).
                    setTitle("热门主题 " + "#" + call.argument("title") + "#").
                    setContent((String)call.argument("description")).
                    setUrl("https://www.finance-portal.example/subjectInfo.htm?subjectUid=" + topicId).
                    setEnableExtra(true).
                    setShareType("26").
                    setTopicId(topicId).
                    share();
        } else if (call.method.equals("getMiniShareImage")) {
            // This branch never replies; the captured bitmap only matters to a later share call.
            String miniPath = (String)call.argument("miniPath");
            String miniShareImage = (String)call.argument("miniShareImage");
            View progressView = LayoutInflater.from(activity).inflate(R.layout.progress_bar_view, null);
            // The bitmap is rendered only when a mini path is given and no ready-made share image
            // is supplied. The 100 ms delay is posted on the activity's window decor view.
            if(!TextViewUtils.isEmptyOrNull(miniPath) && TextViewUtils.isEmptyOrNull(miniShareImage)) {
                activity.getWindow().getDecorView().postDelayed(() -> loadShareImage(), 100);
            }
        } else if (call.method.equals("buyArticle")) {
            // Builds the purchase input from arguments and hands it to ArticleHolder2, which runs
            // the purchase with this activity.
            ArticleDetail articleDetail = new ArticleDetail();
            articleDetail.setArticleId((String)call.argument("articleId"));
            articleDetail.setAuthorId((String)call.argument("authorId"));
            articleDetail.setOriginalPrice((String)call.argument("originalPrice"));
            articleDetail.setAuthorArticleCouponDescription((String)call.argument("authorArticleCouponDescription"));
            articleDetail.setExceptionContent((String)call.argument("exceptionContent"));
            articleDetail.setPayStatus((String)call.argument("buyStatus"));
            articleDetail.setPrice((String)call.argument("articlePrice"));
            new ArticleHolder2(activity, articleDetail).purchase();
        } else if (call.method.equals("reward")) {
            if (UserUtil.checkLogin(activity)) {
                RewardDialog rewardDialog = new RewardDialog(activity);
                // The reward order pairs the current user id with the author and article ids from
                // the call.
                rewardDialog.setOrderInfo(AccountManager.getInstance().getUserId(),(String)call.argument("authorId"),(String)call.argument("articleId"));
                rewardDialog.show();
            }
        } else if (call.method.equals("addStock")) {
            String stockCode = (String)call.argument("stockCode");
            String stockName = (String)call.argument("stockName");
            if (UserUtil.checkLogin(activity)) {
                // The stock group popup is created and refreshed only after the login check
                // passes.
                new PreferenceStockGroupPopup(activity, stockCode, stockName).refreshGroups();
            }
        } else if (call.method.equals("stockDetailPage")) {
            String stockCode = (String)call.argument("stockCode");
            String stockName = (String)call.argument("stockName");
            Intent intent = new Intent(activity, StockDetailActivity.class);
            intent.putExtra("stock_code", stockCode);
            intent.putExtra("stock_name", stockName);
            activity.startActivity(intent);
        } else if (call.method.equals("studioRoomPage")) {
            String studioId = (String)call.argument("studioId");
            StudioRoomFetchStudioActivity.start(activity, studioId);
        } else if (call.method.equals("commentaryDetail")) {
            String briefId = (String)call.argument("briefId");
            // The briefId argument is passed under the commentaryId extra.
            Intent intent = new Intent(activity, CommentaryDetailActivity.class);
            intent.putExtra("commentaryId",briefId);
            activity.startActivity(intent);
        } else if (call.method.equals("checkCommentCapability")) {
            // VIP users short-circuit the check, so requireBindPhone runs only for non-VIP users.
            result.success(UserUtil.isCurrentUserVip() || UserUtil.requireBindPhone(activity));
        } else if (call.method.equals("goResearchList")) { //跳转到投研列表界面
            ResearchNavigator.getInstance().startResearchList(activity);
        } else if (call.method.equals("startPersonalEditPage")) {
            // 200 is the request code the activity gets back when the edit screen finishes.
            activity.startActivityForResult(new Intent(activity, EditPersonInfoActivity.class),200);
        } else if (call.method.equals("handleException")) {
            // The code argument must arrive as an integer, because it is cast to Integer.
            MoerExceptionHandler.getInstance().showErrorInfo(activity,new MoerException((Integer)call.argument("code"),(String)call.argument("msg")));
        }else if (call.method.equals("dataStatisticsEnv")){
            // The data argument is passed straight through as the statistics event.
            StatisticsUtils.onEvent(activity,(String)call.argument("data"));
        }else {
            result.notImplemented();
        }
    }

    /**
     * Completes the Flutter call with an empty string.
     */
    private static void replyEmptyString(MethodChannel.Result result,boolean success) {
        result.success("");
    }

    /**
     * Routes a click in the share panel's extra area by view id. Close comment opens the forbid
     * option, open comment opens the allow option and report opens the report reasons; other ids
     * do nothing.
     */
    private void onShareActionClick(ArticleDetail articleDetail,MethodChannel.Result result,View v) {
        switch (v.getId()) {
            //关闭评论
            case R.id.social_extra_action_close_comment:
                showCommentPermissionOptions(articleDetail,result,false);
                break;
            //开启评论
            case R.id.social_extra_action_open_comment:
                showCommentPermissionOptions(articleDetail,result,true);
                break;
            //举报文章
            case R.id.social_extra_action_report:
                showReportOptions(articleDetail, result);
                break;
        }
    }

    /**
     * Captures the current screen into shareBitmap. It runs through postDelayed, so a share call
     * made within the delay still sees the earlier bitmap.
     */
    private void loadShareImage(){
        shareBitmap = BitmapUtils.captureScreen(activity);
    }

    /**
     * Only the exact lowercase text true yields true; null, TRUE or 1 all yield false.
     */
    private boolean parseBoolean(String stat) {
        return "true".equals(stat);
    }

    /**
     * Picks one of four fixed values. Without extra action it gives 4096. With extra action it
     * gives 36864, unless the current VIP user wrote the article; then it gives 102400 when
     * commentForbidden is not 1 and 167936 when it is 1.
     */
    private int computeShareFlags(ArticleDetail articleDetail,boolean hasExtraAction){
        // 计算分享面板的控制标记
        int shareFlag = 4096;
        if(hasExtraAction){
            shareFlag = 36864;
            if(isCurrentUser(articleDetail.getAuthorId())){
                shareFlag = isNotFlagSet(articleDetail.getCommentForbidden()) ? 102400 : 167936;
            }
        }
        return shareFlag;
    }

    /**
     * True only for a logged-in VIP whose id equals authorId. authorId must be non-null whenever
     * the first two checks pass, because equals is called on it.
     */
    private boolean isCurrentUser(String authorId){
        return  AccountManager.getInstance().hasCurrentUser() && UserUtil.isCurrentUserVip()
                && authorId.equals(AccountManager.getInstance().getCurrentUser().getId());
    }

    /**
     * Treats only the text 1 as set; null or any other value counts as not set.
     */
    private boolean isNotFlagSet(String preMark){
        return !"1".equals(preMark);
    }

    /**
     * 显示举报选择对话框
     */
    private void showReportOptions(ArticleDetail articleDetail,MethodChannel.Result result) {
        // Only read status 1 or 2 allows reporting; any other value, including null, shows the
        // forbid toast.
        if(!"1".equals(articleDetail.getReadStatus())
                && !"2".equals(articleDetail.getReadStatus())) {
            ToastUtil.showShortToast(R.string.forbid_report);
        }else {
            // The list is reused across calls and refilled in the same three-item order each time.
            if (reportOptions == null) {
                reportOptions = new ArrayList<>();
            } else {
                reportOptions.clear();
            }
            reportOptions.add(activity.getString(R.string.article_report_copy));
            reportOptions.add(activity.getString(R.string.article_report_short));
            reportOptions.add(activity.getString(R.string.article_report_unclear));
            showOptionDialog(articleDetail, reportOptions, "report_article",result);
        }
    }

    private void  showOptionDialog(ArticleDetail articleDetail, ArrayList<String> stringArrayList,
                                   String tag,MethodChannel.Result result) {
        // One dialog instance serves every flow, so each call replaces its adapter and, through
        // onOptionSelected, its item listener.
        if(listDialog == null) {
            listDialog = new BottomListDialog(activity);
        }
        OptionListAdapter adapter = new OptionListAdapter(activity, stringArrayList);
        listDialog.setAdapter(adapter);
        // The listener is bound before the dialog is shown, so the first click already reaches
        // this flow's handler.
        onOptionSelected(articleDetail,result, tag);
        listDialog.showDialog();
    }

    /**
     * 弹出对话框点击事件监听
     */
    private void  onOptionSelected(ArticleDetail articleDetail,MethodChannel.Result result,String type) {
        // Tag 0 binds an allow-comment handler, 1 a forbid handler and report_article the report
        // handler; any other tag leaves the previous listener in place.
        switch (type) {
            case "0":
                bindCommentPermissionClick(articleDetail,true,result);
                break;
            case "1":
                bindCommentPermissionClick(articleDetail,false,result);
                break;
             case "report_article" :
                 listDialog.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) ->
                         onReportItemClick(articleDetail,parent,view,position, id));
                 break;
        }
    }

    /**
     * 选择举报选项后提交举报
     */
    private void onReportItemClick(ArticleDetail articleDetail,AdapterView<?> parent, View view, int position, long id) {
        // Dismisses first, then reads the reason at the clicked position from reportOptions, which
        // matches the adapter's order.
        listDialog.dismiss();
        reportArticle(articleDetail,reportOptions.get(position));
    }

    /**
     * 显示评论的权限选择的dialog
     * @param isAllow 是否允许评论
     */
    private void showCommentPermissionOptions(ArticleDetail articleDetail,MethodChannel.Result result,boolean isAllow) {
        // The list holds one option, so only position 0 can be clicked. isAllow true maps to tag 0
        // and false to tag 1.
        if (commentOptions == null) {
            commentOptions = new ArrayList<>();
        }else {
            commentOptions.clear();
        }
        String type;
        if (isAllow) {
            commentOptions.add(activity.getString(R.string.set_article_can_comment));
            type = "0";
        } else {
            commentOptions.add(activity.getString(R.string.set_article_can_not_comment));
            type = "1";
        }
        showOptionDialog(articleDetail, commentOptions,type,result);
    }

    /**
     * 绑定设置评论权限操作
     */
    private void bindCommentPermissionClick(ArticleDetail articleDetail,boolean isAllow,MethodChannel.Result result) {
        // The lambda captures articleDetail, isAllow and result so the click can complete the
        // original share call later.
        AdapterView.OnItemClickListener dialogItemClickListener = (AdapterView<?> parent, View view, int position, long id) ->
                onCommentPermissionItemClick(articleDetail,isAllow,result,parent, view, position, id);
        listDialog.setOnItemClickListener(dialogItemClickListener);
    }

    /**
     * 选择评论权限选项后提交设置
     */
    private void onCommentPermissionItemClick(ArticleDetail articleDetail,boolean isAllow,
                                      MethodChannel.Result result,
                                      AdapterView<?> parent, View view, int position, long id)   {
        // The clicked position is not used because the list has a single entry.
        listDialog.dismiss();
        updateCommentPermission(articleDetail.getArticleId(),isAllow,result);
    }

    /**
     * 设置文章评论权限
     * @param isAllowComment true 允许评论，否则不允许评论
     */
    private void updateCommentPermission(String articleId, final boolean isAllowComment,MethodChannel.Result result) {
        // Sends 0 to allow comments and 1 to forbid them.
        String permission  = isAllowComment ? "0" : "1";
        ArticleService.getInstance().setCommentPermission(articleId, permission, new HttpCallback() {

            @Override
            public <T> void onSuccess(HttpResult<T> response) {
                Logger.debug(logTag, "# ArticleDetailActivity commentPermission #" + response.value.toString());
                // isSuccess may throw MoerException, which is shown through the shared error
                // handler instead of replying.
                try {
                    if (ArticleService.getInstance().isSuccess(response.value.toString())) {
                        ToastUtil.showShortToast(R.string.common_submit_success);
                        // Only this path completes the Flutter call; an unsuccessful response or a
                        // network failure shows a toast and sends no reply.
                        replyCommentPermission(isAllowComment,result);
                    } else {
                        ToastUtil.showShortToast(R.string.common_submit_failed);
                    }
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(activity, e);
                }
            }

            @Override
            public void onFailure(HttpException exception, String msg) {
                Logger.error(logTag, "# ArticleDetailActivity commentPermission # onFailure " + msg, exception);
                ToastUtil.showShortToast(R.string.common_submit_failed);
            }
        });
    }

    /**
     * 举报文章
     */
    private void reportArticle(ArticleDetail articleDetail,String report) {
        // The progress dialog is dismissed first in both callbacks, so it closes whatever the
        // outcome.
        ProgressDialogUtil.showProgress(activity, R.string.common_operationed);
        ArticleService.getInstance().reportArticle(articleDetail.getAuthorId(), articleDetail.getArticleId(), report, new HttpCallback() {

            @Override
            public <T> void onSuccess(HttpResult<T> response) {
                Logger.debug(logTag, "# ArticleDetailActivity reportArticle #" + response.value.toString());
                ProgressDialogUtil.dismissProgress(activity);
                try {
                    if (ArticleService.getInstance().isSuccess(response.value.toString())) {
                        Toast.makeText(activity, R.string.common_submit_success, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, R.string.common_submit_failed, Toast.LENGTH_SHORT).show();
                    }
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(activity, e);
                }
            }

            @Override
            public void onFailure(HttpException exception, String msg) {
                // A network failure only logs and dismisses the progress dialog; no toast is
                // shown.
                Logger.error(logTag, "# ArticleDetailActivity reportArticle # onFailure " + msg, exception);
                ProgressDialogUtil.dismissProgress(activity);
            }
        });
    }

    /**
     * Echoes the permission value just sent to the server: 0 when comments are allowed, 1 when
     * forbidden.
     */
    private void replyCommentPermission(boolean isAllowComment,MethodChannel.Result result) {
        if (isAllowComment) {
            result.success("0");
        } else {
            result.success("1");
        }
    }


   /**
    * Clears the handler before dropping the channel so calls stop arriving here. Afterwards
    * activity is null, and this instance should not be reused.
    */
   public void release(){
       if(null != channel) {
           channel.setMethodCallHandler(null);
           channel = null;
       }
       activity = null;
    }

}
