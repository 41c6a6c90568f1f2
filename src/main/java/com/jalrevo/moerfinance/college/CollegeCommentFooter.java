/*
 * Bottom-sheet comment input for a BaseCollegeDetailActivity, used to post comments, replies and
 * reports. The constructor inflates the input row, wires up send and text-change handling, and
 * builds the ConfirmDialog that hosts the row. Callers then set a Comment and a mode and call
 * show. Send dispatches on mode to submitComment or submitReport, which read the activity's
 * content through setupContent, call ArticleService behind a progress dialog, and end in hide,
 * which clears the input and dismisses the dialog.
 */
package com.jalrevo.moerfinance.college;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.article.Comment;
import com.jalrevo.moerfinance.core.article.interaction.ArticleService;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.KeyboardUtils;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.framework.view.ConfirmDialog;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

public class CollegeCommentFooter{

    private static final int DEFAULT_MODE = 1 ;
    private static final String TAG = "CollegeCommentFooter" ;

    /**
     * Values for mode. The field starts at 0, so without setMode the footer sends as MODE_COMMENT.
     */
    public static final int MODE_COMMENT = 0 ;//评论
    public static final int MODE_REPLY = 1 ; //回复
    public static final int MODE_REPORT = 2 ; //举报
    private int mode ;

    private ConfirmDialog dialog ;
    private BaseCollegeDetailActivity activity ;
    private RelativeLayout footerView ;
    private Comment comment ;
    /**
     * True between show and hide; reported by isShown.
     */
    private boolean shown ;
    private CommentInputHolder views ;

