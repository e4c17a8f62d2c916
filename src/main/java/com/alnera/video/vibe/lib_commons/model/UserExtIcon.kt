package com.alnera.video.vibe.lib_commons.model

import java.io.Serializable

/**
 * Gson-mapped extra icon block of a user (the ext_icon object); callers only carry and compare it.
 */
class UserExtIcon : Serializable
