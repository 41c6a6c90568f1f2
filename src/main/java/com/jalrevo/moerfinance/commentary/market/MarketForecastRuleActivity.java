/*
 * Shows the market forecast rules in a list: loadData fetches them through MarketForecastManager,
 * the success callback parses the response into rules, and onDataLoaded hides the progress bar and
 * hands the list to ForecastRuleAdapter. The close view is the only view given the click listener
 * here, and onClick finishes the activity on any click.
 */
package com.jalrevo.moerfinance.commentary.market;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.exception.ExceptionHandler;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.market.MarketForecastManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.ForecastRuleAdapter;
import com.jalrevo.moerfinance.interfaces.market.ForecastRule;
import com.jalrevo.moerfinance.interfaces.network.HttpCallback;
import com.jalrevo.moerfinance.interfaces.network.HttpException;
import com.jalrevo.moerfinance.interfaces.network.HttpResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 市场预判规则说明
 */
public class MarketForecastRuleActivity extends BaseActivity{

    private static final String TAG = "MarketForecastRuleActivity";
    private ListView listView;
    private ProgressBar loadingBar;
    private List<ForecastRule> rules;
    private ForecastRuleAdapter ruleAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_market_forecast_rule;
    }

    @Override
    protected View getTopBarView() {
        return null;
    }

    @Override
    protected void initTopBar() {

    }

    @Override
    protected void initViews() {
        findViewById(R.id.close).setOnClickListener(getOnClickListener());
        loadingBar = (ProgressBar) findViewById(R.id.loading);
        listView = (ListView) findViewById(R.id.container);
        // The adapter is attached empty and filled later by onDataLoaded, so the list stays blank
        // until the rules arrive.
        ruleAdapter = new ForecastRuleAdapter(getContext());
        listView.setAdapter(ruleAdapter);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {
        loadRules();
    }

    private void loadRules(){
        // On failure the loading indicator is hidden and the error message is shown.
        MarketForecastManager.getInstance().fetchForecastRules(new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResponse<T> response) {
                Logger.log(TAG,"onSuccess:" + response.data.toString());
                try {
                    // Each successful load replaces rules as a whole; a MoerException from parsing
                    // shows an error and leaves both the adapter and the loading bar unchanged.
                    rules = MarketForecastManager.getInstance().parseForecastRules(response.data.toString());
                    // The id 0 is passed, but onDataLoaded does not read it.
                    onDataLoaded(0);
                } catch (MoerException e) {
                    ExceptionHandler.getInstance().showErrorInfo(getContext(),e);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Logger.logError(TAG,"onFailure:" + s,e);
                loadingBar.setVisibility(View.GONE);
                Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDataLoaded(int id) {
        loadingBar.setVisibility(View.GONE);
        // setData takes an ArrayList, so the parsed list must be an ArrayList at runtime or this
        // cast fails.
        ruleAdapter.setData((ArrayList) rules);
    }

    @Override
    public void onClick(View v) {
        // No id check is done, since close is the only view registered with this listener.
        finish();
    }
}
