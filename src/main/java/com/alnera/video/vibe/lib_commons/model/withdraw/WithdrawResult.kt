/*
 * Carries one non-nullable income value, kept as a string rather than a number.
 */
package com.alnera.video.vibe.lib_commons.model.withdraw

data class WithdrawResult(
    val income: String
)
