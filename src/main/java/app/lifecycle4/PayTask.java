package app.lifecycle4;

import com.base.paysdk.pay.model.PayOrder;

import app.pay.response.PayConfigResponse;

import java.lang.ref.SoftReference;

/**
 * An immutable command that carries one payment request: the manager, a soft-referenced activity,
 * the order and its lookup key, the pay configuration response and the request code.
 */
public final class PayTask implements PayCommand {
    public final PayOrder order;
    public final String orderKey;
    public final int requestCode;
    /**
     * Despite its name, this field holds the pay configuration response, not a pay type.
     */
    public final PayConfigResponse payType;
    public final SoftReference activityRef;
    public final PayManager manager;

    public PayTask(PayManager manager,
            SoftReference activityRef,
            PayOrder order,
            String orderKey,
            PayConfigResponse payType,
            int requestCode) {
        this.manager = manager;
        this.activityRef = activityRef;
        this.order = order;
        this.orderKey = orderKey;
        this.payType = payType;
        this.requestCode = requestCode;
    }

}
