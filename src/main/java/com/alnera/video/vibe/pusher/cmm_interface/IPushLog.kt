/*
 * Declares a logger with info, error and debug levels that share one default tag, plus a call to
 * save logs under a root path.
 */
package com.alnera.video.vibe.pusher.cmm_interface

import app.text.AppHelper

interface IPushLog {
    fun saveLogToLocal(rootFilePath: String)

    /**
     * Because tag has a default and diff does not, a call that omits the tag must name the
     * argument, as in i(diff = text).
     */
    fun i(tag: String = AppHelper.decode("dq-(pus)her"),diff: String)

    fun e(tag: String = AppHelper.decode("dq-(pus)her"),diff: String)

    fun d(tag: String = AppHelper.decode("dq-(pus)her"),diff: String)
}
