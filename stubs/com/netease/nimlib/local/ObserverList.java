// Part of the local IM replacement that stands in for the NetEase IM SDK and its servers (no registry serves the SDK).
package com.netease.nimlib.local;

import android.os.Handler;
import android.os.Looper;
import com.netease.nimlib.sdk.Observer;
import java.util.concurrent.CopyOnWriteArrayList;

/** The registered observers of one IM event; events reach them on the main thread. */
public final class ObserverList<T> {
    private final CopyOnWriteArrayList<Observer<T>> observers = new CopyOnWriteArrayList<>();

    public void register(Observer<T> observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            observers.addIfAbsent(observer);
        } else {
            observers.remove(observer);
        }
    }

    public void notify(final T event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            for (Observer<T> o : observers) {
                o.onEvent(event);
            }
        } else {
            new Handler(Looper.getMainLooper()).post(() -> {
                for (Observer<T> o : observers) {
                    o.onEvent(event);
                }
            });
        }
    }

    public int size() {
        return observers.size();
    }
}
