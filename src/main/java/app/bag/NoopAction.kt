/*
 * Empty callback passed to the coupon info dialog as one handler.
 */
package app.bag

internal val NoopAction: () -> Unit = { }
