/*
 * Edits the studio live room's topic, or shows it read-only, using the same
 * studio_subscribe_content layout as the description editor. setStudioContent must be called
 * before onInitView, which chooses editable or read-only mode from the current member's type. In
 * editable mode the single-line theme field is used, and its length is held to 20 characters.
 * submit writes the topic into the shared room and sends it through
 * StudioManager.updateStudioInfo. On a confirmed success it updates StudioManager's record and
 * finishes the Activity; otherwise the previous topic is restored.
 */
package com.jalrevo.moerfinance.studio.subscribe.content;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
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
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

public class StudioSubscribeTopicView extends BaseViewGroup implements StudioInfoContentActivity.ContentEditor {

    private static final String logTag = "StudioSubscribeTopicCon";

    /**
     * Room being edited. It is shared with the caller and changed in place by submit.
     */
    private StudioLiveRoom studioContent;

    /**
     * Stays null when no room was set or the member cannot edit; submit relies on that to refuse.
     */
    private EditText themeEdit;

    public StudioSubscribeTopicView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.studio_subscribe_content;
    }

    @Override
    public void onInitView() {
        // Without a room nothing is built, so themeEdit stays null.
        if (studioContent == null) {
            return;
        }
        // Member types "1" and "2" get the editor. Any other type, including null, sees the topic
        // as plain text.
        if (!"1".equals(studioContent.getCurrentMember().getMemberType()) && !"2".equals(studioContent.getCurrentMember().getMemberType())) {
            findView(R.id.studio_subscribe_content).setBackgroundResource(R.color.color11);
            findView(R.id.edit_area).setVisibility(View.GONE);
            findView(R.id.edit_remind).setVisibility(View.GONE);
            findView(R.id.remind_area).setVisibility(View.VISIBLE);
            TextView contentName = (TextView) findView(R.id.content_name);
            contentName.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            contentName.setTextColor(getContext2().getResources().getColor(R.color.color6));
            contentName.setText(studioContent.getTopic());
        } else {
            findView(R.id.studio_subscribe_content).setBackgroundResource(R.color.color24);
            ((TextView) findView(R.id.content_name)).setText(getContext2().getString(R.string.studio_topic));
            findView(R.id.remind_area).setVisibility(View.GONE);
            findView(R.id.edit_area).setVisibility(View.VISIBLE);
            // The multi-line content field is hidden because the topic uses the single-line theme
            // field.
            findView(R.id.edit_content).setVisibility(TextView.GONE);
            themeEdit = (EditText) findView(R.id.edit_content_theme);
            final TextView remindView = (TextView) findView(R.id.edit_remind);
            themeEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The limit 20 is written as a literal here and in afterTextChanged; both
                    // places must change together.
                    remindView.setText(String.valueOf(s.length()) + "/" + String.valueOf(20));
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String str = s.toString();
                    // Example: typing a 21st character cuts the text back to 20. The resulting
                    // setText re-enters this watcher once, finds 20, and stops.
                    if (str.length() > 20) {
                        themeEdit.setText(str.substring(0, 20));
                    }
                    // Moves the cursor to the end after any setText, so typing continues from the
                    // end.
                    themeEdit.setSelection(themeEdit.getText().length());
                }
            });
            // Prefilling runs through the watcher, so the counter is correct at once.
            if (!TextViewUtils.isEmptyOrNull(studioContent.getTopic())) {
                themeEdit.setText(studioContent.getTopic());
                themeEdit.setSelection(themeEdit.getText().length());
            }
        }
    }

    @Override
    public void submit() { //提交
        // Covers both a read-only member and a room that was never set.
        if (themeEdit == null) {
            Toast.makeText(getContext2(), R.string.studio_unedit_remind, Toast.LENGTH_LONG).show();
            return;
        }

        final String text = themeEdit.getText().toString();
        // Empty or null text is refused with a toast; nothing is sent and the room is unchanged.
        if (TextViewUtils.isEmptyOrNull(text)) {
            Toast.makeText(getContext2(), R.string.studio_edit_content_empty_error, Toast.LENGTH_LONG).show();
        } else {
            ProgressDialogUtil.showProgress(getContext2(), R.string.studio_info_editing);
            // The old topic is kept for rollback. The new one is set first because
            // updateStudioInfo sends the whole room object.
            final String rec = studioContent.getTopic();
            studioContent.setTopic(text);
            StudioManager.getInstance().updateStudioInfo(studioContent, new HttpCallback() {
                @Override
                public <T> void onSuccess(HttpResult<T> result) {
                    Logger.debug("StudioSubscribeThemeContent",result.value.toString());
                    ProgressDialogUtil.dismissProgress(getContext2());
                    try {
                        // isSuccess may throw MoerException, which is shown by the catch below. A
                        // false result restores the old topic and keeps the screen open.
                        if (StudioManager.getInstance().isSuccess(result.value.toString())) {
                            // Keeps StudioManager's record for this chat in sync before the screen
                            // closes. The close casts getContext2 to Activity, so the context must
                            // be an Activity.
                            StudioManager.getInstance().updateTopic(studioContent.getChatId(), text);
                            Toast.makeText(getContext2(), R.string.studio_edit_content_complete, Toast.LENGTH_SHORT).show();
                            ((Activity) getContext2()).finish();
                        }else
                            studioContent.setTopic(rec);
                    } catch (MoerException e) {
                        ProgressDialogUtil.dismissProgress(getContext2());
                        MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                    }
                }

                @Override
                public void onFailure(HttpException exception, final String strMsg) {
                    Logger.error(logTag, "onFailure: " + strMsg, exception);
                    ProgressDialogUtil.dismissProgress(getContext2());
                    // On a network failure the error is logged, the dialog hidden and the old
                    // topic restored, with no toast.
                    studioContent.setTopic(rec);
                }
            });
        }
    }

    /**
     * Must be called before onInitView; the same object is later edited by submit.
     */
    public void setStudioContent(StudioLiveRoom studioContent) {
        this.studioContent = studioContent;
    }

    private View findView(int id) {
        return getRootView2().findViewById(id);
    }
}
