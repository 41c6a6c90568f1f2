/*
 * Hosts a salon's detail page. It reads the salon id from the launch intent, embeds a
 * SalonPresenter's view in the container, and drives a reservation button whose text, color and
 * action depend on the salon's status and the user's status. The presenter hands loaded details
 * back through setSalonInfo, which stores them as the base class's article and restyles the
 * button. Pressing the button starts a purchase, opens the reservation screen or shows a status
 * toast, and a completed purchase or a reservation result reloads the presenter. The activity
 * listens to account changes from initViews until onDestroy.
 */
package com.jalrevo.moerfinance.college.salon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.college.BaseCollegeDetailActivity;
import com.jalrevo.moerfinance.college.salon.reservation.ReservationActivity;
import com.jalrevo.moerfinance.core.chat.ChatLauncher;
import com.jalrevo.moerfinance.core.course.SalonDetail;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.pay.Order;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.internal.ViewUtils;
import com.jalrevo.moerfinance.i.callback.OrderCallback;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.moerfinance.order.PayHelper;

/**
 * 沙龙的详情页
 */
public class SalonDetailActivity extends BaseCollegeDetailActivity implements AccountManager.AccountListener {

    private SalonPresenter salonPresenter;
    private String salonId;
    private TextView reservationButton;
    private RelativeLayout titleContainer;
    /**
     * Launch flag that is passed on to the presenter.
     */
    private boolean toComment;
    /**
     * Color chosen by updateReservationButton or, as a side effect, by getReservationText; it
     * keeps its last value when no case sets it.
     */
    private int reservationTextColor;
    private TextView titleView;

    /**
     * Needs salonPresenter, which initViews creates; initData calls this.
     */
    @Override
    public void initActivity() {
        salonPresenter.initialize();
    }

    /**
     * Reads the launch extras; an empty or missing salon id stops the launch.
     */
    @Override
    protected boolean shouldContinueLaunch() {
        salonId = getIntent().getStringExtra("SALON_ID");
        toComment = getIntent().getBooleanExtra("to_comment", false);
        return !TextViewUtils.isEmptyOrNull(salonId);
    }

    @Override
    protected void initStatusBar() {
        findViewById(R.id.back).setOnClickListener(getClickListener());
        findViewById(R.id.share).setOnClickListener(getClickListener());
        findViewById(R.id.write_your_comment).setOnClickListener(getClickListener());
        findViewById(R.id.secretary).setOnClickListener(getClickListener());
        reservationButton = (TextView) findViewById(R.id.reservation);
        reservationButton.setOnClickListener(getClickListener());
        titleContainer = (RelativeLayout)findViewById(R.id.title_container);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setOnClickListener(getClickListener());
    }

