/*
 * Lets a user write a new answer to a question or edit an existing one, with pictures. The mode
 * comes from the intent: a question id means adding, and an empty id means the answer to edit is
 * read from the "ANSWER" extra. The picture chooser starts a camera or album pick, and its result
 * arrives in onActivityResult, which sends the file path to onImagePicked and then to an upload
 * with ImageUploadCallback. On publish, the editor text is checked and combined with imagePaths
 * and imageUrlMap by AnswerTextBuilder, then sent through QuestionAnswerService as an add or an
 * edit.
 */
package com.jalrevo.moerfinance.ask.questionandanswers.questioninfo;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.ask.AskIntentKeys;
import com.jalrevo.moerfinance.statistics.AnalyticsEventIds;
import com.jalrevo.moerfinance.core.utils.KeyboardUtils;
import com.jalrevo.moerfinance.core.utils.PhotoUtils;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.ToastUtils;
import com.jalrevo.moerfinance.core.ask.QuestionAnswer;
import com.jalrevo.moerfinance.core.ask.AnswerTextBuilder;
import com.jalrevo.moerfinance.core.ask.service.QuestionAnswerService;
import com.jalrevo.moerfinance.core.user.ImageUploader;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.ActionSheetDialog;
import com.jalrevo.moerfinance.framework.view.StringListAdapter;
import com.jalrevo.moerfinance.framework.view.TitleBar;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 回答问题页面
 */
public class AskAddAnswerActivity extends BaseActivity {
    private static final String TAG = "AskAddAnswerActivity";

    /**
     * Stays empty in edit mode, where originalAnswer is used instead.
     */
    private String questionId;

    private static final int STATE_NORMAL = 0;
    private static final int STATE_SELECTED = 1;

    /**
     * Its selected flag is the anonymity choice: clicks toggle it, and submitAnswer sends it as 1
     * or 0 when adding.
     */
    ImageView anonymousStateView;

    EditText answerEditText;

    /**
     * Screen size in pixels, read in initViews; used to pick the decode sample size and to centre
     * thumbnails.
     */
    private int screenWidth;

    private int screenHeight;

    ContentResolver contentResolver;

    ActionSheetDialog pictureChooser;
    /**
     * Both collections are handed to AnswerTextBuilder together with the editor text when the
     * answer is published.
     */
    final ArrayList<String> imagePaths = new ArrayList<String>();
    final HashMap<String, String> imageUrlMap = new HashMap<String, String>();

    final Html.ImageGetter imageGetter = new AnswerImageGetter(this);

    /**
     * Non-null only in edit mode; the title, the anonymous toggle's visibility, the prefilled text
     * and the service call all branch on it.
     */
    private QuestionAnswer originalAnswer;

    @Override
    protected boolean initIntentData() {
        questionId = getIntent().getStringExtra(AskIntentKeys.QUESTION_ID);
        // A missing or empty question id switches to edit mode, so the answer to edit comes from
        // the "ANSWER" extra.
        if (TextUtils.isEmpty(questionId)){
            originalAnswer = getIntent().getParcelableExtra("ANSWER");
        }
        // Always returns true, so neither mode is rejected here, even when both extras are absent.
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ask_add_answer;
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected void initTopBar() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTopBarView(findViewById(R.id.top_bar));
        titleBar.setClickListener(getClickListener());
        titleBar.init();
        // The title reads originalAnswer, so initIntentData must already have run; the left button
        // is back and the right one publishes.
        titleBar.setup(R.string.back, R.drawable.back,originalAnswer == null ? R.string.ask_question_add_answer : R.string.ask_question_operation_answer,R.string.publish,0);
    }

    @Override
    protected void onDataUpdated(int position) {
    }

