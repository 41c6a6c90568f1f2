/*
 * Collects the first two inputs of group creation, a portrait picture and a group name, and then
 * opens CreateGroupCompletingActivity. Both values are written into the bundle from getBundle
 * under the keys groupName and groupPortrait, and initViews reads those keys back so that earlier
 * input reappears. The portrait comes from the picture dialog: PhotoUtil takes or picks a photo,
 * onActivityResult passes the result on, and photoSelectListener uploads it and keeps the returned
 * URL. Every change to the name or the portrait calls updateNextButton, which enables the next
 * step only when both are present.
 */
package com.jalrevo.moerfinance.group.create;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.permission.PermissionManager;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.PhotoUtil;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.framework.view.BottomListDialog;
import com.jalrevo.moerfinance.framework.view.ClearableEditText;
import com.jalrevo.moerfinance.framework.view.OptionListAdapter;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

/**
 * 研究群完善资料(一)。
 */
public class CreateGroupNameActivity extends BaseCreateGroupActivity {
    
    /**
     * Log tag for the Logger calls in the upload callback.
     */
    private static final String TAG = "CreateGroupNameActivity";
    
    /**
     * Positions in the picture dialog's option list; they must match the order of the options
     * array built in initPictureChooseDialog.
     */
    private static final int ITEM_TAKE_PICTURE = 0;
    private static final int ITEM_OPEN_ALBUM = 1;
    
    private Button nextButton;
    
    private ImageView portraitView;
    
    private ClearableEditText groupNameInput;
    
    private TextView availableCountView;
    
    /**
     * Holds the URL returned by the upload or restored from the bundle; a non-empty value is one
     * of the two conditions that updateNextButton checks.
     */
    private String portraitUrl;
    
    /**
     * Built once by initPictureChooseDialog at the end of initViews, and shown by onClick when the
     * portrait area is tapped.
     */
    private BottomListDialog pictureChooseDialog;
    
