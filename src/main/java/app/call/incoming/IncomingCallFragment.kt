/*
 * Runs an incoming-call screen as a component delegate over CallArguments. inflateContent adds the
 * call layout into the root container and registers on the event bus, and onDestroy unregisters.
 * onViewCreated binds the views, the answer and hangup clicks, the navigation-bar margin and a
 * "show" analytics event. onConnectLeave starts the ringer, gets the activity-scoped view model
 * and loads the caller's user info on IO, then binds it on Main. isHandled reacts to bus events
 * from the incoming, before_connect and all scenes, and on "connectSuccess" closes the hangup
 * dialog, hides the screen and logs how long the connection took.
 */
package app.call.incoming

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.analytics3.Analytics
import app.audio2.Logger
import app.audio2.ToastUtils
import app.audio2.getFormattedString
import app.audio2.setClickListener
import app.avatar2.UserAvatarUtil
import app.call.CallArguments
import app.call.report.RingerPlayer
import app.call11.CallViewModel2 as CallViewModel
import app.call8.CallConfirmDialog
import app.eventbus.EventBus
import app.locator.ResourceHelper
import app.preview.PreviewViewHolder
import app.call3.CallStateTracker as UiHelper
import app.ui.util.ViewUtils
import app.ui6.ComponentDelegate
import app.ui6.WindowInsetsHelper
import app.user.UserManager
import app.user.UserRepository
import analytics2.GarveFenUtils
import app.config8.PageSource
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.design.component.image.RoundImageView
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.netease.nim.base.common.sound.AVChatSoundPlayer
import com.opensource.svgaplayer.SVGAImageView
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Tag passed to every Logger call in this file.
 */
private const val SYSTEM_CALL_TAG = "UserSystemCallPreComponent"

/**
 * The CallArguments type parameter is the type of data, which supplies targetUid, ringId and
 * callExtraInfo.callTagId for the ringer, the user lookup and every analytics event.
 */
class IncomingCallFragment : ComponentDelegate<CallArguments>() {

    /**
     * Shown in onViewCreated and on "showAnchorBeforeConnect", and hidden on "connectSuccess".
     */
    private var callRootLayout: ConstraintLayout? = null

    /**
     * Stays null until onConnectLeave runs. Before that, an answer click leaves connectTime unset,
     * and the logged duration string reads "null".
     */
    private var callViewModel: CallViewModel? = null

    private var avatarImage: RoundImageView? = null
    private var cardAvatarImage: RoundImageView? = null
    private var answerAnimationView: SVGAImageView? = null
    private var answerTipText: TextView? = null
    private var validRateText: TextView? = null
    private var waitingText: TextView? = null
    private var hangupButton: ImageView? = null

    private var nameText: TextView? = null
    private var ageText: TextView? = null
    private var timerText: TextView? = null

    private var presenter: PreviewViewHolder? = null


    /**
     * Held weakly, so get() can return null once the dialog is gone. "connectSuccess" dismisses it
     * only while it is still showing.
     */
    private var dialogRef: WeakReference<CallConfirmDialog>? = null

    /**
     * Written by the IO coroutine in onConnectLeave. Until it loads, the hangup dialog gets an
     * empty avatar URL and uid.
     */
    private var userInfo: UserInfo? = null
    private var bottomAnchorView: ImageView? = null

