/*
 * Shows a list of writers for the gift screen, revealed with an animation centered on a point
 * passed in the intent. parseIntent reads the center point, and initTitleBar creates the
 * AnimationHelper. initViews attaches a WriterAdapter and schedules the entry reveal, and
 * requestData fills the adapter with the fetched writers. Back, the left control and onExit all
 * run the exit reveal, and the activity finishes only when that animation ends.
 */
package com.jalrevo.moerfinance.user.recommend.writer;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.account.SocialLoginManager;
import com.jalrevo.moerfinance.core.exception.ExceptionHandler;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.TextColorUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.nineoldandroids.animation.AnimationHelper;
import com.jalrevo.moerfinance.interfaces.network.HttpCallback;
import com.jalrevo.moerfinance.interfaces.network.HttpException;
import com.jalrevo.moerfinance.interfaces.network.HttpResponse;
import com.jalrevo.moerfinance.interfaces.user.WriterInfo;

import java.util.ArrayList;

/**
 * 答谢界面推荐
 */
public class RecommendWriterInGiftActivity extends BaseActivity {

    private static final String TAG = "RecommendWriterInGiftActivity";
    private View writerArea;
    /**
     * Reveal center, read from the center_X and center_Y extras; 0 when an extra is missing.
     */
    private int centerX;
    private int centerY;
    private ListView listView;
    private WriterAdapter adapter;
    private AnimationHelper animationHelper;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                exitWithAnimation();
                break;
        }
    }

    @Override
    protected boolean parseIntent() {
        centerX = getIntent().getIntExtra("center_X", 0);
        centerY = getIntent().getIntExtra("center_Y", 0);
        return super.parseIntent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommend_writer_in_gift;
    }

    @Override
    protected View getTitleBarView() {
        return null;
    }

    @Override
    protected void initTitleBar() {
        // The delayed entry reveal and exitWithAnimation both use this helper.
        animationHelper = new AnimationHelper();
        findViewById(R.id.left).setOnClickListener(getClickListener());
    }

    @Override
    protected void initViews() {
        writerArea = findViewById(R.id.writer_area);
        listView = findViewById(R.id.list_view);
        adapter = new WriterAdapter(getContext());
        listView.setAdapter(adapter);
        // Starts the reveal on the UI thread 100 ms after posting, centered on the point from the
        // intent.
        writerArea.postDelayed(new Runnable() {
            @Override
            public void run() {
                animationHelper.startReveal((Activity) getContext(), writerArea, centerX, centerY, 1, null);
            }
        }, 100);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void requestData() {
        SocialLoginManager.getInstance().fetchGiftWriters(new HttpCallback() {
            @Override
            public <T> void onSuccess(final HttpResponse<T> response) {
                Logger.debug(TAG, "onSuccess:" + response.result.toString());
                try {
                    // A parse failure shows an error and keeps the current rows. A network failure
                    // is only logged.
                    ArrayList<WriterInfo> items = SocialLoginManager.getInstance().parseGiftWriters(response.result.toString());
                    adapter.setItems(items);
                } catch (MoerException e) {
                    ExceptionHandler.getInstance().showErrorInfo(getContext(), e);
                }
            }

            @Override
            public void onFailure(final HttpException error, final String msg) {
                Logger.error(TAG, "onFailure:" + msg, error);
            }
        });
    }

    @Override
    protected void onUpdate(int msgKey) {

    }

    /**
     * Keeps its own list of writers, filled by copying the input list's contents in setItems. Rows
     * are recycled through a ViewHolder kept in the view tag.
     */
    class WriterAdapter extends BaseAdapter {
        private ArrayList<WriterInfo> items = new ArrayList<>();
        private LayoutInflater inflater;

        public WriterAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void setItems(ArrayList<WriterInfo> items) {
            // Null or empty input is ignored, so an empty response keeps the earlier rows instead
            // of clearing them.
            if (items != null && !items.isEmpty()) {
                this.items.clear();
                this.items.addAll(items);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getWriter(position);
        }

        public WriterInfo getWriter(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated and its children cached in a ViewHolder on the tag. A recycled
            // row reuses that holder instead of calling findViewById again.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.recommend_writer_in_gift_item, null);
                holder.portrait = (ImageView) convertView.findViewById(R.id.portrait);
                holder.userName = (TextView) convertView.findViewById(R.id.user_name);
                holder.income = (TextView) convertView.findViewById(R.id.income);
                holder.description = (TextView) convertView.findViewById(R.id.description);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            WriterInfo info = getWriter(position);
            ImageLoader.loadPortrait(info.getPortraitUrl(), holder.portrait);
            holder.userName.setText(info.getName());
            // Income is formatted with the common_percent string, then TextColorUtils colors the
            // text by its value.
            holder.income.setText(getString(R.string.common_percent, info.getIncome()));
            holder.description.setText(info.getDescription());
            TextColorUtils.setColorByValue(holder.income, info.getIncome(), false);

            return convertView;
        }

        class ViewHolder {
            ImageView portrait;
            TextView userName;
            TextView income;
            TextView description;
        }
    }

    @Override
    public void onBackPressed() {
        exitWithAnimation();
    }

    @Override
    public void onExit() {
        exitWithAnimation();
    }

    private void exitWithAnimation() {
        // finish runs only in onAnimationEnd, so the page stays open until the exit reveal
        // completes; the other callbacks do nothing.
        animationHelper.startReveal(RecommendWriterInGiftActivity.this, writerArea, centerX, centerY, 2, new AnimationHelper.AnimationListener() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
                finish();
            }

            @Override
            public void onAnimationCancel() {

            }

            @Override
            public void onAnimationRepeat() {

            }
        });
    }
}
