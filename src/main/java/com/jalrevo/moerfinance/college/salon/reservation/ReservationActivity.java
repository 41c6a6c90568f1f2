/*
 * Collects name, phone, investment years and funds for one salon and sends them through
 * CourseManager.requestPayByType, with the salon id taken from the SALON_ID extra. A busy dialog
 * covers the request and is closed on both reply paths. A confirmed reservation sets
 * RESULT_RESERVED and closes the screen; otherwise the form stays open for another try.
 */
package com.jalrevo.moerfinance.college.salon.reservation;

import android.view.View;
import android.widget.EditText;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.course.CourseMeta;
import com.jalrevo.moerfinance.core.course.service.CourseManager;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

/**
 * 免费沙龙的预约：填写姓名、手机、投资年限与资金后提交；成功后以结果码10返回沙龙详情，由它重新加载
 */
public class ReservationActivity extends BaseActivity {

    private static final String TAG = "ReservationActivity";
    /** The salon detail reloads when this screen returns with it. */
    public static final int RESULT_RESERVED = 10;

    private String salonId;
    private EditText nameView;
    private EditText phoneView;
    private EditText ageView;
    private EditText fundView;

    @Override
    protected boolean shouldContinueLaunch() {
        // A missing or empty id makes this return false, so launch does not continue; every
        // request needs the id.
        salonId = getIntent().getStringExtra("SALON_ID");
        return !TextViewUtils.isEmptyOrNull(salonId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.salon_reservation;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initStatusBar() {
        // The back button shares the activity's click listener, and onClick tells the buttons
        // apart by id.
        findViewById(R.id.back).setOnClickListener(getClickListener());
    }

    @Override
    protected void initViews() {
        nameView = findViewById(R.id.reservation_name);
        phoneView = findViewById(R.id.reservation_phone);
        ageView = findViewById(R.id.reservation_age);
        fundView = findViewById(R.id.reservation_fund);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onErrorCode(int errorCode) {
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.reservation_submit).setOnClickListener(getClickListener());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.reservation_submit) {
            submit();
        }
    }

    private void submit() {
        String name = nameView.getText().toString().trim();
        String phone = phoneView.getText().toString().trim();
        // Only name and phone are required; the years and funds fields may be sent empty.
        if (TextViewUtils.isEmptyOrNull(name) || TextViewUtils.isEmptyOrNull(phone)) {
            ToastUtil.showShortToast(R.string.salon_reservation_incomplete);
            return;
        }
        // The request reuses CourseMeta's generic fields. Label carries the salon id, value the
        // name, typeName the phone, status the years and remark the funds.
        CourseMeta info = new CourseMeta();
        info.setLabel(salonId);
        info.setValue(name);
        info.setTypeName(phone);
        info.setStatus(ageView.getText().toString().trim());
        info.setRemark(fundView.getText().toString().trim());
        ProgressDialogUtil.showProgress(getContext(), "");
        CourseManager.getInstance().requestPayByType(info, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                ProgressDialogUtil.dismissProgress(getContext());
                try {
                    // A false check leaves the form open with nothing shown. An exception is shown
                    // through MoerExceptionHandler.
                    if (CourseManager.getInstance().checkPayState(result.value.toString())) {
                        ToastUtil.showShortToast(R.string.appointment_successful_SMS);
                        // Set before finish so the salon detail receives the code and reloads.
                        setResult(RESULT_RESERVED);
                        finish();
                    }
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), e);
                }
            }

            @Override
            public void onFailure(HttpException e, String message) {
                ProgressDialogUtil.dismissProgress(getContext());
                // A network failure is only logged; the user sees the dialog close and the form
                // unchanged.
                Logger.error(TAG, "onFailure: " + message, e);
            }
        });
    }
}
