package app.process2

/**
 * Carries an order handler's transaction callback to the transaction service the handler creates
 * on its first successful order response: MtpNoSdkTranHandler, WebTranImpl and GPlayTranOdrAction
 * set [callback], and the service (MtpNoSdkPayment.init, WebPayRequest, TranslationHolder) takes
 * it back as its TranCallback.
 */
class TranServiceBuilder {
    /** The handler's TranCallback; the service casts it back when it takes it. */
    @JvmField
    var callback: Any? = null
}
