package app.pay.response;

/**
 * The server's answer to the cancel-order notification (BillingManager's cancel flow, read by
 * CancelNotifyCallback): a status response like the other pay responses, 1 meaning the
 * cancellation was recorded. CancelNotifyCallback only logs it.
 */
public class CancelOrderResponse extends ResultStatusResponse {
}
