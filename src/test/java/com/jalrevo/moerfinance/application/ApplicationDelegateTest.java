/*
 * Checks two things. First, that ModuleLoader finds the ModuleRegistrar classes named in the
 * application's manifest meta-data. Second, that ApplicationDelegate forwards attachBaseContext,
 * onCreate and onTerminate to the registered LifecycleModules and handles their activity
 * callbacks. setUp names TwoModules in the meta-data with ModuleLoader.MODULE_VALUE, so both tests
 * see it alongside the registrars already in the manifest. Every Module and the callback append to
 * the static log, and the delegate test checks the order of that log.
 */
package com.jalrevo.moerfinance.application;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApplicationDelegateTest {

    /**
     * Static because Modules and the callback are created by the registrar rather than the test;
     * setUp clears it so each test starts empty.
     */
    static final List<String> log = new ArrayList<>();

    /**
     * Logs each lifecycle call as its name plus a suffix, e.g. "first.attach".
     */
    static class Module implements LifecycleModule {
        private final String name;

        Module(String name) {
            this.name = name;
        }

        @Override
        public void attachBaseContext(Context base) {
            log.add(name + ".attach");
        }

        @Override
        public void onCreate(Application app) {
            log.add(name + ".create");
        }

        @Override
        public void onTerminate(Application app) {
            log.add(name + ".terminate");
        }
    }

    /**
     * Named in the manifest's meta-data by the test: registers two modules and one callback.
     */
    public static class TwoModules implements ModuleRegistrar {
        @Override
        public void registerModules(Context base, List<LifecycleModule> activityModules) {
            activityModules.add(new Module("first"));
            activityModules.add(new Module("second"));
        }

        @Override
        public void registerLifecycleCallbacks(Context base, List<Application.ActivityLifecycleCallbacks> callbacks) {
            // Only onActivityCreated logs, so the log shows exactly which activity creations the
            // callback saw.
            callbacks.add(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    log.add("callback.created");
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
    }

    private Application app;

    @Before
    public void setUp() {
        log.clear();
        app = RuntimeEnvironment.getApplication();
        // Robolectric's mutable package info lets the test add a meta-data entry at runtime: the
        // key is the registrar's class name and the value is ModuleLoader.MODULE_VALUE.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString(TwoModules.class.getName(), ModuleLoader.MODULE_VALUE);
    }

    @Test
    public void loaderFindsTheRegistrarsNamedInTheManifest() {
        List<String> names = new ArrayList<>();
        for (ModuleRegistrar registrar : new ModuleLoader(app).load()) {
            names.add(registrar.getClass().getSimpleName());
        }
        // Natural-order sorting makes the comparison independent of the order in which the loader
        // returns registrars.
        names.sort(null);
        // Four registrars come from the manifest and TwoModules comes from setUp.
        assertEquals(Arrays.asList("NewsflashModule", "ResearchModule", "SearchModule", "SettingModule", "TwoModules"), names);
    }

    @Test
    public void modulesRunInRegistrationOrderBeforeTheCallbacks() {
        ApplicationDelegate delegate = new ApplicationDelegate();
        delegate.attachBaseContext(app);
        delegate.onCreate(app);
        // An activity created after onCreate fires the registered callback, which logs
        // callback.created.
        Robolectric.buildActivity(Activity.class).create();
        delegate.onTerminate(app);
        // The expected log holds only one callback.created, so this creation, made after
        // onTerminate, must not reach the callback.
        Robolectric.buildActivity(Activity.class).create();

        // Expected order: every module's attach, then every create, both in registration order;
        // the callback once; then terminate in the same order, first before second.
        assertEquals(Arrays.asList("first.attach", "second.attach", "first.create", "second.create",
                "callback.created", "first.terminate", "second.terminate"), log);
    }
}
