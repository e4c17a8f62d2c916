/*
 * Declares callbacks for a payment's success, coded result, close and failure.
 */
package app.lifecycle4;

import com.base.paysdk.pay.model.TypedLabel;

public interface MireTroCallback {
    void onSuccess(TypedLabel label, String order);

    void onCallback(String code, String message);

    void onClose(String order);

    void onFail(String message);
}
