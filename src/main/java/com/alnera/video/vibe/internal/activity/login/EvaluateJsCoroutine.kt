package com.alnera.video.vibe.internal.activity.login

import app.text.AppHelper

/**
 * Builds the same wrapped string as evaluateJsCallback and loads it into ComInfoJsImp's web view;
 * js is inserted without escaping.
 */
internal fun ComInfoJsImp.evaluateJs(js: String) {
    val builder = StringBuilder()
    builder.append(AppHelper.removeMarkers("jav(asc)rip*t:o+nAp,pFu-nct.ion/Cal0lba1ck("))
    builder.append(js)
    builder.append(")")
    web.loadUrl(builder.toString())
}
