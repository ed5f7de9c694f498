/*
 * Stand-in for com.ypy.eventbus.EventBus (an EventBus 2 build; no registry serves it). A subscriber's
 * public one-argument methods named onEvent and onEventMainThread receive every posted event whose
 * type fits the argument: onEvent on the posting thread, onEventMainThread on the main thread.
 * register refuses a subscriber that has no such method, as EventBus 2 does.
 */
package com.ypy.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    private final Map<Object, List<Method>> subscribers = new LinkedHashMap<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        List<Method> methods = new ArrayList<>();
        for (Method method : subscriber.getClass().getMethods()) {
            // EventBus 2 also delivers to onEventBackgroundThread and onEventAsync; this stub
            // ignores them.
            if ((method.getName().equals("onEvent") || method.getName().equals("onEventMainThread"))
                    && method.getParameterTypes().length == 1) {
                methods.add(method);
            }
        }
        if (methods.isEmpty()) {
            throw new RuntimeException("Subscriber " + subscriber.getClass() + " has no public onEvent methods");
        }
        // Registering the same subscriber twice silently replaces its entry, where EventBus 2
        // throws EventBusException.
        subscribers.put(subscriber, methods);
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(final Object event) {
        List<Map.Entry<Object, List<Method>>> entries;
        synchronized (this) {
            entries = new ArrayList<>(subscribers.entrySet());
        }
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        for (final Map.Entry<Object, List<Method>> entry : entries) {
            for (final Method method : entry.getValue()) {
                if (!method.getParameterTypes()[0].isInstance(event)) {
                    continue;
                }
                if (method.getName().equals("onEvent") || onMain) {
                    invoke(entry.getKey(), method, event);
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            invoke(entry.getKey(), method, event);
                        }
                    });
                }
            }
        }
    }

    private void invoke(Object subscriber, Method method, Object event) {
        synchronized (this) {
            if (!subscribers.containsKey(subscriber)) {
                return;
            }
        }
        try {
            method.invoke(subscriber, event);
        } catch (Exception e) {
            // A subscriber's exception is rethrown to the poster, where EventBus 2 by default logs
            // it and posts a SubscriberExceptionEvent.
            throw new RuntimeException(e);
        }
    }
}
