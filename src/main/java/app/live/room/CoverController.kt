/*
 * Drives a cover overlay on the live room view: a container, an avatar image and two text views
 * that can show the same status string. initViews binds the views and, for normal rooms, schedules
 * a 10 ms check that shows the cover unless room info has already arrived. onRoomInfoUpdated, room
 * switches, foreground changes, the isRecording observer and event-bus messages then hide or show
 * parts of it. The shared anchorAway flag is written by room info and by events 4134, 4112 and
 * 4114. hideCover, setStatusVisible and onForeground read it to decide what stays visible.
 */
package app.live.room

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.audio2.Logger
import app.audio2.ResourceUtils
import app.audio2.UserConfigStore
import text.TextJoin as TextConcat
import app.eventbus.Subscribe as EventReceiver
import org.greenrobot.eventbus.Subscribe as OnEvent
import app.image.target.ImageLoader
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.live.model.SwitchRoomInfo
import app.logflag.FlagLog
import app.model3.TaggedValue
import app.pk.message.AnchorStatusCmd
import app.storage.AppUtils
import app.text.StringDecoder
import app.format.BooleanAppender as FlagText
import app.ui10.hide
import app.ui.util.playFadeIn
import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode

@EventReceiver
class CoverController(
    view: View,
    lifecycleOwner: LifecycleOwner
) : LiveRoomController(view, lifecycleOwner) {

    companion object {
        /**
         * Every log call in this class uses this tag: a decoded prefix plus the class simple name.
         */
        private val TAG = StringDecoder.decode("dq-") + CoverController::class.java.simpleName
        /**
         * Passed as the resource argument to every loadThumbnail call, alongside the avatar URL.
         */
        private val ORI_PLACEHOLDER_RES = R.mipmap.sbs
    }

    /**
     * Stays false until room info or an event sets it. onCleanup does not reset it, so it carries
     * across cleanup.
     */
    private var anchorAway = false
    private lateinit var coverView: View
    private lateinit var coverImage: ImageView
    private lateinit var nameView: TextView
    private var statusView: TextView? = null
    /**
     * Holds the delayed cover check launched in initViews. onRoomInfoUpdated cancels it and clears
     * it.
     */
    private var loadJob: Job? = null
    /**
     * Set by onRoomInfoUpdated and cleared by onCleanup. The delayed check reads it so the cover
     * is not shown after room info has arrived.
     */
    private var roomLoaded = false

    override fun initViews(view: View) {
        // Views are looked up from rootView; the view parameter is not used.
        val root = rootView
        coverView = root.findViewById(R.id.nym)
        statusView = root.findViewById(R.id.gk0)
        coverImage = root.findViewById(R.id.nif)
        nameView = root.findViewById(R.id.g0h)
        
        // Runs only when roomParams is non-null and isNormalRoom is true, so other rooms get no
        // early avatar load and no delayed cover.
        if (roomParams?.isNormalRoom == true) {
            loadCoverImage(getAnchorAvatarUrl())
            // Show the loading cover if no room info has arrived shortly after entering
            loadJob = lifecycleOwner.lifecycleScope.launch {
                // Because the job is launched in lifecycleScope, it is cancelled if the owner is
                // destroyed during the 10 ms wait. The roomLoaded check covers room info that
                // arrives before cancellation takes effect.
                delay(10)
                if (!roomLoaded) {
                    showCoverOnEnter()
                }
            }
        }
    }

    override fun onRoomSwitched(info: SwitchRoomInfo) {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("onS(wit)chR*oom+Mod,e i-sAn.cho/rPk0="))
        FlagText.append(builder, isLiveOwner, ",is(Anc)hor*Lea+ve=")
        val message = builder.append(anchorAway).toString()
        Logger.d(TAG, message)
        // The owner always loses the cover. A viewer gets the status shown or hidden from the
        // anchorAway value already held when the switch happens.
        if (isLiveOwner) {
            hideCover()
        } else {
            setStatusVisible(anchorAway)
        }
    }

    override fun onRoomInfoUpdated(roomInfo: LiveRoomInfo) {
        roomLoaded = true
        // Stops the delayed cover check so it cannot show the cover after real room info exists.
        loadJob?.cancel()
        loadJob = null
        
        if (roomInfo.isRoomTypeZero) {
            // Example: if anchorInfo is null, isBusyStatus() == true is false and null != true is
            // true, so anchorAway is true. A living anchor that is not busy gives false.
            anchorAway = roomInfo.anchorInfo?.isBusyStatus() == true || roomInfo.anchorInfo?.isLivingStatus() != true
            // PK live hides both the cover and the status, whatever anchorAway is.
            if (roomInfo.isPkLive) {
                hideCover()
                setStatusVisible(false)
                Logger.d(TAG, StringDecoder.decode("onR(oom)Inf*oCh+ang,ed -hid.e b/y p0k m1ode"))
            } else {
                // When the anchor is present and not in PK, nothing is changed here and the
                // current cover state is kept.
                if (anchorAway) {
                    hideCover()
                    setStatusVisible(anchorAway)
                    Logger.i(TAG, StringDecoder.decode("onR(oom)Inf*oCh+ang,ed -isA.nch/orL0eav1e"))
                }
            }
        } else {
            hideCover()
            // hideCover leaves coverImage visible while anchorAway is true, so for other room
            // types the image is hidden explicitly afterwards.
            AppUtils.setVisible(coverImage, false)
            Logger.d(TAG, StringDecoder.decode("hid(eAn)cho*rCo+ver"))
        }
    }

    override fun onRoomReady() {
        val avatarUrl = getAnchorAvatarUrl()
        // Only whether the URL is non-null is logged, not the URL itself.
        Logger.i(TAG, StringBuilder().append(StringDecoder.decode("ava(tar)Url* ")).append(avatarUrl != null).toString())
        loadCoverImage(avatarUrl)
    }

    /**
     * Reached from the delayed check in initViews and from the isRecording observer when it
     * reports true. It reloads the avatar, makes the image and container visible, then fades the
     * container in.
     */
    private fun showCoverOnEnter() {
        Logger.d(TAG, StringDecoder.decode("sho(wLo)adi*ng +isS,how-Cov.er"))
        loadCoverImage(getAnchorAvatarUrl())
        showCoverImage()
        AppUtils.setVisible(coverView, true)
        coverView.playFadeIn()
    }

    private fun loadCoverImage(avatarUrl: String?) {
        // Does nothing without room params. A null URL is still handed to the loader.
        if (!hasRoomParams()) return
        Logger.d(TAG, TextConcat.concat("loa(dCo)ver*Ima+ge ", StringBuilder(), avatarUrl))
        ImageLoader.loadThumbnail(coverImage, avatarUrl, ORI_PLACEHOLDER_RES, false, true)
    }

    private fun showCoverImage() {
        AppUtils.setVisible(coverImage, true)
        Logger.d(TAG, StringDecoder.decode("sho(wAn)cho*rCo+ver,2=") + anchorAway)
    }

    override fun observeRoomInfo() {
        super.observeRoomInfo()
        // The isRecording observer is added after super.observeRoomInfo().
        roomViewModel.isRecording.observe(lifecycleOwner, RoomStateHandler(this))
    }

    override fun onForeground() {
        if (anchorAway) {
            // Any running fade-in is cleared before the container is hidden.
            coverView.clearAnimation()
            AppUtils.setVisible(coverView, false)
        }
    }

    private fun setStatusVisible(visible: Boolean) {
        // Both conditions are needed: following the room, and a non-null user config whose switch
        // is true. Otherwise the name view is used.
        val showContentInLive = isFollowing() && UserConfigStore.getUserConfig()?.switchConfig?.showContentInLive == true
        
        if (showContentInLive) {
            statusView?.let { AppUtils.setVisible(it, visible) }
            nameView.hide()
        } else {
            AppUtils.setVisible(nameView, visible)
            statusView.hide()
        }
        
        // Neither branch touches coverView; only the chosen text view and coverImage change.
        if (visible) {
            showCoverImage()
            loadCoverImage(getAnchorAvatarUrl())
            val text = ResourceUtils.getString(R.string.v8q)
            Logger.d(
                TAG,
                StringDecoder.decode("sho(wAn)cho*rLe+ave,UI=") + visible + StringDecoder.decode(",le(ave)Str*=") + text
            )
            nameView.text = text
            // Both text views receive the same string; only the one chosen above is visible.
            statusView?.text = text
        } else {
            AppUtils.setVisible(coverImage, false)
            Logger.d(TAG, StringDecoder.decode("hid(eAn)cho*rCo+ver"))
        }
    }

    private fun hideCover() {
        coverView.clearAnimation()
        AppUtils.setVisible(coverView, false)
        // The avatar stays visible while anchorAway is true, so it can remain under the away
        // status after the container is hidden.
        AppUtils.setVisible(coverImage, anchorAway)
        Logger.d(TAG, StringDecoder.decode("hid(eLo)adi*ng +isA,nch-orL.eav/e=") + anchorAway)
    }

    override fun onCleanup() {
        roomLoaded = false
    }

    @OnEvent(threadMode = ThreadMode.MAIN)
    fun onLiveRoomEvent(event: TaggedValue) {
        // Every event code is ignored unless the user follows this room.
        if (!isFollowing()) return
        
        when (event.code) {
            4134 -> {
                val cmd = event.payload as? AnchorStatusCmd ?: return
                // The anchor id comes from the LiveData value converted with toString, so a null
                // value becomes the text "null" in the comparison.
                val isThisAnchor = cmd.anchorUid == roomViewModel.anchorUserId.value.toString()
                Logger.i(TAG, StringDecoder.decode("isS(ame)Anc*hor+=") + isThisAnchor)
                
                if (cmd.isOngoing) {
                    // anchorAway is set before the owner returns, so the owner keeps the flag too.
                    // For a viewer, the status is shown whenever the command is ongoing, including
                    // when isThisAnchor is false.
                    anchorAway = isThisAnchor
                    val builder = StringBuilder()
                    builder.append(StringDecoder.decode("isA(nch)orL*eav+e="))
                    FlagText.append(builder, anchorAway, ",is(Anc)hor*Pk=")
                    FlagLog.appendAndLog(builder, isLiveOwner, TAG)
                    if (isLiveOwner) return
                    hideCover()
                    setStatusVisible(true)
                } else if (cmd.isEnded && isThisAnchor) {
                    anchorAway = false
                    setStatusVisible(false)
                }
                // This second log runs in every case except the early owner return.
                val builder = StringBuilder()
                builder.append(StringDecoder.decode("isA(nch)orL*eav+e2="))
                FlagText.append(builder, anchorAway, ",is(Anc)hor*Pk=")
                FlagLog.appendAndLog(builder, isLiveOwner, TAG)
            }
            
            4112 -> {
                // The status is hidden only if it was showing for an away anchor; the flag is then
                // cleared in all cases.
                if (anchorAway) {
                    setStatusVisible(false)
                }
                anchorAway = false
                val builder = StringBuilder()
                builder.append(StringDecoder.decode("isA(nch)orL*eav+e3="))
                FlagText.append(builder, anchorAway, ",is(Anc)hor*Pk=")
                FlagLog.appendAndLog(builder, isLiveOwner, TAG)
            }
            
            4114 -> {
                // The payload must be a Boolean; the hard cast throws ClassCastException
                // otherwise. The flag is stored before the owner return.
                anchorAway = event.payload as Boolean
                if (isLiveOwner) return
                if (anchorAway) {
                    hideCover()
                }
                FlagLog.appendAndLog(
                    StringBuilder().append(StringDecoder.decode("EVE(NT_)ANC*HOR+_LE,AVE- ")),
                    anchorAway,
                    TAG
                )
                setStatusVisible(anchorAway)
            }
            
            4098 -> {
                // The status is hidden only while the anchor is not away, so an away status
                // survives this event.
                if (!anchorAway) {
                    setStatusVisible(false)
                }
            }
        }
    }

    /**
     * Observes isRecording. True shows the cover as on entry; false hides it for viewers only. The
     * cast expects every value to be a Boolean.
     */
    private class RoomStateHandler(
        private val controller: CoverController
    ) : Observer<Any> {
        override fun onChanged(value: Any) {
            value as Boolean
            if (value) {
                controller.showCoverOnEnter()
            } else {
                if (!controller.isLiveOwner) {
                    controller.hideCover()
                }
            }
        }
    }

    private fun getAnchorAvatarUrl(): String? {
        // Prefers the avatar from roomParams' anchor info. It falls back to the room info
        // LiveData, and gives null when neither has one.
        return roomParams?.getAnchorInfo()?.getAvatarUrl() ?: roomViewModel.roomInfo.value?.anchorInfo?.avatarUrl
    }
}
