/*
 * Provides the GameGroup source value through a lambda evaluated on each call.
 */
package com.alnera.video.vibe.internal.fragment.game

internal val GameGroupSourceProvider = { GameWallFragment.From.GameGroup }
