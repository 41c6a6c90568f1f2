/*
 * Annotation that EasyPermissions reads at run time through reflection, calling each marked
 * no-argument method whose value equals the request code of an answer in which nothing was denied.
 */
package cn.com.solrinix.kaihu.easypro;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the no-argument method that EasyPermissions runs again once every permission asked for
 * under the given request code is granted.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    int value();
}