    @Override
    protected void initViews() {
        final DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        findViewById(R.id.add_answer_anonymous).setOnClickListener(getClickListener());
        findViewById(R.id.add_answer_add_picture).setOnClickListener(getClickListener());
        anonymousStateView = (ImageView) findViewById(R.id.add_answer_anonymous_state);
        answerEditText = (EditText) findViewById(R.id.question_answer);

        contentResolver = getContentResolver();

        // In edit mode the anonymous toggle is hidden because editAnswer takes no anonymity flag,
        // and the editor is prefilled by parsing the stored HTML reply.
        if(originalAnswer != null){
            findViewById(R.id.add_answer_anonymous).setVisibility(View.INVISIBLE);
            answerEditText.setText(Html.fromHtml(originalAnswer.getLastReply()));
        }else{
            findViewById(R.id.add_answer_anonymous).setVisibility(View.VISIBLE);
        }
        initPictureChooser();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                hideKeyboardAndFinish();
                StatisticsUtils.onEvent(getActivityContext(), AnalyticsEventIds.ANSWER_BACK_CLICK);
                break;
            case R.id.add_answer_anonymous:
                anonymousStateView.setSelected(!anonymousStateView.isSelected());
                break;
            case R.id.right:
                submitAnswer();
                break;
            case R.id.add_answer_add_picture:
                pictureChooser.show();
                break;
        }
    }

    private void hideKeyboardAndFinish() {
        EditText editText = null;
        // The keyboard is hidden only when the editor holds focus; the activity finishes either
        // way.
        if (answerEditText.isFocused()) {
            editText = answerEditText;
        }
        if (editText != null) {
            KeyboardUtils.hideSoftInput(this, editText);
        }

        finish();
    }

    private void submitAnswer() {
        String content = answerEditText.getEditableText().toString();
        // Text under six characters is rejected, whitespace included: "hello" (5) shows the toast
        // and sends nothing, while "hello!" (6) passes.
        if (TextUtils.isEmpty(content) || content.length() < 6) {
            Toast.makeText(this, "请正确书写", Toast.LENGTH_SHORT).show();
            return;
        }
        String answerContent = AnswerTextBuilder.build(answerEditText.getEditableText(), imagePaths, imageUrlMap);
        // This toast appears before the request is sent, so it does not mean the server accepted
        // the answer; the outcome goes to the callback.
        ToastUtils.show(getActivityContext(), R.string.common_operationed);

        if(originalAnswer == null){
            // The anonymity flag is encoded as 1 when selected and 0 otherwise.
            QuestionAnswerService.getInstance().addAnswer(questionId, answerContent, anonymousStateView.isSelected() ? 1:0, new AddAnswerCallback(this));

        }else{
            QuestionAnswerService.getInstance().editAnswer(originalAnswer.getAnswerId(), answerContent,new EditAnswerCallback(this));
        }
    }

    private void initPictureChooser() {
        pictureChooser = new ActionSheetDialog(this);

        // The click listener receives positions in this order: 0 is take picture and 1 is open
        // album.
        final String[] itemArray = {
                getString(R.string.take_picture),
                getString(R.string.open_album)
        };
        StringListAdapter adapter = new StringListAdapter(this, itemArray);
        pictureChooser.setAdapter(adapter);
        pictureChooser.setOnItemClickListener(new PictureChooserClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 is the camera: the photo is read from PhotoUtils.getCapturedPhotoPath, not from
        // data. A cancel is silent, and any other failing result is only logged.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                Logger.info(TAG, "获取图片成功，path=" + PhotoUtils.getCapturedPhotoPath());
                onImagePicked(PhotoUtils.getCapturedPhotoPath());
            } else if (resultCode != RESULT_CANCELED) {
                Logger.info(TAG, "拍照失败");
            }
        } else if (requestCode == 200) {
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                if (uri != null) {
                    String path = PhotoUtils.getPathFromUri(this, uri);
                    Logger.info(TAG, "获取图片成功，path=" + path + "==" + uri.toString());
                    onImagePicked(path);
                } else {
                    Logger.info(TAG, "从相册获取图片失败");
                }
            }
        }
    }

    public void onImagePicked(String path) {
        uploadImage(path);
    }

    public void uploadImage(String path) {
        ToastUtils.show(getActivityContext(), R.string.uploading_photo);
        // The callback receives the local path along with the upload result.
        ImageUploader.getInstance().uploadImage(path, new ImageUploadCallback(this,path));
    }


    /**
     * Decodes an image at reduced size and turns it upright. Any exception, such as an unreadable
     * Uri or a failed decode, is logged and yields null.
     */
    final Bitmap decodeRotatedBitmap(ContentResolver resolver, Uri uri) {
        try {
            // 先取原始大小
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With this flag set, the first pass reads only outWidth and outHeight and allocates
            // no pixels.
            options.inJustDecodeBounds = true;

            InputStream stream = resolver.openInputStream(uri);
            BitmapFactory.decodeStream(stream, null, options);
            // 再缩小了取
            options.inJustDecodeBounds = false;
            int w = options.outWidth;
            int h = options.outHeight;

            // The longer side is divided by the matching screen side and the result is multiplied
            // by 4. For example, a 4000x3000 photo on a 1080-wide screen gives 4000/1080 = 3, so
            // inSampleSize is 12, which the decoder rounds down to 8. Square images, or ones that
            // fit the screen, keep scale 1 and so get inSampleSize 4.
            int scale = 1;
            if (w > h && w > screenWidth) {
                scale = w / screenWidth;
            } else if (h > w && h > screenHeight) {
                scale = h / screenHeight;
            }
            options.inSampleSize = scale * 4;

            // A new stream is opened because the bounds pass consumed the first one.
            stream = resolver.openInputStream(uri);
            // 解码图片
            Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);


            // 图片方向信息
            final String pathName = PhotoUtils.getPathFromUri(getActivityContext(), uri);
            // The angle is read from the resolved file path and applied by a matrix, and
            // createBitmap builds a new, filtered, rotated bitmap.
            int angle = PhotoUtils.getRotationDegree(pathName);
            Matrix matrix = new Matrix();
            matrix.postRotate(angle);
            Logger.debug("ROTATE", "" + angle);
            // 重新组织图像
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (Exception e) {
            Logger.error("AskAddAnswerActivity", "getImage: ", e);
            return null;
        }
    }

    /**
     * Keeps the bitmap's intrinsic size and centres it on half the screen width minus gap_10. For
     * example, a 1080 px screen with a 20 px gap and a 400 px wide image gives a centre of 520 and
     * bounds from 320 to 720. An odd width loses one pixel to integer halving.
     */
    private Drawable createThumbnailDrawable(Bitmap bitmap) {
        Drawable drawable = new BitmapDrawable(getActivityContext().getResources(), bitmap);
        int thumbnailHeight = drawable.getIntrinsicHeight();
        int thumbnailWidth = drawable.getIntrinsicWidth();

        int center = screenWidth / 2 - getResources().getDimensionPixelSize(R.dimen.gap_10);
        drawable.setBounds(center - thumbnailWidth / 2, 0, center + thumbnailWidth / 2, thumbnailHeight);
        return drawable;
    }
}
