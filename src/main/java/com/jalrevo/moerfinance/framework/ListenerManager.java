/*
 * Process-wide registry that maps each int id to one current ListStateHandler and dispatches
 * pause, resume, data-loaded, refresh and tearDown calls to it. When a handler registers over
 * another, the displaced one is pushed onto a per-id stack. Unregistering the current handler pops
 * that stack to restore the previous one, so registrations unwind in reverse order. Unregistering
 * a handler that is not current only removes it from the stack. Id 0 in pause, resume and tearDown
 * stands for every registered id.
 */
package com.jalrevo.moerfinance.framework;

import com.jalrevo.moerfinance.i.widget.ListAdapterActions;
import com.jalrevo.moerfinance.i.widget.ListStateHandler;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;

public class ListenerManager implements ListAdapterActions {

    private volatile static ListenerManager instance;
    /**
     * Current handler for each id.
     */
    private final HashMap<Integer, ListStateHandler> listeners = new HashMap<>();
    /**
     * Handlers displaced by a later register, newest on top; an id's stack is removed once it is
     * empty.
     */
    private final HashMap<Integer, Stack<ListStateHandler>> pendingListeners = new HashMap<>();

    private ListenerManager() {
    }

    public static ListenerManager getInstance() {
        // Double-checked locking; the volatile field makes the constructed instance visible to
        // other threads.
        if (null == instance) {
            synchronized (ListenerManager.class) {
                if (null == instance) {
                    instance = new ListenerManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void register(int id, ListStateHandler action) {
        // Example: A then B register id 5, so listeners holds B and the stack holds [A].
        // Registering the same handler again (by equals) pushes nothing.
        ListStateHandler handler = listeners.put(id, action);
        if (null != handler && !handler.equals(action)) {
            // 以前保存过监听器
            Stack<ListStateHandler> pendingHandlerStack = pendingListeners.get(id);
            if (null == pendingHandlerStack) {
                pendingHandlerStack = new Stack<>();
                pendingListeners.put(id, pendingHandlerStack);
            }
            pendingHandlerStack.push(handler);
        }
    }

    @Override
    public void unbind(int id) {
        // Removes whichever handler is current, whoever it is, and restores the previous one.
        if (listeners.containsKey(id)) {
            restorePrevious(id);
        }
    }

    /**
     * 解除Handler和id的绑定关系
     *
     * @param id      Handler监听的id
     * @param handler 待解注册的Handler
     */
    public void unregister(int id, ListStateHandler handler) {
        // With B current and the stack [A], unregister(5, B) restores A, whereas unregister(5, A)
        // removes A from the stack and leaves B current.
        ListStateHandler curHandler = listeners.get(id);
        if (null != curHandler && curHandler.equals(handler)) {
            // 解绑当前注册的Handler
            restorePrevious(id);
        } else {
            // 当前待解绑的Handler不是逻辑上注册的Handler
            if (null != handler) {
                removePending(id, handler);
            }
        }
    }

    private void restorePrevious(int id) {
        listeners.remove(id);
        // With no stack for the id, it simply becomes unbound.
        Stack<ListStateHandler> pendingHandlers = pendingListeners.get(id);
        if (null != pendingHandlers && !pendingHandlers.isEmpty()) {
            ListStateHandler pendingHandler = pendingHandlers.pop();
            if (pendingHandlers.isEmpty()) {
                pendingListeners.remove(id);
            }
            // The restored handler goes through register. Because the slot was just cleared,
            // nothing new is pushed.
            register(id, pendingHandler);
        }
    }

    private void removePending(int id, ListStateHandler handler) {
        Stack<ListStateHandler> pendingHandlers = pendingListeners.get(id);
        if (null != pendingHandlers) {
            // Stack.remove drops the first element equal to handler.
            pendingHandlers.remove(handler);
            if (pendingHandlers.isEmpty()) {
                pendingListeners.remove(id);
            }
        }
    }

    @Override
    public void notifyDataLoaded(int id) {
        // Does nothing when no handler is bound to the id.
        if (null != listeners.get(id)) {
            listeners.get(id).onDataLoaded(id);
        }
    }

    @Override
    public void pause(int id) {
        // Id 0 is a wildcard; any other id with no handler is ignored.
        if (id == 0) {
            for (Integer integer : listeners.keySet()) {
                listeners.get(integer).onPause();
            }
        } else if (listeners.containsKey(id)) {
            listeners.get(id).onPause();
        }
    }

    @Override
    public void resume(int id) {
        if (id == 0) {
            for (Integer integer : listeners.keySet()) {
                listeners.get(integer).onResume();
            }
        } else if (listeners.containsKey(id)) {
            listeners.get(id).onResume();
        }
    }

    @Override
    public synchronized void tearDown(int id) {
        if (0 == id) {
            // tearDown unregisters ids, which changes listeners. Iterating a copy avoids a
            // ConcurrentModificationException.
            for (Integer integer : ((AbstractMap<Integer, ListStateHandler>) new ConcurrentHashMap<>(listeners)).keySet()) {
                // An entry may already be gone, because an earlier handler's tearDown removed it.
                if (null != listeners.get(integer)) {
                    listeners.get(integer).tearDown();
                }
            }
        } else if (listeners.containsKey(id)) {
            listeners.get(id).tearDown();
        }
    }

    @Override
    public void refresh(int id) {
        if (listeners.containsKey(id)) {
            // Delegates to addTask, which in BaseViewGroup runs the task at once.
            listeners.get(id).addTask(id);
        }
    }

}
