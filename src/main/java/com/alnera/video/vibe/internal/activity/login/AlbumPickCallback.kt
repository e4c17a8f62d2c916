/*
 * Forwards the outcome of a picture selection to ComInfoJsImp, tagged with the request code so the
 * reply reaches the matching pending request.
 */
package com.alnera.video.vibe.internal.activity.login

import callback.PictureResultCallback
import app.text.AppHelper
import com.luck.picture.lib.entity.LocalMedia

internal class AlbumPickCallback(
    private val code: Int,
    private val imp: ComInfoJsImp,
) : PictureResultCallback {
    override fun onStart() {}

    override fun onResult(result: MutableList<LocalMedia>) {
        imp.onGetAlbumResult(result, code)
    }

    override fun onCancel() {
        // A cancelled pick goes through imageReturn rather than onGetAlbumResult.
        imp.imageReturn(code, AppHelper.removeMarkers(""))
    }
}
