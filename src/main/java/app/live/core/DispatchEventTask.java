package app.live.core;

import app.call2.BoolIntPair;
import app.eventbus.EventBus;

import com.netease.nimlib.sdk.NIMClient;

/**
 * Action 0 posts BoolIntPair(false, 0); any other value calls NIMClient.initSDK().
 */
public final class DispatchEventTask implements java.lang.Runnable {

    public final int action;

    public DispatchEventTask(int action) {
        this.action = action;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                EventBus eventBus = EventBus.instance;
                EventBus.post(new BoolIntPair(false, 0));
                return;
            default:
                NIMClient.initSDK();
                return;
        }
    }
}
