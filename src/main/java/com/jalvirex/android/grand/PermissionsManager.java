/*
 * One shared instance keeps, for each waiting action, the permissions it still lacks. A request
 * asks the system only for the missing ones, or runs onGranted at once when none are missing. The
 * screen must then pass the results to notifyPermissionsChange. That method ticks off granted
 * names and settles each action once its list empties or a name is refused. Both methods lock the
 * instance, so the map is only changed under that lock.
 */
package com.jalvirex.android.grand;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Asks for the permissions an action needs and runs the action's result once they are answered:
 * at once when all are held, else after the screen hands on the answer
 * ({@link #notifyPermissionsChange}).
 */
public class PermissionsManager {

    /**
     * Every request uses this same code, so results are not told apart by code, and
     * notifyPermissionsChange takes no code at all.
     */
    private static final int REQUEST_CODE = 1;
    private static final PermissionsManager instance = new PermissionsManager();

    /** The waiting actions, each with the permissions it still waits for. */
    private final Map<PermissionsResultAction, List<String>> pending = new HashMap<>();

    public static PermissionsManager getInstance() {
        return instance;
    }

    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions,
                                                                    PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            action.onGranted();
            return;
        }
        // A second request with an equal action replaces that action's earlier list.
        pending.put(action, missing);
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    public synchronized void notifyPermissionsChange(String[] permissions, int[] grantResults) {
        for (Iterator<Map.Entry<PermissionsResultAction, List<String>>> it = pending.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<PermissionsResultAction, List<String>> entry = it.next();
            // The loop stops at the shorter array, so any extra names or results are ignored.
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                if (!entry.getValue().contains(permissions[i])) {
                    continue;
                }
                // The first refusal removes the action and reports that one permission. The break
                // skips the rest of that action's results.
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    it.remove();
                    entry.getKey().onDenied(permissions[i]);
                    break;
                }
                entry.getValue().remove(permissions[i]);
            }
            // The containsKey check keeps an action that was just denied from also being granted.
            // An action whose list still holds names stays pending for later results.
            if (entry.getValue().isEmpty() && pending.containsKey(entry.getKey())) {
                it.remove();
                entry.getKey().onGranted();
            }
        }
    }
}
