/*
 * Lets a user upload a portrait image. A picked file path goes to photoPickListener, which shows a
 * loading dialog and sends the file through AccountManager.uploadPortrait. The HTTP callback
 * dismisses that dialog on both success and failure. On success it parses the server result and
 * shows a failure toast when parsing returns false. Camera and album choices are offered through
 * optionsDialog, whose positions map to TAKE_PICTURE and OPEN_ALBUM, and their results return
 * through onActivityResult into ImagePicker.
 */
package com.jalrevo.moerfinance.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalrevo.login.R;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.utils.ImagePicker;
import com.jalrevo.moerfinance.core.utils.LoadingDialogUtils;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.BasePluginActivity;
import com.jalrevo.moerfinance.framework.view.OptionsAdapter;
import com.jalrevo.moerfinance.framework.view.OptionsDialog;
import com.jalrevo.moerfinance.i.network.HttpCallback;
import com.jalrevo.moerfinance.i.network.HttpException;
import com.jalrevo.moerfinance.i.network.HttpResponse;

public class TestUploadActivity extends BasePluginActivity {

    private static final String TAG = "TestUploadActivity";

    /**
     * Positions in the options dialog. They must match the order of the options array built in
     * initViews: index 0 is take picture and 1 is open album.
     */
    private static final int TAKE_PICTURE = 0;
    private static final int OPEN_ALBUM = 1;

    private View uploadView;
    private ImageView previewImage;
    private OptionsDialog optionsDialog;


    private final ImagePicker.PickResultListener photoPickListener = new ImagePicker.PickResultListener() {
        @Override
        public void onPicked(String path) {
            // This dialog is dismissed in both onSuccess and onFailure, so every upload outcome
            // closes it.
            LoadingDialogUtils.show(getPluginContext(), R.string.uploading_photo);
            // 上传头像
            AccountManager.getInstance().uploadPortrait(path, new HttpCallback() {
                @Override
                public <T> void onSuccess(HttpResponse<T> response) {
                    Logger.debug(TAG, response.result.toString());
                    // Dismissing before parsing means the dialog closes even when
                    // parseUploadResult throws.
                    LoadingDialogUtils.dismiss(getPluginContext());

                    try {
                        // A false result shows the failure toast. A true result shows nothing, and
                        // a MoerException from parsing is caught below without any toast.
                        if (!AccountManager.getInstance().parseUploadResult(response.result.toString())) {
                            Toast.makeText(getPluginContext(), R.string.upload_photo_failure, Toast.LENGTH_SHORT).show();
                        }
                    } catch (MoerException e1) {
                        // 解析失败时忽略
                    }

                }

                @Override
                public void onFailure(HttpException e, String error) {
                    // A failed request is only logged and shows no toast, unlike a false parse
                    // result.
                    Logger.error(TAG, "onFailure: " + error, e);
                    LoadingDialogUtils.dismiss(getPluginContext());
                }
            });
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_upload;
    }

    @Override
    protected View getTopBarView() {
        return null;
    }

    @Override
    protected void initTopBar() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The activity checks no request codes itself; the raw result, the preview view and
        // photoPickListener all go to ImagePicker. The cast requires the plugin context to be an
        // Activity.
        ImagePicker.handleActivityResult((Activity) getPluginContext(), requestCode, resultCode, data, previewImage, photoPickListener);
    }

    @Override
    protected void initViews() {
        uploadView = findViewById(R.id.upload);
        previewImage = (ImageView) findViewById(R.id.image);

        // Registers this activity as the listener, so taps on the upload view reach onClick below.
        uploadView.setOnClickListener(this);

        // The array order defines the dialog positions, so reordering it means changing
        // TAKE_PICTURE and OPEN_ALBUM too.
        String[] options = {getString(R.string.take_picture), getString(R.string.open_album)};
        OptionsAdapter adapter = new OptionsAdapter(getPluginContext(), options);
        optionsDialog = new OptionsDialog((Activity) getPluginContext());
        optionsDialog.setAdapter(adapter);
        optionsDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case TAKE_PICTURE:
                        ImagePicker.takePicture((Activity) getPluginContext());
                        break;
                    case OPEN_ALBUM:
                        ImagePicker.openAlbum((Activity) getPluginContext());
                        break;
                }
                // Runs for every position, including any position that matches neither constant,
                // so the dialog always closes after a tap.
                optionsDialog.dismiss();
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onViewClick(int viewId) {

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.upload) {
            // A tap on the upload view sends a fixed cache file path straight into the upload
            // listener, without going through the options dialog.
            photoPickListener.onPicked("/storage/emulated/0/Android/data/com.jalrevo.moerfinance/cache/Moer/outPortrait.jpg");
        }
    }
}
