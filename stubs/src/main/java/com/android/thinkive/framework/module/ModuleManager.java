package com.android.thinkive.framework.module;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the broker SDK's module registry (not served by any registry): keeps the modules
 * registered with it.
 */
public class ModuleManager {

    private static final ModuleManager instance = new ModuleManager();

    private final List<IModule> modules = new ArrayList<>();

    public static ModuleManager getInstance() {
        return instance;
    }

    public synchronized void registerModule(IModule module) {
        if (!modules.contains(module)) {
            modules.add(module);
        }
    }
}
