package com.jalrevo.moerfinance.testing;

import android.content.pm.PackageManager;
import android.os.RemoteException;

import com.jalrevo.moerfinance.MoerApplication;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;

import java.io.IOException;

import stubs.backend.Backend;

/**
 * The app as it starts on a phone where this version has run before (a first start after an
 * install or update resets the server setting) and whose server setting points at the backend
 * stand-in: both are written before MoerApplication's own start, which fetches and keeps its first
 * data at once. A test names it in @Config(application = ...) and starts the stand-in in its
 * @BeforeClass with {@link #backend()}.
 */
public class AppOnStandIn extends MoerApplication {

    private static Backend backend;

    public static Backend backend() throws IOException {
        if (backend == null) {
            backend = Backend.start();
            Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
        }
        return backend;
    }

    @Override
    public void onCreate() {
        if (backend != null) {
            PreferencesManager.getInstance().attach(this);
            try {
                PreferencesManager.getInstance().getOptions()
                        .setVersionCode(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
            } catch (PackageManager.NameNotFoundException | RemoteException e) {
                throw new IllegalStateException(e);
            }
            ServerSetting.pointAt(this, backend.url());
        }
        super.onCreate();
    }
}
