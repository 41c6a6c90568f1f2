/*
 * Edits the studio live room's description, or shows it read-only, inside the shared
 * studio_subscribe_content layout. setStudioContent must supply the room before onInitView runs.
 * onInitView then picks editable or read-only mode from the current member's type, and in editable
 * mode it creates contentEdit. The hosting screen calls submit, which writes the text into the
 * shared room object and sends it through StudioManager.updateStudioInfo. On a confirmed success
 * it updates StudioManager's record and finishes the Activity; otherwise the old description is
 * put back.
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
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.core.studio.data.StudioLiveRoom;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

public class StudioSubscribeDescriptionView extends BaseViewGroup implements StudioInfoContentActivity.ContentEditor {

    private static final String logTag = "StudioSubscribeDescript";

    /**
     * Character limit for the description. The text watcher enforces it, and the counter shows it
     * as "n/300".
     */
    public static final int maxLength = 300;
    /**
     * Room being edited. It is shared with the caller, so submit changes it in place before the
     * server answers.
     */
    private StudioLiveRoom studioContent;

    /**
     * Stays null when no room was set or the member cannot edit; submit treats that null as
     * "nothing to save".
     */
    private EditText contentEdit;

    public StudioSubscribeDescriptionView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.studio_subscribe_content;
    }

    @Override
    public void onInitView() {
        // Without a room nothing is built, contentEdit stays null, and submit only shows the
        // not-editable toast.
        if (studioContent == null) {
            return;
        }
        // Member types "1" and "2" get the editor. Any other type, including null, gets the
        // description as plain read-only text.
        if (!"1".equals(studioContent.getCurrentMember().getMemberType()) && !"2".equals(studioContent.getCurrentMember().getMemberType())) {
            findView(R.id.studio_subscribe_content).setBackgroundResource(R.color.color11);
            findView(R.id.edit_area).setVisibility(View.GONE);
            findView(R.id.edit_remind).setVisibility(View.GONE);
            findView(R.id.remind_area).setVisibility(View.VISIBLE);
            TextView contentName = (TextView) findView(R.id.content_name);
            contentName.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            contentName.setTextColor(getContext2().getResources().getColor(R.color.color6));
            contentName.setText(studioContent.getDescription());
        } else {
            findView(R.id.studio_subscribe_content).setBackgroundResource(R.color.color24);
            ((TextView) findView(R.id.content_name)).setText(getContext2().getString(R.string.studio_description));
            findView(R.id.remind_area).setVisibility(View.GONE);
            findView(R.id.edit_area).setVisibility(View.VISIBLE);
            // The single-line theme field is hidden because this view edits the multi-line content
            // field.
            findView(R.id.edit_content_theme).setVisibility(TextView.GONE);
            contentEdit = (EditText) findView(R.id.edit_content);
            contentEdit.setEms(maxLength);
            final TextView remindView = (TextView) findView(R.id.edit_remind);
            contentEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Runs on every change, including the setText done by truncation below, so the
                    // counter never shows more than the limit for long.
                    remindView.setText(String.valueOf(s.length()) + "/" + String.valueOf(maxLength));
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String str = s.toString();
                    // Example: a paste that makes 305 characters is cut to 300. That setText fires
                    // this watcher again, and the second pass sees 300 and stops, so there is no
                    // loop.
                    if (str.length() > maxLength) {
                        contentEdit.setText(str.substring(0, maxLength));
                    }
                    // Moves the cursor to the end, where typing continues after a truncating
                    // setText.
                    contentEdit.setSelection(contentEdit.getText().length());
                }
            });
            // Prefilling also goes through the watcher, so the counter is correct from the start.
            if (!TextUtils.isEmpty(studioContent.getDescription())) {
                contentEdit.setText(studioContent.getDescription());
                contentEdit.setSelection(contentEdit.getText().length());
            }
        }
    }

    @Override
    public void submit() {
        // Covers both a read-only member and a room that was never set, since neither creates the
        // editor.
        if (contentEdit == null) {
            Toast.makeText(getContext2(), R.string.studio_unedit_remind, Toast.LENGTH_LONG).show();
            return;
        }

        final String text = contentEdit.getText().toString();
        // Empty text is refused with a toast; no request is sent and the room is not changed.
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(getContext2(), R.string.studio_edit_content_empty_error, Toast.LENGTH_LONG).show();
        } else {
            ProgressDialogUtil.showProgress(getContext2(), R.string.studio_info_editing);
            // The old value is kept so it can be restored. The new text is written into the room
            // first because updateStudioInfo takes the whole room object.
            final String rec = studioContent.getDescription();
            studioContent.setDescription(text);
            StudioManager.getInstance().updateStudioInfo(studioContent, new HttpCallback() {
                @Override
                public <T> void onSuccess(HttpResult<T> result) {
                    Logger.debug("StudioSubscribeDescription",result.value.toString());
                    ProgressDialogUtil.dismissProgress(getContext2());
                    try {
                        // isSuccess reads the response body and may throw MoerException, which the
                        // catch below shows to the user. A false result restores the old
                        // description and leaves the screen open.
                        if (StudioManager.getInstance().isSuccess(result.value.toString())) {
                            // Keeps StudioManager's record for this chat in step with the server.
                            // The screen is then closed through a cast, so getContext2 must be an
                            // Activity.
                            StudioManager.getInstance().updateDescription(studioContent.getChatId(), text);
                            Toast.makeText(getContext2(), R.string.studio_edit_content_complete, Toast.LENGTH_LONG).show();
                            ((Activity) getContext2()).finish();
                        }else
                            studioContent.setDescription(rec);
                    } catch (MoerException e) {
                        ProgressDialogUtil.dismissProgress(getContext2());
                        MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                    }
                }

                @Override
                public void onFailure(HttpException exception, final String strMsg) {
                    Logger.error(logTag, "onFailure: " + strMsg, exception);
                    ProgressDialogUtil.dismissProgress(getContext2());
                    // A network failure only logs, hides the dialog and restores the old text; no
                    // toast is shown here.
                    studioContent.setDescription(rec);
                }
            });
        }
    }

    /**
     * Must be called before onInitView. The view keeps this same object and edits it directly.
     */
    public void setStudioContent(StudioLiveRoom studioContent) {
        this.studioContent = studioContent;
    }

    /**
     * Looks up ids inside the layout root inflated by BaseViewGroup, not the window's root.
     */
    private View findView(int id) {
        return getRootView2().findViewById(id);
    }
}
