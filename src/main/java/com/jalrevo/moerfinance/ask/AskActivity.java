/*
 * Lets the user write a question title and an HTML description with pictures, for a new question
 * or an edit of an existing one. parseIntent picks mode 5 (edit, question built from the extras)
 * or mode 6 (new), and initViews fills the inputs from that question or from the saved draft.
 * Camera or album photos are uploaded through ImageUploader and inserted into the description as
 * image spans, while imagePaths and imageUrlMap record each path and its URL. The right button
 * validates the title and saves the draft, then posts the edit or hands the question to
 * AskInputStockCodeActivity.
 */
package com.jalrevo.moerfinance.ask;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.constants.Colors;
import com.jalrevo.moerfinance.constants.EventIds;
import com.jalrevo.moerfinance.core.account.ImageUploader;
import com.jalrevo.moerfinance.core.ask.AnswerTextBuilder;
import com.jalrevo.moerfinance.core.ask.Question;
import com.jalrevo.moerfinance.core.ask.service.QuestionAnswerService;
import com.jalrevo.moerfinance.core.sp.SpHelper;
import com.jalrevo.moerfinance.core.utils.EventStatistics;
import com.jalrevo.moerfinance.core.utils.ImageUtils;
import com.jalrevo.moerfinance.core.utils.KeyboardUtils;
import com.jalrevo.moerfinance.core.utils.LoadingDialogHelper;
import com.jalrevo.moerfinance.core.utils.LogUtils;
import com.jalrevo.moerfinance.core.utils.SpannableUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.ActionSheetDialog;
import com.jalrevo.moerfinance.framework.view.StringListAdapter;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.framework.view.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 提问页面
 */
public class AskActivity extends BaseActivity {

    private static final String TAG = "AskActivity";

    private AutoCompleteTextView titleInput;

    EditText descriptionInput;

    /**
     * 5 means editing an existing question and 6 means composing a new one. parseIntent sets it,
     * and initTopBar, initViews and onClick read it.
     */
    private int mode;

    /**
     * FIRST_CHOICE and SECOND_CHOICE index the photo picker's item array and match the positions
     * onSelect receives: 0 takes a picture and 1 opens the album.
     */
    private static final int FIRST_CHOICE = 0;

    private static final int SECOND_CHOICE = 1;

    /**
     * screenWidth and screenHeight are filled in initViews. decodeSampledBitmap uses them to pick
     * a sample size and createImageDrawable uses them to centre pictures, so both are 0 until
     * initViews runs.
     */
    private int screenWidth;

    private int screenHeight;

    /**
     * Stays null for a new question until validateQuestion or saveDraft creates it.
     */
    private Question question;

    public static final String QUESTION_EXTRA = "question";

    ContentResolver contentResolver;

    /**
     * Local paths of photos whose upload succeeded, in upload order. Only uploadPhoto's success
     * callback adds to it, and saveDraft passes it to AnswerTextBuilder.
     */
    final ArrayList<String> imagePaths = new ArrayList<String>();

    /**
     * Maps each uploaded local path to the originUrl the uploader returned. It is filled together
     * with imagePaths.
     */
    final HashMap<String, String> imageUrlMap = new HashMap<String, String>();

