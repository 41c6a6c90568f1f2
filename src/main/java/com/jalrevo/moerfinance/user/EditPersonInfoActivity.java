/*
 * Shows the current user's profile fields and portrait, and saves edits one field at a time.
 * Tapping a field opens EditPersonInfoDetailActivity for a result, sending the field's view id,
 * its label and its current text. The returned text goes back into that field, then the whole form
 * is rebuilt into a UserProfile and passed to ProfileUpdater.update. getItem maps a view id to its
 * InfoItemView and is the one lookup behind every get and set helper. Portrait touches and a
 * two-entry bottom menu go to helper listeners, and PhotoPickerHelper receives every activity
 * result together with portraitView.
 */
package com.jalrevo.moerfinance.user;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.config.StatisticsEvents;
import com.jalrevo.moerfinance.core.account.AccountApi;
import com.jalrevo.moerfinance.core.account.model.UserProfile;
import com.jalrevo.moerfinance.core.util.ImageLoaderUtil;
import com.jalrevo.moerfinance.core.util.ImageViewRegistry;
import com.jalrevo.moerfinance.core.util.PhotoPickerHelper;
import com.jalrevo.moerfinance.core.util.StatisticsUtil;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.BottomMenuAdapter;
import com.jalrevo.moerfinance.framework.view.BottomMenuDialog;
import com.jalrevo.moerfinance.framework.view.InfoItemView;
import com.jalrevo.moerfinance.framework.view.MultiLineInfoItemView;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.user.profile.ProfileUpdater;

import java.util.HashMap;
import java.util.Map;

public class EditPersonInfoActivity extends BaseActivity {

    private static final String TAG = "EditPersonInfoActivity";

    /**
     * Tags the detail-screen launch, so onActivityResult only treats results with this code as
     * field edits.
     */
    private static final int REQUEST_CODE_EDIT = 111;
    private static final int ACTION_EDIT = 0;
    private static final int ACTION_PICK = 1;
    /**
     * These values are sent under EXTRA_ACTION and read by the detail screen's switch. Sex sends
     * 1, which the detail screen handles as ACTION_PICK and answers with its single-choice editor.
     */
    private static final int ACTION_TEXT = 0;
    private static final int ACTION_SEX = 1;
    private static final int ACTION_AREAS = 2;
    private static final int ACTION_DESCRIPTION = 3;

    /**
     * These keys must match the literal strings the detail screen reads and writes. For example,
     * it puts the edited text back under "CONTENT" and the field id under "CONTENT_ID".
     */
    private static final String EXTRA_ACTION = "ACTION";
    private static final String EXTRA_CONTENT = "CONTENT";
    private static final String EXTRA_CONTENT_TYPE = "CONTENT_TYPE";
    private static final String EXTRA_CONTENT_ID = "CONTENT_ID";

    private TitleBar topBar;

    private InfoItemView aliasItem;
    private InfoItemView sexItem;
    private InfoItemView companyItem;
    private InfoItemView jobItem;
    private InfoItemView cityItem;
    private MultiLineInfoItemView areasConcernItem;
    private MultiLineInfoItemView descriptionItem;
    private ImageView portraitView;

    BottomMenuDialog portraitPicker;