    public CollegeCommentFooter(BaseCollegeDetailActivity activity){
        this.activity = activity ;
        footerView =(RelativeLayout) LayoutInflater.from( activity ).inflate( R.layout.comment_input_footer ,null ) ;
        views= new CommentInputHolder() ;
        views.input = (EditText)footerView.findViewById( R.id.inputarea ) ;
        views.sendButton = (Button)footerView.findViewById( R.id.send ) ;

        views.input.setImeOptions( EditorInfo.IME_ACTION_SEND );
        views.sendButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSendClicked();
            }
        });
        views.input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Send is disabled and greyed while the input is empty, and enabled with the blue
                // colour as soon as any text is present.
                if(TextUtils.isEmpty(s)){
                    views.sendButton.setTextColor(activity.getContext().getResources().getColor(R.color.color8));
                    views.sendButton.setEnabled( false );
                }else{
                    views.sendButton.setTextColor(activity.getContext().getResources().getColor(R.color.color_blue_dark));
                    views.sendButton.setEnabled( true );
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // dialog is always null at this point, so the dialog is built exactly once per footer.
        if( dialog == null ){
            initDialog();
        }
    }

    public CommentInputHolder getViews() {
        return views;
    }

    /**
     * Holds the target for submitComment and submitReport, which write into it or read from it;
     * hide does not clear it.
     */
    public void setComment( Comment comment ){
        this.comment = comment ;
    }

    public BaseCollegeDetailActivity getActivity() {
        return activity;
    }

    private void initDialog() {
        // Wraps footerView, so the inflated input row becomes the dialog's content.
        dialog = new ConfirmDialog( getActivity() ,footerView);
        dialog.getWindow().setBackgroundDrawableResource( R.drawable.round_corner_shape );
        dialog.getWindow().setWindowAnimations(R.style.popup_animation);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Full width and anchored to the bottom of the window.
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(layoutParams);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back hides the footer, clearing the input, and returns false so the dialog still
                // handles the key itself.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    hide();
                }
                return false;
            }
        });
        dialog.setPositiveListener( new ConfirmDialog.ConfirmClickListener() {
            @Override
            public boolean onClick() {
                // The positive button only hides, discarding any typed text.
                hide();
                return true;
            }
        } ) ;
    }

    public void show(){
        dialog.show();
        KeyboardUtils.showKeyboard( getActivity() ,views.input );
        shown = true ;
    }

    private void onSendClicked() {
        switch( mode ){
            // Replies need the activity's content and pass "true", which submitComment turns into
            // the reply flag; without content the send is dropped silently and the dialog stays
            // open.
            case MODE_REPLY:{
                if( getActivity() != null && getActivity().setupContent() != null ){
                    submitComment( "true" ) ;
                }
                break ;
            }
            case MODE_COMMENT:{
                submitComment( null ) ;
                break ;
            }
            case MODE_REPORT:{
                submitReport() ;
                break ;
            }
        }
    }

    /**
     * 操作评论
     *
     * @param target 目标id
     */
    public void reportComment( String target ,String content ,int type, String source ) {
        // The progress dialog is dismissed in both callbacks, so it closes whether the request
        // succeeds or fails.
        ProgressDialogUtil.showProgress( getActivity(), R.string.common_operationed );
        ArticleService.getInstance().operateComment(target,content, type, source, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.debug( TAG, "# CourseDetailActivity reportComment #" + result.value.toString() );
                ProgressDialogUtil.dismissProgress( getActivity() );
                try {
                    // A false parse result shows a failure toast; a MoerException thrown while
                    // parsing is shown through the common handler instead.
                    boolean isSuccess =  ArticleService.getInstance().parseOperateResult( result.value.toString() );
                    if (isSuccess) {
                        Toast.makeText( getActivity(), R.string.common_submit_success, Toast.LENGTH_SHORT ).show();
                    } else {
                        Toast.makeText( getActivity(), R.string.common_submit_failed, Toast.LENGTH_SHORT ).show();
                    }

                } catch ( MoerException e ) {
                    MoerExceptionHandler.getInstance().showErrorInfo( getActivity(), e );
                }
            }

            @Override
            public void onFailure(HttpException e, String errorMsg) {
                Logger.error(TAG, "# CourseDetailActivity reportComment # onFailure " + errorMsg, e);
                ProgressDialogUtil.dismissProgress( getActivity() );
            }
        });
    }

    private void submitReport() {

        // Without content the dialog stays open and only a toast appears; with content the dialog
        // is hidden whether or not a report was sent.
        if( getActivity().setupContent() != null ){
            String content = views.input.getText().toString() ;
            if( TextUtils.isEmpty( content ) ){

                ToastUtil.showShortToast( R.string.ask_question_report_null );
            }else{
                // Reports the current comment's id with type 1 and an empty source, so comment
                // must have been set by setComment beforehand.
                reportComment( comment.getCommentId() ,content ,1 ,"" ) ;
            }
            hide();
        }else{
            ToastUtil.showShortToast( R.string.common_operation_fast );
        }
    }

    public void hide(){
        // Clearing the text also disables the send button through the text watcher.
        KeyboardUtils.hideKeyboard( getActivity(), views.input );
        views.input.setText( "" );
        shown = false ;
        dialog.dismiss();
    }

    private void submitComment( String isReply ){
        // Empty input returns without hiding the dialog, so the user can keep typing;
        // whitespace-only input gets a toast and also leaves the dialog open.
        if (TextUtils.isEmpty(views.input.getText())) {
            return;
        }
        if (views.input.getText().toString().trim().length() < 1) {
            ToastUtil.showShortToast(R.string.comment_not_less_than_one_words);
            return;
        }
        // The text is stored untrimmed, and comment must already have been set by setComment.
        comment.setContent( views.input.getText().toString() );
        // Without content no request is sent, while the input is still cleared.
        if( getActivity() != null && getActivity().setupContent() != null ){
            ProgressDialogUtil.showProgress( getActivity(), R.string.common_operationed);
            // The first argument is the content's getOriginalPrice. The reply flag is true only
            // for the literal "true", and the author id is taken from the content.
            ArticleService.getInstance().submitComment( getActivity().setupContent().getOriginalPrice()
                    , comment, "true".equals(isReply) ,getActivity().setupContent().getAuthorId() ,new HttpCallback() {
                @Override
                public <T> void onSuccess(HttpResult<T> result) {
                    Logger.debug( TAG, "# CourseDetailActivity reportComment #" + result.value.toString() );
                    ProgressDialogUtil.dismissProgress( getActivity());
                    try {
                        ArticleService.getInstance().parseSubmitResult( result.value.toString()) ;
                        // After a successful parse, the activity's initActivity hook runs to
                        // reload the page.
                        getActivity().initActivity();

                    } catch ( MoerException e ) {
                        ProgressDialogUtil.dismissProgress( getActivity());
                        MoerExceptionHandler.getInstance().showErrorInfo( getActivity() ,e);
                    }
                }

                @Override
                public void onFailure(HttpException e, String errorMsg) {
                    Logger.error(TAG, "# CourseDetailActivity reportComment # onFailure " + errorMsg, e);
                    ProgressDialogUtil.dismissProgress( getActivity());
                }
            });
        }
        hide();
    }

    public boolean isShown() {
        return shown;
    }

    public void setMode( int mode ){
        // Must be set before the next send. hide does not reset it, so the previous mode carries
        // over.
        this.mode = mode ;
    }

    /**
     * Gives the activity access to the input and the send button, for example to set the hint
     * before calling show.
     */
    public class CommentInputHolder{
        private Button sendButton ;
        private EditText input ;

        public Button getSendButton() {
            return sendButton;
        }

        public EditText getInputArea() {
            return input;
        }
    }
}
