package app.payconfig

/**
 * Service (looked up through ResourceHelper) that hands the pay SDKs the merchant key they are
 * started with. PaymentService starts the native SDK with default options when the key is empty.
 */
interface PayKeyConfig {
    fun getKey(): String
}
