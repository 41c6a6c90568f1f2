/*
 * Builds and drives the portrait and nickname form inside the floating activity, acting as the
 * contract View and owning a RegisterSettingPresenterImpl created in initialize. onInitView looks
 * up the portrait, nickname input and error tip, validates the nickname on each edit, and prepares
 * a bottom dialog offering camera or album. Taps on next submit the trimmed nickname, and taps on
 * the portrait open that dialog. Picked images come back through handleActivityResult and the
 * presenter's portrait callback. entryType chooses which statistics codes are logged.
 */
package com.jalrevo.moerfinance.login.registersetting;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrevo.login.R;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.permission.PermissionManager;
import com.jalrevo.moerfinance.core.utils.PhotoUtil;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.view.BottomListDialog;
import com.jalrevo.moerfinance.framework.view.OptionListAdapter;

/**
 * 修改头像和昵称
 */
public class RegisterSettingView extends BaseViewGroup<RegisterSettingContract.Presenter> implements View.OnClickListener, RegisterSettingContract.View {

    /**
     * These are positions in the bottom dialog's option list; the order of datas below must match
     * them.
     */
    private static final int PICK_CAMERA = 0;
    private static final int PICK_ALBUM = 1;
    private static final String TAG = "RegisterSetting";
    private BottomListDialog portraitDialog;
    private ImageView portraitView;
    private EditText nickNameInput;
    private TextView errorTipView;
    private String entryType;

    public RegisterSettingView(Context context) {
        super(context);
    }

    @Override
    public void initialize() {
        presenter = new RegisterSettingPresenterImpl();
    }


    @Override
    public void showLoading(int stringId) {
        ProgressDialogUtil.showProgress(getContext2(), stringId);
    }


    @Override
    public void hideLoading() {
        ProgressDialogUtil.dismissProgress(getContext2());
    }

    @Override
    public void onInitView() {
        // Each id below must exist in the bound layout. Otherwise findViewById returns null and
        // the listener calls would throw.
        View view = getRootView2();
        portraitView = view.findViewById(R.id.portrait);
        nickNameInput = view.findViewById(R.id.nick_name);
        errorTipView = view.findViewById(R.id.error_tip);
        view.findViewById(R.id.portrait).setOnClickListener(this);
        view.findViewById(R.id.next).setOnClickListener(this);

        nickNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Validates after every edit, so the error tip updates live. This check sees the
                // untrimmed text, while next submits the trimmed text.
                presenter.checkNickname(nickNameInput.getText().toString());
            }
        });

        nickNameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Only the "normal" and "gift" entry types log a focus event; any other value,
                    // null included, logs nothing.
                    if ("normal".equals(entryType)) {
                        StatisticsUtils.onEvent(getContext2(), StatCodes.REGISTER_NICKNAME_FOCUS);
                    } else if ("gift".equals(entryType)) {
                        StatisticsUtils.onEvent(getContext2(), StatCodes.GIFT_REGISTER_NICKNAME_FOCUS);
                    }
                }
            }
        });

        String[] datas = new String[]{getResString(R.string.take_picture), getResString(R.string.open_album)};
        OptionListAdapter optionListAdapter = new OptionListAdapter(getContext2(), datas);
        // The cast requires the context to be an Activity, as every later cast in this class does;
        // otherwise a ClassCastException is thrown here.
        portraitDialog = new BottomListDialog((Activity) getContext2());
        portraitDialog.setAdapter(optionListAdapter);
        portraitDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String[] permissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                // Storage permission is checked before either option. When it is lacking, the
                // request goes out with code 209 and the dialog stays open without launching
                // anything.
                if (PermissionManager.getInstance().lacksPermissions((Activity) getContext2(), permissions)) {
                    PermissionManager.getInstance().requestPermissions((Activity) getContext2(), permissions, 209);
                    return;
                }
                // Position 0 takes a photo and 1 opens the gallery. Any other position launches
                // nothing but still dismisses the dialog.
                switch (position) {
                    case PICK_CAMERA:
                        PhotoUtil.takePhoto((Activity) getContext2());
                        break;
                    case PICK_ALBUM:
                        PhotoUtil.pickImageFromGallery((Activity) getContext2());
                        break;
                }
                portraitDialog.dismiss();
            }
        });
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser, int requestCode) {
        // The activity forwards permission results here. Only a granted result with request code
        // 211 launches the camera; other codes are ignored.
        if (isVisibleToUser && requestCode == 211) {
            PhotoUtil.takePhoto((Activity) getContext2());
        }
    }

    @Override
    public void showErrorTip(String errorTip) {
        errorTipView.setText(errorTip);
        // INVISIBLE rather than GONE keeps the tip's space reserved, so clearing it with "" does
        // not shift the layout.
        errorTipView.setVisibility(TextUtils.isEmpty(errorTip) ? View.INVISIBLE : View.VISIBLE);
    }

    public void setEntryType(String entryType) {
        this.entryType = entryType;
    }

    private String getResString(int id) {
        return getContext2().getResources().getString(id);
    }

    @Override
    public void showToast(int stringId) {
        Toast.makeText(getContext2(), stringId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Next logs the entry-type event, then submits the trimmed text. The presenter checks the
        // text again before any request.
        if (viewId == R.id.next) {
            if ("normal".equals(entryType)) {
                StatisticsUtils.onEvent(getContext2(), StatCodes.REGISTER_NEXT_CLICK);
            } else if ("gift".equals(entryType)) {
                StatisticsUtils.onEvent(getContext2(), StatCodes.GIFT_REGISTER_NEXT_CLICK);
            }
            presenter.submitNickname(nickNameInput.getText().toString().trim());
        } else if (viewId == R.id.portrait) {
            // The dialog is shown before logging; its item listener handles permissions and the
            // chosen source.
            portraitDialog.showDialog();
            if ("normal".equals(entryType)) {
                StatisticsUtils.onEvent(getContext2(), StatCodes.REGISTER_PORTRAIT_CLICK);
            } else if ("gift".equals(entryType)) {
                StatisticsUtils.onEvent(getContext2(), StatCodes.GIFT_REGISTER_PORTRAIT_CLICK);
            }
        }
    }

    /**
     * Forwards to the presenter, so it only works after initialize has created it.
     */
    public void setCallback(Callback callback) {
        presenter.setCallback(callback);
    }

    /**
     * Hands PhotoUtil the portrait ImageView and the presenter's image-path callback, whose
     * onImagePathReady uploads the chosen file.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        PhotoUtil.onActivityResult((Activity) getContext2(),
            requestCode, resultCode, data,
            portraitView, presenter.getPortraitCallback());
    }

    /**
     * The host activity implements this. The presenter invokes these methods after request results
     * and checks for null before each call.
     */
    public interface Callback {
        void onError(MoerErrorInfo error);

        void onRegisterSuccess(String nickName);

        void onPortraitUploaded();
    }
}