    override fun onViewCreated() {
        super.onViewCreated()
        // With no root view, nothing is bound and no "show" event is logged.
        val view = rootView ?: return
        bottomAnchorView = view.findViewById(R.id.nme)
        callRootLayout = view.findViewById(R.id.gew)
        avatarImage = view.findViewById(R.id.o2_)
        answerAnimationView = view.findViewById(R.id.o96)
        waitingText = view.findViewById(R.id.gp7)
        answerTipText = view.findViewById(R.id.gp5)
        hangupButton = view.findViewById(R.id.o93)
        validRateText = view.findViewById(R.id.gpb)

        nameText = view.findViewById(R.id.glz)
        cardAvatarImage = view.findViewById(R.id.nya)
        ageText = view.findViewById(R.id.gg1)
        timerText = view.findViewById(R.id.ggr)

        // May be skipped when the argument uid is null or blank; onConnectLeave tries again with the
        // uid from the loaded user info.
        initPresenter(data?.targetUid)

        ViewUtils.show(callRootLayout)
        // 接听
        answerAnimationView.setClickListener {
            Logger.info(SYSTEM_CALL_TAG, "answer")
            // Stamped here so "connectSuccess" can log the time to connect. For example, answering
            // at 10000 ms and succeeding at 12500 ms logs "2500".
            callViewModel?.connectTime = System.currentTimeMillis()
            ToastUtils.showShortToastRes(R.string.izk)
            // Replaces the answer prompt and animation with the waiting text, so answer cannot be
            // tapped again from this screen.
            ViewUtils.show(waitingText)
            ViewUtils.hide(answerTipText)
            ViewUtils.hide(answerAnimationView)

            Analytics.EventTracker.logAnswerPage(
                action = "answer_allow",
                targetUid = data?.targetUid ?: "",
                uid = UserManager.getUid(),
                callerRole = GarveFenUtils.getUserRoleKey(),
                cancelType = PageSource.SYS_CALL.value,
                duration = "${callViewModel?.getElapsedMillis()}",
                callTagId = data?.callExtraInfo?.callTagId ?: ""
            )
            emitEvent("all", "answer", true)
        }
        hangupButton.setClickListener {
            Logger.info(SYSTEM_CALL_TAG, "hangup")
            // Launcher.show may return null. In that case no confirm hook is set and no hangup
            // event is sent.
            val dialog = CallConfirmDialog.Launcher.show(
                activity = activity,
                avatarUrl = userInfo?.avatarUrl ?: "",
                uid = userInfo?.uid ?: ""
            )
            if (dialog != null) {
                dialogRef = WeakReference(dialog)
                // The hangup event and its analytics fire only when the user confirms in the
                // dialog, not on the first tap.
                dialog.onConfirm = onConfirm@{
                    emitEvent("all", "hangup", true)
                    Analytics.EventTracker.logAnswerPage(
                        action = "hang_up",
                        targetUid = data?.targetUid ?: "",
                        uid = UserManager.getUid(),
                        callerRole = GarveFenUtils.getUserRoleKey(),
                        cancelType = PageSource.SYS_CALL.value,
                        duration = "${callViewModel?.getElapsedMillis()}",
                        callTagId = data?.callExtraInfo?.callTagId ?: ""
                    )
                }
            }
        }
        // Keeps the anchor above the navigation bar.
        bottomAnchorView?.apply {
            // getRootWindowInsets gives null for a detached view, so the margin is set now only if
            // the anchor is attached. Otherwise it waits for the first attach.
            if (isAttachedToWindow) {
                ViewCompat.getRootWindowInsets(this)?.apply {
                    val spInsets = getInsets(WindowInsetsCompat.Type.navigationBars())
                    (layoutParams as ViewGroup.MarginLayoutParams).apply {
                        bottomMargin = spInsets.bottom
                    }.also {
                        // Assigning layoutParams again requests a layout, so the changed bottom
                        // margin actually takes effect.
                        layoutParams = it
                    }
                }
            } else {
                this.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        // Here this is the listener, and it is removed from the anchor view so the
                        // margin is set on the first attach only.
                        this.let {
                            removeOnAttachStateChangeListener(it)
                        }
                        ViewCompat.getRootWindowInsets(v)?.apply {
                            val spInsets = getInsets(WindowInsetsCompat.Type.navigationBars())
                            (v.layoutParams as ViewGroup.MarginLayoutParams).apply {
                                bottomMargin = spInsets.bottom

                            }.also {
                                v.layoutParams = it
                            }
                        }
                    }

                    // Nothing needs undoing on detach, because the listener is already gone by
                    // then.
                    override fun onViewDetachedFromWindow(v: View) {
                    }

                })
            }
        }

        // Logged once per view creation with duration "0", before any answer or hangup.
        Analytics.EventTracker.logAnswerPage(
            action = "show",
            targetUid = data?.targetUid ?: "",
            uid = UserManager.getUid(),
            callerRole = GarveFenUtils.getUserRoleKey(),
            cancelType = PageSource.SYS_CALL.value,
            duration = "0",
            callTagId = data?.callExtraInfo?.callTagId ?: ""
        )
    }

    override fun inflateContent() {
        super.inflateContent()
        // Registered here and unregistered in onDestroy, so isHandled receives bus events for the
        // whole lifetime of the delegate.
        EventBus.instance.register(this)
        val layoutView = LayoutInflaterHolder.getInflater(activity).inflate(R.layout.d0r, null)
        val container = rootView?.findViewById<ViewGroup?>(R.id.ohs)
        // -1 is MATCH_PARENT, so the call layout fills the container in both directions.
        container?.addView(layoutView, ViewGroup.LayoutParams(-1, -1))
        WindowInsetsHelper.applyWindowPadding(
            layoutView,
            false,
            true,
            true
        )
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.instance.unregister(this)
    }

    override fun onConnectLeave() {
        super.onConnectLeave()
        val realActivity = activity ?: return
        // Without arguments, the method logs and returns, so no ringer, view model or user lookup
        // is started.
        val data = data ?: return Logger.info(SYSTEM_CALL_TAG, "onCreateComplete info is null")

        // The ringer starts before the user info is fetched, so it plays even if the lookup fails.
        RingerPlayer.playRinger(data.ringId, AVChatSoundPlayer.RingerTypeEnum.RING)
        // Scoped to the activity, so this delegate shares the same CallViewModel instance and its
        // connectTime with anything else that uses that activity.
        callViewModel = ViewModelProvider(realActivity).get(CallViewModel::class.java)

        // Launched in the activity's lifecycleScope, so the lookup follows the activity's
        // lifecycle rather than this delegate's.
        realActivity.lifecycleScope.launch(Dispatchers.IO) {
            userInfo = UserRepository.instance.getUserInfo(
                this@IncomingCallFragment.data?.targetUid.orEmpty(), PageSource.SYS_CALL.value
            )
            withContext(Dispatchers.Main) {
                // A null lookup result skips all binding, but fetchCallStatus below still runs.
                userInfo?.let { usr ->
                    initPresenter(usr.uid)
                    // The blur callback returns the front-state flag from UiHelper for each loaded
                    // image.
                    bottomAnchorView?.let { target ->
                        UserAvatarUtil.loadBlurBackground(target, usr) { _ ->
                            UiHelper.instance.isFront.get()
                        }
                    }
                    UiHelper.instance.isFront.get()
                    // Fills the v9x format string with the user's validRate.
                    validRateText?.text = getFormattedString(R.string.v9x, usr.validRate)
                    avatarImage?.let { avatar ->
                        UserAvatarUtil.bindUserInfo(
                            avatar,
                            nameText,
                            cardAvatarImage,
                            ageText,
                            timerText,
                            usr,
                            this@IncomingCallFragment.data?.targetUid,
                            false
                        )
                    }
                }
            }
            // Runs on the IO dispatcher after the Main block has finished, whether or not user
            // info was found.
            callViewModel?.fetchCallStatus()
        }
    }

    // Only events of the incoming-call scenes are handled here.
    override fun isHandled(scene: String, action: String, extra: Any?): Boolean {
        // Every event is logged before the scene filter, including those this delegate ignores.
        logEvent2(scene, action, extra)
        // Returns false for other scenes and for unknown actions. It returns true only for the two
        // actions below.
        if (scene != "incoming" && scene != "before_connect" && scene != "all") {
            return false
        }
        when (action) {
            "showAnchorBeforeConnect" -> ViewUtils.show(callRootLayout)
            "connectSuccess" -> {
                dialogRef?.get()?.let { dialog ->
                    if (dialog.dialog?.isShowing == true) {
                        // dismissNow closes the dialog at once, so its confirm cannot send a
                        // hangup after the call has connected.
                        dialog.dismissNow()
                    }
                }
                ViewUtils.hide(callRootLayout)
                val connectTime = callViewModel?.connectTime ?: 0L
                // A time is logged only if answer was tapped on this screen. Resetting it to 0
                // stops a repeated "connectSuccess" from logging a second time.
                if (connectTime > 0L) {
                    Analytics.EventTracker.logCallSuccess(
                        (System.currentTimeMillis() - connectTime).toString(),
                        "success_call",
                        GarveFenUtils.getUserRoleKey(),
                        data?.targetUid ?: "",
                        UserManager.getUid(),
                        data?.callExtraInfo?.callTagId ?: ""
                    )
                    callViewModel?.connectTime = 0L
                }
                // Clears the caller preview once the call has connected.
                presenter?.resetPreview()
            }
            else -> return false
        }
        return true
    }


    private fun initPresenter(targetUid: String?) {
        // Runs at most once: the first call with a non-blank uid wins, so the later call from
        // onConnectLeave with the loaded user's uid does nothing if the argument uid already built a
        // presenter.
        if (presenter != null) return
        // Returning here leaves presenter null, so a later call with a non-blank uid can still
        // build it.
        if (targetUid.isNullOrBlank()) {
            Logger.info(
                SYSTEM_CALL_TAG,
                "targetUid is null"
            )
            return
        }
        // If there is no activity, or findActivity gives null, no presenter is built and a later
        // call can retry.
        activity?.let { ac ->
            ResourceHelper.findActivity(ac)
        }?.let { owner ->
            Logger.info(
                SYSTEM_CALL_TAG,
                "targetUid=$targetUid"
            )
            // A null rootView exits initPresenter without building the presenter.
            presenter = PreviewViewHolder(targetUid, rootView ?: return, owner)
        }
    }

    /**
     * This delegate inflates its own layout in inflateContent; reading getLayoutId throws
     * NullPointerException.
     */
    override fun getLayoutId(): Int =
        throw NullPointerException()


}
