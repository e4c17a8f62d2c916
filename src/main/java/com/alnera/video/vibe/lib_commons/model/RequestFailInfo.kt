/*
 * Reports a failed request, with whether it was a refresh (true by default) and its error message.
 */
package com.alnera.video.vibe.lib_commons.model

import app.text.AppHelper

data class RequestFailInfo(
    var isRefresh: Boolean = true,
    var errMsg: String = AppHelper.removeMarkers("")
)
