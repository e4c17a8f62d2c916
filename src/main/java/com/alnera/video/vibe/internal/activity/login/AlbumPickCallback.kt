package com.alnera.video.vibe.internal.activity.login

import app.picker.PictureResultCallback
import app.text.AppHelper

internal class AlbumPickCallback(
    private val code: Int,
    private val imp: ComInfoJsImp,
) : PictureResultCallback {
    override fun onStart() {}

    override fun onResult(result: MutableList<*>) {
        imp.onGetAlbumResult(result, code)
    }

    override fun onCancel() {
        imp.imageReturn(code, AppHelper.removeMarkers(""))
    }
}
