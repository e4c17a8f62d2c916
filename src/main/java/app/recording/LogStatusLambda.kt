/*
 * Error handler that RecordFragment.initView passes to observeError for the upload-status flow; it
 * writes the code, message and whole ErrorInfo as one dash-joined entry.
 */
package app.recording

import app.audio2.Logger
import app.result2.ErrorInfo
import app.text.AppHelper

/**
 * Logs an error from the upload status flow.
 */
object LogStatusLambda : Function1<ErrorInfo?, Unit> {

    /**
     * A null p1 throws at the first !!, so nothing is logged.
     */
    override fun invoke(p1: ErrorInfo?) {
        Logger.INSTANCE.error(
            AppHelper.removeMarkers("Vid(eoR)eco*rdU+plo,adF-rag.men/t"),
            AppHelper.removeMarkers("get(Vid)eoU*plo+adS,tat-us ") + p1!!.code + "-" + p1!!.message + "-" + p1,
        )
    }
}
