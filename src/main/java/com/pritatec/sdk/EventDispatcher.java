/*
 * Keeps an ordered list of handlers for each string id and offers three ways to run them. dispatch
 * runs every ActionN in registration order. call runs only the newest handler as a CallbackN and
 * returns its result. pipeDispatch runs CallbackNs from newest to oldest until one returns false.
 * The map is created on the first register, so every lookup checks it for null first.
 */
package com.pritatec.sdk;

import com.pritatec.sdk.utils.ActionN;
import com.pritatec.sdk.utils.CallbackN;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventDispatcher {
    private Map<String, List<Object>> map;

    public void register(String id, Object handler) {
        if (map == null) map = new HashMap<>();
        if (!map.containsKey(id)) {
            map.put(id, new ArrayList<>());
        }
        // Duplicates are not filtered, so a handler registered twice is run twice by dispatch.
        map.get(id).add(handler);
    }

    public void unregister(String id, Object handler) {
        if (map != null && map.containsKey(id)) {
            // List.remove drops only the first matching entry, and the id's list stays in the map
            // even when it becomes empty.
            map.get(id).remove(handler);
        }
    }

    public void register(String id, ActionN handler) {
        register(id, (Object) handler);
    }

    public void unregister(String id, ActionN handler) {
        unregister(id, (Object) handler);
    }

    public void register(String id, CallbackN handler) {
        register(id, (Object) handler);
    }

    public void unregister(String id, CallbackN handler) {
        unregister(id, (Object) handler);
    }

    public <T> T get(String id){
        T handler = null;
        if (map != null && map.containsKey(id)) {
            List<Object> list = map.get(id);
            // Walks from the end, so the newest non-null handler wins. The cast is unchecked, so a
            // wrong T fails only where the caller uses the result.
            for (int i = list.size() - 1; i >= 0; i--) {
                if (handler != null) break;
                handler = (T) list.get(i);
            }
        }
        return handler;
    }

    public void dispatch(String id, Object ... args) {
        if (map != null && map.containsKey(id)) {
            List<Object> list = map.get(id);
            for (Object o : list) {
                // Handlers that are not ActionN, such as CallbackN, are skipped.
                if (ActionN.class.isInstance(o))
                    ((ActionN) o).act(args);
            }
        }
    }

    public <T> T call(String id, Object ... args) {
        CallbackN callback = get(id);
        if (callback != null) {
            return (T) callback.call(args);
        }
        return null;
    }

    public void pipeDispatch(String id, Object ... args) {
        if (map != null && map.containsKey(id)) {
            List<Object> list = map.get(id);
            for (int i = list.size() - 1; i >= 0; i--) {
                // Every handler here must be a CallbackN returning a Boolean. For example, with A,
                // B and C registered in that order, C runs first, and if it returns false, B and A
                // never run.
                if (!(Boolean) ((CallbackN) list.get(i)).call(args)) break;
            }
        }
    }
}
