/*
 * Lets the user pick a bullish or bearish market forecast and, unless forecastPosition is set, a
 * position percentage on a seek bar, then submits the vote through MarketForecastManager.
 * parseIntentData fills forecastTime, forecastState and forecastPosition from the intent, and
 * initViews reads those fields for the title, label and seek bar, so they must already be set when
 * it runs. A tap on either direction image sets forecastState and hasSelection and calls
 * refreshVoteState, which enables the confirm button. Confirm runs submitVote, which on a
 * successful result opens the publish screen for master users and then returns RESULT_OK.
 */
package com.jalrevo.moerfinance.commentary.market;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.commentary.market.widget.PositionsSeekBar;
import com.jalrevo.moerfinance.commentary.publish.CommentaryPublishActivity;
import com.jalrevo.moerfinance.core.exception.ExceptionHandler;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.market.MarketForecastManager;
import com.jalrevo.moerfinance.core.utils.DateUtils;
import com.jalrevo.moerfinance.core.utils.LoadingDialogUtils;
import com.jalrevo.moerfinance.core.utils.LoginUtils;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.BaseFragmentStub;
import com.jalrevo.moerfinance.interfaces.network.HttpCallback;
import com.jalrevo.moerfinance.interfaces.network.HttpException;
import com.jalrevo.moerfinance.interfaces.network.HttpResponse;
import com.jalrevo.moerfinance.theme.ThemeColors;

/**
 * 市场预测下达仓位
 */
public class MarketForecastPositionsActivity extends BaseActivity {

    private static final String TAG = "MarketForecastPositionsActivity";
    private String forecastTime;
    /**
     * Forecast direction as a string code, "1" for bullish and "2" for bearish; any other value,
     * including null from the intent, means no direction is chosen.
     */
    private String forecastState;
    /**
     * True once a direction is known, either from an intent state of "1" or "2" or from a tap; it
     * decides both the confirm button's enabled state and whether submitVote sends anything.
     */
    private boolean hasSelection;
    private ImageView bullishImage;
    private ImageView bearishImage;
    private TextView confirmButton;
    private PositionsSeekBar positionsSeekBar;
    /**
     * When true, the seek bar is put into its forecast-position mode, the label shows the selected
     * text, and getScoreText sends an empty score whatever the bar shows.
     */
    private boolean forecastPosition;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.market_forecast_bullish:
            case R.id.market_forecast_bearish:
                hasSelection = true;
                // Tapping either image always yields a valid state, so a later tap simply switches
                // direction.
                forecastState = v.getId() == R.id.market_forecast_bullish ? "1" : "2";
                refreshVoteState();
                break;
            case R.id.market_forecast_positions_operate_confirm:
                submitVote();
                break;
            case R.id.close:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.market_forecast_positions;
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
        FrameLayout operateArea = (FrameLayout) findViewById(R.id.progress_operate_area);

        // The seek bar is built in code and added to the progress_operate_area frame further down,
        // so its colors and sizes are set here rather than in the layout.
        positionsSeekBar = new PositionsSeekBar(this);
        positionsSeekBar.setProgressColor(getResources().getColor(R.color.color1));
        positionsSeekBar.setDefaultColor(getResources().getColor(R.color.forecast_positions_progress_default));
        positionsSeekBar.setTopTextColor(getResources().getColor(R.color.color11));
        positionsSeekBar.setScaleTextColor(getResources().getColor(R.color.color8));
        positionsSeekBar.setTopTextSize(ThemeColors.spToPx(12.0F));
        positionsSeekBar.setScaleTextSize(ThemeColors.spToPx(11.0F));
        positionsSeekBar.setScaleTextSize(ThemeColors.spToPx(11.0F));
        positionsSeekBar.setIsShowScale(true);
        positionsSeekBar.setTopPadding(ThemeColors.dpToPx(13.0F));
        positionsSeekBar.setScalePaddingTop(ThemeColors.dpToPx(8.0F));
        // Max 110 with steps of 10 gives eleven marks from 10 to 110, which getScoreText turns
        // into scores from 0 to 100.
        positionsSeekBar.setMax(110);
        positionsSeekBar.setProgress(0);
        positionsSeekBar.setIsForecastPosition(forecastPosition);

        positionsSeekBar.setOnPositionsSeekBarChangeListener(new PositionsSeekBar.OnPositionsSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(PositionsSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(PositionsSeekBar seekBar) {
                int progress = seekBar.getProgress();
                // Progress 0 is left alone; any other value is rounded to the nearest multiple of
                // 10 when the finger lifts, so 57 becomes 60 and 4 becomes 0.
                if (0<progress){
                    seekBar.setProgress(snapToStep(progress));
                }
            }

            @Override
            public void onProgressChanged(PositionsSeekBar seekBar, int progress) {
                if (0<progress) {
                    // The label follows the snapped value, not the raw one: raw 57 snaps to 60 and
                    // shows "50%", while raw 3 snaps to 0 and leaves the text as it was.
                    progress = snapToStep(progress);
                    if (0 < progress) {
                        // 刻度从10开始对应0%
                        seekBar.setTopText((progress < 10 ? 0 : progress - 10) + "%");
                    }
                }
            }
        });

        operateArea.addView(positionsSeekBar);

        bullishImage = (ImageView) findViewById(R.id.market_forecast_bullish);
        bearishImage = (ImageView) findViewById(R.id.market_forecast_bearish);
        confirmButton = (TextView) findViewById(R.id.market_forecast_positions_operate_confirm);
        // Master users get a different confirm label, matching the extra step in submitVote that
        // opens the publish screen for them.
        confirmButton.setText(getString(LoginUtils.isMaster()? R.string.forecast_positions_vote_confirm_master : R.string.forecast_positions_vote_confirm));
        confirmButton.setOnClickListener(getOnClickListener());

