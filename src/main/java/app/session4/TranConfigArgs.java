/*
 * An immutable bundle of what a transaction configuration step needs: the flow, a weak activity
 * reference, the order, a channel string, the loaded config response and an int mode. Each field
 * is final and set once in the constructor.
 */
package app.session4;

import com.renvero.yapsdk.yap.model.TranOdr;
import com.renvero.yapsdk.yap.network.response.ConfigResponse;

import app.transaction.TransactionManager;

import java.lang.ref.WeakReference;

public final class TranConfigArgs {
    public final TransactionManager flow;

    /**
     * The reference is weak, so the activity can still be collected, and a reader may find it
     * cleared.
     */
    public final WeakReference activityRef;

    public final TranOdr order;

    public final String channel;

    public final ConfigResponse config;

    public final int mode;

    public TranConfigArgs(TransactionManager flow, WeakReference activityRef, TranOdr order, String channel, ConfigResponse config, int mode) {
        this.flow = flow;
        this.activityRef = activityRef;
        this.order = order;
        this.channel = channel;
        this.config = config;
        this.mode = mode;
    }
}
