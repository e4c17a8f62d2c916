/*
 * Index callback that discards its argument. PrimaryOptionsContent hands it to RatingDialog.
 */
package com.alnera.video.vibe.internal.dialog

internal object SelectionAction : (Int) -> Unit {
    override fun invoke(index: Int) {}
}
