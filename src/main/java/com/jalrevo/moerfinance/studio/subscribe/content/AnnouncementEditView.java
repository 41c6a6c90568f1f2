/*
 * Builds the announcement editor for a studio in the shared studio_subscribe_content layout and
 * sends the edited text to the server. setStudioInfo must be called before onInitView runs.
 * Otherwise onInitView returns early and editText stays null, so submit only shows a reminder
 * toast. A user role of "1" or "2" gets an edit box with a live counter and a 100-character cap,
 * and any other role sees the announcement as read-only text. submit writes the new text into the
 * shared StudioLiveRoom before the request. It puts the previous value back when parseUpdateResult
 * returns false or the request fails.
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

/**
 * 工作室订阅公告编辑
 *
 */
public class AnnouncementEditView extends BaseViewGroup implements StudioInfoContentActivity.ContentEditor {

    private final static String TAG = "StudioSubscribeAnnounce";

    /**
     * Assigned only in the editable branch of onInitView. It stays null for read-only roles or
     * when no studio was set, and submit treats that null as a view that cannot be edited.
     */
    private EditText editText;
    /**
     * The hosting activity passes its own instance through setStudioInfo, and submit changes that
     * same object in place.
     */
    private StudioLiveRoom studioInfo;

    public AnnouncementEditView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.studio_subscribe_content;
    }

    @Override
    public void onInitView() {
        if (studioInfo == null){
            return;
        }

        // getUserInfo() is read without a null check, so the studio must carry user info here.
        // Only roles "1" and "2" get the editor, and any other role, including a null role, takes
        // the read-only branch.
        if ("1".equals(studioInfo.getUserInfo().getRole()) || "2".equals(studioInfo.getUserInfo().getRole())) {
            findView(R.id.studio_subscribe_content).setBackgroundResource(R.color.color24);
            ((TextView) findView(R.id.content_name)).setText(getContext2().getString(R.string.announcement));


            findView(R.id.remind_area).setVisibility(View.GONE);
            findView(R.id.edit_area).setVisibility(View.VISIBLE);
            // The shared layout also holds a theme field, which this editor hides.
            findView(R.id.edit_content_theme).setVisibility(View.GONE);

            editText = (EditText) findView(R.id.edit_content);
            final TextView remind = (TextView) findView(R.id.edit_remind);
            editText.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Runs on every change, so 37 characters reads "37/100". Pasting past the cap
                    // briefly shows something like "101/100" until afterTextChanged truncates and
                    // this fires again with "100/100".
                    remind.setText(String.valueOf(s.length()) + "/" + String.valueOf(100));
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The cursor is moved to the end only after truncating to 100 characters.
                    String text = s.toString();
                    // Pasting 130 characters keeps the first 100. The setText call re-enters this
                    // watcher, but the second pass sees exactly 100 and stops, so it does not
                    // loop.
                    if (s.length() > 100) {
                        editText.setText(text.substring(0, 100));
                        editText.setSelection(editText.getText().length());
                    }
                }
            });

            // The watcher is attached before this prefill, so a stored announcement longer than
            // 100 characters is cut as soon as it is set. An empty announcement leaves the box
            // blank.
            if (!TextUtils.isEmpty(studioInfo.getAnnouncement())) {
                editText.setText(studioInfo.getAnnouncement());
                editText.setSelection(editText.getText().length());
            }
        } else {
            // In the read-only branch the content_name label, which is the title in the edit
            // branch, shows the announcement text at 16sp.
            findView(R.id.studio_subscribe_content).setBackgroundResource(R.color.color11);
            findView(R.id.edit_area).setVisibility(View.GONE);
            findView(R.id.edit_remind).setVisibility(View.GONE);
            findView(R.id.remind_area).setVisibility(View.VISIBLE);

            TextView content = (TextView) findView(R.id.content_name);
            content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            content.setTextColor(getContext2().getResources().getColor(R.color.color6));
            content.setText(studioInfo.getAnnouncement());
        }
    }

    @Override
    public void submit() {
        if (editText == null){
            Toast.makeText(getContext2(), R.string.studio_unedit_remind, Toast.LENGTH_LONG).show();
            return;
        }

        // The text is not trimmed, so text made only of spaces passes the empty check and is sent
        // as typed.
        final String content = editText.getText().toString();

        if (TextUtils.isEmpty(content)) {
            Toast.makeText(getContext2(), R.string.studio_edit_content_empty_error, Toast.LENGTH_LONG).show();
        } else {
            ProgressDialogUtil.showProgress(getContext2(), R.string.studio_info_editing);
            // The old value is kept so it can be restored. The new value goes into the studio
            // object first because updateStudioInfo is given the whole object.
            final String previous = studioInfo.getAnnouncement();
            studioInfo.setAnnouncement(content);

            StudioManager.getInstance().updateStudioInfo(studioInfo, new HttpCallback() {
                @Override
                public <T> void onSuccess(HttpResult<T> result) {
                    Logger.info("StudioSubscribeAnnouncement", result.value.toString());
                    ProgressDialogUtil.dismissProgress(getContext2());
                    try {
                        // On true, the cached announcement for this studio id is updated and the
                        // hosting activity is finished. getContext2() must therefore be an
                        // Activity.
                        if (StudioManager.getInstance().parseUpdateResult(result.value.toString())) {
                            StudioManager.getInstance().updateAnnouncement(studioInfo.getId(), content);
                            Toast.makeText(getContext2(), R.string.studio_edit_content_complete, Toast.LENGTH_LONG).show();
                            ((Activity) getContext2()).finish();
                        } else {
                            // On a false result the shared object gets its old text back, while
                            // the screen stays open with the user's edit still in the box.
                            studioInfo.setAnnouncement(previous);
                        }
                    } catch (MoerException e) {
                        ProgressDialogUtil.dismissProgress(getContext2());
                        // The caught MoerException is cast to MoerErrorInfo, so whatever
                        // parseUpdateResult throws must also be a MoerErrorInfo.
                        MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    Logger.error(TAG, "onFailure: " + msg, error);
                    ProgressDialogUtil.dismissProgress(getContext2());
                    // A transport failure also rolls back the shared object, so it matches what
                    // the server still holds.
                    studioInfo.setAnnouncement(previous);
                }
            });
        }

    }

    /**
     * Must be called before the view is initialized. A null here leaves the view blank and makes
     * submit show only the reminder toast.
     */
    public void setStudioInfo(StudioLiveRoom studioInfo){
        this.studioInfo = studioInfo;
    }

    /**
     * Looks up ids only inside this view's own root from getRootView2().
     */
    private View findView(int id) {
        return getRootView2().findViewById(id);
    }
}
