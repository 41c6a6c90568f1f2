/*
 * Shows a short toast for an HTTP error only when its exception code is -1. A null exception or
 * any other code shows nothing.
 */
package com.jalrevo.moerfinance.utils;

import com.jalrevo.lib.R;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.network.HttpException;

public class HttpErrorToast {

    /**
     * 显示Http的错误提示
     */
    public static void showHttpError(HttpException httpException) {
        if (null != httpException) {
            if (httpException.getExceptionCode() == -1) {
                ToastUtil.showShortToast(R.string.exception_http_request);
            }
        }
    }

}
