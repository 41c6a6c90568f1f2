/*
 * Prepares the application's start for tests. When backend() has already started the test backend,
 * onCreate writes this version's code and the server setting before MoerApplication's own onCreate
 * runs. It always builds the chat and pay services and registers their binders, so that
 * bindService calls made during and after the start reach those instances. The services map keeps
 * each built instance for service(), and a later start overwrites the entries.
 */
package com.jalrevo.moerfinance.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.RemoteException;

import com.jalrevo.moerfinance.MoerApplication;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.pay.PayService;
import com.jalrevo.moerfinance.studio.chat.ChatMessageService;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import stubs.backend.Backend;

/**
 * The app as it starts on a phone where this version has run before (a first start after an
 * install or update resets the server setting) and whose server setting points at the backend
 * stand-in: both are written before MoerApplication's own start, which fetches and keeps its first
 * data at once. As a phone does, a client that binds one of the app's services gets the binder that
 * the service's onBind returns (the host's part, given before the app's start binds the chat
 * service). A test names it in @Config(application = ...) and starts the stand-in in its
 * @BeforeClass with {@link #backend()}; {@link #service} gives the service a client was bound to,
 * on which a test runs the host's part of a start that the app asks for (onStartCommand).
 */
public class AppOnStandIn extends MoerApplication {

    /**
     * This is shared by every test in the JVM and started once. It stays null until backend() is
     * called, and onCreate checks that.
     */
    private static Backend backend;
    private static final Map<Class<?>, Service> services = new HashMap<>();

    /**
     * The backend starts lazily. Repeated calls return the same instance, and the shutdown hook
     * stops it when the JVM exits.
     */
    public static Backend backend() throws IOException {
        if (backend == null) {
            backend = Backend.start();
            Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
        }
        return backend;
    }

    /** The service of this type, as this start built it: the one whose binder the app's binds get. */
    public static <T extends Service> T service(Class<T> type) {
        // This returns null when no start has built the type yet or when the type is neither of
        // the two services registered below.
        return type.cast(services.get(type));
    }

    @Override
    public void onCreate() {
        // Only a test class that started the backend before the application was created gets the
        // server setting. Without that, the app starts on its stored preferences.
        if (backend != null) {
            PreferencesManager.getInstance().attach(this);
            try {
                // Storing the installed versionCode marks this version as having run before.
                // Otherwise the first-start reset would replace the server setting written next.
                PreferencesManager.getInstance().getVersionPreferences()
                        .setVersionCode(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
            } catch (PackageManager.NameNotFoundException | RemoteException e) {
                throw new IllegalStateException(e);
            }
            ServerSetting.pointAt(this, backend.url());
        }
        for (Class<? extends Service> type : Arrays.asList(ChatMessageService.class, PayService.class)) {
            Intent intent = new Intent(this, type);
            // create() runs the service's onCreate before onBind is asked for its binder.
            Service service = Robolectric.buildService(type, intent).create().get();
            services.put(type, service);
            shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.onBind(intent));
            // the pay service binds itself from onBind for its screens; now that bind gets the binder too
            service.onBind(intent);
        }
        // The parent start runs last because it fetches data and binds the chat service, and both
        // need the setting and the registered binders already in place.
        super.onCreate();
    }
}
