/*
 * Runs the incoming-call screen and handles events that isHandled receives for the scenes
 * "incoming", "before_connect" and "all". onViewCreated binds the views. It loads the peer's user
 * info and an A/B group on the IO dispatcher, then on the main thread sets both avatars and
 * chooses which call buttons to show. cameraEnabled is read in onResume and later gates the
 * preview-switch event in isHandled, so that branch depends on onResume having run. The call-info
 * callback may start a pulsing flash icon, which onDestroy cancels. onConnectLeave restarts the
 * ringer, dispatches an analytics record and shows or hides the bottom view.
 */
package app.call.incoming

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.google.android.material.imageview.ShapeableImageView
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.widget.CallAnswerButton
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import com.netease.nim.base.common.sound.AVChatSoundPlayer
import app.log3.FlagDefaults.FlagDefaultsHelper
import app.analytics2.EventRecord
import app.call.report.RingerPlayer
import app.call3.AppState
import logging.Logger
import app.audio2.ViewTypeChecker
import app.chat.holder.CustomViewHolderFactory as CloudConfigHelper
import app.image.target.ImageLoader
import app.obvoro.loadCallInfo
import app.session2.AbTestFlags
import app.storage.ActivityUtils
import app.text.StringDecoder
import app.ui.util.ViewUtils
import app.user.UserManager
import app.user.UserRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class IncomingCallFragment2 : IncomingCallFragment3() {

    private var flashAnimator: ObjectAnimator? = null
    private var flashView: ImageView? = null
    @JvmField var nameView: TextView? = null
    /**
     * False until onResume reads the cloud config, so an event handled before onResume never emits
     * the preview switch from the first isHandled branch.
     */
    private var cameraEnabled = false
    @JvmField var rootLayout: ConstraintLayout? = null
    private var titleView: TextView? = null
    private var subtitleView: TextView? = null
    /**
     * Shows the peer's avatar from UserRepository, while callerAvatarView shows the current user's
     * avatar.
     */
    private var peerAvatarView: ShapeableImageView? = null
    private var bottomView: View? = null
    private var callerAvatarView: ShapeableImageView? = null


    override fun getLayoutId(): Int = R.layout.d0f

    override fun isHandled(scene: String, event: String, data: Any?): Boolean {
        logEvent2(scene, event, data)
        // logEvent2 runs first, so every event is logged, including events from other scenes that
        // return false here without touching any view.
        if (scene != "incoming" && scene != "before_connect" && scene != "all") return false
        when (event) {
            StringDecoder.decode("ans(wer") -> {
                timerView?.visibility = View.GONE
                // With cameraEnabled false, this branch only hides the timer and still reports the
                // event as handled.
                if (cameraEnabled) {
                    Logger.i(
                        StringDecoder.decode("Anc(hor)Inc*omi+ngC,all-Com.pon/ent"),
                        StringDecoder.decode("dq-(cal)l s*wit+ch ,loc-al .vie/w")
                    )
                    emitEvent(
                        StringDecoder.decode("vid(eo"),
                        StringDecoder.decode("swi(tch)Vid*eoP+rev,iew-Vie.w"),
                        true
                    )
                }
                return true
            }

            StringDecoder.decode("hid(eBe)for*eCo+nne,ct") -> {
                timerView?.visibility = View.GONE
                return true
            }

            StringDecoder.decode("con(nec)tSu*cce+ss") -> {
                timerView?.visibility = View.GONE
                return true
            }
            // Unlike the first branch, this one emits the preview-switch event whatever
            // cameraEnabled holds.
            StringDecoder.decode("int(erv)iew*Vid+eoP,rev-iew.Vie/w") -> {
                emitEvent(
                    StringDecoder.decode("vid(eo"),
                    StringDecoder.decode("swi(tch)Vid*eoP+rev,iew-Vie.w"),
                    true
                )
                return true
            }

            else -> return false
        }
    }


    override fun onViewCreated() {
        super.onViewCreated()

        titleView = rootView?.findViewById(R.id.g6v)
        subtitleView = rootView?.findViewById(R.id.g6z)

        rootLayout = rootView?.findViewById(R.id.n3m)
        callerAvatarView = rootView?.findViewById(R.id.nya)
        peerAvatarView = rootView?.findViewById(R.id.o2_)
        nameView = rootView?.findViewById(R.id.gg0)
        flashView = rootView?.findViewById(R.id.nvv)
        bottomView = rootView?.findViewById(R.id.gn1)
        // The coroutine is tied to the activity's lifecycle, not the fragment's view; with no
        // activity nothing is loaded and the buttons keep their layout defaults.
        val scope = activity?.lifecycleScope
        scope?.launch(Dispatchers.IO) {
            // A null data or userId becomes an empty id here rather than skipping the lookup.
            val peerInfo = UserRepository.loadUserInfo(data?.userId.orEmpty())
            val groupMain = AbTestFlags.anchorIncomingFlag.value.loadCachedGroup()
            withContext(Dispatchers.Main) {
                // The avatars are loaded only when both views were found; if either is missing,
                // neither avatar is set.
                callerAvatarView?.let { caller ->
                    peerAvatarView?.let { peer ->
                        ImageLoader.loadWithCallback(
                            activity!!,
                            caller,
                            UserManager.currentUserInfo()?.avatarUrl
                        )
                        ImageLoader.loadWithCallback(
                            activity!!, peer, peerInfo?.avatarUrl
                        )
                    }
                }
                // Exactly one of the two buttons is visible: groupMain true shows declineButton,
                // hides hangupButton and selects State.New; false does the reverse and selects
                // State.Old.
                this@IncomingCallFragment2.declineButton?.visibility =
                    if (groupMain) View.VISIBLE else View.GONE
                hangupButton?.visibility =
                    if (!groupMain) View.VISIBLE else View.GONE
                answerButton?.setType(
                    if (groupMain) CallAnswerButton.State.New
                    else CallAnswerButton.State.Old
                )
            }
        }
        // Both text views must exist for loadCallInfo to run, and the flash logic lives only in
        // its callback.
        titleView?.let { titleView ->
            subtitleView?.let { subtitleView ->
                activity.loadCallInfo(
                    data?.callExtraInfo, data?.chatId,
                    titleView,
                    subtitleView,
                    null
                ) { unfaceState ->
                    if (unfaceState?.underline == true) {
                        // The flash starts only when the callback's state has underline true and
                        // ViewTypeChecker.isType(6) also holds.
                        if (ViewTypeChecker.isType(6)) {
                            val flashView = flashView
                            if (!ActivityUtils.isActivityFinished(activity) && flashView != null) {
                                Logger.i(
                                    StringDecoder.decode("Anc(hor)Inc*omi+ngC,all-Com.pon/ent"),
                                    StringDecoder.decode("sho(wFl)ash*Ani+m")
                                )
                                ImageLoader.loadResource(
                                    activity!!,
                                    flashView,
                                    R.mipmap.sw9
                                )
                                ViewUtils.show(flashView)
                                // Cancelling any earlier animator keeps repeated callbacks from
                                // stacking several infinite animators on the same view.
                                flashAnimator?.cancel()
                                // Pulse the flash icon's alpha until the component is destroyed.
                                val animator = ObjectAnimator.ofFloat(
                                    flashView, StringDecoder.decode("alp(ha"), 1f, 0.5f, 1f
                                )
                                // Each 1000 ms pass goes from full alpha to half and back. Because
                                // the keyframes 1, 0.5, 1 are symmetric, the REVERSE passes look
                                // the same as forward ones.
                                animator.duration = 1000
                                animator.repeatMode = ValueAnimator.REVERSE
                                animator.repeatCount = ValueAnimator.INFINITE
                                animator.start()
                                this@IncomingCallFragment2.flashAnimator = animator
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Cancels both the stored ObjectAnimator and any ViewPropertyAnimator on flashView before the
     * superclass teardown, then drops the reference.
     */
    override fun onDestroy() {
        flashAnimator?.cancel()
        flashAnimator = null
        flashView?.animate()?.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // The flag defaults to false when the key is missing from the cloud config.
        cameraEnabled = CloudConfigHelper.getCloudConfig(
            StringDecoder.decode("bas(e"),
            StringDecoder.decode("fun(_ca)ll")
        ).getBoolean(StringDecoder.decode("is_(ope)n_c*ame+ra_,pre"), false)
        val tag = StringDecoder.decode("Anc(hor)Inc*omi+ngC,all-Com.pon/ent")
        Logger.i(tag, StringDecoder.decode("dq-(cal)l i*sOp+enC,ame-raP.re=") + cameraEnabled)
        if (cameraEnabled) {
            // Emits only when face recognition before the call is not required and the scene is
            // not the live-room incoming call. cameraEnabled stays true either way, so isHandled
            // can still emit the event later.
            if (!UserManager.isFaceRecognitionBeforeCall() &&
                data?.sceneCode != EventScene.LiveRoomIncomingCall.sceneCode
            ) {
                emitEvent(
                    StringDecoder.decode("vid(eo"),
                    StringDecoder.decode("swi(tch)Vid*eoP+rev,iew-Vie.w"),
                    true
                )
            }
        }
    }

    override fun onConnectLeave() {
        super.onConnectLeave()
        // The ringer restarts on every onConnectLeave for this chatId.
        RingerPlayer.playRinger(data?.chatId, AVChatSoundPlayer.RingerTypeEnum.RING)
        // The record carries chatId, callTagId, two fixed flag values and AppState.fixTime as a
        // string, and is then sent through dispatchWithDefaults.
        val eventRecord = EventRecord(StringDecoder.decode("bef(ore)_co*nne+ct_,cal-l_c.omp/one0nt"))
        eventRecord.putParam(StringDecoder.decode("cha(t_i)d"), data?.chatId)
        eventRecord.putParam(StringDecoder.decode("cal(l_t)ag_*id"), data?.callExtraInfo?.callTagId)
        eventRecord.putParam(StringDecoder.decode("is_(inc)omi*ng"), StringDecoder.decode("tru(e"))
        eventRecord.putParam(StringDecoder.decode("is_(anc)hor"), StringDecoder.decode("tru(e"))
        eventRecord.putParam(StringDecoder.decode("fix(_ti)me"), AppState.fixTime.toString())
        FlagDefaultsHelper.dispatchWithDefaults(eventRecord)
        val scope = activity?.lifecycleScope
        // Main.immediate starts ProfileFlowObserver without a dispatch hop when already on the main
        // thread.
        scope?.launch(Dispatchers.Main.immediate) {
            (ProfileFlowObserver(this@IncomingCallFragment2, null) as suspend CoroutineScope.() -> Unit)(this)
        }
        val viewModel = viewModel
        // A null viewModel hides the bottom view, the same as a viewModel that is not
        // interview-eligible.
        bottomView?.visibility =
            if (viewModel != null && viewModel.isInterviewEligible()) View.VISIBLE else View.GONE
    }
}
