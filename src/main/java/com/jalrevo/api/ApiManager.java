/*
 * Turns an IApi interface into one shared object. getApi first checks the instance cache. If no
 * implementation is recorded yet, it loads the interface's contract, which calls back into
 * register. It then creates and caches either the implementation or a proxy that answers default
 * values. register and getApi share both maps under this instance's lock. register drops any
 * cached object, so the next getApi builds from the newly registered class.
 */
package com.jalrevo.api;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the implementation of an IApi interface. The implementation class is found through
 * the interface's contract (com.jalrevo.api.contract.NAME$$Contract), created once and kept.
 * Without a contract or implementation the caller gets a stand-in whose isAvailable is false and
 * whose other methods do nothing.
 */
public class ApiManager implements ApiRegistry {

    private static final String CONTRACT_PACKAGE = "com.jalrevo.api.contract.";
    private static final String CONTRACT_SUFFIX = "$$Contract";
    private static final ApiManager INSTANCE = new ApiManager();

    private final Map<Class<?>, Class<?>> implementations = new HashMap<>();
    /**
     * Holds the handed-out object for each interface, either the real implementation or the proxy.
     * An entry is returned unchanged until register replaces that interface.
     */
    private final Map<Class<?>, Object> instances = new HashMap<>();

    public static ApiManager getInstance() {
        return INSTANCE;
    }

    @Override
    public synchronized <T extends IApi> void register(Class<T> api, Class<? extends T> implementation) {
        implementations.put(api, implementation);
        // Without this removal, a proxy or an older implementation already cached for the
        // interface would keep being returned.
        instances.remove(api);
    }

    public synchronized <T extends IApi> T getApi(Class<T> api) {
        Object instance = instances.get(api);
        if (instance == null) {
            if (!implementations.containsKey(api)) {
                // The contract calls register(this) on this thread while the lock is held. Java
                // monitors are reentrant, so that call does not block.
                loadContract(api);
            }
            Class<?> implementation = implementations.get(api);
            // A missing contract leaves no entry, so get returns null and the proxy is made. The
            // proxy is cached as well, so the contract is not searched for again until register
            // clears the entry.
            instance = implementation == null ? unavailable(api) : create(api, implementation);
            instances.put(api, instance);
        }
        return api.cast(instance);
    }

    private void loadContract(Class<?> api) {
        try {
            // Only the simple name is used. IChatApi from any package maps to
            // com.jalrevo.api.contract.IChatApi$$Contract, so two interfaces with the same simple
            // name would share one contract.
            Class<?> contract = Class.forName(CONTRACT_PACKAGE + api.getSimpleName() + CONTRACT_SUFFIX);
            ((ApiContract) contract.getDeclaredConstructor().newInstance()).register(this);
        } catch (ClassNotFoundException e) {
            // no module offers this api
        } catch (ReflectiveOperationException e) {
            // A contract class that exists but cannot be instantiated is treated as an error,
            // unlike an absent class, which means the module is not in the app.
            throw new IllegalStateException("contract of " + api.getName() + " cannot be loaded", e);
        }
    }

    private Object create(Class<?> api, Class<?> implementation) {
        try {
            return implementation.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("implementation of " + api.getName() + " cannot be created", e);
        }
    }

    private Object unavailable(Class<?> api) {
        return Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                // equals and hashCode use identity, so the proxy behaves correctly as a map key.
                // toString, and any other Object method that reaches the handler, returns the
                // interface name followed by " (unavailable)".
                if (method.getDeclaringClass() == Object.class) {
                    switch (method.getName()) {
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        default:
                            return api.getName() + " (unavailable)";
                    }
                }
                Class<?> type = method.getReturnType();
                // This branch covers isAvailable, which reaches the handler like any other
                // interface method and therefore answers false.
                if (type == boolean.class) {
                    return false;
                } else if (type == void.class || !type.isPrimitive()) {
                    return null;
                } else if (type == long.class) {
                    return 0L;
                } else if (type == float.class) {
                    return 0f;
                } else if (type == double.class) {
                    return 0d;
                } else if (type == short.class) {
                    return (short) 0;
                } else if (type == byte.class) {
                    return (byte) 0;
                } else if (type == char.class) {
                    return (char) 0;
                }
                return 0;
            }
        });
    }
}
