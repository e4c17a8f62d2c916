/*
 * Logs the upload result flag and answers the page through commonReturn with the request code.
 */
package com.alnera.video.vibe.internal.activity.login

import app.call4.CallTextHelper
import app.chat2.VideoUploadController2.UploadCallback
import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.ContentAttach

internal class UploadResultCallback(
    private val code: Int,
    private val imp: ComInfoJsImp,
) : UploadCallback {
    override fun onResult(result: Boolean, contentAttach: ContentAttach?) {
        CallTextHelper.appendFlagAndLog(
            "onF(ini)shU*plo+ad=",
            StringBuilder(),
            result,
            AppHelper.removeMarkers("Com(Inf)oJs*Imp"),
        )
        // The page learns only pass or fail: the two branches differ just in the returned string,
        // and contentAttach is ignored here, unlike in UploadUrlCallback.
        if (!result) {
            imp.commonReturn(code, AppHelper.removeMarkers(""), true)
        } else {
            imp.commonReturn(code, AppHelper.removeMarkers("1"), true)
        }
    }
}