        TextView proposalLabel = (TextView) findViewById(R.id.proposal_label);
        proposalLabel.setText(forecastPosition? R.string.common_selected : R.string.common_optional_label);

        ((TextView) findViewById(R.id.market_forecast_title)).setText(getString(R.string.market_forecast_with_date,formatForecastDate(forecastTime)));

        findViewById(R.id.market_forecast_bullish).setOnClickListener(getOnClickListener());
        findViewById(R.id.market_forecast_bearish).setOnClickListener(getOnClickListener());
        // The operate area also gets the shared click listener, but onClick has no case for its
        // id, so its taps fall through to default and do nothing.
        findViewById(R.id.progress_operate_area).setOnClickListener(getOnClickListener());
        findViewById(R.id.close).setOnClickListener(getOnClickListener());
        // Applies the images and button state for a direction that arrived with the intent.
        refreshVoteState();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected boolean parseIntentData() {
        forecastTime = getIntent().getStringExtra("forecastTime");
        forecastState = getIntent().getStringExtra("forecastState");
        forecastPosition = getIntent().getBooleanExtra("forecastPosition",false);
        // Only the exact strings "1" and "2" count as an existing selection; a missing extra
        // leaves hasSelection false and the confirm button disabled.
        hasSelection = "2".equals(forecastState) || "1".equals(forecastState);
        return super.parseIntentData();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onDataLoaded(int id) {

    }

    @Override
    protected void initFragment() {
        setFragmentStub(new BaseFragmentStub());
    }

    private void submitVote(){
        // Without a direction the call does nothing; refreshVoteState keeps the button disabled in
        // that case.
        if (hasSelection){
            LoadingDialogUtils.showLoading(getContext(), R.string.forecast_bullish_loading);
            // The boolean is true only for "1"; the score comes from getScoreText and may be an
            // empty string.
            MarketForecastManager.getInstance().submitForecast("1".equals(forecastState),getScoreText(), new HttpCallback() {
                @Override
                public <T> void onSuccess(HttpResponse<T> response) {
                    // The dialog is dismissed before parsing, so it closes whether parsing returns
                    // true, returns false or throws.
                    LoadingDialogUtils.dismissLoading(getContext());
                    Logger.log(TAG,"onSuccess: " + response.data.toString());
                    try {
                        // A false result keeps the activity open, with the loading dialog already
                        // gone.
                        if (MarketForecastManager.getInstance().parseSubmitResult(response.data.toString())){
                            if (LoginUtils.isMaster()){
                                Intent toPublish = new Intent(getContext(), CommentaryPublishActivity.class);
                                // Passes the raw state code, "1" or "2", to the publish screen.
                                toPublish.putExtra("is_bullish", forecastState);
                                toPublish.putExtra("is_voteBrief","1");
                                startActivity(toPublish);
                            }
                            // RESULT_OK is set and the screen closes after every successful
                            // submit, whether or not the publish screen was started.
                            setResult(RESULT_OK);
                            finish();
                        }
                    } catch (MoerException e) {
                        ExceptionHandler.getInstance().showErrorInfo(getContext(),e);
                        LoadingDialogUtils.dismissLoading(getContext());
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    Logger.logError(TAG,"onFailure: " + s , e);
                    LoadingDialogUtils.dismissLoading(getContext());
                    // The failure message s is shown as given, and the activity stays open.
                    Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private String getScoreText() {
        String score = "";
        // Returns a score only outside forecast-position mode and only for progress 10 to 110:
        // progress 60 gives "50", 110 gives "100", and anything below 10, such as the initial 0,
        // gives an empty string.
        if (!forecastPosition){
            int progress = positionsSeekBar.getProgress();
            if (10 <= progress && progress < 111) {
                score = String.valueOf(progress - 10);
            }
        }
        return score;
    }

    private void refreshVoteState(){
        // The images change only for a known state; with any other forecastState they keep what
        // they show while the button stays disabled.
        confirmButton.setEnabled(hasSelection);
        if ("1".equals(forecastState)){
            bullishImage.setImageResource(R.drawable.market_forecasting_bullish);
            bearishImage.setImageResource(R.drawable.market_forecasted_bearish);
        } else if("2".equals(forecastState)){
            bullishImage.setImageResource(R.drawable.market_forecasted_bullish);
            bearishImage.setImageResource(R.drawable.market_forecasting_bearish);
        }
    }

    private String formatForecastDate(String timestamp){
        try {
            // The extra is parsed as a long in the same unit as System.currentTimeMillis; a null
            // or non-numeric value throws, and the title then shows today's month and day instead.
            return DateUtils.format(Long.valueOf(timestamp), "MM月dd日");
        } catch (Exception e) {
            return DateUtils.format(System.currentTimeMillis(), "MM月dd日");
        }
    }

    /**
     * 将进度吸附到最近的10的整数倍
     */
    private int snapToStep(int val){
        // Rounds to the nearest multiple of 10 with halves going up: 4 gives 0, 5 gives 10, 54
        // gives 50, 55 gives 60, and anything from 105 up gives 110, the bar's max.
        if (val < 5) return 0;
        if (val < 15) return 10;
        if (val < 25) return 20;
        if (val < 35) return 30;
        if (val < 45) return 40;
        if (val < 55) return 50;
        if (val < 65) return 60;
        if (val < 75) return 70;
        if (val < 85) return 80;
        if (val < 95) return 90;
        if (val < 105) return 100;
        return 110;
    }
}
