/*
 * Edits one profile field chosen by the launching intent and returns the result. createCustomView
 * reads EXTRA_ACTION and builds the matching EditorFactory editor, and its getValue is read when
 * the screen is left. initTopBar takes the title from CONTENT_TYPE and copies CONTENT_ID into
 * resultIntent, so the caller knows which field came back. Leaving by the back item or the back
 * key returns RESULT_OK with the value under CONTENT. If the current user's type is not "1" and
 * the value is empty, a toast is shown and the screen stays open.
 */
package com.jalrevo.moerfinance.user;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.config.AppConfig;
import com.jalrevo.moerfinance.core.account.AccountApi;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.ContentEditor;
import com.jalrevo.moerfinance.framework.editor.EditorFactory;
import com.jalrevo.moerfinance.framework.view.TitleBar;

public class EditPersonInfoDetailActivity extends BaseActivity {

    private static final String TAG = "EditPersonInfoDetailActivity";

    private static final int REQUEST_CODE_EDIT = 111;
    private static final int ACTION_TEXT = 0;
    private static final int ACTION_PICK = 1;
    private static final int ACTION_AREAS = 2;
    private static final int ACTION_DESCRIPTION = 3;

    private static final String EXTRA_ACTION = "ACTION";
    private static final String EXTRA_CONTENT = "CONTENT";
    private static final String EXTRA_CONTENT_TYPE = "CONTENT_TYPE";
    private static final String EXTRA_CONTENT_ID = "CONTENT_ID";

    private TitleBar topBar;

    /**
     * Set only in createCustomView. For any action outside 0 to 3 it stays null and no editor view
     * is returned.
     */
    private ContentEditor contentView;

    private Intent requestIntent;
    /**
     * Created once and filled in steps: CONTENT_ID in initTopBar, then CONTENT on exit.
     */
    private final Intent resultIntent = new Intent();

    @Override
    public void onClick( View v ) {
        switch ( v.getId() ) {
            case R.id.left:
                Log.e( "result", contentView.getValue() );
                // Users whose type is "1" may leave the field empty. All other users are kept on
                // the screen with a toast.
                if (!AccountApi.getInstance().getCurrentUser().getUserType().equals("1") && TextUtils.isEmpty(contentView.getValue())){
                    Toast.makeText(getContext(), R.string.cannot_empty, Toast.LENGTH_SHORT).show();
                    break;
                }
                resultIntent.putExtra( "CONTENT", contentView.getValue() );
                setResult( RESULT_OK, resultIntent );
                finishWithResult();
                break;
        }
    }

    private void finishWithResult() {
        if ( AppConfig.debug ) {
            Log.i( "result", contentView.getValue() );
        }
        resultIntent.putExtra( "CONTENT", contentView.getValue() );
        setResult( RESULT_OK, resultIntent );
        finish();
    }

    @Override
    protected int getLayoutId() {
        // No layout id is returned; the whole screen is the editor view from createCustomView.
        return 0;
    }

    @Override
    protected void initTopBar() {
        topBar = new TitleBar(this);
        View view = getWindow().getDecorView().findViewById( R.id.top_bar );
        topBar.bindView( view );
        topBar.setListener( this );
        topBar.init();
        topBar.setItems( getString( R.string.back ), 0, getIntent().getStringExtra( EXTRA_CONTENT_TYPE ), "", 0 );
        // The field id is echoed back unchanged, or -1 when the launching intent has none.
        resultIntent.putExtra( "CONTENT_ID", getIntent().getIntExtra( "CONTENT_ID", -1 ) );
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onTopBarItemClick( int id ) {

    }

    @Override
    protected View createCustomView() {
        View view = null;
        requestIntent = getIntent();
        // An intent without EXTRA_ACTION reads -1, falls to default and returns a null view.
        switch ( getIntent().getIntExtra( EXTRA_ACTION, -1 ) ) {

            case ACTION_PICK:// 选择框
                // The choice list is empty, and the field's current text is passed as the selected
                // value.
                contentView = EditorFactory.createSingleChoiceEditor( this, new String[] {}, requestIntent.getStringExtra( "CONTENT" ) );
                view = contentView.getContentView();
                break;
            case ACTION_TEXT:// 编辑框
                contentView = EditorFactory.createTextEditor( this, requestIntent.getStringExtra( "CONTENT" ) );
                view = contentView.getContentView();
                break;
            case ACTION_AREAS:// 關注領域
                // The incoming text is stripped of spaces and split on commas. For example, "a, b"
                // becomes ["a", "b"], which matches the comma-joined text that formatTags produces
                // on the calling screen.
                contentView = EditorFactory.createMultiChoiceEditor( this, new String[] {}, requestIntent.getStringExtra( "CONTENT" ).replace( " ", "" ).split( "\\," ) );
                view = contentView.getContentView();
                break;
            case ACTION_DESCRIPTION:// 個人簡介
                contentView = EditorFactory.createDescriptionEditor( this, requestIntent.getStringExtra( "CONTENT" ) );
                view = contentView.getContentView();
                break;
            default:
                break;
        }
        return view;
    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event ) {
        // Acts only on the first back event of a press, so holding the key does not submit twice.
        // Returning true consumes the key either way.
        if ( ( keyCode == KeyEvent.KEYCODE_BACK ) && event.getRepeatCount() == 0 ) {
            if (!AccountApi.getInstance().getCurrentUser().getUserType().equals("1") && TextUtils.isEmpty(contentView.getValue())){
                Toast.makeText(getContext(), R.string.cannot_empty, Toast.LENGTH_SHORT).show();
                return true;
            }
            finishWithResult();
            return true;
        } else {
            return super.onKeyDown( keyCode, event );
        }
    }
}
