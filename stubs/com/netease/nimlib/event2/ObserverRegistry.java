// Stand-in for the NetEase IM SDK's observer registration notifier that event2.ObserverManager holds (vendored SDK;
// the class is not in the tree and no registry serves it). Written from its one caller: ObserverManager builds it
// with the main-thread handler and tells it of each observer that has just been added for a key (never of a
// removal); the manager itself keeps the lists and delivers the later events. What is left for this class is the
// state an observer that comes late would otherwise miss: an observer of the online status (the key that
// ObserverNotifier.notifyStatusChanged dispatches under) is told the current status at once, on the handler's
// thread, as the later status events reach it.
package com.netease.nimlib.event2;

import android.os.Handler;

import app.text.AppHelper;

import com.netease.nimlib.NimStatusHolder;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

/** Tells a newly added observer the current value of the state it observes, where there is one. */
public final class ObserverRegistry {
    private final Handler handler;

    public ObserverRegistry(Handler handler) {
        this.handler = handler;
    }

    /** Called after the observer was added under the key. */
    @SuppressWarnings("unchecked")
    public void addObserver(String key, final Observer observer) {
        if (key == null || observer == null) {
            return;
        }
        if (key.equals("AuthServiceObserver".concat(AppHelper.removeMarkers("/ob(ser)veO*nli+neS,tat-us")))) {
            final StatusCode status = NimStatusHolder.getStatus();
            if (status == null) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    observer.onEvent(status);
                }
            });
        }
    }
}
