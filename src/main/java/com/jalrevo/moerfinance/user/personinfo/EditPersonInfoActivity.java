/*
 * Shows the signed-in user's profile as editable rows plus a portrait, loads it from the account
 * service on start, and sends each change back through EditPersonHelper. Tapping a row other than
 * the nickname launches EditPersonInfoDetailActivity for a result, passing the row's view id, its
 * content type and its current text. The returned text is written into the row. When that text
 * differs from the text captured at launch in lastContent, a profile rebuilt from all rows is
 * submitted. The portrait dialog takes or picks a photo, and PhotoUtil hands the resulting path to
 * photoSelectListener, which uploads it and resubmits the profile.
 */
package com.jalrevo.moerfinance.user.personinfo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.ai.AiDataManager;
import com.jalrevo.moerfinance.core.ai.AiSessionManager;
import com.jalrevo.moerfinance.core.ai.model.AiUser;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.permission.PermissionManager;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.PhotoUtil;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.BottomListDialog;
import com.jalrevo.moerfinance.framework.view.ItemViewHolder;
import com.jalrevo.moerfinance.framework.view.OptionListAdapter;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.framework.view.TypedContentView;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.i.user.UserDetail;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.moerfinance.user.editperson.EditPersonHelper;

import java.util.HashMap;

/**
 * 个人信息
 */

public class EditPersonInfoActivity extends BaseActivity {

    /**
     * The ACTION_* values and EXTRA_* keys below are also declared in
     * EditPersonInfoDetailActivity, which reads and returns them, so each value and key must stay
     * identical in both classes.
     */
    private static final String TAG = "EditPersonInfoActivity";
    /** 启动Activity。 */
    private static final int REQUEST_EDIT_DETAIL = 1001;
    /** 单行输入。 */
    private static final int ACTION_INPUT = 0;
    /** 编辑性别。 */
    private static final int ACTION_SEX = 1;
    /** 编辑默认类型。 */
    private static final int ACTION_DEFAULT = 0;
    /** 编辑单选类型。 */
    private static final int ACTION_CHOICE = 1;
    /** 多行输入。 */
    private static final int ACTION_AREAS = 2;
    /** 简介。 */
    private static final int ACTION_DESCRIPTION = 3;
    /** 启动Activity是的action Key。 */
    private static final String EXTRA_ACTION = "ACTION";
    /** 启动Activity是的Content Key。 */
    private static final String EXTRA_CONTENT = "CONTENT";
    /** 启动Activity是的Content类型。 */
    private static final String EXTRA_CONTENT_TYPE = "CONTENT_TYPE";
    /** 启动Activity是的Content ID。 */
    private static final String EXTRA_CONTENT_ID = "CONTENT_ID";
    /**
     * 昵称。
     */
    private TypedContentView aliasItem;
    /**
     * 性别
     */
    private TypedContentView sexItem;

    /**
     * 公司
     */
    private TypedContentView companyItem;

    /**
     * 职业
     */
    private TypedContentView jobItem;
    /**
     * 所在城市
     */
    private TypedContentView cityItem;

    /**
     * 关注领域
     */
    private ItemViewHolder areasConcernItem;

    /**
     * 个人简介
     */
    private ItemViewHolder personDescriptionItem;

    /**
     * 个人头像
     */
    private ImageView portraitView;

    /**
     * Created in initViews after the portrait touch listener that uses it, so it exists before any
     * touch can arrive; list positions 0 and 1 of its adapter drive the switch in its item
     * listener.
     */
    private BottomListDialog portraitDialog;
    /** 个人信息 */
    private UserDetail userInfo;
    /** 上一次的值,防止上次相同的值也提交 */
    private String lastContent;

