/*
 * Builds a ContentDialogView inside a shown Dialog over a plain Activity, with a TopTabCallback
 * that records refreshes. It then clicks confirm while the group name is empty. The test checks
 * three things: the dialog is still showing, the toast asks for a group name, and no refresh was
 * reported.
 */
package com.jalrevo.moerfinance.framework.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.mainpage.top.TopTabCallback;
import com.jalrevo.moerfinance.stockdata.StockApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** A new watchlist group needs a name: without one the dialog stays and nothing is created. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ContentDialogViewTest {

    @Test
    public void emptyNameKeepsTheDialogOpen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // ToastUtil is set up before the click so that the refusal toast exists for ShadowToast to
        // read.
        ToastUtil.init(activity.getApplication());
        Dialog dialog = new Dialog(activity);
        List<String> refreshed = new ArrayList<>();
        // The view gets the same dialog that is shown below, so isShowing tells whether confirm
        // closed it.
        ContentDialogView view = new ContentDialogView(activity, dialog, 2);
        view.setTopTabCallback(new TopTabCallback() {
            @Override
            public void onTabData(StockApi api) {
            }

            @Override
            public void onTabRefresh() {
                // A refresh is the only sign of a created group that the test watches, so an empty
                // list means nothing was created.
                refreshed.add("refresh");
            }
        });
        dialog.setContentView(view.getRootView());
        dialog.show();

        // The name field is never filled, so the confirm click runs with an empty name.
        view.getRootView().findViewById(R.id.group_name_confirm).performClick();

        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.write_stock_group_name), ShadowToast.getTextOfLatestToast());
        assertTrue(refreshed.isEmpty());
    }
}