    @Override
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(getContext());
        titleBar.attachView(findViewById(R.id.top_bar));
        titleBar.setClickListener(getClickListener());
        titleBar.initialize();
        titleBar.setupTitleBarResources(R.string.back, R.drawable.back, R.string.group_name_input_title,
                R.string.common_null, 0);
        setupStatusBar(titleBar.getView());
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_group_name;
    }
    
    @Override
    protected void initViews() {
        // The next button starts inert: no listener and not clickable, until
        // updateNextButton sees both a portrait and a valid name.
        nextButton = (Button) findViewById(R.id.next);
        nextButton.setOnClickListener(null);
        nextButton.setClickable(false);
        ((RelativeLayout) findViewById(R.id.portrait_area)).setOnClickListener(getClickListener());
        portraitView = (ImageView) findViewById(R.id.group_portrait);
        availableCountView = (TextView) findViewById(R.id.number_available_tip);
        groupNameInput = new ClearableEditText(this);
        groupNameInput.bindView(findViewById(R.id.group_name_input));
        groupNameInput.setUpView();
        groupNameInput.hideLabel();
        groupNameInput.setHint(getResources().getString(R.string.group_name_input_hint));
        groupNameInput.setInputPadding(getResources().getDimensionPixelSize(R.dimen.gap_12));
        // This limit of 10 must match the 10 used for the remaining-count text in
        // afterTextChanged.
        groupNameInput.setMaxLength(10);
        groupNameInput.addTextWatcher(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                // Shows how many characters are left; for example, typing abc shows 10 - 3 = 7.
                availableCountView.setText(String.valueOf(10 - s.toString().length()));
                // The name is saved on every edit, so the next page and any return to this one see
                // the latest text.
                getBundle().putString("groupName", s.toString());
                updateNextButton();
            }
        });
        String groupName = getBundle().getString("groupName");
        // The portrait URL is restored before the name is appended below, because append fires
        // afterTextChanged, and updateNextButton must already see the restored URL to enable the
        // button.
        portraitUrl = getBundle().getString("groupPortrait");
        if (!TextUtils.isEmpty(portraitUrl)) {
            ImageLoader.displayImage(portraitUrl, portraitView);
        }
        if (!TextUtils.isEmpty(groupName)) {
            groupNameInput.getEditText().append(groupName);
        }
        initPictureChooseDialog();
    }
    
    private void initPictureChooseDialog() {
        pictureChooseDialog = new BottomListDialog(this);
        String[] options = { getString(R.string.take_picture), getString(R.string.open_album) };
        OptionListAdapter adapter = new OptionListAdapter(this, options);
        pictureChooseDialog.setAdapter(adapter);
        pictureChooseDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both options need write access to external storage. Without it, the permission
                // is requested with code 0xD1 and the handler returns before the switch, so the
                // dialog stays open.
                String[] permissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
                if (PermissionManager.getInstance().lacksPermissions(getContext(), permissions)) {
                    PermissionManager.getInstance().requestPermissions((Activity)getContext(), permissions, 0xD1);
                    return;
                }
                switch (position) {
                case ITEM_TAKE_PICTURE:
                    PhotoUtil.takePhoto(CreateGroupNameActivity.this);
                    break;
                case ITEM_OPEN_ALBUM:
                    PhotoUtil.pickImageFromGallery(CreateGroupNameActivity.this);
                    break;
                default:
                    break;
                }
                // The dialog is dismissed only after an option has been started.
                pictureChooseDialog.dismiss();
            }
        });
    }
    @Override
    public void onPermissionResult(boolean isGrant, int requestCode) {
        // The camera starts only on a granted result whose request code is 0xD3; any other code is
        // ignored.
        if (isGrant && requestCode == 0xD3) {
            PhotoUtil.takePhoto(CreateGroupNameActivity.this);
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PhotoUtil receives the camera or gallery result together with portraitView, and reports
        // the chosen file path through photoSelectListener.
        PhotoUtil.onActivityResult(this, requestCode, resultCode, data, portraitView, photoSelectListener);
    }
    
    /**
     * Uploads the chosen picture under a progress dialog, and both callbacks dismiss that dialog.
     * On a rejected upload or a network failure, the portrait goes back to the default group icon
     * and portraitUrl keeps its earlier value.
     */
    private final PhotoUtil.ImagePathCallback photoSelectListener = new PhotoUtil.ImagePathCallback() {
        @Override
        public void onImagePathReady(String filePath) {
            ProgressDialogUtil.showProgress(getContext(), R.string.uploading_photo);
            AccountManager.getInstance().uploadImage(filePath, new HttpCallback() {
                @Override
                public <T> void onSuccess(HttpResult<T> result) {
                    ProgressDialogUtil.dismissProgress(getContext());
                    Logger.print(TAG, result.value.toString());
                    try {
                        if (AccountManager.getInstance().isUploadSuccess(result.value.toString())) {
                            // The field is set before updateNextButton runs, because that check
                            // reads the field.
                            portraitUrl = AccountManager.getInstance().parseImageUrl(result.value.toString());
                            updateNextButton();
                            getBundle().putString("groupPortrait", portraitUrl);
                            Toast.makeText(getContext(), R.string.upload_photo_succeed, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(), R.string.upload_photo_failure, Toast.LENGTH_SHORT).show();
                            portraitView.setImageResource(R.drawable.default_group_icon);
                        }
                    } catch (MoerException e) {
                        // A MoerException from the parsing calls is shown through the shared
                        // handler, and portraitUrl is left unchanged.
                        MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                    }
                }
                
                @Override
                public void onFailure(HttpException error, String msg) {
                    Logger.log(TAG, "onFailure: " + msg, error);
                    ProgressDialogUtil.dismissProgress(getContext());
                    portraitView.setImageResource(R.drawable.default_group_icon);
                }
            });
        }
    };
    
    /**
     * Enables next only when there is a portrait URL and the trimmed name has at least two
     * characters. For example, " a " trims to "a", length 1, so the button stays disabled, while
     * "ab" enables it. Attaching the click listener also makes the button clickable, which undoes
     * the setClickable(false) from initViews.
     */
    private void updateNextButton() {
        String groupName = groupNameInput.getEditText().getText().toString().trim();
        if (TextUtils.isEmpty(portraitUrl) || TextUtils.isEmpty(groupName) || groupName.length() < 2) {
            nextButton.setEnabled(false);
        } else {
            nextButton.setEnabled(true);
            nextButton.setOnClickListener(getClickListener());
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // This is the title bar's back item, wired through getClickListener in initStatusBar.
        case R.id.left:
            cancelWithResult();
            break;
        case R.id.portrait_area:
            pictureChooseDialog.show();
            break;
        case R.id.next:
            launchForResult(new Intent(this, CreateGroupCompletingActivity.class));
            break;
        default:
            break;
        }
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initData() {
        
    }

    @Override
    protected void onErrorCode(int errorCode) {
        
    }

    @Override
    protected void initListeners() {
        
    }

}
