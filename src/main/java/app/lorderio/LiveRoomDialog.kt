/*
 * Shows a full-width dialog pinned to the bottom edge, 480 dp high and with no background dimming,
 * whose whole content is a RoomInfoFragment built from the live id and owner flag in the fragment
 * arguments.
 */
package app.lorderio

import android.view.Gravity
import android.view.ViewGroup
import app.storage.AppUtils
import app.text.AppHelper
import app.results.RoomInfoFragment
import app.ui6.BaseDialogFragment
import com.alnera.video.vibe.R

class LiveRoomDialog : BaseDialogFragment() {
    private val liveId: String by lazy {
        arguments?.getString(AppHelper.removeMarkerChars("key(_li)ve_*id")) ?: AppHelper.removeMarkerChars("")
    }
    /**
     * A missing flag and missing arguments both give false.
     */
    private val isOwner: Boolean by lazy {
        arguments?.getBoolean(AppHelper.removeMarkerChars("key(_is)_ow*ner"), false) ?: false
    }

    override val height: Int get() {
        return AppUtils.intDpToPx(480).toInt()
    }

    override val width: Int get() {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override val gravity: Int get() {
        return Gravity.BOTTOM
    }

    override fun getLayoutRes(): Int {
        return R.layout.d1u
    }

    override val dimAmount: Float get() {
        return 0.0f
    }

    /**
     * commitNow runs the replace synchronously, so the child fragment is in the container before
     * this method returns.
     */
    override fun onInitViews() {
        childFragmentManager.beginTransaction()
            .replace(
                R.id.oje,
                RoomInfoFragment.Factory.newInstance(liveId, isOwner),
                null as String?
            )
            .commitNow()
    }
}
