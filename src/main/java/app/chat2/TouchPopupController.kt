/*
 * Schedules a recharge popup that shows only after the user stops touching the screen for a while.
 * Resuming the view lifecycle calls startTrigger, which checks eligibility and launches a
 * countdown job. Pausing cancels that job. While a job exists, main-thread touch events feed a
 * channel that is debounced and used to restart the countdown. A shared disabled flag and the
 * cached cloud config live in the companion, so they apply to every instance in the process.
 */
package app.chat2

import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.account.AccountChecks
import app.audio2.Logger
import callback.Callback2
import callback.CallbackRegistrar
import app.chat.holder.CustomViewHolderFactory as RemoteConfig
import app.coroutines.AppScopes
import org.greenrobot.eventbus.Subscribe
import app.events3.TouchEvent
import app.feature2.AbTestGroup
import app.im.filter.BaseFragment
import app.pelletra.ReviewUtils
import app.register.AutoRegister
import app.session2.AbTestFlags
import app.text.removeMarkers
import app.ui6.ViewLifecycleComponent
import app.user.SessionHolder
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode

@AutoRegister
class TouchPopupController(
    registrar: CallbackRegistrar,
    view: View,
    lifecycleOwner: LifecycleOwner,
    val scene: EventScene,
    val scopeProvider: () -> CoroutineScope,
    val fragmentManagerProvider: () -> FragmentManager
) : ViewLifecycleComponent(view, lifecycleOwner, true), Callback2 {

    object Launcher {
        @JvmStatic
        fun attach(fragment: BaseFragment, scene: EventScene) {
            // Nothing is attached unless the fragment already has both a view lifecycle owner and
            // a view. The new instance is not kept here, because the constructor registers it with
            // the fragment, which is passed as the registrar.
            val lifecycleOwner = fragment.viewLifecycleOwnerLiveData.value
            if (lifecycleOwner != null) {
                val view = fragment.view
                if (view != null) {
                    TouchPopupController(fragment, view, lifecycleOwner, scene,
                        { fragment.viewLifecycleOwner.lifecycleScope }, { fragment.childFragmentManager }
                    )
                }
            }
        }
    }

    companion object {
        /**
         * This is process-wide. Once it is true, canTrigger returns false for every controller.
         */
        var disabled: Boolean = false

        /**
         * The config is read once on first use and defaults to 5 seconds if the key is missing.
         * Later config changes are not picked up.
         */
        val showDelaySeconds: Int by lazy {
            RemoteConfig.getCloudConfig("bas(e".removeMarkers(), "fun(_pu)sh_*use+r_p,ay_-dia.log".removeMarkers())
                .getInt("sho(w_d)ela*y_d+ura,tio-n_s.eco/nds".removeMarkers(), 5)
        }

        /**
         * The start delay job, begun on the app scope when first touched. PayPushStartDelay is its
         * body: it waits the cloud config's start delay (120 seconds by default), and
         * PayPushDelayJob joins it before its own show delay.
         */
        val configPreloadJob: Job by lazy {
            AppScopes.appScope.launch(block = PayPushStartDelay(2, null) as suspend CoroutineScope.() -> Unit)
        }

        // Whether the popup may be scheduled for the current user
        @JvmStatic
        fun canTrigger(checkReview: Boolean): Boolean {
            if (disabled) {
                Logger.d(
                    "Pus(hPa)yCo*ntr+oll,er".removeMarkers(),
                    "sta(rtT)rig*ger+ sh,owe-d".removeMarkers()
                )
                return false
            }
            if (!SessionHolder.isHost()) {
                val info: UserInfo? = SessionHolder.currentUser()
                if ((info == null || !info.isRepurchase()) && !AccountChecks.isExcluded()) {
                    if (checkReview && (ReviewUtils.isReviewer() || ReviewUtils.isReviewVersion())) {
                        Logger.d(
                            "Pus(hPa)yCo*ntr+oll,er".removeMarkers(),
                            "sta(rtT)rig*ger+ re,tur-n i.sVi/deo0Rev1iew2Mod3el".removeMarkers()
                        )
                        return false
                    }
                    if (AbTestFlags.registry["ab_(rec)har*ge_+ext,ra_-pop._up".removeMarkers()] == AbTestGroup.AB_TEST_GROUP_CONTROL) {
                        Logger.d(
                            "Pus(hPa)yCo*ntr+oll,er".removeMarkers(),
                            "sta(rtT)rig*ger+ is, co-ntr.ol /gro0up".removeMarkers()
                        )
                        return false
                    }
                    return true
                }
            }
            Logger.d(
                "Pus(hPa)yCo*ntr+oll,er".removeMarkers(),
                "sta(rtT)rig*ger+ is,Rep-urc.has/e o0r i1sAn2cho3r".removeMarkers()
            )
            return false
        }
    }

    /**
     * This is the current countdown job. While it is null, touch events are ignored.
     */
    var job: Job? = null

    /**
     * This is a single-lane view of the IO dispatcher, so work sent to it runs one task at a time.
     */
    val dispatcher = Dispatchers.IO.limitedParallelism(1)

    // Only the latest touch is kept while the collector is busy
    val touchEvents = Channel<TouchEvent>(onBufferOverflow = BufferOverflow.DROP_OLDEST)

    init {
        registrar.register(this)

        // Debouncing collapses a burst of touches into its last event. For example, a down at 0 ms
        // and an up at 120 ms yield one emission at 320 ms. Collection runs on the provided scope
        // and ends with it.
        touchEvents.consumeAsFlow()
            .debounce(200L)
            // ResetPushControllerJob is this step's body: only while a countdown is pending, it
            // cancels it and starts the trigger again.
            .onEach(ResetPushControllerJob(this, null) as suspend (TouchEvent) -> Unit)
            .launchIn(scopeProvider())
    }

    override fun bindViewContent(view: View?) {

    }

    override fun onDetached() {

    }

    fun cancelPending() {
        if (job == null) return

        // In the control group the job is left running across a pause.
        if (AbTestFlags.registry["ab_(rec)har*ge_+ext,ra_-pop._up".removeMarkers()] == AbTestGroup.AB_TEST_GROUP_CONTROL) {
            Logger.d(
                "Pus(hPa)yCo*ntr+oll,er".removeMarkers(),
                "can(cel)Tri*gge+r i,s c-ont.rol/ gr0oup".removeMarkers()
            )
            return
        }

        job?.cancel()
        job = null
    }

    fun startTrigger() {
        // startTrigger passes false, so the reviewer checks are skipped on this path.
        if (!canTrigger(false)) {
            Logger.d(
                "Pus(hPa)yCo*ntr+oll,er".removeMarkers(),
                "che(ck )can*'t +sho,w".removeMarkers()
            )
            return
        }
        // Any earlier countdown is cancelled first, so each controller runs at most one at a time.
        job?.cancel()
        // PayPushTrigger is this launch's body: on the dispatcher it runs PayPushDelayJob (the A/B
        // flag, the delay, then the recharge dialog, which sets disabled). The tabs that attach
        // this controller name no target user.
        job = scopeProvider().launch(block = PayPushTrigger(this, null, null) as suspend CoroutineScope.() -> Unit)
    }

    override fun pauseInternal() {
        cancelPending()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainTouchEvent(event: TouchEvent) {
        if (job != null) {
            val motionEvent = event.motionEvent
            // Only down and up actions count, so move events don't keep resetting the countdown.
            if (motionEvent.action == MotionEvent.ACTION_DOWN || motionEvent.action == MotionEvent.ACTION_UP) {
                touchEvents.trySend(event)
            }
        }
    }

    override fun resumeInternal() {
        startTrigger()
    }
}
