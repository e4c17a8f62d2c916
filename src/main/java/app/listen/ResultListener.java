package app.listen;

import billing.BillingManager;

/**
 * Callback that is handed a billing manager result.
 */
public interface ResultListener {
    void onResult(BillingManager.Result result);
}
