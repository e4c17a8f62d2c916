/*
 * Logs the upload result flag and answers the page through commonReturn with the request code. On
 * success it sends the uploaded file's url, checked for blankness first.
 */
package com.alnera.video.vibe.internal.activity.login

import app.call4.CallTextHelper
import app.chat2.VideoUploadController2.UploadCallback
import app.text.AppHelper
import app.util.StringUtils2
import com.alnera.video.vibe.lib_commons.model.ContentAttach

/** Returns the uploaded file's url to the page, "0" when it is blank. */
internal class UploadUrlCallback(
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
        // On failure contentAttach is not read at all.
        if (!result) {
            imp.commonReturn(code, AppHelper.removeMarkers(""), true)
        } else {
            // On success, a null attachment or a null url still falls through to the blank check
            // below instead of failing.
            val url = contentAttach?.url ?: AppHelper.removeMarkers("")
            imp.commonReturn(
                code,
                if (StringUtils2.isBlank(url)) AppHelper.removeMarkers("0") else url,
                true,
            )
        }
    }
}
