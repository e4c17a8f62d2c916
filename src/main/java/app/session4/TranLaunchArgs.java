/*
 * An immutable launch bundle that is also a TranContext.Callback2. It carries the flow and the
 * order, and holds the activity both through a weak reference and directly.
 */
package app.session4;

import android.app.Activity;

import com.renvero.yapsdk.yap.model.TranOdr;

import app.payment.kyc.TranContext;
import app.transaction.TransactionManager;

import java.lang.ref.WeakReference;

public final class TranLaunchArgs implements TranContext.Callback2 {
    public final TransactionManager flow;
    public final WeakReference activityRef;
    public final Activity activity;
    public final TranOdr order;
    public final int requestCode;

    public TranLaunchArgs(TransactionManager flow, WeakReference activityRef, Activity activity, TranOdr order) {
        this.flow = flow;
        this.activityRef = activityRef;
        this.activity = activity;
        this.order = order;
        // The request code is fixed at 153 for every instance and is never passed in.
        this.requestCode = 153;
    }
}
