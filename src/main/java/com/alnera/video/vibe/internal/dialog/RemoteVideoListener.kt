/*
 * Handles room events for the guide card, switching it between a remote-video view and its static
 * avatar state through GuideDialogHelper.updateAvatarVisibility. It shares three mutable holders
 * with its creator. renderingActive is set by codes 12 and 13 for the guide's own uid and, while
 * true, blocks rendering on code 14. skipFlag lets one render pass leave the overlay shown.
 * overlayHolder holds the overlay card that is hidden after rendering or on code 15. Codes other
 * than 9 and 12 to 15 are only logged.
 */
package com.alnera.video.vibe.internal.dialog

import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import app.audio2.Logger
import app.chatroom3.RoomCallback
import app.chatroom3.RoomChannelManager
import app.rtc2.RtcManager
import app.storage.AppUtils
import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.GuideData
import io.agora.rtc2.video.VideoCanvas
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

/** Room event listener that attaches the remote video view to the guide card or falls back to the card's static state. */
class RemoteVideoListener(
    private val videoContainer: CardView,
    private val renderingActive: Ref.BooleanRef,
    private val skipFlag: Ref.BooleanRef,
    private val overlayHolder: Ref.ObjectRef<CardView?>,
    private val guide: GuideData,
    private val thumbnailView: ImageView,
    private val frameCard: CardView,
    private val iconView: ImageView,
    private val cardView: CardView
) : RoomCallback {

    /**
     * action selects the event, uid is matched against guide.uidInt only for codes 12 and 13, and
     * liveId is only logged.
     */
    override fun onResult(action: Int, uid: Int, liveId: String) {
        Logger.debug(
            AppHelper.removeMarkers("xhs(-Us)erD*ial+og"),
            AppHelper.removeMarkers("onE(ven)t a*cti+on=") + action + AppHelper.removeMarkers(" li(veI)d=") + liveId +
                AppHelper.removeMarkers(" ui(d=") + uid
        )

        when (action) {
            9 -> {
                onVideoDecoded(uid)
            }
            12 -> {
                if (uid == guide.uidInt) {
                    renderingActive.element = false
                }
            }
            13 -> {
                if (uid == guide.uidInt) {
                    renderingActive.element = true
                    GuideDialogHelper.updateAvatarVisibility(guide, thumbnailView, frameCard, iconView, cardView, true)
                    RoomChannelManager.removeTextureViews(videoContainer)
                }
            }
            14 -> {
                // After code 13 sets the holder for the guide's uid, every code 14 is ignored
                // until code 12 clears it.
                if (renderingActive.element) {
                    Logger.debug(AppHelper.removeMarkers("xhs(-Us)erD*ial+og"), AppHelper.removeMarkers("vid(eo )dec*ode+ bu,t a-nch.or /lea0ve"))
                    return
                }

                val globalManager = RoomChannelManager.globalScene
                Logger.debug(
                    AppHelper.removeMarkers("xhs(-Gl)oba*lLi+veM,ana-ger"),
                    AppHelper.removeMarkers("ren(der)Vie*w f+rom,=") + AppHelper.removeMarkers("dia(log")
                )
                // The renderer view is shared through globalScene's weak reference, so an existing
                // view is reused and moved here. A new one is created and stored only when the
                // reference is empty or its view has been collected.
                var remoteVideoView = globalManager.viewRef?.get()

                if (remoteVideoView == null) {
                    remoteVideoView = RtcManager.createRendererView()
                    globalManager.viewRef = WeakReference(remoteVideoView)
                }

                // This stays false when no renderer view exists, so the card falls back to its
                // static state.
                var flag = false
                remoteVideoView?.let { remoteVideoView ->
                    try {
                        // A view already in this container is left alone, because addView on a
                        // view that has a parent throws IllegalStateException.
                        if (remoteVideoView.parent == videoContainer) {
                            Logger.debug(AppHelper.removeMarkers("xhs(-Gl)oba*lLi+veM,ana-ger"), AppHelper.removeMarkers("has( re)nde*rVi+ew"))
                        } else {
                            // A view attached elsewhere is detached first for the same reason. The
                            // cast assumes that parent is a ViewGroup, and any exception here is
                            // only logged, after which setup still runs.
                            remoteVideoView.parent?.let {
                                Logger.debug(AppHelper.removeMarkers("xhs(-Gl)oba*lLi+veM,ana-ger"), AppHelper.removeMarkers("rem(ove) re*nde+rVi,ew -par.ent/=") + remoteVideoView.parent)
                                (remoteVideoView.parent as ViewGroup).removeView(
                                    remoteVideoView
                                )
                            }
                            videoContainer.addView(remoteVideoView)
                            Logger.debug(AppHelper.removeMarkers("xhs(-Gl)oba*lLi+veM,ana-ger"), AppHelper.removeMarkers("ren(der)Vie*w ") + videoContainer + " " + remoteVideoView + " " + remoteVideoView.parent)
                        }
                    } catch (e: Exception) {
                        Logger.debug(AppHelper.removeMarkers("xhs(-Gl)oba*lLi+veM,ana-ger"), e.message.toString())
                    }

                    // Without live info, the anchor uid falls back to 0.
                    val anchorUid = globalManager.liveInfo?.anchorUidInt ?: 0

                    // Render mode 1 for the anchor's remote stream
                    val ret = RtcManager.engine?.setupRemoteVideo(VideoCanvas(remoteVideoView, 1, anchorUid))
                    Logger.debug(
                        AppHelper.removeMarkers("xhs(-Gl)oba*lLi+veC,ont-rol.ler"),
                        AppHelper.removeMarkers("ren(der) re*sul+t=") + ret + AppHelper.removeMarkers("  u(id=") + anchorUid +
                            AppHelper.removeMarkers(",re(nde)rVi*ew=") + remoteVideoView
                    )
                    // Agora returns 0 on success, so flag is true only for a successful setup. For
                    // example, ret = -1, or null from a missing engine, leaves flag false, and the
                    // card update below then passes true to keep the static state.
                    flag = ret == 0
                }

                GuideDialogHelper.updateAvatarVisibility(guide, thumbnailView, frameCard, iconView, cardView, !flag)

                // A set skipFlag keeps the overlay shown for exactly one code 14, and clearing it
                // here makes the next code 14 hide the overlay.
                if (skipFlag.element) {
                    skipFlag.element = false
                    return
                }
                overlayHolder.element?.let { AppUtils.setVisible(it, false) }
            }
            15 -> {
                // Code 15 hides the overlay without touching the video view or the avatar state.
                overlayHolder.element?.let { AppUtils.setVisible(it, false) }
            }
        }
    }

    /**
     * The uid is ignored, so code 9 from any user resets the card and strips its texture views,
     * unlike code 13, which acts only for the guide.
     */
    private fun onVideoDecoded(uid: Int) {
        GuideDialogHelper.updateAvatarVisibility(guide, thumbnailView, frameCard, iconView, cardView, true)
        RoomChannelManager.removeTextureViews(videoContainer)
    }
}
