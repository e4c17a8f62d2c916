/*
 * Shows a short toast from one fixed string resource each time this no-argument callback is
 * invoked.
 */
package app.profile

import app.res.getStringRes
import app.audio2.ToastUtils
import com.alnera.video.vibe.R

class CoinsClickRef (
    private val owner: MeFragment
) : Function0<Unit> {

    override fun invoke() {
        val defaultFlag = MeFragment.defaultFlag
        ToastUtils.showShortToast(getStringRes(R.string.f13))
    }
}
