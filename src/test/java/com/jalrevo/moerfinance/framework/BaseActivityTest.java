/*
 * Tests BaseActivity's template order with a Screen subclass. Each Screen hook appends a name to
 * the shared static steps list, and the test compares that list with the order it expects. The
 * static launchable flag decides what shouldContinueLaunch returns. Both statics outlive any one
 * activity, so each test resets them before building its screen. Part is a BaseViewGroup added
 * through addChildView; it records the resume and pause that the screen passes on to it.
 */
package com.jalrevo.moerfinance.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseActivityTest {

    /**
     * Static so that the activity Robolectric creates and the test see the same list; each test
     * clears it first.
     */
    static final List<String> steps = new ArrayList<>();

    public static class Screen extends BaseActivity {
        /**
         * Read while the activity is created, so it must be set before buildActivity.
         */
        static boolean launchable = true;

        @Override
        protected boolean shouldContinueLaunch() {
            return launchable;
        }

        @Override
        protected void initStatusBar() {
            steps.add("statusBar");
        }

        @Override
        protected int getLayoutId() {
            // Returns 0 while createContentView returns a view; the expected order includes
            // "contentView", so the content comes from createContentView here.
            return 0;
        }

        @Override
        protected View createContentView() {
            steps.add("contentView");
            return new FrameLayout(this);
        }

        @Override
        protected void onContentSet() {
            steps.add("contentSet");
        }

        @Override
        protected void initViews() {
            steps.add("views");
        }

        @Override
        protected void initData() {
            steps.add("data");
        }

        @Override
        protected void onContentReady() {
            steps.add("ready");
        }

        @Override
        protected void initListeners() {
            steps.add("listeners");
        }

        @Override
        protected void onErrorCode(int errorCode) {
        }

        @Override
        public void onClick(View v) {
        }
    }

    static class Part extends BaseViewGroup {
        Part(Screen screen) {
            super(screen);
            // The part gets its root view here, before it is added to the screen.
            bindView(new FrameLayout(screen));
        }

        @Override
        public void onResume() {
            steps.add("part.resume");
        }

        @Override
        public void onPause() {
            steps.add("part.pause");
        }
    }

    @Test
    public void screenIsBuiltInTemplateOrderAndPassesLifecycleToItsParts() {
        steps.clear();
        Screen.launchable = true;
        // Only create() runs here, so the part can be added before start and resume reach the
        // screen.
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).create();
        Screen screen = controller.get();
        Part part = new Part(screen);
        // The part goes into the content frame after creation, so all it can record is the
        // lifecycle steps that follow.
        screen.addChildView((FrameLayout) screen.findViewById(android.R.id.content), part);
        controller.start().resume().pause();
        // The screen holds its parts weakly: keep this one alive until the lifecycle has passed.
        java.lang.ref.Reference.reachabilityFence(part);

        // The expected trace has the content view and its set hook first, then status bar, views,
        // data, ready and listeners, and only after create does the part record resume and then
        // pause.
        assertEquals(Arrays.asList("contentView", "contentSet", "statusBar", "views", "data", "ready", "listeners",
                "part.resume", "part.pause"), steps);
    }

    @Test
    public void screenThatMayNotLaunchFinishesWithoutContent() {
        steps.clear();
        // With launchable false, create must finish the screen without calling any hook, which
        // leaves steps empty and the content frame without a child.
        Screen.launchable = false;
        Screen screen = Robolectric.buildActivity(Screen.class).create().get();

        assertTrue(screen.isFinishing());
        assertTrue(steps.isEmpty());
        assertNull(((FrameLayout) screen.findViewById(android.R.id.content)).getChildAt(0));
    }
}
