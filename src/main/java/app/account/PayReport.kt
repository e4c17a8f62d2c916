package app.account

import app.constants.PaymentService

/**
 * Runs the pay report for an account's mid and uid once it is signed in (SwitchAccountActivity after
 * a switch): the same report LoginHelper starts through SaveSettingAction after a login, on a fresh
 * PaymentService with native pay off, so the Google Play listener takes it.
 */
fun writePrefValue(mid: String, uid: String) {
    val service = PaymentService()
    service.nativeEnabled = false
    service.getPayState().onPayResult(mid, uid, true)
}
