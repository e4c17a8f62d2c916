/*
 * Controls the bottom-bar views of a private call room. It wires a button that shows or adds a
 * MoreMenuFragment dialog through the host's fragment manager, and it collects flows that toggle
 * two containers. initViews must run to set this up. Its collectors live in
 * lifecycleOwner.lifecycleScope until that scope is cancelled.
 */
package app.live.privatecall

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import app.audio2.Logger
import app.chatroom3.RoomSwitches
import app.format.LogUtils as DebugLog
import androidx.lifecycle.lifecycleScope
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.live.menu.MoreMenuFragment
import app.log.LogHelper
import app.storage.ActivityUtils
import app.storage.AppUtils
import app.text.AppHelper
import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class PrivateRoomFragment(view: View, contextHolder: LifecycleOwner) :
    LiveRoomController(view, contextHolder) {
    /**
     * This is read only inside the combine lambda, so changing it takes effect on the next
     * emission from either switch.
     */
    @JvmField
    var overlayVisible = false

    override fun initViews(view: View) {
        // The button and the message container may be absent from the layout, so both are nullable
        // and checked before use.
        val moreBtn: ImageView? = view.findViewById(R.id.nz3)
        val messageBottomFragmentContainer: View? = view.findViewById(R.id.o_f)
        val stickerContainer = view.findViewById<View>(R.id.o_p)

        if (moreBtn != null) {
            moreBtn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View) {
                    // Clicks are turned off before the transaction so that quick repeat taps
                    // cannot start a second one. The delayed re-enable below runs even when the
                    // host is invalid.
                    moreBtn.setClickable(false)
                    val fragmentManager = MoreMenuFragment.INITIAL_INDEX
                    val act = this@PrivateRoomFragment.host
                    // If privateCallInfo or its roomCallId is null, the id passed to the dialog
                    // falls back to the removeMarkers result.
                    val roomCallId = privateCallInfo?.roomCallId ?: AppHelper.removeMarkers("")
                    // When ActivityUtils reports the host as invalid, no transaction is made at
                    // all.
                    if (!ActivityUtils.isInvalid(act)) {
                        val fragment = act.getSupportFragmentManager()
                        val tran = fragment.beginTransaction()
                        var pop: MoreMenuFragment? = null
                        val navigationFragment = fragment.findFragmentByTag(AppHelper.removeMarkers("Roo(mMo)reT*ool+sDi,alo-g")) as? MoreMenuFragment
                        val findFragment = navigationFragment
                        // Reuse the menu dialog if it is already attached, otherwise add a new one
                        if (findFragment != null) {
                            tran.show(findFragment)
                            pop = findFragment
                            // The listener is cleared on a reused dialog, the same as on a new
                            // one.
                            pop.listener = null
                        } else {
                            val admin  = MoreMenuFragment()
                            val bundle = Bundle()
                            bundle.putString(AppHelper.removeMarkers("key(_li)ve_*id"), roomCallId)
                            admin.setArguments(bundle)
                            admin.listener = null
                            pop = admin
                            tran.add(
                                0, admin, AppHelper.removeMarkers("Roo(mMo)reT*ool+sDi,alo-g")
                            )
                        }
                        // This commit still goes through after the activity has saved its state,
                        // but the change is not kept in that saved state.
                        tran.commitAllowingStateLoss()
                    }

                    // Re-enable the button after a short delay to block repeated taps
                    moreBtn.postDelayed({ moreBtn.setClickable(true) }, 600L)
                }
            })
        }

        // The two child launches collect at the same time, and each collect suspends for as long
        // as the scope is alive.
        lifecycleOwner.lifecycleScope.launch {
            launch {
                roomViewModel.hasMicFlow.collect { hasMic ->
                    LogHelper.logValue(
                        "sho(w m)ore* re+d d,ot:- me.ssa/ge:0 ", StringBuilder(), hasMic, Logger,
                        AppHelper.removeMarkers("Pri(vat)eRo*omB+ott,omM-ore.Btn/Con0tro1lle2r"))
                    // For example, hasMic false hides the message container.
                    messageBottomFragmentContainer?.let { AppUtils.setVisible(it, hasMic) }
                }
            }
            launch {
                // Visible while a message is open, or while a sticker is open and the overlay is shown
                combine(RoomSwitches.openBottomMessage.readonlyFlow, RoomSwitches.openSticker.readonlyFlow) { hadMessage, hasSticker ->
                    Logger.d(
                        AppHelper.removeMarkers("Pri(vat)eRo*omB+ott,omM-ore.Btn/Con0tro1lle2r"),
                        DebugLog.formatPair("mes(sag)e:", StringBuilder(), hadMessage, ", s(tic)ker*:", hasSticker)
                    )
                    // For example, with hadMessage false, hasSticker true and overlayVisible
                    // false, the result is false and the container becomes GONE.
                    hadMessage || (hasSticker && overlayVisible)
                }.collect { visible ->
                    stickerContainer.setVisibility(if (visible) View.VISIBLE else View.GONE)
                }
            }
        }
    }

    /**
     * Room info updates change nothing in this controller.
     */
    override fun onRoomInfoUpdated(roomInfo: LiveRoomInfo) {

    }

    /**
     * Cleanup does nothing here, because the collectors stop when the lifecycle scope is
     * cancelled.
     */
    override fun onCleanup() {

    }
}
