/*
 * Reads the application's manifest meta-data and turns each entry marked with MODULE_VALUE into a
 * ModuleRegistrar through reflection. load scans the entries and create builds one instance for
 * each match. Every failure ends as IllegalStateException: unreadable package info, a missing
 * class or constructor, or a class of the wrong type. So one bad entry stops the whole load.
 */
package com.jalrevo.moerfinance.application;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the app's module registrars: each is named in the manifest as an application meta-data
 * entry whose value is "ModuleRegistrar", e.g.
 * {@code <meta-data android:name="com.x.SearchModule" android:value="ModuleRegistrar"/>}.
 * They come back in the order the manifest lists them.
 */
public class ModuleLoader {

    static final String MODULE_VALUE = "ModuleRegistrar";

    private final Context context;

    public ModuleLoader(Context context) {
        this.context = context;
    }

    public List<ModuleRegistrar> load() {
        List<ModuleRegistrar> modules = new ArrayList<>();
        Bundle metaData;
        try {
            // GET_META_DATA is needed, or info.metaData is not filled in.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("cannot read the modules of " + context.getPackageName(), e);
        }
        // An application with no meta-data at all yields an empty list, not an error.
        if (metaData == null) {
            return modules;
        }
        for (String key : metaData.keySet()) {
            // A value of another type, or any other string, fails the equals test, and the entry
            // is skipped.
            if (MODULE_VALUE.equals(metaData.get(key))) {
                modules.add(create(key));
            }
        }
        return modules;
    }

    private static ModuleRegistrar create(String className) {
        try {
            // Needs an accessible no-argument constructor. A private one is found here, but
            // newInstance then throws IllegalAccessException, which the catch below wraps.
            Object module = Class.forName(className).getDeclaredConstructor().newInstance();
            // Checked before the cast so that a wrong class gives a message naming it, not a
            // ClassCastException.
            if (!(module instanceof ModuleRegistrar)) {
                throw new IllegalStateException(className + " is not a ModuleRegistrar");
            }
            return (ModuleRegistrar) module;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create module " + className, e);
        }
    }
}
