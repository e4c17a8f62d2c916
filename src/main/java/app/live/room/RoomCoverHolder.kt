/*
 * Drives a cover overlay in a live room that is inflated from a ViewStub: a fading loading cover,
 * the anchor's avatar and a status text. Three view model observers, onRoomInfoUpdated and
 * EventBus events all feed showLoading, hideLoading and updateCoverVisibility. The shared isBusy
 * flag is set or cleared by room info and by several event codes. It decides whether the avatar
 * stays visible when loading ends and whether buffering may bring the cover back. initViews must
 * run first, because the lateinit views are assigned only there.
 */
package app.live.room

import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import app.ui.util.ViewUtils.playFadeIn
import app.audio2.Logger
import app.audio2.ResourceUtils
import app.eventbus.Subscribe as EventSubscriber
import app.image.target.ImageLoader
import app.model3.TaggedValue
import app.pk.message.AnchorStatusCmd
import app.text.removeMarkers
import app.ui.util.ViewUtils.setVisible
import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import org.greenrobot.eventbus.Subscribe as OnEvent
import app.live.base.BaseLiveRoomController as LiveRoomController
import logging.LogUtils
import org.greenrobot.eventbus.ThreadMode

@EventSubscriber
class RoomCoverHolder(
    view: View,
    lifecycleOwner: LifecycleOwner,
    val stubId: Int
) : LiveRoomController(view, lifecycleOwner, false) {

    /**
     * These three views are assigned only in initViews after the stub inflates, and any earlier
     * access throws UninitializedPropertyAccessException.
     */
    lateinit var avatarView: ImageView
    lateinit var coverView: View
    lateinit var statusText: TextView
    /**
     * The view is non-null once the stub has inflated, and initViews checks it so that inflation
     * happens only once.
     */
    var loadingView: View? = null
    /**
     * While this flag is true, hideLoading keeps the avatar visible and buffering does not show
     * the cover.
     */
    var isBusy: Boolean = false

    fun showLoading() {
        Logger.debug(
            removeMarkers("dq-(Roo)mGa*meL+oad,ing-Con.tro/lle0r"),
            removeMarkers("sho(wLo)adi*ng +isS,how-Cov.er")
        )
        setVisible(avatarView, true)
        setVisible(coverView, true)
        playFadeIn(coverView)
    }

    fun hideLoading() {
        coverView.clearAnimation()
        setVisible(coverView, false)
        // After loading ends, the avatar's visibility follows isBusy, so a busy anchor's avatar
        // stays on screen next to the status text.
        setVisible(avatarView, isBusy)
        Logger.debug(
            removeMarkers("dq-(Roo)mGa*meL+oad,ing-Con.tro/lle0r"),
            removeMarkers("hid(eLo)adi*ng")
        )
    }

    fun updateCoverVisibility(isShow: Boolean) {
        setVisible(avatarView, isShow)
        setVisible(statusText, isShow)
        // The gi2 stub shows a different status string from every other stub.
        val leaveStr = ResourceUtils.getString3(
            if (stubId == R.id.gi2) R.string.v8y else R.string.v8q
        )
        Logger.debug(
            removeMarkers("dq-(Roo)mGa*meL+oad,ing-Con.tro/lle0r"),
            removeMarkers("sho(wAn)cho*rLe+ave,UI=") + isShow + removeMarkers(",le(ave)Str*=") + leaveStr
        )
        statusText.setText(leaveStr)
    }

    override fun onCleanup() {}

    override fun onForeground() {
        // While the anchor is away the loading cover stays hidden
        if (isBusy) {
            coverView.clearAnimation()
            setVisible(coverView, false)
        }
    }

    override fun observeRoomInfo() {
        super.observeRoomInfo()
        roomViewModel.isRecording.observe(lifecycleOwner) { isRecording ->
            if (isRecording) {
                showLoading()
            } else {
                hideLoading()
            }
        }
        roomViewModel.pendingUrl.observe(lifecycleOwner) { status ->
            if (status == "live_Buffering") {
                if (!isBusy) {
                    showLoading()
                    setVisible(avatarView, false)
                }
            } else if (status == "live_playing") {
                hideLoading()
            }
        }
        roomViewModel.roomInfo.observe(lifecycleOwner) { roomInfo ->
            val avatarUrl = roomInfo.anchorInfo?.avatarUrl
            ImageLoader.loadThumbnail(
                avatarView,
                avatarUrl,
                R.mipmap.sbs,
                false,
                true
            )
        }
    }

    override fun onRoomInfoUpdated(roomInfo: LiveRoomInfo) {
        // A missing anchorInfo counts as not busy. PK live takes priority and hides the cover even
        // for a busy anchor. When neither case holds, no view changes.
        isBusy = roomInfo.anchorInfo?.isBusyStatus() ?: false
        if (roomInfo.isPkLive) {
            updateCoverVisibility(false)
            Logger.debug(
                removeMarkers("dq-(Roo)mGa*meL+oad,ing-Con.tro/lle0r"),
                removeMarkers("onR(oom)Inf*oCh+ang,ed -hid.e b/y p0k m1ode")
            )
        } else if (isBusy) {
            updateCoverVisibility(isBusy)
            hideLoading()
            Logger.info(
                removeMarkers("dq-(Roo)mGa*meL+oad,ing-Con.tro/lle0r"),
                removeMarkers("onR(oom)Inf*oCh+ang,ed -isA.nch/orL0eav1e")
            )
        }
    }

    override fun initViews(view: View) {
        if (loadingView == null) {
            // If stubId finds no ViewStub, setup is skipped and the lateinit views stay
            // unassigned.
            val stub = rootView?.findViewById<View>(stubId) as? ViewStub
            if (stub != null) {
                val inflatedView = stub.inflate()
                if (inflatedView != null) {
                    coverView = inflatedView.findViewById<View>(R.id.nqk)
                    avatarView = inflatedView.findViewById<ImageView>(R.id.nq3)
                    statusText = inflatedView.findViewById<TextView>(R.id.gd7)

                    // For gi2, the status text fills its parent (-1 is MATCH_PARENT) with no
                    // background or padding, and uses 18sp text.
                    if (stubId == R.id.gi2) {
                        statusText.setBackgroundResource(0)
                        val layoutParams =
                            statusText.layoutParams as LinearLayout.LayoutParams
                        layoutParams.width = -1
                        layoutParams.height = -1
                        statusText.setPadding(0, 0, 0, 0)
                        statusText.layoutParams = layoutParams
                        statusText.setTextSize(18f)
                    }
                    loadingView = inflatedView
                }
            }
        }
        // The loading cover is shown at the end of every initViews call, including repeat calls
        // that skip inflation.
        showLoading()
    }

    override fun onRoomReady() {
        // The URL from roomParams is used first, with the view model's current room info as the
        // fallback. Only whether a URL was found is logged.
        var avatarUrl = roomParams?.anchorInfo?.avatarUrl
        if (avatarUrl == null) {
             avatarUrl = roomViewModel.roomInfo.value?.anchorInfo?.avatarUrl
        }
        LogUtils.appendAndLog(
            StringBuilder().append(removeMarkers("ava(tar)Url* ")),
            avatarUrl != null,
            removeMarkers("dq-(Roo)mGa*meL+oad,ing-Con.tro/lle0r")
        )
        ImageLoader.loadThumbnail(
            avatarView,
            avatarUrl,
            R.mipmap.sbs,
            false,
            true
        )
    }

    /**
     * Events arrive on the main thread, so views can be changed directly, and codes not listed
     * below are ignored.
     */
    @OnEvent(threadMode = ThreadMode.MAIN)
    fun onLiveRoomEvent(event: TaggedValue) {
        when (event.code) {
            4098 -> {
                if (!isBusy) {
                    updateCoverVisibility(false)
                }
            }
            // The v8z string replaces the text that updateCoverVisibility has just set.
            4100 -> {
                hideLoading()
                updateCoverVisibility(true)
                val leaveText = ResourceUtils.getString3(R.string.v8z)
                statusText.setText(leaveText)
            }
            // The cover is hidden only if the anchor was busy, and the flag is then cleared either
            // way.
            4112 -> {
                if (isBusy) {
                    updateCoverVisibility(false)
                }
                isBusy = false
            }
            4114 -> {
                // This branch requires the payload to be a Boolean, because the cast is not
                // checked.
                isBusy = event.payload as Boolean
                if (isBusy) {
                    hideLoading()
                }
                LogUtils.appendAndLog(
                    StringBuilder().append(removeMarkers("EVE(NT_)ANC*HOR+_LE,AVE- ")),
                    isBusy,
                    removeMarkers("dq-(Roo)mGa*meL+oad,ing-Con.tro/lle0r")
                )
                updateCoverVisibility(isBusy)
            }
            // Clears the flag without changing any view.
            4124 -> {
                isBusy = false
            }
            4134 -> {
                // A payload that is not an AnchorStatusCmd ends handling silently.
                val statusCmd = event.payload as? AnchorStatusCmd
                if (statusCmd == null) return

                // The command's anchorUid is compared with the string form of the view model's
                // current anchor id.
                val isSameAnchor = statusCmd.anchorUid == roomViewModel.anchorUserId.getValue().toString()
                val sb = StringBuilder().apply {
                    append(removeMarkers("EVE(NT_)ROO*M_A+NCH,OR_-STA.TUS/_CH0ANG1E a2nch3orU4id="))
                    append(statusCmd.anchorUid)
                    append(removeMarkers(" is(Lea)ve="))
                    append(statusCmd.isOngoing)
                    append(removeMarkers(" is(Sam)eAn*cho+r="))
                    append(isSameAnchor)
                }
                Logger.info(
                    removeMarkers("dq-(Roo)mGa*meL+oad,ing-Con.tro/lle0r"),
                    sb.toString()
                )

                // For gi2, an ongoing status from another anchor is only logged, and every other
                // ongoing status marks the anchor busy and shows the cover. An ended status clears
                // the flag only for the same anchor, and other combinations change nothing.
                if (statusCmd.isOngoing) {
                    if (stubId == R.id.gi2 && !isSameAnchor) {
                        Logger.info(
                            removeMarkers("dq-(Roo)mGa*meL+oad,ing-Con.tro/lle0r"),
                            removeMarkers("not( cu)rre*nt +anc,hor- ro.om")
                        )
                    } else {
                        isBusy = true
                        hideLoading()
                        updateCoverVisibility(true)
                    }
                } else if (statusCmd.isEnded && isSameAnchor) {
                    isBusy = false
                    updateCoverVisibility(false)
                }
            }
        }
    }
}