    @Override
    protected void initViews() {
        super.initViews();
        // This depends on salonId having been set in shouldContinueLaunch. The presenter's root
        // view is attached only after setUpView() has run on it.
        salonPresenter = new SalonPresenter(getContext(), salonId);
        salonPresenter.setToComment(toComment);
        salonPresenter.attachTo(null);
        salonPresenter.setUpView();
        FrameLayout layout = findViewById(R.id.container);
        layout.addView(salonPresenter.getRootView2());
        // The cast registers this activity for account changes; onDestroy removes the same
        // listener.
        AccountManager.getInstance().addListener((AccountManager.AccountListener) this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reservation:
                // Acts only for a logged-in user, and only after salon details have been loaded
                // into article.
                if (UserUtil.checkLogin(getContext()) && article != null) {
                    String salonStatus = ((SalonDetail)article).getSalonStatus();
                    String userSalonStatus = ((SalonDetail)article).getUserSalonStatus();
                    //salonStatus 0:尚未开放. 1.开放付费报名. 2.开放免费预约. 3.已结束. userSalonStatus 1已经预约. 2已经报名.
                    if ("1".equals(salonStatus) && !"2".equals(userSalonStatus)) {
                        // The purchase takes the detail's start-time value as its argument. On
                        // success the presenter reloads so the new user status reaches the button;
                        // errors are ignored here.
                        PayHelper.buySalon(article.getStartTime(), new OrderCallback() {
                            @Override
                            public void onOrder(Order order) {
                                ToastUtil.showShortToast(R.string.article_purchase_success);
                                salonPresenter.reload();
                            }

                            @Override
                            public void onError(MoerException exception) {

                            }
                        });
                    } else if ("2".equals(salonStatus)  && "0".equals(userSalonStatus)) {
                        // The reservation screen is started with request code 3, which
                        // onActivityResult matches.
                        Intent intent = new Intent(getContext(), ReservationActivity.class);
                        intent.putExtra("SALON_ID", salonId);
                        ((Activity)getContext()).startActivityForResult(intent,3);
                    } else if ("3".equals(salonStatus)) {
                        ToastUtil.showShortToast(R.string.salon_over_SMS);
                    } else if (!"3".equals(salonStatus) &&"1".equals(userSalonStatus)) {
                        ToastUtil.showShortToast(R.string.appointment_successful_SMS);
                    } else if ("2".equals(userSalonStatus)) {
                        ToastUtil.showShortToast(R.string.successful_SMS);
                    }
                }
                break;
            case R.id.secretary:
                if (UserUtil.checkLogin(getContext())) {
                    // Opens a one-to-one chat with a fixed account id, for logged-in users only.
                    ChatLauncher.startOneToOneChat(getContext(), "100115326");
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onRefresh() {
        salonPresenter.refresh();
    }

    @Override
    public String applyOrientationWorkaround() {
        return "70";
    }

    @Override
    public String needsOrientationWorkaround() {
        return "https://www.salon.example/salonDetail.htm?id=";
    }

    @Override
    public String resetOrientationLock() {
        return "13";
    }

    /**
     * Called with loaded details; the base class's article field is replaced before the button
     * reads it.
     */
    public void setSalonInfo(SalonDetail info) {
        article = info;
        updateReservationButton();
        titleView.setText(info.getTitle());
    }

    /**
     * Resets the normal background first, so an unavailable background from an earlier status does
     * not stay, then picks text and color by the user's status, with the salon status deciding
     * within some cases.
     */
    private void updateReservationButton() {
        if (article != null) {
            String salonStatus = ((SalonDetail)article).getSalonStatus();
            String userSalonStatus = ((SalonDetail)article).getUserSalonStatus();

            String text = "";
            ViewUtils.setBackground(reservationButton, getContext().getResources().getDrawable(R.drawable.salon_reservation_icon_background));

            // User status "0" or "3" defers to the salon status. "1" shows sign-up when paid
            // sign-up is open and grey booked otherwise, "2" shows grey registered, and any other
            // value leaves the text empty.
            switch (userSalonStatus) {
                case "0":
                case "3":
                    //salonStatus 0:尚未开放. 1.开放付费报名. 2.开放免费预约. 3.已结束.
                    text = getReservationText(salonStatus);
                    break;
                case "1":
                    if ("1".equals(salonStatus)) {
                        reservationTextColor = getColorById(R.color.color11);
                        text = getStringById(R.string.sign_up_now);
                    } else {
                        reservationTextColor = getColorById(R.color.color8);
                        text = getStringById(R.string.has_been_booked);
                        setUnavailableBackground();
                    }
                    break;
                case "2":
                    reservationTextColor = getColorById(R.color.color8);
                    text = getStringById(R.string.salon_registered);
                    setUnavailableBackground();
                    break;
                default:
                    break;
            }
            // The color is read after the switch because getReservationText sets it as a side
            // effect.
            reservationButton.setTextColor(reservationTextColor);
            reservationButton.setText(text);
        }
    }

    /**
     * Defaults the color to the normal one. Salon status "1" gives sign-up text and "2" gives
     * book-now text, "3" gives grey finished text on the unavailable background, and any other
     * status, such as "0", gives empty text.
     */
    private String getReservationText(String status) {
        reservationTextColor = getColorById(R.color.color11);
        if ("1".equals(status)) {
            return getStringById(R.string.sign_up_now);
        } else if ("2".equals(status)) {
            return getStringById(R.string.make_an_appointment_now);
        } else if ("3".equals(status)) {
            setUnavailableBackground();
            reservationTextColor = getColorById(R.color.color8);
            return getStringById(R.string.salon_over);
        }
        return  "";
    }

    private int getColorById(int id) {
        return getContext().getResources().getColor(id);
    }

    private String getStringById(int id) {
        return getContext().getResources().getString(id);
    }

    private void setUnavailableBackground() {
        ViewUtils.setBackground(reservationButton, getContext().getResources().getDrawable(R.drawable.salon_reservation_icon_unavailable));
    }

    @Override
    protected View createContentView() {
        return null;
    }

    /**
     * Negative offsets are clamped to 0 before being applied as the title bar's alpha; nothing
     * happens before initStatusBar has found the container.
     */
    public void setTitleAlpha(float offset) {
        if (titleContainer != null) {
            if (offset < 0) {
                offset = 0;
            }
            titleContainer.setAlpha(offset);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 belongs to the reservation screen started from onClick; result code 10
        // makes the page reload.
        if (3 == requestCode && 10 == resultCode) {
            salonPresenter.reload();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_salon;
    }

    @Override
    protected void initData() {
        initActivity();
    }

    @Override
    protected void onErrorCode(int errorCode) {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void isOwnArticle() {
        // Reloads the salon details through the presenter.
        salonPresenter.reload();
    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records the salon detail statistic once per creation, after the base setup.
        StatisticsUtils.onEvent(getContext(), StatCodes.SALON_DETAIL);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initViews.
        AccountManager.getInstance().removeListener((AccountManager.AccountListener) this);
    }
}