    /**
     * Handles the title bar's left button and the six rows bound to this activity in initViews.
     * For a row, bindEditTarget also records the row's current text in lastContent as a side
     * effect, which onActivityResult compares against later.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left) {
            finishWithResult();
        } else {
            Intent intent = new Intent(this, EditPersonInfoDetailActivity.class);
            intent.putExtra(EXTRA_CONTENT_ID, v.getId());
            intent.putExtra(EXTRA_CONTENT_TYPE, getItemHint(v.getId()));
            intent.putExtra(EXTRA_CONTENT, bindEditTarget(v.getId()));
            // The action tells the detail screen which input view to build: sex gets the
            // single-choice view, areas the multi-choice view, description the long-text view, and
            // job, company and city the single-line view; an id with no case adds no action extra.
            switch (v.getId()) {
                case R.id.sex:
                    intent.putExtra(EXTRA_ACTION, ACTION_SEX);
                    break;
                case R.id.areas_concern:
                    intent.putExtra(EXTRA_ACTION, ACTION_AREAS);
                    break;
                case R.id.person_description:
                    intent.putExtra(EXTRA_ACTION, ACTION_DESCRIPTION);
                    break;
                case R.id.job:
                case R.id.company:
                case R.id.city:
                    intent.putExtra(EXTRA_ACTION, ACTION_INPUT);
                    break;
                default:
                    break;
            }
            // The result comes back in onActivityResult under REQUEST_EDIT_DETAIL and carries the
            // same view id, so findItem can locate the row again.
            startActivityForResult(intent, REQUEST_EDIT_DETAIL);
        }
    }

    @Override
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.bindView(getWindow().findViewById(R.id.top_bar));
        titleBar.setClickListener(getClickListener());
        titleBar.setUpView();
        titleBar.setupTitleBarWithoutSecond(getString(R.string.back), R.drawable.back, getString(R.string.personal_data), "", 0);
        setupStatusBar(titleBar.getRootView2());
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initViews() {

        aliasItem = new TypedContentView(this, findViewById(R.id.alias));
        sexItem = new TypedContentView(this, findViewById(R.id.sex));
        companyItem = new TypedContentView(this, findViewById(R.id.company));
        jobItem = new TypedContentView(this, findViewById(R.id.job));
        cityItem = new TypedContentView(this, findViewById(R.id.city));
        areasConcernItem = new ItemViewHolder(this, findViewById(R.id.areas_concern));
        personDescriptionItem = new ItemViewHolder(this, findViewById(R.id.person_description));
        bindClickListener(R.id.alias, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // VIP users get a toast instead of the nickname screen; the nickname row never
                // goes through onClick or the detail screen.
                if(UserUtil.isCurrentUserVip()){
                    ToastUtil.showShortToast(R.string.writer_can_not_edit_nickname);
                    return;
                }
                startActivity(new Intent(getContext(), ChangeNicknameActivity.class));
            }
        });
        bindClickListener(R.id.company, this);
        bindClickListener(R.id.job, this);
        bindClickListener(R.id.city, this);
        bindClickListener(R.id.sex, this);
        bindClickListener(R.id.areas_concern, this);
        bindClickListener(R.id.person_description, this);
        portraitView = (ImageView) findViewById(R.id.portrait);
        // Runs on every touch event, not only on a completed tap, and returns false so the touch
        // is not consumed.
        portraitView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                portraitDialog.setCanceledOnTouchOutside(true);
                portraitDialog.showDialog();
                return false;
            }
        });

        portraitDialog = new BottomListDialog(this);

        String[] strings = new String[]{getString(R.string.take_picture), getString(R.string.open_album)};
        OptionListAdapter adapter = new OptionListAdapter(this, strings);
        portraitDialog.setAdapter(adapter);
        portraitDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both options require external storage write permission. When it is missing, a
                // request is made with code 209 and the chosen option is not run, which leaves the
                // dialog open.
                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (PermissionManager.getInstance().lacksPermissions((Activity) getContext(), permissions)) {
                    PermissionManager.getInstance().requestPermissions((Activity) getContext(), permissions, 209);
                    return;
                }
                switch (position) {
                    case 0: // 拍照
                        PhotoUtil.takePhoto(EditPersonInfoActivity.this);
                        break;
                    case 1: // 从相册
                        PhotoUtil.pickImageFromGallery(EditPersonInfoActivity.this);
                        break;
                    default:
                        break;
                }
                // Reached only after an option actually ran, that is, when the permission was
                // already held.
                portraitDialog.dismiss();
            }
        });
    }

    @Override
    public void onPermissionResult(boolean isSuccessful, int i) {
        if (isSuccessful && i == 211){
            PhotoUtil.takePhoto(this);
        }
    }

    @Override
    protected void initData() {
        // The progress dialog is dismissed on both callback paths before the rows are filled.
        ProgressDialogUtil.showProgress(getContext(), R.string.loading);
        AccountManager.getInstance().loadUserDetail(AccountManager.getInstance().getCurrentUser().getId(), new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                ProgressDialogUtil.dismissProgress(getContext());
                Logger.i(TAG, result.value.toString());
                try {
                    // If parsing throws, the error is shown and userInfo keeps its previous value,
                    // which is null unless an earlier load succeeded, so showUserInfo falls back
                    // to the cached account.
                    userInfo = AccountManager.getInstance().parseUserDetail(result.value.toString());

                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                }
                showUserInfo();
            }

            @Override
            public void onFailure(HttpException error, String content) {
                Logger.d(TAG, "onFailure: " + content, error);
                ProgressDialogUtil.dismissProgress(getContext());
                // A network failure still fills the screen; with userInfo still null, only the
                // cached nickname and portrait appear.
                showUserInfo();
            }
        });
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onErrorCode(int code) {

    }

    /**
     * 显示个人信息
     */
    private void showUserInfo() {
        // With no loaded detail, only the nickname and portrait are filled from the in-memory
        // current user. The other rows are left untouched and the registrations at the end are
        // skipped.
        aliasItem.setContentType("");
        if (userInfo == null) {
            aliasItem.setContent(AccountManager.getInstance().getCurrentUser().getNickName());
            ImageLoader.displayImage(AccountManager.getInstance().getCurrentUser().getPortraitUrl(), portraitView);
            return;
        }
        aliasItem.setContent(userInfo.getNickName());
        ImageLoader.displayImage(userInfo.getPortraitUrl(), portraitView);
        // Each row's content type is reset to an empty string before its value is set; getItemHint
        // reads that type back later as the detail screen's title.
        sexItem.setContentType("");
        sexItem.setContent(userInfo.getSex());
        companyItem.setContentType("");
        companyItem.setContent(userInfo.getCompany());
        jobItem.setContentType("");
        jobItem.setContent(userInfo.getCareer());
        cityItem.setContentType("");
        cityItem.setContent(userInfo.getLocation());
        areasConcernItem.setContentType("");
        // Areas of concern arrive as a slash-separated code string and are shown as the
        // comma-joined list produced by toAreaCodes, which is the form the detail screen splits on
        // commas.
        areasConcernItem.setContent(toAreaCodes(userInfo.getWriterInterest()));
        personDescriptionItem.setContentType("");
        personDescriptionItem.setContent(userInfo.getPersonalDescription());

        // The portrait view and the listener are both keyed by R.id.edit_person_info_portrait, and
        // onDestroy removes both under that id. On a data change, the nickname row is reread from
        // the current account rather than from userInfo.
        AiDataManager.getInstance().registerView(R.id.edit_person_info_portrait, portraitView);
        AiSessionManager.getInstance().registerListener(R.id.edit_person_info_portrait, new AiSessionManager.DataChangeListener() {
            @Override
            public void onDataChange() {
                aliasItem.setContent(AccountManager.getInstance().getCurrentUser().getNickName());
            }
        });
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    /**
     * 完成并返回
     */
    public void finishWithResult() {
        // Always reports RESULT_OK with no data, whether or not anything was edited; both the back
        // key and the title bar's left button end here.
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * 获取编辑对象。
     *
     */
    private AiUser buildEditedUser() {
        // Snapshots the values currently shown in the rows rather than userInfo, so a submission
        // carries every field as displayed, including one just written by setItemValue. The
        // portrait URL is not set here; the caller adds it when needed.
        AiUser user = new AiUser();
        user.setNickName(aliasItem.getContent());
        user.setSex(sexItem.getContent());
        user.setCompany(companyItem.getContent());
        user.setCareer(jobItem.getContent());
        user.setLocation(cityItem.getContent());
        user.setWriterInterest(areasConcernItem.getContent());
        user.setPersonalDescription(personDescriptionItem.getContent());
        return user;
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        Logger.d(TAG, (requestCode == REQUEST_EDIT_DETAIL) + "");
        // PhotoUtil sees every result first, including detail-screen results, and calls
        // photoSelectListener once a camera or gallery image path is ready.
        PhotoUtil.onActivityResult(this, requestCode, resultCode, data, portraitView, photoSelectListener);
        // A result without data returns here, so super.onActivityResult is not called for it.
        if (data == null) return;
        if (requestCode == REQUEST_EDIT_DETAIL && data != null) {
            final int id = data.getIntExtra(EXTRA_CONTENT_ID, -1);
            final String content = data.getStringExtra(EXTRA_CONTENT);
            setItemValue(id, content);
            // Submits only when the returned text is non-null and differs from the text captured
            // at launch. For example, if company showed A and B comes back, the whole profile is
            // submitted; if A comes back, only the row is rewritten.
            if (content != null && !content.equals(lastContent)) {
                EditPersonHelper.editPerson(getContext(), buildEditedUser());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Removes both entries added in showUserInfo by the same id, and runs even when
        // showUserInfo never registered them.
        super.onDestroy();
        AiDataManager.getInstance().removeView(R.id.edit_person_info_portrait);
        AiSessionManager.getInstance().unregisterListener(R.id.edit_person_info_portrait);
    }

    /**
     * 将内容进行转换。
     */
    public String toAreaCodes(String source) {
        // A null or empty source is returned unchanged. Otherwise the source is split on "/", and
        // each piece equal to a map key contributes that key's mapped value followed by a comma;
        // pieces matching no key are dropped.
        if (!TextUtils.isEmpty(source)) {
            HashMap<String, String> maps = new HashMap<>();
            maps.put("TZGD_HUSHEN", "");
            maps.put("TZGD_GANGGU", "");
            maps.put("", "");
            maps.put("TZGD_HONGGUAN", "");
            maps.put("TZGD_XINSANBAN", "");
            maps.put("", "");
            maps.put("", "");
            StringBuilder builder = new StringBuilder();
            String[] sources = source.replaceAll("", "").split("/");
            for (String s : sources) {
                // HashMap keys are unique, so each piece is appended at most once.
                for (String key : maps.keySet()) {
                    if (s.equals(key)) {
                        builder.append(maps.get(key));
                        builder.append(",");
                    }
                }
            }
            // Cuts the final comma: two matching codes give value1,value2, and no matches give an
            // empty string rather than the original source.
            source = builder.length() > 0 ? builder.substring(0, builder.length() - 1) : "";
        }
        return source;
    }


    /**
     * 选择头像后上传
     */
    private final PhotoUtil.ImagePathCallback photoSelectListener = new PhotoUtil.ImagePathCallback() {
        @Override
        public void onImagePathReady(String path) {
            // Progress is shown for the upload and dismissed on both callback paths before the
            // server response is examined.
            ProgressDialogUtil.showProgress(getContext(), R.string.uploading_photo);
            AccountManager.getInstance().uploadPortrait(path, new HttpCallback() {
                @Override
                public <T> void onSuccess(HttpResult<T> result) {
                    Logger.i(TAG, result.value.toString());
                    ProgressDialogUtil.dismissProgress(getContext());
                    try {
                        // When the upload is accepted, confirmUpload runs first and the portrait
                        // URL is then read back from the current account. The resubmitted profile
                        // therefore pairs the current row values from buildEditedUser with that
                        // URL.
                        if (AccountManager.getInstance().checkUploadResult(result.value.toString())) {
                            AccountManager.getInstance().confirmUpload(result.value.toString());
                            AiUser entity = buildEditedUser();
                            entity.setPortraitUrl(AccountManager.getInstance().getCurrentUser().getPortraitUrl());
                            EditPersonHelper.editPerson(getContext(), entity);
                            Toast.makeText(getContext(), R.string.upload_photo_succeed, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(), R.string.upload_photo_failure, Toast.LENGTH_SHORT).show();
                        }
                    } catch (MoerException e) {
                        // A parsing failure shows the error and skips both toasts.
                        MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                    }
                }

                @Override
                public void onFailure(HttpException error, String content) {
                    Logger.d(TAG, "onFailure: " + content, error);
                    ProgressDialogUtil.dismissProgress(getContext());
                }
            });
        }
    };

    /**
     * 绑定点击事件。
     *
     * @param id       Shown Item ID.
     * @param listener Click Listener.
     */
    public void bindClickListener(int id, View.OnClickListener listener) {
        // The id must exist in the current layout, since findViewById returns null otherwise and
        // setOnClickListener would then throw.
        View view = findViewById(id);
        view.setOnClickListener(listener);
    }

    /**
     * 绑定编辑目标。
     *
     * @param id Shown Item ID.
     */
    public String bindEditTarget(int id) {
        // Besides returning the row text, this stores it in lastContent. It must be called when
        // the detail screen is launched, because onActivityResult compares the returned text
        // against it. Only the most recent launch is remembered.
        TypedContentView item = findItem(id);
        lastContent = item.getContent();
        return lastContent;
    }

    public void setItemValue(int id, String content) {
        // Writes the returned text, null included, into the row; the id must be one that findItem
        // knows.
        TypedContentView item = findItem(id);
        item.setContent(content);
    }

    /**
     * Changes only the row's hint, not its content or content type.
     */
    private void setItemHint(int id, String content) {
        TypedContentView item = findItem(id);
        item.setContentHint(content);
    }

    public void resetItem(int id, String content) {
        // Sets the row's content type, the same value getItemHint returns and the detail screen
        // shows as its title.
        TypedContentView item = findItem(id);
        item.setContentType(content);
    }

    /**
     * Returns the content type set by showUserInfo or resetItem; onClick sends it as
     * EXTRA_CONTENT_TYPE.
     */
    public String getItemHint(int id) {
        TypedContentView item = findItem(id);
        return item.getContentType();
    }

    public TypedContentView findItem(int id) {
        // Maps a row's layout id to its wrapper, returning the ItemViewHolder rows as
        // TypedContentView too. Any other id yields null, so callers must pass one of these seven
        // ids.
        TypedContentView result = null;
        switch (id) {
            case R.id.alias:
                result = aliasItem;
                break;
            case R.id.sex:
                result = sexItem;
                break;
            case R.id.company:
                result = companyItem;
                break;
            case R.id.job:
                result = jobItem;
                break;
            case R.id.city:
                result = cityItem;
                break;
            case R.id.areas_concern:
                result = areasConcernItem;
                break;
            case R.id.person_description:
                result = personDescriptionItem;
                break;
            default:
                break;
        }
        return result;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_person_information;
    }
}
