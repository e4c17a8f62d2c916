/*
 * A Runnable holding a type code, a target and a payload; run picks one of ten handlers by the
 * code and casts both slots to that handler's types. Most handlers forward the payload to a method
 * on the target, and EventDispatchTask.loginAsync posts type 1 here through runOnUiThread. Types
 * 2, 3 and 4 use !! on both slots, so a null in either one throws before the callback runs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch

import android.graphics.SurfaceTexture
import android.view.View
import app.audience.ChatFragment
import app.call.runtime.DeferredTask2
import app.chat.RoomState
import app.chat.item.UserItem
import app.live.mic.MicListHolder
import app.model3.TaggedValue
import app.privateroom2.PrivateRoomFragment3
import app.text.AppHelper
import app.eventbus.EventBus as AppEventBus
import com.facebook.login.widget.LoginButton
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import com.alnera.video.vibe.lib_commons.model.NimChatUserInfo
import com.alnera.video.vibe.lib_commons.widget.AnimEffectView
import app.crash.CrashLogger
import game.lobby.GameProfile
import adapter.ListItem
import com.facebook.internal.FetchedAppSettings as CacheEntry
import app.event.LiveEventPoster as SignalBus
import status.StatusDispatch
import kotlin.Triple as TripleValue

class UiActionTask(
    @JvmField val type: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?,
) : Runnable {
    override fun run() {
        // Codes 0 to 8 are mapped explicitly; any other value adds a private chat message.
        when (type) {
            0 -> addLiveRoomQueueMessages(target as ListenerHub, payload as List<*>?)
            1 -> applyFacebookCache(target as LoginButton, payload as CacheEntry?)
            2 -> reportRendererDropped(
                target as AudioRendererEventListener.EventDispatcher?,
                payload as DecoderCounters?,
            )
            3 -> finishDownload(target as DownloadHelper?, payload as DownloadHelper.Callback?)
            4 -> reportSurfaceUpdate(target as SphericalGLSurfaceView?, payload as SurfaceTexture?)
            5 -> dispatchStatus(target as StatusDispatch.Receiver, payload as String?)
            6 -> applyReward(target as AnimEffectView, payload as GameProfile)
            7 -> notifyMediaItemAdded(target as MicListHolder, payload as View)
            8 -> executeUsersAction(target as ChatFragment, payload as RoomState?)
            else -> addPrivateChatMessage(target as PrivateRoomFragment3, payload as ListItem?)
        }
    }

    private fun addLiveRoomQueueMessages(hub: ListenerHub, messages: List<*>?) {
        // The list is handed over whole, null included.
        hub.deliver(messages)
    }

    private fun applyFacebookCache(button: LoginButton, cacheEntry: CacheEntry?) {
        // Nothing happens once the button is listed in crashingObjects or when there is no cache
        // entry.
        if (!CrashLogger.crashingObjects.contains(button) && cacheEntry != null) {
            try {
                // The tooltip is shown only when the entry enables it and the button is visible. A
                // throwable is reported with the button itself as the key.
                if (cacheEntry.nuxEnabled && button.visibility == View.VISIBLE) {
                    button.displayToolTip(cacheEntry.nuxContent)
                }
            } catch (t: Throwable) {
                CrashLogger.handleThrowable(button, t)
            }
        }
    }

    private fun reportRendererDropped(
        dispatcher: AudioRendererEventListener.EventDispatcher?,
        counters: DecoderCounters?,
    ) {
        dispatcher!!.disabled(counters!!)
    }

    private fun finishDownload(helper: DownloadHelper?, callback: DownloadHelper.Callback?) {
        callback!!.onPrepared(helper!!)
    }

    private fun reportSurfaceUpdate(view: SphericalGLSurfaceView?, surface: SurfaceTexture?) {
        view!!.onSurfaceTextureAvailable(surface!!)
    }

    private fun dispatchStatus(receiver: StatusDispatch.Receiver, callbackTag: String?) {
        // The tag is passed with StatusDispatch.DEFAULT_STATUS rather than a status of its own.
        receiver.receive(callbackTag, StatusDispatch.DEFAULT_STATUS)
    }

    private fun applyReward(view: AnimEffectView, reward: GameProfile) {
        val icon = reward.icon
        val url = if (icon != null) icon.lobbyRecoAniImg else null
        // The id is the decimal hash code of the animation image URL, or "0" when the icon or URL
        // is null. The same URL, possibly null, is passed as the frame.
        val id = (url?.hashCode() ?: 0).toString()
        val frame = reward.icon?.lobbyRecoAniImg
        view.startPlayback(2, id, frame, false)
    }

    private fun notifyMediaItemAdded(holder: MicListHolder, view: View) {
        val location = intArrayOf(0, 0)
        // The location stays at 0,0 when there is no recycler view, so top is then 0.
        holder.micRecyclerView?.getLocationOnScreen(location)
        val key = AppHelper.removeMarkers("mic")
        val top = location[1]
        val left = view.left
        // top comes from screen coordinates, while left and right are relative to the view's
        // parent. With left 100 and right 300, center is 200.
        val center = (view.right + left) / 2
        val position = TripleValue(key, top, center)
        // The triple of key, top and center is posted on the event bus, wrapped with code 4186.
        AppEventBus.post(TaggedValue(4186, position))
    }

    private fun executeUsersAction(fragment: ChatFragment, newState: RoomState?) {
        val admins = newState?.admins
        // This block runs only when the state has both admins and tags.
        if (admins != null && !admins.isEmpty()) {
            val tags = newState?.tags
            if (tags != null && !tags.isEmpty()) {
                if (newState != null) {
                    val session = newState.sessionState
                    if (session != null) {
                        val userInfo: NimChatUserInfo? = session.userInfo
                        if (userInfo != null) {
                            // intimacyRelationInfo is set to null when the view model does not
                            // show intimacy.
                            if (!fragment.viewModel.showsIntimacy()) {
                                userInfo.intimacyRelationInfo = null
                            }
                        }
                    }
                }
                // An audience fragment emits the session as a UserItem on messageFlow. Otherwise
                // the update is posted to marqueeView as DeferredTask2 type 9, and it is skipped
                // if that view is null.
                if (fragment.isAudience(fragment.viewModel.roomInfo.value)) {
                    if (newState != null) {
                        val session = newState.sessionState
                        val item = if (session != null) UserItem(session) else null
                        if (item != null) {
                            fragment.messageFlow.tryEmit(item)
                        }
                    }
                } else {
                    fragment.marqueeView?.post(DeferredTask2(9, newState, fragment))
                }
            }
        }
        // The tag scan runs whether or not the block above did; a null state or null tags end the
        // method here.
        val tagList = newState?.tags ?: return
        // Only the first tag equal to the anchor's id triggers the update.
        for (tag in tagList) {
            if (tag == fragment.viewModel.anchorUserId.value) {
                // A match hides the player, posts signal 4112 with no payload, and returns.
                fragment.viewModel.isPlayerVisible.value = false
                SignalBus.post(4112, null)
                return
            }
        }
    }

    private fun addPrivateChatMessage(fragment: PrivateRoomFragment3, message: ListItem?) {
        // Same body as EventDispatchTask type 7.
        fragment.messageData.addItem(message)
    }
}
