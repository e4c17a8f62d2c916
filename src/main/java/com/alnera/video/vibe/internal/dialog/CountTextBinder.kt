/*
 * Writes a formatted remaining time into the golden-egg dialog's countdown text on each tick.
 */
package com.alnera.video.vibe.internal.dialog

import app.storage.AppUtils

private class CountTextBinder(private val viewHolder: GoldenEggCouponDialog.GoldenEggViews) : (Int) -> Unit {
    override fun invoke(remainMs: Int) {
        // Negative values leave the previous text unchanged.
        if (remainMs >= 0) viewHolder.countDownText.text = AppUtils.formatDuration(remainMs)
    }
}
