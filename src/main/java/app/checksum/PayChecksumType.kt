package app.checksum

/**
 * Which checksum the Google Play pay SDK puts on its requests; PaymentService sets it as both the
 * pay and the cancel checksum. Nothing in the app fixes the numbers, so they are given in order of
 * first use, starting at 0.
 */
enum class PayChecksumType(val value: Int) {
    CancelPayChecksum(0),
}
