/*
 * No-op callback passed to RatingDialog by SecondaryOptionsContent in ButtonLambdas.
 */
package com.alnera.video.vibe.internal.dialog

internal object NoOpAction2 : () -> Unit {
    override fun invoke() {}
}
