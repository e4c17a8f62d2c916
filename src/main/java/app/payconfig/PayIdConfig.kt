package app.payconfig

/**
 * Service (looked up through ResourceHelper) that hands the native pay SDK the merchant id its
 * session tracker is started with.
 */
interface PayIdConfig {
    fun getId(): String
}
