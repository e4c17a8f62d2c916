package com.alnera.video.vibe.lib_commons.model

/**
 * Gson-mapped gift-runway block of the anchor and user config; MainViewModel only passes it on to
 * its observers.
 */
class GiftRunwayConfig
