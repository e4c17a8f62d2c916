package com.alnera.video.vibe.lib_commons.database

import app.text.AppHelper

/** Returns the part of a string before the first delimiter (the whole string if absent). */
object FirstTokenExtractor : (String) -> String {
    override fun invoke(source: String): String = source.split(AppHelper.decode(" "))[0]
}
