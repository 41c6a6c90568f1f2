/*
 * Wraps Android runtime permissions. A caller checks with hasPermissions, asks with
 * requestPermissions, which goes through PermissionHelper together with the rationale text, and
 * then forwards the system's answer from its own result callback to onRequestPermissionsResult.
 * That method splits the answer into granted and denied lists and reports them to every receiver
 * that implements PermissionCallbacks. Only when nothing was denied does it also run the
 * receivers' methods marked with the matching AfterPermissionGranted code.
 */
package cn.com.solrinix.kaihu.easypro;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import cn.com.solrinix.kaihu.easypro.helper.PermissionHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: checks, asks (with a rationale dialog where the system wants one) and hands
 * the system's answer to the receivers' callbacks and their {@link AfterPermissionGranted} method.
 */
public class EasyPermissions {

    public interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    /**
     * Returns false at the first permission that is not granted, so true means all are granted; an
     * empty list also yields true.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity host, String rationale, int requestCode, String... perms) {
        PermissionHelper.create(host).requestPermissionsWithRationale(rationale, 0,
                android.R.string.ok, requestCode, perms);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // Reads the two arrays index by index, so grantResults needs at least as many entries as
        // permissions. An empty answer leaves both lists empty, and then no callback or annotated
        // method runs.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        for (Object receiver : receivers) {
            if (!granted.isEmpty() && receiver instanceof PermissionCallbacks) {
                ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
            }
            if (!denied.isEmpty() && receiver instanceof PermissionCallbacks) {
                ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
            }
            // For example, two granted and one denied reports both lists but runs no annotated
            // method.
            if (!granted.isEmpty() && denied.isEmpty()) {
                runAnnotatedMethods(receiver, requestCode);
            }
        }
    }

    private static void runAnnotatedMethods(Object receiver, int requestCode) {
        // Walks up from the receiver's class to its superclasses and stops before Object, so
        // private marked methods of a base class are found too. A call that fails is rethrown
        // unchecked with the method's name.
        for (Class<?> c = receiver.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                AfterPermissionGranted ann = method.getAnnotation(AfterPermissionGranted.class);
                if (ann != null && ann.value() == requestCode && method.getParameterTypes().length == 0) {
                    try {
                        method.setAccessible(true);
                        method.invoke(receiver);
                    } catch (Exception e) {
                        throw new RuntimeException("cannot run " + method.getName(), e);
                    }
                }
            }
        }
    }
}
