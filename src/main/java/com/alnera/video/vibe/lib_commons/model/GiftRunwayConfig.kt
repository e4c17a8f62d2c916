package com.alnera.video.vibe.lib_commons.model

/** The gift runway part of the anchor config; the app passes it on to MainViewModel without reading it. */
class GiftRunwayConfig