    @Override
    public void onClick( View v ) {
        // The title bar's back item ends this screen with RESULT_OK instead of opening an editor.
        if (v.getId() == R.id.left) {
            finishWithResult();
        } else {
            Intent intent = new Intent(this, EditPersonInfoDetailActivity.class);
            intent.putExtra(EXTRA_CONTENT_ID, v.getId());
            // The item's label is sent as CONTENT_TYPE, and the detail screen uses it as its title
            // bar text.
            intent.putExtra(EXTRA_CONTENT_TYPE, getItemValue(v.getId()));
            intent.putExtra(EXTRA_CONTENT, getItemContent(v.getId()));

            // Company, job and city log their events here because the switch below groups those
            // three under one case with no event.
            if (v.getId() == R.id.company) {
                StatisticsUtil.onEvent(getContext(), StatisticsEvents.EDIT_INFO_COMPANY);
            } else if (v.getId() == R.id.job) {
                StatisticsUtil.onEvent(getContext(), StatisticsEvents.EDIT_INFO_JOB);
            } else if (v.getId() == R.id.city) {
                StatisticsUtil.onEvent(getContext(), StatisticsEvents.EDIT_INFO_CITY);
            }

            // The action chosen here decides which editor the detail screen builds. Company, job
            // and city share the plain text editor.
            switch (v.getId()) {
                case R.id.sex:
                    intent.putExtra(EXTRA_ACTION, ACTION_SEX);
                    StatisticsUtil.onEvent(getContext(), StatisticsEvents.EDIT_INFO_SEX);
                    break;
                case R.id.company:
                case R.id.job:
                case R.id.city:
                    intent.putExtra(EXTRA_ACTION, ACTION_TEXT);
                    break;
                case R.id.areas_concern:
                    intent.putExtra(EXTRA_ACTION, ACTION_AREAS);
                    StatisticsUtil.onEvent(getContext(), StatisticsEvents.EDIT_INFO_AREAS_CONCERN);
                    break;
                case R.id.person_description:
                    intent.putExtra(EXTRA_ACTION, ACTION_DESCRIPTION);
                    StatisticsUtil.onEvent(getContext(), StatisticsEvents.EDIT_INFO_DESCRIPTION);
                    break;
            }
            startActivityForResult(intent, REQUEST_CODE_EDIT);
        }
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    /**
     * RESULT_OK is set whether or not any field was changed.
     */
    public void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 获取界面数据
     */
    final UserProfile buildUserInfo() {
        // Reads all seven items as they are shown, so unchanged fields go to ProfileUpdater as
        // well. The areas entry carries the comma-joined text from formatTags, not the raw tags.
        UserProfile userInfo = new UserProfile();
        userInfo.setAlias(aliasItem.getContent());
        userInfo.setSex(sexItem.getContent());
        userInfo.setCompany(companyItem.getContent());
        userInfo.setJob(jobItem.getContent());
        userInfo.setCity(cityItem.getContent());
        userInfo.setAreasConcern(areasConcernItem.getContent());
        userInfo.setDescription(descriptionItem.getContent());
        return userInfo;
    }

    /**
     * 获取上一个界面的返回结果
     */
    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
        Log.e("callback", (requestCode == REQUEST_CODE_EDIT) + "");
        // Only a result from the detail screen with RESULT_OK and an intent updates a field. Other
        // results go straight to the photo picker handler.
        if ( requestCode == REQUEST_CODE_EDIT && resultCode == RESULT_OK && data != null ) {// 如果是编辑界面返回的数据
            // The id is the view id the detail screen copied from CONTENT_ID into its result
            // intent.
            int id = data.getIntExtra( EXTRA_CONTENT_ID, -1 );
            String content = data.getStringExtra( EXTRA_CONTENT );
            // When the returned text is empty, the item's label is copied into its hint.
            // setItemContent then still writes the empty text.
            if ( TextUtils.isEmpty( content ) ) {
                setItemValue( id, getItemValue( id ) );
            }
            setItemContent( id, content );
            // The profile is sent after every accepted edit, built from the screen after the new
            // text has been written.
            ProfileUpdater.update( getContext(), buildUserInfo() );
        }
        PhotoPickerHelper.handleActivityResult( this, requestCode, resultCode, data, portraitView, resultCallback );
    }

