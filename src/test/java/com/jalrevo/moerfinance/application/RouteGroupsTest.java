/*
 * Checks that RouteGroups.addAll registers the route groups ARouter uses: after ARouter.init, the
 * path "/moerfinance/WBShare" resolves to WBShareActivity.
 */
package com.jalrevo.moerfinance.application;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrevo.moerfinance.WBShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouteGroupsTest {

    @Test
    public void routeResolvesToTheActivityOfItsGroup() {
        // Called before ARouter.init, so the groups are registered before routing is initialised.
        RouteGroups.addAll();
        ARouter.init(RuntimeEnvironment.getApplication());

        Postcard postcard = ARouter.getInstance().build("/moerfinance/WBShare");
        // completion looks the path up and fills in the postcard's destination class without
        // starting any activity.
        LogisticsCenter.completion(postcard);

        assertEquals(WBShareActivity.class, postcard.getDestination());
    }
}
