package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.a.a_2;
import com.google.firebase.a.b_2;
import com.google.firebase.a.c_2;
import com.google.firebase.a.d_2;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Events published before a() runs are buffered in pendingEvents. After that, pendingEvents stays
 * null for good and events go straight to the subscribers.
 */
class n implements c_2, d_2 {
    private final Map<Class<?>, ConcurrentHashMap<b_2<Object>, Executor>> handlersByType = new HashMap();
    private final Executor defaultExecutor;
    private Queue<a_2<?>> pendingEvents = new ArrayDeque();

    n(Executor executor) {
        this.defaultExecutor = executor;
    }

    /**
     * Returns a live view of a ConcurrentHashMap, so it can be iterated outside the lock while new
     * handlers subscribe.
     */
    private synchronized Set<Map.Entry<b_2<Object>, Executor>> handlersFor(a_2<?> event) {
        Map<b_2<Object>, Executor> map = this.handlersByType.get(event.a());
        return map == null ? Collections.emptySet() : map.entrySet();
    }

    // Delivers the events queued so far; events published afterwards go out directly.
    final void a() {
        // Swap the queue out under the lock but deliver outside it. A second call finds
        // pendingEvents null and does nothing.
        Queue<a_2<?>> pending;
        synchronized (this) {
            if (this.pendingEvents != null) {
                pending = this.pendingEvents;
                this.pendingEvents = null;
            } else {
                pending = null;
            }
        }
        if (pending != null) {
            for (a_2<?> event : pending) {
                a(event);
            }
        }
    }

    @Override
    public void a(a_2<?> event) {
        Preconditions.checkNotNull(event);
        synchronized (this) {
            if (this.pendingEvents != null) {
                this.pendingEvents.add(event);
                return;
            }
        }
        for (Map.Entry<b_2<Object>, Executor> entry : handlersFor(event)) {
            // Each handler runs on the executor it supplied when subscribing, not on the
            // publishing thread.
            entry.getValue().execute(() -> ((b_2) entry.getKey()).a(event));
        }
    }

    @Override
    public synchronized <T> void a(Class<T> cls, Executor executor, b_2<? super T> handler) {
        Preconditions.checkNotNull(cls);
        Preconditions.checkNotNull(handler);
        Preconditions.checkNotNull(executor);
        // One map per event type. Subscribing the same handler again replaces its executor instead
        // of adding a second delivery.
        if (!this.handlersByType.containsKey(cls)) {
            this.handlersByType.put(cls, new ConcurrentHashMap());
        }
        this.handlersByType.get(cls).put((b_2<Object>) handler, executor);
    }
}
