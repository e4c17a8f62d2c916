/*
 * Index callback that ignores its argument. SecondaryOptionsContent passes it to RatingDialog.
 */
package com.alnera.video.vibe.internal.dialog

internal object IndexSelectedAction : (Int) -> Unit {
    override fun invoke(index: Int) {}
}
