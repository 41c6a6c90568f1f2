/*
 * Gives IncomeListViewGroup one fixed order type code, so loading and display all come from the
 * inherited list. The class adds only that choice and turns the income flag on.
 */
package com.jalrevo.moerfinance.account.order;

import android.content.Context;

import com.jalrevo.moerfinance.account.incomemanagement.OrderTypeCodes;
import com.jalrevo.moerfinance.account.incomemanagement.impl.IncomeListViewGroup;

/**
 * 私人工作室订单: the signed-in author's sold private studio services (income records of order type
 * 10), shown in the content container it is bound to.
 */
public class PrivateStudioOrdersView extends IncomeListViewGroup {

    public PrivateStudioOrdersView(Context context) {
        super(context, OrderTypeCodes.TYPE_TEN);
        // Set after super returns, so the flag is already on by the time any caller can use the
        // view.
        setShowIncome(true);
    }
}