    final Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            // Treats the source as a local file path and decodes it with the same sampling and
            // rotation as inserted photos. It yields null when decoding fails.
            Bitmap bitmap = decodeSampledBitmap(contentResolver, Uri.parse("file://" + source));
            return bitmap == null ? null : createImageDrawable(bitmap);
        }
    };

    class StringPair {
        String first;
        String second;

    }

    QuestionAdapter suggestionAdapter;

    /**
     * Feeds the title box's drop-down from a question list that setQuestions replaces. Its filter
     * returns that list unchanged, so the drop-down shows whatever setQuestions last stored.
     */
    class QuestionAdapter extends BaseAdapter implements Filterable, ListAdapter {

        private final List<Question> questions = new ArrayList<Question>();

        public QuestionAdapter() {

        }

        /**
         * A null list is ignored and the current suggestions stay. Otherwise the contents are
         * replaced and the list is redrawn.
         */
        public void setQuestions(List<Question> questions) {
            if (questions != null) {
                this.questions.clear();
                this.questions.addAll(questions);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return questions.size();
        }

        /**
         * Ignores position and always returns the current title text. Through getItem, this
         * becomes the text AutoCompleteTextView converts from a chosen row.
         */
        public String getQueryText(int position) {
            return titleInput.getText().toString();
        }

        public Question getQuestion(int position) {
            return questions.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getQueryText(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, which is why the item click listener looks questions up by
            // position.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Row views are recycled, so the text is cleared before appending to keep an earlier
            // row's content from staying.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.ask_questions_item, null);
            }
            TextView text = (TextView) ViewUtils.findView(convertView, R.id.questiones);
            text.setText("");
            Question question = getQuestion(position);
            String queryText = question.getTitle();
            String inputText = titleInput.getText().toString().trim();
            // The first occurrence of the trimmed input is highlighted. For the title "What is
            // ABC?" and input "ABC", start is 8 and the span runs from 8 to 11. An empty input
            // matches at 0 and highlights nothing.
            if (queryText.contains(inputText)) {
                int start = queryText.indexOf(inputText);
                int end = queryText.indexOf(inputText);
                text.append(SpannableUtils.highlightText(queryText, start, end + inputText.length(), Colors.HIGHLIGHT));
            } else {
                text.append(queryText);
            }

            // The answer count is shown as e.g. "3个回答".
            String share = question.getAnswerCount() + "个回答";
            SpannableString shareStyle = SpannableUtils.createSizedText(share, 0, share.length(), getResources().getDimensionPixelSize(R.dimen.text_11));
            shareStyle.setSpan(new ForegroundColorSpan(Colors.HINT_TEXT), 0, shareStyle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // A tab separates the title from the smaller, hint-coloured answer count.
            text.append("\t");
            text.append(shareStyle);
            return convertView;
        }

        private QuestionFilter filter;

        @Override
        public Filter getFilter() {

            // Created lazily on first request and reused afterwards.
            if (filter == null) {
                filter = new QuestionFilter();
            }

            return filter;
        }

        private class QuestionFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // The constraint is ignored: every question currently held is returned as the
                // result, with its size as the count.
                FilterResults results = new FilterResults();
                results.values = questions;
                results.count = questions.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // A non-empty result refreshes the rows; an empty one invalidates the data set.
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }

            }

        }

    }

    @Override
    protected boolean parseIntent() {

        Intent i = getIntent();
        // A missing or empty "TITLE" extra means a new question. Otherwise TITLE, DESCRIPTION and
        // TIME_KEY rebuild the question being edited. The method always returns true.
        if (TextUtils.isEmpty(i.getStringExtra("TITLE"))) {
            mode = 6;
        } else {
            // 编辑问题
            mode = 5;
            question = new Question();
            // The title and the description HTML are stored as saveDraft stores them.
            question.setTitle(i.getStringExtra("TITLE"));
            question.setDescription(i.getStringExtra("DESCRIPTION"));
            // The question's id comes from the TIME_KEY extra, and submitQuestion posts with that
            // id.
            question.setId(i.getStringExtra(AskIntentKeys.TIME_KEY));
        }

        return true;
    }

    // 添加图片
    ActionSheetDialog photoPicker;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_picture:
                photoPicker.show();
                break;
            case R.id.left:
                closeAndFinish();
                break;
            case R.id.right:
                // validateQuestion has already set the title and saved the description onto
                // question, so what is posted or passed on carries both. The statistics event is
                // sent only after validation passes.
                if (validateQuestion()) {
                    if (mode == 5) {
                        submitQuestion();
                    } else {
                        // AskInputStockCodeActivity reads the question back with
                        // getParcelableExtra under QUESTION_EXTRA.
                        Intent intent = new Intent(this, AskInputStockCodeActivity.class);
                        intent.putExtra(QUESTION_EXTRA, question);
                        startActivity(intent);
                    }
                    EventStatistics.onEvent(getContext(), EventIds.ASK_QUESTION_NEXT);
                }
                break;
        }

    }

    private void closeAndFinish() {

        EditText editText = null;
        // Hides the keyboard for whichever input holds focus. If neither is focused, the screen
        // just finishes.
        if (descriptionInput.isFocused()) {
            editText = descriptionInput;
        } else if (titleInput.isFocused()) {
            editText = titleInput;
        }

        if (editText != null) {
            KeyboardUtils.hideSoftInput(this, editText);
        }

        finish();
    }

    private boolean validateQuestion() {
        // The checks run in order: not empty, ends with an ASCII or full-width question mark, and
        // trimmed length of at least 6. "What is it" fails the ending check, and "abc?" fails the
        // length check (4 < 6). The ending check uses the untrimmed text, so a trailing space also
        // fails it.
        String title = titleInput.getText().toString();
        if (TextUtils.isEmpty(title) && title.length() == 0) {
            Toast.makeText(getContext(), "问题标题不能为空", Toast.LENGTH_LONG).show();
            return false;
        }

        if (!title.endsWith("?") && !title.endsWith("？")) {
            Toast.makeText(getContext(), "问题标题必须以?结尾", Toast.LENGTH_LONG).show();
            return false;
        }

        if (title.trim().length() < 6) {
            Toast.makeText(getContext(), "问题标题意思必须明朗", Toast.LENGTH_LONG).show();
            return false;
        }

        // On success the question is created if needed, its title set and the draft saved.
        if (question == null) {
            question = new Question();
        }

        question.setTitle(title);
        saveDraft();

        return true;
    }

    private void saveDraft() {
        /*保存问题的标题和描述*/
        if (question == null) {
            question = new Question();
        }
        String title = titleInput.getText().toString();
        // Builds the description HTML from the editable text plus the recorded image paths and
        // their uploaded URLs.
        String description = AnswerTextBuilder.build(descriptionInput.getEditableText(), imagePaths, imageUrlMap);
        // The draft title and description are written to preferences in both modes. initViews
        // restores them the next time a new question is started.
        SpHelper.getInstance().getPrefs().setDraftTitle(title);
        SpHelper.getInstance().getPrefs().setDraftDescription(description);
        /*问题描述以html格式放在问题的description字段中*/
        question.setDescription(description);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ask;
    }

    @Override
    protected View getHeaderView() {
        return null;
    }

    @Override
    protected void initTopBar() {

        TitleBar topBar = new TitleBar(this);
        topBar.setContainerView(findViewById(R.id.top_bar));
        topBar.setListener(getClickListener());
        topBar.init();

        // Edit mode shows the edit title with a finish button. New mode shows the ask title with a
        // next button.
        if (mode == 5) {
            topBar.configure(R.string.back, R.drawable.back, R.string.ask_question_opretion_edit, R.string.finish, 0);
        } else {
            topBar.configure(R.string.back, R.drawable.back, R.string.ask, R.string.next, 0);
        }
    }

    @Override
    protected void initViews() {
        // The screen size is captured before anything decodes images, because sampling and
        // centring depend on it.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        contentResolver = getContentResolver();

        initPhotoPicker();
        // 问题
        titleInput = (AutoCompleteTextView) findViewById(R.id.input_question);
        titleInput.setDropDownBackgroundResource(R.drawable.auto_complete_list_bg);
        suggestionAdapter = new QuestionAdapter();
        titleInput.setAdapter(suggestionAdapter);
        titleInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a suggestion opens that question's details by its id.
                Question selected = suggestionAdapter.getQuestion(position);
                Intent intent = new Intent(getContext(), QuestionDetailsActivity.class);
                intent.putExtra(AskIntentKeys.TIME_KEY, selected.getId());
                startActivity(intent);
            }
        });
        // 描述
        descriptionInput = (EditText) findViewById(R.id.question_spec);
        // In edit mode with a title, the inputs come from the question, and a null description
        // becomes empty text. Otherwise the draft title and description are restored from
        // preferences.
        if (mode == 5 && question.getTitle() != null) {
            titleInput.setText(question.getTitle());
            descriptionInput.setText(question.getDescription() == null ? "" : Html.fromHtml(question.getDescription()));
        } else {
            titleInput.setText(SpHelper.getInstance().getPrefs().getDraftTitle());
            descriptionInput.setText(Html.fromHtml(SpHelper.getInstance().getPrefs().getDraftDescription()));
        }

        // 添加图片
        View addPictureButton = findViewById(R.id.add_picture);
        addPictureButton.setOnClickListener(getClickListener());

        // 标题输入1个字符即开始提示
        titleInput.setThreshold(1);

        titleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0 && s.charAt(s.length() - 1) == ']') {
                    // 当输入结束符"]"后，关闭搜索建议
                    titleInput.dismissDropDown();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving on every pause keeps the current input in preferences even when the camera or
        // album screen covers this one.
        saveDraft();
    }

    @Override
    protected void setListeners() {

    }

    private void initPhotoPicker() {
        photoPicker = new ActionSheetDialog(this);

        String[] items = new String[2];
        items[FIRST_CHOICE] = getString(R.string.take_picture);
        items[SECOND_CHOICE] = getString(R.string.open_album);
        StringListAdapter adapter = new StringListAdapter(this, items);
        photoPicker.setAdapter(adapter);

        photoPicker
                .setOnItemSelectedListener(new ActionSheetDialog.OnItemSelectedListener() {

                    @Override
                    public void onSelect(ActionSheetDialog dialog, int position, long
                            itemId) {

                        //  拍照
                        if (position == FIRST_CHOICE) {
                            // Request codes 100 and 200 must match the ones onActivityResult
                            // checks.
                            ImageUtils.openCamera(AskActivity.this, 100);
                        } else if (position == SECOND_CHOICE) {
                            //  从相册中选取
                            ImageUtils.openAlbum(AskActivity.this, 200);
                        }

                    }
                });
    }


    @Override
    protected void loadData() {

    }

    @Override
    protected void onTabSelected(int position) {

    }

    /**
     * A loading dialog stays up until the upload callback succeeds or fails.
     */
    public void uploadPhoto(final String path) {
        LoadingDialogHelper.show(getContext(), R.string.uploading_photo);
        ImageUploader.getInstance().uploadImage(path, new ImageUploader.UploadListener() {
            @Override
            public void onProcess(int progress) {

            }

            @Override
            public void onSuccess(String imageUrl, String originUrl) {
                LogUtils.debug(TAG, "图片上传完成，url=" + originUrl);
                // The path and its URL are recorded before the empty-path check, so they are
                // stored even when no picture ends up inserted.
                imageUrlMap.put(path, originUrl);
                imagePaths.add(path);
                if (!TextUtils.isEmpty(path)) {
                    Bitmap bitmap = decodeSampledBitmap(contentResolver, Uri.parse("file://" + path));
                    if (bitmap != null) {
                        // The span's underlying text is the path wrapped in <IMG> tags, drawn as
                        // the picture. It is inserted at the cursor position.
                        SpannableString spannableString = new SpannableString("<IMG>" + path + "</IMG>");
                        spannableString.setSpan(new ImageSpan(createImageDrawable(bitmap)), 0, spannableString.length(), 0);
                        descriptionInput.getEditableText().insert(descriptionInput.getSelectionStart(), spannableString);
                    }
                }
                LoadingDialogHelper.hide();
            }

            @Override
            public void onFailure(String message) {
                // The progress dialog is replaced by a failure message shown through the same
                // helper.
                LoadingDialogHelper.hide();
                LoadingDialogHelper.show(getContext(), R.string.image_upload_failed);
            }
        });
    }

    public void onPhotoPicked(final String path) {
        uploadPhoto(path);
    }

    /*根据位图创建图片占位Drawable*/
    private Drawable createImageDrawable(Bitmap bitmap) {
        Drawable drawable = new BitmapDrawable(getContext().getResources(), bitmap);
        int imageHeight = drawable.getIntrinsicHeight();
        int imageWidth = drawable.getIntrinsicWidth();

        // The picture is centred on a point that is the gap_10 dimension left of mid-screen. On a
        // 1080 px screen with gap g, center is 540 - g, and a 400 px wide image spans 340 - g to
        // 740 - g.
        int center = screenWidth / 2 - getResources().getDimensionPixelSize(R.dimen.gap_10);
        drawable.setBounds(center - imageWidth / 2, 0, center + imageWidth / 2, imageHeight);
        return drawable;
    }

    /*解码得到目标位图*/
    final Bitmap decodeSampledBitmap(ContentResolver contentResolver, Uri imageUri) {
        Bitmap bitmap;
        try {
            // The first decode reads only the bounds, and the second decodes pixels with a sample
            // size taken from them.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(contentResolver.openInputStream(imageUri), null, options);
            options.inJustDecodeBounds = false;
            int imageWidth = options.outWidth;
            int imageHeight = options.outHeight;
            int sample = 1;
            // Only the longer side is compared with the screen. Take a 4000x3000 photo on a
            // 1080x1920 screen: 4000 > 1080, so sample is 4000 / 1080 = 3 and inSampleSize is 12.
            // An image no larger than the screen keeps sample 1 and gets inSampleSize 4.
            if (imageWidth > imageHeight && imageWidth > screenWidth) {
                sample = imageWidth / screenWidth;
            } else if (imageHeight > imageWidth && imageHeight > screenHeight) {
                sample = imageHeight / screenHeight;
            }
            options.inSampleSize = sample * 4;
            bitmap = BitmapFactory.decodeStream(contentResolver.openInputStream(imageUri), null, options);
            // The EXIF rotation of the file is applied through a filtered matrix copy, so camera
            // photos show upright.
            int rotateAngle = ImageUtils.getExifRotation(ImageUtils.getPathFromUri(
                    getContext(), imageUri));
            Matrix matrix = new Matrix();
            matrix.postRotate(rotateAngle);
            LogUtils.debug("ROTATE", "" + rotateAngle);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap
                    .getWidth(), bitmap.getHeight(), matrix, true);
            return bitmap;
        } catch (Exception e) {
            // Any failure, such as an unreadable URI, is logged and ends in null, which callers
            // check before using the bitmap.
            LogUtils.error(TAG, "getImage: ", e);
        }

        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // For the camera, OK loads the last photo path. A cancel is silent, and any other result
        // is logged.
        if (requestCode == 100) {

            if (resultCode == Activity.RESULT_OK) {
                LogUtils.info(TAG, "获取图片成功，path=" + ImageUtils.getLastPhotoPath());
                onPhotoPicked(ImageUtils.getLastPhotoPath());
            } else if (resultCode != Activity.RESULT_CANCELED) {
                LogUtils.info(TAG, "拍照失败");
            }

        } else if (requestCode == 200) {

            // For the album, the picked URI is turned into a file path. A missing URI is logged,
            // and results other than OK are ignored.
            if (resultCode == Activity.RESULT_OK) {
                Uri imageUri = data.getData();
                if (imageUri != null) {
                    String imagePath = ImageUtils.getPathFromUri(this, imageUri);
                    LogUtils.info(TAG, "获取图片成功，path=" + imagePath + "==" + imageUri.toString());
                    onPhotoPicked(imagePath);
                } else {
                    LogUtils.info(TAG, "从相册获取图片失败");
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void submitQuestion() {
        // Only used in edit mode. beforSend shows progress. On success a message is shown and the
        // screen finishes, while a failure shows a message and keeps the screen open.
        QuestionAnswerService.getInstance().postQuestion(2, question.getId(),
                question.getTitle(), question.getDescription(), new QuestionAnswerService.Callback() {
                    @Override
                    public void onSuccess() {
                        LoadingDialogHelper.hide();
                        LoadingDialogHelper.show(getContext(), R.string.submit_question_success);
                        finish();
                    }

                    @Override
                    public void onFail(Throwable e) {
                        LoadingDialogHelper.hide();
                        LoadingDialogHelper.show(getContext(), R.string.submit_question_fail);
                    }

                    @Override
                    public void beforSend() {
                        LoadingDialogHelper.show(getContext(), R.string.submiting_question);
                    }
                });
    }

}
