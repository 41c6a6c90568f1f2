/*
 * Shows the pay screen for joining or renewing a group: it reads the group from the launching
 * intent, loads the durations on offer from GroupInviteManager, and lets the user pick one row and
 * buy it through PayHelper. The launch check fills the group fields that the header and the detail
 * request use, and the duration list arrives later, sorted by package id, into a BaseAdapter held
 * by the activity. Selection lives in the activity's selectedIndex, which the adapter reads both
 * to draw the flag and to build the order code. The purchase button is enabled only while the
 * agreement box is checked and a row is selected, and a successful order returns RESULT_OK and
 * closes the screen.
 */
package com.jalrevo.moerfinance.group.join;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.group.invite.GroupInviteManager;
import com.jalrevo.moerfinance.core.pay.Order;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.api.ItemState;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.i.callback.OrderCallback;
import com.jalrevo.moerfinance.order.PayHelper;
import com.jalrevo.moerfinance.utils.WebViewActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class GroupJoinPayActivity extends BaseActivity {

    private static final String TAG = "GroupJoinPayActivity";
    /**
     * These group fields are copied from intent extras in shouldContinueLaunch; the first four
     * must be non-empty for launch to go on, while infoType may be absent.
     */
    private String groupId;
    private String groupShortId;
    private String groupName;
    private String groupMasterName;
    private String infoType;
    private GroupDurationAdapter adapter;
    private Button purchaseButton;
    /**
     * Kept in step with the agreement checkbox by its listener; together with selectedIndex it
     * gates the purchase button.
     */
    private boolean agreed = true; // 默认同意
    /**
     * -1 means no row is chosen; otherwise it is a ListView position, which matches the adapter
     * index because no header views are added and the footer cannot be clicked as an item.
     */
    private int selectedIndex = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_join_pay;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.setContainerView(getWindow().findViewById(R.id.top_bar));
        titleBar.setTitleClickListener(getClickListener());
        titleBar.initialize();
        // The title text depends on infoType; getPayTitleRes supplies a fallback when it is
        // missing or unknown.
        titleBar.setupTitleBarResources(R.string.back, R.drawable.back, getPayTitleRes(infoType), 0, 0);
        setupStatusBar(titleBar.getTitleView());
    }

    @Override
    protected void initViews() {
        // The footer holds the agreement checkbox, the protocol link and the purchase button, so
        // those views are looked up in the footer and not in the activity layout.
        LinearLayout footer = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.group_join_pay_footer, null);
        TextView groupNameView = (TextView) findViewById(R.id.group_name);
        TextView groupMasterNameView = (TextView) findViewById(R.id.group_master_name);
        ListView listView = (ListView) findViewById(R.id.duration);
        CheckBox checkBox = (CheckBox) footer.findViewById(R.id.agreement);
        TextView textView = (TextView) footer.findViewById(R.id.protocol);
        textView.setOnClickListener(getClickListener());
        purchaseButton = (Button) footer.findViewById(R.id.purchase);
        purchaseButton.setOnClickListener(getClickListener());

        // Name and short id fill the format string's placeholders in that order, e.g. "Alpha" and
        // "1024".
        groupNameView.setText(String.format(getString(R.string.group_append_name_with_id), groupName, groupShortId));
        groupMasterNameView.setText(String.format(getString(R.string.group_append_master_name), groupMasterName));

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agreed = isChecked;
                updatePurchaseState();
            }
        });

        adapter = new GroupDurationAdapter();
        // Passing false for selectable keeps footer taps away from the item click listener, so
        // selectedIndex only ever holds a duration row position.
        listView.addFooterView(footer, null, false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Redrawing the whole list moves the flag from the old row to the new one, since
                // getView compares each position with selectedIndex.
                selectedIndex = position;
                adapter.notifyDataSetChanged();
                updatePurchaseState();
            }
        });

        String tips = getString(R.string.group_user_protocol);
        SpannableString agreement =  new SpannableString(tips);
        // The span covers the whole protocol text and only styles it with colour and underline;
        // taps reach the TextView's own click listener, which opens the protocol page in onClick.
        agreement.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getContext().getResources().getColor(R.color.color8));
                ds.setUnderlineText(true);      //设置下划线
            }

        }, 0, tips.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(agreement, TextView.BufferType.SPANNABLE);
    }


    /**
     * Called after either input changes, so the button always reflects both the agreement and the
     * selection.
     */
    private void updatePurchaseState() {
        purchaseButton.setEnabled(agreed && selectedIndex >= 0);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean shouldContinueLaunch() {
        groupId = getIntent().getStringExtra("groupId");
        groupShortId = getIntent().getStringExtra("groupShortId");
        groupName = getIntent().getStringExtra("groupName");
        groupMasterName = getIntent().getStringExtra("groupMasterName");
        infoType = getIntent().getStringExtra("infoType");
        // infoType is read but not checked, so a missing type still launches and gets the default
        // title.
        return !TextUtils.isEmpty(groupId) &&
                !TextUtils.isEmpty(groupShortId) &&
                !TextUtils.isEmpty(groupName) &&
                !TextUtils.isEmpty(groupMasterName);
    }

    /**
     * Any code other than "renewal", including null, gives the join title; e.g. "join" and
     * "upgrade" both give pay_to_join_group.
     */
    private int getPayTitleRes(String code) {
        int res;
        if ("renewal".equals(code)) {
            res = R.string.pay_to_group_renewal;
        }else if ("join".equals(code)) {
            res = R.string.pay_to_join_group;
        }else {
            res = R.string.pay_to_join_group;
        }
        return res;
    }

    @Override
    protected void initListeners() {
        // The request's callback writes into adapter, so this relies on initViews having created
        // it first.
        loadDurations();
    }

    private void loadDurations() {
        GroupInviteManager.getInstance().loadDetail(groupId, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.log(TAG, "onSuccess: " + result.value.toString());
                try {
                    // The response text is parsed into duration items; a parse failure arrives as
                    // MoerException and is shown as an error, leaving the list as it was.
                    ArrayList<ItemState> durations = GroupInviteManager.getInstance().listAccounts(result.value.toString());
                    // Rows are shown in ascending getPackageId order, and that package id also
                    // becomes the order code sent on purchase.
                    Collections.sort(durations, new DurationComparator());
                    adapter.setItems(durations);
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Network failures are only logged; the list keeps its rows, which is none if no
                // load has succeeded, so no row can be selected.
                Logger.logError(TAG, "onFailure:" + msg, error);
            }
        });
    }

    /**
     * Orders durations by package id through compareItems; e.g. ids 12 and 3 give 9, so 3 sorts
     * first.
     */
    class DurationComparator implements Comparator<ItemState> {
        @Override
        public int compare(ItemState o1, ItemState o2) {
            return compareItems(o1, o2);
        }

        public int compareItems(ItemState o1, ItemState o2) {
            // Subtraction works for small package ids but can overflow when the two ids
            // differ by more than the int range.
            return o1.getPackageId() - o2.getPackageId();
        }
    }

    @Override
    protected void onErrorCode(int code) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // R.id.left is the title bar's back control, which reaches this method through the
            // shared click listener set in initStatusBar.
            case R.id.left:
                finish();
                break;
            case R.id.protocol:
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("URL", "https://www.finance-app.example/appLiveAgreement.htm");
                startActivity(intent);
                break;
            case R.id.purchase:
                purchaseGroup();
                break;

        }
    }

    private void purchaseGroup() {
        // The order code is the selected row's package id; a successful order reports RESULT_OK to
        // the caller before closing, and an error keeps the screen open.
        PayHelper.payForGroup(groupId, adapter.getSelectedCode(), new OrderCallback() {
            @Override
            public void onOrder(Order order) {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(MoerException e) {
                MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
            }
        });
    }

    /**
     * Holds its own copy of the items and reads the activity's selectedIndex instead of tracking
     * the selection itself.
     */
    class GroupDurationAdapter extends BaseAdapter {
        private ArrayList<ItemState> items = new ArrayList<ItemState>();
        private LayoutInflater inflater;

        public GroupDurationAdapter() {
            this.inflater = LayoutInflater.from(getContext());
        }

        public void setItems(ArrayList<ItemState> items) {
            // Null is ignored and the current rows stay; otherwise the contents are replaced, not
            // appended, so a reload shows each duration once.
            if (items != null) {
                this.items.clear();
                this.items.addAll(items);
                notifyDataSetChanged();
            }
        }

        public String getSelectedCode() {
            // The code sent to payment is the item's package id, not its list index; after
            // sorting, index 2 might carry package 5, giving "5".
            return String.valueOf(getItemAt(selectedIndex).getPackageId());
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        public ItemState getItemAt(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DurationViewHolder holder;
            View view;
            // Rows are recycled: a new row caches its child views in a holder stored as its tag,
            // and a reused row takes that holder back from the tag.
            if (convertView == null) {
                holder = new DurationViewHolder();
                view = inflater.inflate(R.layout.group_join_pay_item, null);
                holder.nameView = (TextView) view.findViewById(R.id.name);
                holder.priceView = (TextView) view.findViewById(R.id.price);
                holder.flagView = (ImageView) view.findViewById(R.id.selected_flag);

                view.setTag(holder);
            } else {
                holder = (DurationViewHolder) convertView.getTag();
                view = convertView;
            }

            ItemState item = getItemAt(position);
            holder.nameView.setText(item.getCardName());
            holder.priceView.setText(item.getPrice());
            if (position == selectedIndex) {
                holder.flagView.setBackgroundResource(R.drawable.flag_selected_violet);
                holder.flagView.setVisibility(View.VISIBLE);
            }else {
                holder.flagView.setVisibility(View.GONE);
            }
            return view;
        }

        class DurationViewHolder {
            TextView nameView;
            TextView priceView;
            ImageView flagView;
        }
    }

}
