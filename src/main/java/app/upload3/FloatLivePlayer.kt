/*
 * Sets up and refreshes a floating live or video window from the shared state kept in a
 * FloatVideoHolder. execute waits briefly, gives up if the float view or user info is missing, and
 * on its first run creates and attaches a FloatLiveController stored in data.configState. It then
 * takes one of two paths. For a user who is living and whose channel info has a token, it joins
 * the channel and masks the cover according to a ticket check. That check runs on IO, is cached in
 * data.pendingResults per live id, and is tracked as data.upState. Otherwise it plays an HLS or
 * MP4 URL through VideoPlayerHolder's shared player state.
 */
package app.upload3

import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import app.log.LogFormatter
import app.audio2.Logger
import app.call4.CallTextHelper
import app.chat2.FloatLiveController
import app.chatroom3.VideoPlayerHolder
import app.core2.AppContextHolder
import app.live.proto.GetEnterTicketInfoScene
import app.live.proto.TicketInfo2
import app.live.remote.SdkServiceHolder
import app.log.LogHelper
import app.result.Failure
import app.result.Success
import app.storage.ActivityUtils
import app.storage.AppUtils
import app.text.StringDecoder
import app.user.SessionHolder
import app.ui.util.ViewUtils.makeInvisible
import com.bumptech.glide.Glide
import com.alnera.lib.images.ImageLoader
import com.alnera.video.vibe.R
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.coroutine.intrinsics.CommonUtils

