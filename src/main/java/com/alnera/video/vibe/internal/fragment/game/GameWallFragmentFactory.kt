/*
 * Exposes a lambda that builds a new UserWallAdapter on every call.
 */
package com.alnera.video.vibe.internal.fragment.game

import app.ui.adapter.UserWallAdapter

internal val GameWallFragmentFactory = { UserWallAdapter() }
