/*
 * Holds one shared no-argument lambda that does nothing.
 */
package com.alnera.video.vibe.internal.dialog

internal val UnitLambda: () -> Unit = {}