class FloatLivePlayer(
    private val data: FloatVideoHolder,
) {
    /**
     * Must run inside a coroutine; the 100 ms delay comes before any state is read, so the view
     * and user info are taken as they stand after the pause.
     */
    suspend fun execute() {
        delay(100)

        val view = data.getFloatVideoView()
        val user = data.userInfo
        // Both the view and the user are required; with either missing it only logs, and no
        // listener, controller or player state is touched.
        if (view == null || user == null) {
            Logger.info(
                StringDecoder.decode("xhs(-Fl)oat*Vid+eoU,til"),
                StringDecoder.decode("err(or )flo*at +vie,w n-ull. or/ us0er 1not2 cu3rre4nt")
            )
            return
        }
        val lifecycle = data.lifecycleOwner

        // The controller is built only while configState is null, so the listeners and click
        // handler are added once per holder and later calls reuse the same controller.
        if (data.configState == null) {
            val floatView = data.getFloatVideoView()
            floatView?.listeners?.add(PlayStateForwarder(data))
            floatView?.setChildClickListener(CallActionHandler(data))
            StringDecoder.decode(if (data.isFromUser()) "fro(m_u)ser*_in+fo" else "fro(m_i)m_c*hat")
            val showCall = UidEventHandler(data)
            val contract = FloatLiveController(view, lifecycle, showCall)
            data.configState = contract
            // The controller's PiP flag is seeded from data.paused before attach, so attach sees
            // it already set.
            contract.pipViewActive = data.paused
            contract.attach()
        }

        val videoUrl = user.livePlayUrl
        val mInviteCall =
            user.liveChannelInfo

        // The live path needs both a living status and a non-null token; the null check lets
        // mInviteCall be used without null handling below.
        if (user.isLivingStatus() && mInviteCall?.token != null) {
            val validMask = data.pendingResults
            // A cached ticket result counts only for the same live id; for example, a cached pair
            // for live A does not stop a fresh check when the user is now on live B.
            val validMaskImg = validMask != null && validMask.first == user.liveId
            if (!validMaskImg) {
                // Any earlier ticket check is cancelled before a new one starts, so at most one
                // job is kept in upState.
                data.upState?.cancel()
                data.upState = lifecycle.lifecycleScope.launch(Dispatchers.IO) {
                    val liveValue =
                        SdkServiceHolder.sdkService.getEnterTicketInfo(
                            data.userInfo!!.liveId ?: StringDecoder.decode(""),
                            GetEnterTicketInfoScene.GET_ENTER_TICKET_INFO_SCENE_SMALL_WINDOW
                        )
                    if (liveValue is Success) {
                        val ticket = liveValue.value as TicketInfo2
                        withContext(Dispatchers.Main) {
                            // Masking is needed only when ticket_switch is 1 and the ticket is
                            // unpaid: switch 1 and unpaid gives true, switch 1 and paid gives
                            // false, switch 0 gives false. The result is written on the main
                            // thread.
                            data.pendingResults =
                                Pair(
                                    data.userInfo!!.liveId,
                                    ticket.ticket_switch == 1L && !ticket.has_pay
                                )
                            Logger.info(
                                StringDecoder.decode("xhs(-Fl)oat*Vid+eoU,til"),
                                StringDecoder.decode("che(ck )suc*ces+s ") + ticket.ticket_switch + " " + ticket.has_pay
                            )

                            // The async result applies the mask at once only when stateFlow holds
                            // 1; otherwise it is just cached for the next call's check below.
                            if (data.stateFlow.value == 1) {
                                if (data.pendingResults?.second == true) {
                                    data.configState?.let { controller ->
                                        val maskImgUrl = data.userInfo!!.liveVaguePic
                                            ?: SessionHolder.userConfig?.liveMaskingImg?.randomOrNull()
                                        controller.setCoverImage(maskImgUrl, true)
                                    }
                                }
                            }
                        }
                    }
                    if (liveValue is Failure) {
                        val error = liveValue.error
                        // Cancellation failures, such as those caused by the cancel above, are not
                        // logged.
                        if (error !is CancellationException) {
                            Logger.info(
                                StringDecoder.decode("xhs(-Fl)oat*Vid+eoU,til"),
                                StringDecoder.decode("che(ck )err*or ") + error
                            )
                        }
                    }
                }
            }
            // The local player is released and the channel joined right away, without waiting for
            // the ticket check launched above.
            view.releasePlayer(true)
            // The anchor uid is written into the channel info before it is handed to joinChannel.
            mInviteCall.anchorUid = user.getUidInt()
            data.configState?.joinChannel(mInviteCall)

            // A partly opened live without the real stream is always masked;
            // otherwise the mask follows the ticket check for this live.
            val isUnnamedInterviewee =
                if (user.livePartOpen == true && user.livePartOpenInfo?.showRealLive != true) {
                    true
                } else {
                    // On a first call, before the check finishes, pendingResults is null or
                    // belongs to another live, so this is false. The cover stays unmasked until
                    // the async result sets the mask.
                    data.pendingResults?.first == user.liveId && data.pendingResults?.second == true
                }

            CallTextHelper.appendFlagAndLog(
                "ago(ra )flo*at +liv,e ",
                StringBuilder(),
                isUnnamedInterviewee,
                StringDecoder.decode("xhs(-Fl)oat*Vid+eoU,til")
            )

            data.configState?.let { img ->
                val coverImgUrl = user.liveVaguePic
                    ?: SessionHolder.userConfig?.liveMaskingImg?.randomOrNull()
                img.setCoverImage(coverImgUrl, isUnnamedInterviewee)
            }
        } else {
            Logger.info(
                StringDecoder.decode("xhs(-Fl)oat*Vid+eoU,til"),
                StringDecoder.decode("pla(y v)ide*o")
            )

            if (videoUrl != null) {
                val url: String? = videoUrl.hls
                val mp4Url = videoUrl.mp4
                // HLS is preferred; MP4 is used when the HLS URL is null or empty.
                val path = if (url.isNullOrEmpty()) mp4Url else url
                val pathLog = StringBuilder()
                LogFormatter.build("pla(y v)ide*o p+ath,:", pathLog, path, ",fr(om:")
                Logger.info(
                    StringDecoder.decode("xhs(-Fl)oat*Vid+eoU,til"),
                    pathLog.append(data.source).toString()
                )
                // The cover is the video's jpg, or the user's avatar when that is null.
                val mp4CoverImgUrl =
                    videoUrl.jpg
                        ?: user.avatarUrl
                val needPlay =
                    !CommonUtils.isUnnamedInterviewee() && !TextUtils.isEmpty(path)
                // When nothing will play, the whole float view is hidden; a paused view with a
                // playable path stays as it is and only logs in the else branch.
                if (!needPlay) {
                    AppUtils.setVisible(view, false)
                }
                if (needPlay && !view.paused) {
                    var playerHolder = view.playerHolder
                    val playerListener = view.playerListener
                    // The player holder is created lazily. The first time, the shared player state
                    // is initialized, bound to this player view, muted to volume 0 and given the
                    // holder's listener.
                    if (playerHolder == null) {
                        playerHolder = VideoPlayerHolder().apply {
                            listener = playerListener
                            playerView = view.playerView
                        }
                        view.playerHolder = playerHolder
                        val sharedState = VideoPlayerHolder.sharedPlayerState
                        sharedState.init(AppContextHolder.appInstance, true)
                        sharedState.playerView = view.playerView
                        sharedState.setVolume(0.0f)
                        sharedState.addListener(playerHolder.listener)
                    }

                    // The player view is shown while the player container is hidden.
                    AppUtils.setVisible(view.playerView, true)
                    view.playerContainer?.let {
                        AppUtils.setVisible(it, false)
                    }
                    AppUtils.setVisible(view, true)

                    if (!view.hasPendingUpdate) {
                        view.showLoading()
                    }

                    view.shouldShow = true
                    view.contentVisible = false

                    // The chosen path is stored on the view and sent to every listener through
                    // onText.
                    view.scrollMode = path
                    view.listeners.forEach {
                        it?.onText(path)
                    }

                    if (!TextUtils.isEmpty(mp4CoverImgUrl)) {
                        view.loadingIcon?.let {
                            AppUtils.setVisible(it, true)
                        }
                        val coverView = view.loadingIcon
                        // Glide is not started for a context that is already destroyed.
                        if (coverView != null && !ActivityUtils.isContextDestroyed(view.context)) {
                            ImageLoader.withPlaceholder(
                                Glide.with(view.context).load(mp4CoverImgUrl),
                                R.mipmap.float_video_cover_placeholder
                            ).into(coverView)
                        }
                    }

                    // contentVisible was set to false just above, so hideContent runs unless
                    // something in between has changed it.
                    if (!view.contentVisible) {
                        view.hideContent()
                    }

                    val sharedState = VideoPlayerHolder.sharedPlayerState
                    val isPlaying = sharedState.isActivelyPlaying()
                    view.playerHolder?.let {
                        it.listener = playerListener
                        sharedState.addListener(playerListener)
                    }

                    Logger.d(
                        StringDecoder.decode("dq-(Flo)atV*ide+oVi,ew"),
                        StringDecoder.decode("sta(rtP)lay*Vid+eo ,vid-eoU.rl:") + path +
                            StringDecoder.decode(",pl(ayi)ng:") + isPlaying
                    )

                    // The same URL is already playing: reuse it and only rebind when flagged.
                    val alreadyPlaying = path == sharedState.currentUrl && isPlaying
                    // When the same URL is already playing, the view only schedules an update and
                    // reattaches the holder, without rebinding.
                    if (alreadyPlaying) {
                        view.scheduleUpdate()
                        view.playerHolder?.attach()
                    } else if (StringDecoder.decode("pop(ula)r") == view.type) {
                        view.showLoading()
                    }

                    // A rebind happens when the stream is not already playing or the view is
                    // flagged ready. Resetting ready afterwards means a later call with the same
                    // playing URL only reattaches; for example, URL X playing with ready false
                    // skips the bind.
                    if (!alreadyPlaying || view.ready) {
                        Logger.d(
                            StringDecoder.decode("dq-(Flo)atV*ide+oVi,ew"),
                            StringDecoder.decode("sta(rtP)lay*Vid+eo,,isP-lay.ing/=") + isPlaying +
                                StringDecoder.decode(",vi(deo)Url*=") + path
                        )
                        view.playerHolder?.attach()
                        view.playerHolder?.bind(path, playerListener)

                        if (view.playerHolder != null) {
                            sharedState.setVolume(0.0f)
                        }
                        view.ready = false
                    }
                } else {
                    LogHelper.logFlag(
                        StringBuilder().append(StringDecoder.decode("for(bid)den* vi+deo, pa-use.:")),
                        view.paused,
                        StringDecoder.decode("dq-(Flo)atV*ide+oVi,ew")
                    )
                }
            }
            // The mask is hidden on every non-live run, even when videoUrl is null.
            view.setMaskVisible(false)
        }

        // The free-card state is set on both paths.
        view.setFreeCard(user.canExperienceCall)

        val uid = user.uid
        // For other users who are not party anchors it stops here, so the play button and
        // free-card icon are hidden only for the current user or a party anchor.
        if (!SessionHolder.isCurrentUser(uid) && !user.isPartyAnchor()) {
            return
        }
        view.playButton?.let {
            makeInvisible(it)
        }
        view.freeCardIcon?.let {
            makeInvisible(it)
        }
    }
}
