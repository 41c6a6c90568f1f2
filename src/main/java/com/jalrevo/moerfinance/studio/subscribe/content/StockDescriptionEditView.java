/*
 * Edits a studio's stock description using the same layout, role check, 100-character cap and
 * counter as the announcement editor. onInitView needs the studio set through setStudioInfo first.
 * Otherwise it returns, editText stays null, and submit reports that with a reminder toast. submit
 * trims the text, rejects an empty result, and sends only the text and the studio id through
 * PreferenceStockManager2. The shared StudioLiveRoom is left unchanged until the reply parses as a
 * success, so a failure needs no rollback.
 */
package com.jalrevo.moerfinance.studio.subscribe.content;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.preferencestock.PreferenceStockManager2;
import com.jalrevo.moerfinance.core.studio.data.StudioLiveRoom;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

/**
 * Editor for the studio's stock description, stored in the studio's stockDescription field. It uses the same
 * layout as the announcement editor.
 */
public class StockDescriptionEditView extends BaseViewGroup implements StudioInfoContentActivity.ContentEditor {

    private static final String TAG = "StudioStockDescription";

    /**
     * Non-null only after onInitView took the editable branch. submit relies on this to tell an
     * editable view from a read-only or uninitialized one.
     */
    private EditText editText;
    /**
     * Same object as the hosting activity's studio. A successful submit writes the new description
     * into it.
     */
    private StudioLiveRoom studioInfo;

    public StockDescriptionEditView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.studio_subscribe_content;
    }

    @Override
    public void onInitView() {
        if (studioInfo == null) {
            return;
        }

        // getUserInfo() must not be null here. Roles "1" and "2" edit, and every other value, null
        // included, falls to the read-only display.
        if ("1".equals(studioInfo.getUserInfo().getRole()) || "2".equals(studioInfo.getUserInfo().getRole())) {
            findView(R.id.studio_subscribe_content).setBackgroundResource(R.color.color24);
            ((TextView) findView(R.id.content_name)).setText(getContext2().getString(R.string.studio_stock_description));
            findView(R.id.remind_area).setVisibility(View.GONE);
            findView(R.id.edit_area).setVisibility(View.VISIBLE);
            // Hides the theme field of the shared layout, which this editor does not use.
            findView(R.id.edit_content_theme).setVisibility(View.GONE);
            editText = (EditText) findView(R.id.edit_content);
            final TextView remind = (TextView) findView(R.id.edit_remind);
            editText.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // A box holding 42 characters shows "42/100". The value can pass 100 for one
                    // callback before afterTextChanged cuts the text back.
                    remind.setText(String.valueOf(s.length()) + "/" + String.valueOf(100));
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A 150-character paste is cut to its first 100 and the cursor goes to the
                    // end. The nested callback from setText sees length 100 and does nothing,
                    // which ends the recursion.
                    if (s.length() > 100) {
                        String text = s.toString();
                        editText.setText(text.substring(0, 100));
                        editText.setSelection(editText.getText().length());
                    }
                }
            });

            // The watcher is already attached, so an over-long stored description is truncated on
            // prefill. Null or empty values leave the box blank.
            if (!TextUtils.isEmpty(studioInfo.getStockDescription())) {
                editText.setText(studioInfo.getStockDescription());
                editText.setSelection(editText.getText().length());
            }
        } else {
            findView(R.id.studio_subscribe_content).setBackgroundResource(R.color.color11);
            findView(R.id.edit_area).setVisibility(View.GONE);
            findView(R.id.edit_remind).setVisibility(View.GONE);
            findView(R.id.remind_area).setVisibility(View.VISIBLE);

            // The read-only view reuses the content_name label to show the description text at
            // 16sp in color6.
            TextView content = (TextView) findView(R.id.content_name);
            content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            content.setTextColor(getContext2().getResources().getColor(R.color.color6));
            content.setText(studioInfo.getStockDescription());
        }

    }

    @Override
    public void submit() {
        if (editText == null) {
            Toast.makeText(getContext2(), R.string.studio_unedit_remind, Toast.LENGTH_LONG).show();
            return;
        }

        // Trimming means input made only of whitespace counts as empty and is rejected with the
        // empty-content toast.
        final String content = editText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(getContext2(), R.string.studio_edit_content_empty_error, Toast.LENGTH_LONG).show();
        } else {
            ProgressDialogUtil.showProgress(getContext2(), R.string.studio_info_editing);
            // Only the trimmed text and the studio id go to the server. The local studio object is
            // not touched before the reply.
            PreferenceStockManager2.getInstance().updateStockDescription(content, studioInfo.getId(), new HttpCallback() {
                @Override
                public <T> void onSuccess(HttpResult<T> result) {
                    Logger.info(TAG, result.value.toString());
                    ProgressDialogUtil.dismissProgress(getContext2());
                    try {
                        // The local stockDescription is updated only after the server confirms success. A
                        // false result keeps the screen open with no message.
                        if (PreferenceStockManager2.getInstance().parseUpdateResult(result.value.toString())) {
                            Toast.makeText(getContext2(), R.string.studio_edit_content_complete, Toast.LENGTH_LONG).show();
                            studioInfo.setStockDescription(content);
                            ((Activity) getContext2()).finish();
                        }
                    } catch (MoerException e) {
                        ProgressDialogUtil.dismissProgress(getContext2());
                        // The exception is cast to MoerErrorInfo for display, so parse errors must
                        // be of that type.
                        MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    Logger.error(TAG, "onFailure: " + msg, error);
                    // Only logs and closes the progress dialog. No local state was changed, so
                    // nothing is restored and the screen stays open.
                    ProgressDialogUtil.dismissProgress(getContext2());
                }
            });
        }


    }

    /**
     * Must be called before the view is initialized, because onInitView reads this field first.
     */
    public void setStudioInfo(StudioLiveRoom studioInfo) {
        this.studioInfo = studioInfo;
    }

    /**
     * Id lookups are limited to this view's root, not the whole activity window.
     */
    private View findView(int id) {
        return getRootView2().findViewById(id);
    }
}