    /**
     * Built when the object is constructed, so it exists before any onActivityResult call passes
     * it to PhotoPickerHelper.
     */
    private final PhotoPickerHelper.OnPhotoResultListener resultCallback = new PortraitPhotoCallback( this );

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_person_information;
    }

    @Override
    protected void initTopBar() {
        topBar = new TitleBar(this);
        View view = getWindow().findViewById(R.id.top_bar);
        topBar.bindView(view);
        topBar.setListener(getClickListener());
        topBar.init();
        // The title comes from the CONTENT_TYPE extra of the intent that opened this screen.
        topBar.setItems(getString(R.string.back), R.drawable.back, getIntent().getStringExtra(EXTRA_CONTENT_TYPE), "", 0);
    }

    @Override
    protected void initViews() {

        // Each item wraps the row with that id, and getItem maps these same ids back to these
        // fields.
        aliasItem = new InfoItemView(this, findViewById(R.id.alias));
        sexItem = new InfoItemView(this, findViewById(R.id.sex));
        companyItem = new InfoItemView(this, findViewById(R.id.company));
        jobItem = new InfoItemView(this, findViewById(R.id.job));
        cityItem = new InfoItemView(this, findViewById(R.id.city));
        areasConcernItem = new MultiLineInfoItemView(this, findViewById(R.id.areas_concern));
        descriptionItem = new MultiLineInfoItemView(this, findViewById(R.id.person_description));

        // Alias gets no click listener, so it is shown but cannot be opened for editing from here.
        setItemClickListener(R.id.company, this);
        setItemClickListener(R.id.job, this);
        setItemClickListener(R.id.city, this);
        setItemClickListener(R.id.sex, this);
        setItemClickListener(R.id.areas_concern, this);
        setItemClickListener(R.id.person_description, this);

        portraitView = (ImageView) findViewById(R.id.portrait);

        // 头像设置
        portraitView.setOnTouchListener(new PortraitTouchListener(this));
        portraitPicker = new BottomMenuDialog(this);

        // The menu lists take picture first and open album second, in this array order.
        String[] items = new String[] { this.getString( R.string.take_picture ), this.getString( R.string.open_album ) };

        BottomMenuAdapter portraitMenu = new BottomMenuAdapter( this, items );
        portraitPicker.setAdapter( portraitMenu );

        portraitPicker.setOnMenuItemClickListener( new PortraitMenuItemClickListener( this ) );

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        // Each item's label is cleared, then its content is loaded from the current user held by
        // AccountApi.
        aliasItem.setLabel("");
        aliasItem.setContent(AccountApi.getInstance().getCurrentUser().getAlias());

        sexItem.setLabel("");
        sexItem.setContent(AccountApi.getInstance().getCurrentUser().getSex());

        companyItem.setLabel("");
        companyItem.setContent(AccountApi.getInstance().getCurrentUser().getCompany());

        jobItem.setLabel("");
        jobItem.setContent(AccountApi.getInstance().getCurrentUser().getJob());

        cityItem.setLabel("");
        cityItem.setContent(AccountApi.getInstance().getCurrentUser().getCity());

        areasConcernItem.setLabel("");
        // The stored tags pass through formatTags, so the item shows mapped names rather than raw
        // tag keys.
        areasConcernItem.setContent(formatTags(AccountApi.getInstance().getCurrentUser().getAreasConcern()));

        descriptionItem.setLabel("");
        descriptionItem.setContent(AccountApi.getInstance().getCurrentUser().getDescription());
        // portraitView is registered under edit_person_info_portrait before the portrait URL is
        // loaded into it.
        ImageViewRegistry.getInstance().register(R.id.edit_person_info_portrait, portraitView);
        ImageLoaderUtil.display(AccountApi.getInstance().getCurrentUser().getPortraitUrl(), portraitView);
    }

    /**
     * Splits the tags on "/". For each piece equal to a map key, it appends that key's value and a
     * comma, then cuts the last comma. Output follows the order of the input pieces, because the
     * map loop runs inside the loop over pieces. A piece that matches no key adds nothing. Null or
     * empty input is returned unchanged.
     */
    public String formatTags(String tags) {
        if (!TextUtils.isEmpty( tags )) {
            Map<String, String> map = new HashMap<>();
            map.put("TZGD_HUSHEN", "");
            map.put("TZGD_GANGGU", "");
            map.put("", "");
            map.put("TZGD_HONGGUAN", "");
            map.put("TZGD_XINSANBAN", "");
            map.put("", "");
            map.put("", "");
            StringBuffer str = new StringBuffer();
            for (String s : tags.replaceAll("", "").split("/")){
                for (String key : map.keySet()){
                    if (s.equals(key)){
                        str.append(map.get(key)).append(",");
                    }
                }
            }
            // drop the trailing separator; nothing matched leaves an empty result
            tags = str.length() > 0 ? str.substring(0,str.length()-1) : "";
        }
        return tags;
    }

    @Override
    protected void onTopBarItemClick( int id ) {

    }

    public void setItemClickListener( int viewId, View.OnClickListener l ) {
        findViewById( viewId ).setOnClickListener( l );
    }

    public String getItemContent( int id ) {
        return getItem( id ).getContent();
    }

    public void setItemContent( int id, String content ) {
        getItem( id ).setContent( content );
    }

    /**
     * Writes the value into the item's hint, not its label.
     */
    private void setItemValue( int id, String value ) {
        getItem( id ).setHint( value );

    }

    /**
     * Writes the value into the item's label.
     */
    public void setItemValueText( int id, String value ) {
        getItem( id ).setLabel( value );
    }

    /**
     * Returns the item's label, not its content.
     */
    public String getItemValue( int id ) {
        return getItem( id ).getLabel();
    }

    /**
     * Any id outside these seven cases returns null, so callers of the helpers above must pass one
     * of them.
     */
    public InfoItemView getItem( int id ) {
        InfoItemView item = null;
        switch ( id ) {
            case R.id.alias:
                item = aliasItem;
                break;
            case R.id.sex:
                item = sexItem;
                break;
            case R.id.company:
                item = companyItem;
                break;
            case R.id.job:
                item = jobItem;
                break;
            case R.id.city:
                item = cityItem;
                break;
            case R.id.areas_concern:
                item = areasConcernItem;
                break;
            case R.id.person_description:
                item = descriptionItem;
                break;

            default:
                break;
        }

        return item;
    }

    @Override
    protected View createCustomView() {
        return null;
    }
}
