/*
 * Shows the images of one folder in a selectable grid and keeps the selection in the static list
 * BitmapLoader.images, which the grid adapter reads as its selected set. The folder's images come
 * from the static folderImages field, which must be set before this activity starts, while the
 * folder title comes from the intent. Each toggle goes through the adapter's check listener. That
 * listener enforces the selection limit, updates the shared list and refreshes the finish label
 * and both buttons. Result 500, from the finish button or passed back from the gallery, ends the
 * activity with the same result for its caller.
 */
package com.jalrevo.moerfinance.photoalbum;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.gyf.barlibrary.ImmersionBar;
import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.image.ImageItem;
import com.jalrevo.moerfinance.core.image.BitmapLoader;
import com.jalrevo.moerfinance.photoalbum.adapter.AlbumGridViewAdapter;
import com.jalrevo.moerfinance.photoalbum.util.AlbumConfig;

import java.util.ArrayList;

/**
 * 显示一个文件夹内的图片
 */

public class ShowOneFileAllPhotoActivity extends Activity {
    /**
     * Request code that FolderAdapter uses when it starts this activity for a result.
     */
    public static int requestCode = 110;
    private Intent intent;
    private AlbumGridViewAdapter imageAdapter;
    private TextView previewButton, finishButton;
    private Context context;
    /**
     * Static so a caller can assign the folder's images before starting this activity; initViews
     * builds the adapter over whatever list this holds at that moment.
     */
    public static ArrayList<ImageItem> folderImages = new ArrayList<ImageItem>();
    public ImmersionBar immersionBar;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 500 from the gallery is passed on as this activity's own result, and the activity
        // closes at once.
        if (resultCode == 500) {
            this.setResult(500);
            finish();
        }
    }

    /*
     * 接收的action="data.broadcast.action" 这个广播是用于通知GridView动态刷新显示的
     */
    BroadcastReceiver dataReceiver = new BroadcastReceiver() {
        // The broadcast carries nothing that is read; the grid is simply redrawn from the shared
        // lists.
        public void onReceive(Context context, Intent intent) {
            imageAdapter.notifyDataSetChanged(); //刷新数据...这个名字很熟悉吧~Adapter的方法，不用我多讲了吧？
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plugin_camera_show_all_photo);
        context = this;
        View topBar = findViewById(R.id.top_bar);
        View bottom = findViewById(R.id.bottom_bar);
        LinearLayout leftButton = (LinearLayout) topBar.findViewById(R.id.left);
        LinearLayout rightButton = (LinearLayout) topBar.findViewById(R.id.right);

        previewButton = (TextView) bottom.findViewById(R.id.preview);
        finishButton = (TextView) bottom.findViewById(R.id.finish);
        // Kept in a field because the preview click and the back key reuse this same intent,
        // changing only its target class, to start other activities.
        intent = getIntent();
        // 获得要显示的相册名称 使用
        String folderName = intent.getStringExtra(AlbumConfig.folderNameKey);
        TextView folderNameView = (TextView) topBar.findViewById(R.id.title); //取得TextView 到时候 显示文件夹名称的地方到了
        folderNameView.setText(folderName);
        rightButton.setOnClickListener(clickListener);
        leftButton.setOnClickListener(clickListener);
        previewButton.setOnClickListener(clickListener);

        // initViews must run before bindListeners, because it creates the adapter and looks up
        // finishButton, and bindListeners uses both; refreshButtons then sets the first button
        // state from the current selection.
        initViews();
        bindListeners();
        refreshButtons();
        if (immersionBar == null) {
            immersionBar = ImmersionBar.with(this);
            immersionBar.keyboardEnable(true).navigationBarEnable(false);
        }
        immersionBar.titleBar(topBar).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration made in initViews during onCreate.
        unregisterReceiver(dataReceiver);
        if (immersionBar != null) {
            immersionBar = null;
        }
    }

    /**
     * 绑定用于与相册交互的监听对象
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            switch (arg0.getId()) {
                // Cancel clears the whole shared selection, including picks made in other folders,
                // before closing.
                case R.id.right: // 右侧cancel按钮
                    BitmapLoader.images.clear();
                    finish();
                    break;
                case R.id.left: // 左侧返回按钮
                    finish();
                    break;
                case R.id.preview:
                    // 预览按钮
                    if (BitmapLoader.images.size() > 0) {
                        intent.putExtra(AlbumConfig.EXTRA_TYPE, "2"); // 跳转到GalleryActivity
                        intent.setClass(context, GalleryActivity.class);
                        startActivityForResult(intent, GalleryActivity.REQUEST_GALLERY);
                    }
                    break;
                case R.id.finish:
                    //==========================================================================
                    //说明下 万一出现 短时间内多次点了finish那就肯定错了 我要设置成 点击之后就设置不允许点击了
                    finishButton.setClickable(false);
                    //===========================================================================
                    setResult(500);
                    finish();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 初始化相关的views。
     */
    private void initViews() {
        // 注册一个广播，用于刷新GridView

        IntentFilter intentFilter = new IntentFilter("data.broadcast.action");
        registerReceiver(dataReceiver, intentFilter);

        ProgressBar progressbar = (ProgressBar) findViewById(R.id.showallphoto_progressbar); // 进度条对象
        progressbar.setVisibility(View.GONE); // 隐藏进度条
        GridView contentGridView = (GridView) findViewById(R.id.showallphoto_myGrid); // 获得展示图片的容器对象
        // The adapter keeps references to both lists, so later changes to BitmapLoader.images show
        // up whenever the grid redraws.
        imageAdapter = new AlbumGridViewAdapter(this, folderImages,BitmapLoader.images);
        contentGridView.setAdapter(imageAdapter); // 将适配器设置到容器对象中
        finishButton = (TextView) findViewById(R.id.finish);// 得到完成按钮对象
    }

    /**
     * 用于绑定相册各个元素的监听对象。
     */
    private void bindListeners() {
        // 为容器中选择图片的图标绑定一个监听对象，处理当点击选择图标时的行为。
        imageAdapter.setCheckListener(new AlbumGridViewAdapter.OnItemCheckListener() {
            // 用于显示一个√表示选中，没有选中也就不用显示√
            public void onCheckChanged(ToggleButton buttonView, int position, boolean isChecked,
                                       ImageView chooseImageView) {
                // The limit is AlbumConfig.maxCount, or defaultMaxNumber when maxCount is -1. For
                // example, with a limit of 9 and 9 already chosen, checking another undoes the
                // toggle and shows a toast, while unchecking always passes this test.
                if (BitmapLoader.images.size() >= (AlbumConfig.maxCount == -1 ?AlbumConfig.defaultMaxNumber : AlbumConfig.maxCount)
                        && isChecked) { // 如果当前选择的图片张数大于界面设置的张数时就是用户选择图片时显示提示信息不能再选择。
                    // 让选择图标恢复原状，显示为未选中状态
                    chooseImageView.setSelected(false);
                    buttonView.setChecked(false); // ToggleButton的checked为false表示未选中
                    Toast.makeText(ShowOneFileAllPhotoActivity.this, R.string.only_choose_num,
                            Toast.LENGTH_SHORT).show(); // 显示提示信息
                    return;
                }
                if (isChecked) {
                    // 将图标设置为选中状态
                    chooseImageView.setSelected(true);
                    // Grid positions index folderImages directly, because the adapter is built
                    // over this same list.
                    BitmapLoader.images.add(folderImages.get(position));
                    updateFinishText();
                } else {
                    // 将图标设置为未选中状态
                    chooseImageView.setSelected(false);
                    // ArrayList.remove(Object) drops the first element equal to this item.
                    BitmapLoader.images.remove(folderImages.get(position));
                    updateFinishText();
                }
                refreshButtons();
            }
        });

        finishButton.setOnClickListener(clickListener); // 为完成按钮绑定监听事件
    }

    /**
     * 对预览和完成进行处理
     */
    public void refreshButtons() {
        // Both buttons are enabled and coloured only while something is selected; with nothing
        // selected, they cannot be clicked, so preview and finish never run on an empty selection.
        if (BitmapLoader.images.size() > 0) { // 如果选择的图片张数超过0张。

            updateFinishText();
            previewButton.setPressed(true); // 代表预览按钮处于点击状态
            finishButton.setPressed(true); // 代表完成按钮处于点击状态
            previewButton.setClickable(true); // 启用预览按钮，这样就可以进行预览了
            finishButton.setClickable(true); // 同上，可以进行点击之后的事件了
            finishButton.setTextColor(getResources().getColor(R.color.color4)); // 设置点击之后的文字颜色
            previewButton.setTextColor(getResources().getColor(R.color.color4));// 设置点击之后的文字颜色

        } else { // 没有选择图片的情况
            updateFinishText();
            previewButton.setPressed(false); // 预览按钮但是不处于被点击状态
            previewButton.setClickable(false); // 使预览按钮不可以进行点击
            finishButton.setPressed(false); // 完成按钮不被点击
            finishButton.setClickable(false); // 不可以点击
            finishButton.setTextColor(getResources().getColor(R.color.badge_grey)); // 设置文字颜色
            previewButton.setTextColor(getResources().getColor(R.color.badge_grey));// 设置文字颜色
        }
    }

    /**
     * 捕获用户的返回按钮。
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes this activity and goes to ImageFileActivity through the reused intent;
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance forward and removes the activities
        // above it in the task.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish(); // finish当前activity
            intent.setClass(this, ImageFileActivity.class); // 跳转到父页面
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        return false;
    }

    protected void onRestart() {
        // The shared selection may have changed while another activity, such as the gallery, was
        // in front, so the buttons are worked out again on return.
        refreshButtons();
        super.onRestart();
    }

    private void updateFinishText() {
        // Example: with 3 selected, maxCount -1 and a defaultMaxNumber of 9, the label is the
        // finish text followed by (3/9).
        String finishButtonText = getString(R.string.finish) + "(" + BitmapLoader.images.size() + "/"
                + (AlbumConfig.maxCount == -1 ?AlbumConfig.defaultMaxNumber : AlbumConfig.maxCount) + ")";
        finishButton.setText(finishButtonText);
    }

}
