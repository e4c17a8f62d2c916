/*
 * Guide dialog anchored to the bottom of the screen, spanning the full width at a fixed height,
 * with no background dim. Its room values come lazily from the fragment arguments. onBindViews
 * attaches handlers to the title and the action image that onInitViews looked up. The action
 * image's handler calls submitAndDismiss, which passes those values to LordeRioJoinDialog.Launcher
 * and then closes the guide.
 */
package app.lorderio

import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import app.audio2.ClickListeners
import entrance.LiveEntranceType as ScreenContext
import app.storage.AppUtils
import app.text.AppHelper
import app.ui6.BaseDialogFragment
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.live.RoomModeType

/**
 *   Description: 直播房引导弹窗
 */
class LiveRoomGuideDialog : BaseDialogFragment() {

    /**
     * Each value is read on first access. It falls back to a default when there are no arguments,
     * and for strings also when the key is missing.
     */
    private val roomId: String by lazy {
        arguments?.getString(AppHelper.removeMarkers("key(_li)ve_*id")) ?: AppHelper.removeMarkers("")
    }
    private val anchorUid: String by lazy {
        arguments?.getString(AppHelper.removeMarkers("anc(hor)_ui*d")) ?: AppHelper.removeMarkers("")
    }
    private val semiOpenUser: Boolean by lazy {
        arguments?.getBoolean(AppHelper.removeMarkers("is_(sem)i_o*pen+_us,er")) ?: false
    }
    /**
     * roomType is -1 both for a missing key and for missing arguments.
     */
    private val roomType: Int by lazy {
        arguments?.getInt(AppHelper.removeMarkers("roo(m_t)ype"), -1) ?: -1
    }
    /**
     * A missing key gives getInt's default of 0; MODE_NONE is used only when there are no
     * arguments at all.
     */
    private val modeType: Int by lazy {
        arguments?.getInt(AppHelper.removeMarkers("mod(e_t)ype")) ?: RoomModeType.MODE_NONE.value
    }

    private var titleView: TextView? = null
    private var actionImage: ImageView? = null
    override fun getLayoutRes(): Int {
        return R.layout.rvg
    }

    override val gravity: Int get() {
        return Gravity.BOTTOM
    }

    override val dimAmount: Float get() {
        return 0f
    }

    /**
     * -1 equals ViewGroup.LayoutParams.MATCH_PARENT.
     */
    override val width: Int get() {
        return -1
    }

    override val height: Int get() {
        return AppUtils.intDpToPx(85).toInt()
    }

    /**
     * If rootView is null nothing is looked up, so titleView and actionImage stay null.
     */
    override fun onInitViews() {
        rootView?.run {
            titleView = findViewById(R.id.nfs)
            actionImage = findViewById(R.id.nfj)
            val iconView: ImageView = findViewById(R.id.g24)
            val subTitle: TextView = findViewById(R.id.nfw)
        }
    }

    override fun onBindViews() {
        ClickListeners.setClickListener(titleView, DismissClickHandler(this))
        ClickListeners.setClickListener(actionImage, LiveRoomGuideClick(this))
    }

    override fun onAfterViewCreated() {
    }


    companion object {

        /**
         * Sends the guide's room values with the MessageGuide entrance tag and then dismisses the
         * guide. The fragment must be attached, because requireActivity throws otherwise.
         */
        fun submitAndDismiss(dialog: LiveRoomGuideDialog) {
            LordeRioJoinDialog.Launcher.show(dialog.requireActivity(),
                dialog.roomId,
                ScreenContext.MessageGuide.getTag(),
                dialog.semiOpenUser,
                dialog.roomType,
                dialog.modeType
            )
            dialog.dismiss()
        }
    }


}
