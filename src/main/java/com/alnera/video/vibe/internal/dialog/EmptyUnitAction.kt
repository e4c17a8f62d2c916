/*
 * No-op callback that TitleLambdas.BodyContent hands to DialogScreen.
 */
package com.alnera.video.vibe.internal.dialog

internal object EmptyUnitAction : () -> Unit {
    override fun invoke() {}
}
