/*
 * Summary step of group creation. It shows the name and portrait that earlier steps put in the
 * shared bundle, opens the description and condition steps, and submits the group once every field
 * is filled. Each time a child step returns, description and condition are re-read from the bundle
 * and the create button is re-evaluated. The base class may replace the bundle with the child's
 * copy on that return. After a successful create, the parsed master is filled from the current
 * account and the activity finishes with result 999. Earlier steps built on the same base class
 * pass 999 on by finishing with it too.
 */
package com.jalrevo.moerfinance.group.create;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.group.invite.GroupInviteManager;
import com.jalrevo.moerfinance.core.studio.data.StudioUser;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateGroupCompletingActivity extends BaseCreateGroupActivity {

    private static final String logTag = "CreateGroupCompletingActivity";
    private TextView groupNameView;
    private TextView groupDescriptionView;
    private TextView groupConditionView;
    private Button createButton;
    private String groupName;
    private String groupDescription;
    private String groupCondition;
    private String groupPortrait;

    @Override
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(getContext());
        titleBar.bindView(findViewById(R.id.top_bar));
        titleBar.setTitleClickListener(getClickListener());
        titleBar.init();
        titleBar.setupTitleBarResources(R.string.back, R.drawable.back, R.string.completing_group_data_title,
                R.string.common_null, 0);
        setupStatusBar(titleBar.getRootView());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_group_completing;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.edit_description).setOnClickListener(getClickListener());
        findViewById(R.id.set_condition).setOnClickListener(getClickListener());
        ImageView portrait = (ImageView) findViewById(R.id.group_portrait);
        groupNameView = (TextView) findViewById(R.id.group_name);
        groupDescriptionView = (TextView) findViewById(R.id.group_description);
        groupConditionView = (TextView) findViewById(R.id.group_condition);
        createButton = (Button) findViewById(R.id.create);


        // Name and portrait are read only once here, because no step launched from this screen
        // changes them. Description and condition are refreshed after each child step instead.
        groupName = getBundle().getString("groupName");
        groupPortrait = getBundle().getString("groupPortrait");
        if (!TextUtils.isEmpty(groupPortrait)) {
            ImageLoader.displayImage(groupPortrait, portrait);
        }
        if (!TextUtils.isEmpty(groupName)) {
            groupNameView.setText(groupName);
        }
        showDescriptionAndCondition();
        updateCreateButton();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The super call must come first: it may swap in the bundle returned by the child step,
        // and only after that are the values re-read. Both cancel and OK results carry edits back.
        super.onActivityResult(requestCode, resultCode, intent);
        showDescriptionAndCondition();
        updateCreateButton();
    }

    /**
     * Reloads description and condition from the bundle and updates their labels.
     */
    private void showDescriptionAndCondition() {
        // Both values are kept in fields for updateCreateButton. The description label is only
        // overwritten when the value is non-empty, so the earlier text or the layout hint stays
        // otherwise.
        groupDescription = getBundle().getString("groupDescription");
        groupCondition = getBundle().getString("groupCondition");
        if (!TextUtils.isEmpty(groupDescription)) {
            groupDescriptionView.setText(groupDescription);
        }

        // Maps the condition code to a label: "1" is pay to join, "2" is identity verification,
        // "0" is no condition. Anything else, including null and the "-1" the condition step can
        // write, shows the hint.
        if ("1".equals(groupCondition)) {
            groupConditionView.setText(getString(R.string.pay_to_join_group));
        } else if ("2".equals(groupCondition)) {
            groupConditionView.setText(getString(R.string.need_verify_id));
        } else if ("0".equals(groupCondition)) {
            groupConditionView.setText(getString(R.string.no_condition_to_add));
        } else {
            groupConditionView.setText(getString(R.string.edit_group_condition_hint));
        }
    }

    private void updateCreateButton() {
        // Needs a portrait, a name, a description and a condition that are all non-empty, and the
        // displayed name must be at least two characters long. For example, the name "A" has
        // length 1, so the button stays disabled. The click listener is only attached in the
        // enabled branch.
        if (TextUtils.isEmpty(groupPortrait) || TextUtils.isEmpty(groupName) || groupNameView.length() < 2
                || TextUtils.isEmpty(groupDescription) || TextUtils.isEmpty(groupCondition)) {
            createButton.setEnabled(false);
        } else {
            createButton.setEnabled(true);
            createButton.setOnClickListener(getClickListener());
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onErrorCode(int code) {

    }

    @Override
    protected void initListeners() {

    }

    /**
     * Submits the creation request.
     */
    private void submitCreateGroup() {
        // The values are read fresh from the bundle at submit time rather than from this
        // activity's fields.
        final String groupName = getBundle().getString("groupName");
        final String portrait = getBundle().getString("groupPortrait");
        final String groupDescription = getBundle().getString("groupDescription");
        final String groupCondition = getBundle().getString("groupCondition");
        String aWeekPrice = null;
        String aMonthPrice = null;
        String threeMonthsPrice = null;
        String aYearPrice = null;
        String jsonPrices;
        // Prices are sent only for condition "1". Each non-empty price is stored under its
        // day-count key, so a lone monthly price of "30" gives {"31":"30"}. Any other condition,
        // or a JSONException, sends null.
        if ("1".equals(groupCondition)) {
            aWeekPrice = getBundle().getString("aWeekPrice");
            aMonthPrice = getBundle().getString("aMonthPrice");
            threeMonthsPrice = getBundle().getString("threeMonthsPrice");
            aYearPrice = getBundle().getString("aYearPrice");
            // prices keyed by subscription length in days
            JSONObject prices = new JSONObject();
            try {
                if (!TextUtils.isEmpty(aWeekPrice)) {
                    prices.put("7", aWeekPrice);
                }
                if (!TextUtils.isEmpty(aMonthPrice)) {
                    prices.put("31", aMonthPrice);
                }
                if (!TextUtils.isEmpty(threeMonthsPrice)){
                    prices.put("93", threeMonthsPrice);
                }
                if (!TextUtils.isEmpty(aYearPrice)) {
                    prices.put("365", aYearPrice);
                }
                jsonPrices = prices.toString();
            } catch (JSONException e) {
                jsonPrices = null;
            }
        } else {
            jsonPrices = null;
        }


        GroupInviteManager.getInstance().createGroup(groupName, portrait, groupDescription, groupCondition, jsonPrices, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> response) {
                Logger.info(logTag, response.value.toString());
                try {
                    // The master parsed from the response gets the current account's nickname,
                    // which also becomes the alias, and its portrait URL.
                    StudioUser master = GroupInviteManager.getInstance().fetchResult(response.value.toString()).getMaster();
                    master.setNickName(AccountManager.getInstance().getCurrentUser().getNickName());
                    master.setAlias(master.getNickName());
                    master.setPortraitUrl(AccountManager.getInstance().getCurrentUser().getPortraitUrl());
                    // Result 999 tells the earlier steps that the group now exists; the entry step
                    // reacts by opening the completed screen.
                    setResult(999);
                    finish();
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A failure is only logged; the screen stays open with the button enabled, so the
                // user can submit again.
                Logger.error(logTag, "onFailure: " + msg, error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create:
                submitCreateGroup();
                break;
            case R.id.edit_description:
                // launchForResult sends the shared bundle with request code 210, so the child's
                // result goes through the base class's bundle handling.
                launchForResult(new Intent(this, CreateGroupDescriptionActivity.class));
                break;
            case R.id.set_condition:
                launchForResult(new Intent(this, CreateGroupConditionActivity.class));
                break;
            case R.id.left:
                // Returns RESULT_CANCELED with the bundle, so the previous step keeps the values
                // entered so far.
                cancelWithResult();
                break;
        }
    }
}
