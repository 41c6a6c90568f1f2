/*
 * Tests the group notices screen, going from an application to join through to the owner agreeing
 * on the screen. The applicant sends the application through GroupInviteManager; then, signed in
 * as the owner, the test opens GroupNotificationActivity, waits for the row and clicks agree. It
 * checks the row's changed label and a membership record in the backend.
 */
package com.jalrevo.moerfinance.core.studio;

import static com.jalrevo.moerfinance.core.studio.StudioTesting.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.group.invite.GroupInviteManager;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshListView;
import com.jalrevo.moerfinance.group.GroupNotificationActivity;
import com.jalrevo.moerfinance.testing.ServerSetting;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.backend.Backend;

/**
 * The group notices screen: an application to join shows to the owner, who agrees on the screen
 * and the applicant is in the group.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupNotificationJobTest {

    private static Backend backend;
    private static String owner;
    private static String applicant;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = StudioTesting.backend();
        owner = StudioTesting.account(backend, "gnowner", "群主甲");
        applicant = StudioTesting.account(backend, "gnapplicant", "申请者乙");
        // gn1 belongs to this class alone, so the owner sees only this application.
        StudioTesting.studio(backend, "gn1", "2", "短线群", owner, false);
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContextHelper.getInstance().setContext(app);
        ToastUtil.init(app);
        PreferencesManager.getInstance().attach(app);
        ServerSetting.pointAt(app, backend.url());
        StudioManager.getInstance().init(app);
    }

    @Test
    public void ownerAgreesOnTheScreenAndTheApplicantIsIn() throws Exception {
        StudioTesting.signIn(backend, applicant);
        GroupInviteManager manager = GroupInviteManager.getInstance();
        // The application is sent as the applicant, before switching the account to the owner.
        assertTrue(manager.isEnabled(answer(cb -> manager.sendNotice(owner, "gn1", "2", "想加入短线群", cb))));

        StudioTesting.signIn(backend, owner);
        GroupNotificationActivity screen = Robolectric.buildActivity(GroupNotificationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupNotificationActivity.class)).setup().get();
        // The list is reached through the listView frame's first child, a PullToRefreshListView,
        // and then its inner ListView.
        ListView list = ((PullToRefreshListView) ((FrameLayout) screen.findViewById(R.id.listView)).getChildAt(0)).getRefreshableView();
        StudioTesting.waitFor(() -> notices(list).getCount() == 1);
        // Builds a fresh row from the adapter rather than reading a row already on screen.
        View row = notices(list).getView(0, null, list);
        assertEquals("想加入短线群", ((TextView) row.findViewById(R.id.title)).getText().toString());

        row.findViewById(R.id.positive).performClick();
        // Each poll builds the row again, because a row built earlier does not change. It waits
        // until the positive button shows the agreed text.
        StudioTesting.waitFor(() -> getString(R.string.common_agreed).equals(
                ((TextView) notices(list).getView(0, null, list).findViewById(R.id.positive)).getText().toString()));
        assertTrue(backend.store.first("studio_member", m -> "gn1".equals(m.get("gid")) && applicant.equals(m.get("uid"))) != null);
    }

    /**
     * Unwraps a HeaderViewListAdapter, if the list has wrapped its adapter in one, so that counts
     * and rows leave out any header views.
     */
    private static ListAdapter notices(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static String getString(int id) {
        // Reads the string from the application's resources, so the check matches the label the
        // screen itself shows.
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
