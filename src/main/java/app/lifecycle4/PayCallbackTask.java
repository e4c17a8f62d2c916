/*
 * Bundles a pay manager, a soft reference to an activity, the activity itself and an order into
 * one immutable value that serves as a cache callback.
 */
package app.lifecycle4;

import android.app.Activity;

import com.base.paysdk.pay.model.PayOrder;

import cache.PayControllerCache;
import androidx.activity.ComponentActivity;

import java.lang.ref.SoftReference;

public final class PayCallbackTask implements PayControllerCache.Callback {
    public final int errorCode;
    public final PayOrder order;
    public final Activity activity;

    public final SoftReference activityRef;
    public final PayManager manager;

    public PayCallbackTask(PayManager manager, SoftReference activityRef, ComponentActivity activity, PayOrder order) {
        this.manager = manager;
        this.activityRef = activityRef;
        this.activity = activity;
        this.order = order;
        // The error code is fixed at 152 for every instance, and no constructor argument can
        // change it.
        this.errorCode = 152;
    }

}
