/*
 * Shows a draggable floating entrance over the given view for the current activity action. Two
 * seconds after attach, and again on refresh, check-in or flag events, fetchEnterInfo loads the
 * latest action off the main thread. For a usable action it stores it in entry, picks one of three
 * animation sources, logs the show event, wires the close button and shows the floating container.
 * The lazy enterView and dialog are built on first use and then shared by every fetch.
 */
package app.aftercall2

import activity.ActivityAction
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import app.analytics3.EventTracker
import app.eventbus.Subscribe as BindEventBus
import tasks.launchAsyncWithAuth
import app.audio2.Logger
import app.call2.IntFlag
import app.ui11.ActionClickDispatcher as FloatingCallback
import app.chat.api.StatsServiceHolder
import config.FloatingContainerConfig as FloatingContainer
import app.floating.mode.PopupPosition
import app.floating.mode.PopupStyle
import androidx.lifecycle.lifecycleScope
import app.refresh.RefreshState
import app.result.Failure
import app.result.Success
import app.storage.ActivityUtils
import app.storage.AppUtils
import app.text.StringDecoder.AppHelper
import app.ui.util.playFadeIn
import app.ui10.show
import app.ui6.ViewLifecycleComponent
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.widget.SignInEnterView
import com.alnera.video.vibe.lib_commons.model.signin.SignInStatus
import com.alnera.video.vibe.lib_commons.widget.AnimEffectView
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Marks the component for event-bus wiring; the Subscribe handlers below receive their events on
 * the main thread.
 */
@BindEventBus
internal class SignInEnterController(
    view: View,
    lifecycleOwner: LifecycleOwner
) : ViewLifecycleComponent(view, lifecycleOwner, true) {
    val enterView by lazy { SignInEnterView(activity) }

    /**
     * Builds the floating container around enterView, offset 1 dp right and 87 dp up, draggable,
     * snapping to an edge and kept on screen. It attaches to the host view, which must be a
     * ViewGroup or the cast throws on first access.
     */
    val dialog by lazy {
        val builder = FloatingContainer.Builder()
        val offsetX = AppUtils.intDpToPx(1)
        val offsetY = AppUtils.intDpToPx(-87)
        builder.offsetX = offsetX
        builder.offsetY = offsetY
        val content = enterView
        builder.contentLayoutId = 0
        builder.contentView = content
        builder.draggable = true
        builder.position = PopupPosition.LEFT_OR_BOTTOM
        builder.applyPosition()
        builder.snapToEdge = true
        builder.style = PopupStyle.Normal
        builder.applyStyle()
        builder.keepOnScreen = true
        builder.setOnClickListener(FloatingCallback(this@SignInEnterController, 1))
        builder.build().attachTo(view as ViewGroup)
    }


    /**
     * Holds the last action that passed the checks in fetchEnterInfo and stays set after the
     * entrance is closed.
     */
    @JvmField
    var entry: ActivityAction? = null

    /**
     * Set true when this class shows the container and false only by the close button.
     */
    var entryShowing = false

    override fun onAttached() {
        // Runs in the lifecycle scope, so the delayed first fetch is dropped if the lifecycle ends
        // within the 2000 ms.
        lifecycleOwner.lifecycleScope.launch {
            delay(2000)
            fetchEnterInfo()
        }
    }

    override fun bindViewContent(view: View) {
    }

    /**
     * Each call launches its own coroutine, so overlapping events can run several fetches at once
     * and the last to finish decides the shown content.
     */
    fun fetchEnterInfo() {
        lifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
            val result = StatsServiceHolder.service.fetchLatest()
            if (result is Success<*>) {
                // A success value that is not an ActivityAction throws ClassCastException here; a
                // null value is accepted and handled below.
                val action = result.value as ActivityAction?
                Logger.info(
                    AppHelper.removeMarkers("Ima(geM)ain*PEC+ont,rol-ler"),
                    AppHelper.removeMarkers("get(Hom)ePa*geP+LAc,tio-n=") + action
                )

                launchAsyncWithAuth {
                    // A null action, or one whose type is empty or only whitespace, only logs and
                    // leaves the current entrance as it is.
                    if (action != null && !action.action_type.isBlank()) {
                        if (!ActivityUtils.isInvalid(activity)) {
                            Logger.info(
                                AppHelper.removeMarkers("Ima(geM)ain*PEC+ont,rol-ler"),
                                AppHelper.removeMarkers("sho(wEn)tra*nce+ ") + action
                            )

                            entry = action
                            val type = action.action_type
                            // Bundled animation for the entry type, if any
                            val rawRes: Int? = when (type) {
                                AppHelper.removeMarkers("com(m_r)a_0") -> R.raw.iai
                                AppHelper.removeMarkers("com(m_r)a_n") -> R.raw.iam
                                AppHelper.removeMarkers("onc(e_r)a") -> R.raw.iar
                                AppHelper.removeMarkers("pay(_tu)rn_*tab+le") -> R.raw.iav
                                AppHelper.removeMarkers("nor(mal)_re*cha+rge") -> R.raw.iar
                                AppHelper.removeMarkers("che(ck_)in") -> R.raw.ian
                                else -> null
                            }
                            // The asset effect path is non-empty only for the literal type
                            // monthly_card_entry.
                            val effectPath = if (action.action_type == "monthly_card_entry") {
                                AppHelper.removeMarkers("ani(m/a)nim*_vi+p_c,ard-_en.tra/nce0.sv1ga")
                            } else {
                                AppHelper.removeMarkers("")
                            }

                            // Sources are tried in order: bundled raw animation, then asset
                            // effect, then the action's res_url. For example, a monthly_card_entry
                            // action that matches no when branch fades the animation view and
                            // plays the effect instead.
                            if (rawRes != null) {
                                enterView.animationView.setAnimation(rawRes)
                                enterView.effectView.playFadeIn()
                                enterView.animationView.show()
                            } else if (effectPath.isNotEmpty()) {
                                enterView.animationView.playFadeIn()
                                enterView.effectView.show()
                                // The key comes from the path's hashCode, so the same effect path
                                // always gets the same key string.
                                enterView.effectView.startPlayback(
                                    1,
                                    effectPath.hashCode().toString(),
                                    AnimEffectView.AssetPaths.toAssetUrl(effectPath),
                                    true
                                )
                            } else {
                                enterView.animationView.setAnimationFromUrl(action.res_url)
                                enterView.effectView.playFadeIn()
                                enterView.animationView.show()
                            }

                            // Called in all three branches, including the effect branch where the
                            // animation view has just been faded.
                            enterView.animationView.playAnimation()


                            EventTracker.logPermanentEntry(
                                AppHelper.removeMarkers("sho(w"),
                                SignInEnterView.StatusCodeMapper.toStatusCode(action.action_type)
                            )
                            // Close hides the container only while it is showing, so extra taps do
                            // nothing.
                            enterView.setInCloseClick {
                                if (dialog.isShowing()) {
                                    entryShowing = false
                                    dialog.hide()
                                    Logger.info(
                                        AppHelper.removeMarkers("Ima(geM)ain*PEC+ont,rol-ler"),
                                        AppHelper.removeMarkers("sho(wEn)tra*nce+ hi,de")
                                    )
                                }
                            }

                            // A container that is already showing is not shown again, so a later
                            // fetch only swaps its content.
                            if (!dialog.isShowing()) {
                                entryShowing = true
                                dialog.show()
                                Logger.info(
                                    AppHelper.removeMarkers("Ima(geM)ain*PEC+ont,rol-ler"),
                                    AppHelper.removeMarkers("sho(wPE")
                                )
                            }
                        } else {
                            Logger.info(
                                AppHelper.removeMarkers("Ima(geM)ain*PEC+ont,rol-ler"),
                                AppHelper.removeMarkers("sho(wEn)tra*nce+ re,tur-n")
                            )
                        }
                    } else {
                        Logger.info(
                            AppHelper.removeMarkers("Ima(geM)ain*PEC+ont,rol-ler"),
                            AppHelper.removeMarkers("sho(wEn)tra*nce+ re,tur-n")
                        )
                    }
                }
            }
            if (result is Failure<*>) {
                val error = result.error
                // Cancellation, such as when the lifecycle ends during the request, is not logged;
                // other errors are logged and the entrance is left unchanged.
                if (error !is CancellationException) {
                    Logger.info(
                        AppHelper.removeMarkers("Ima(geM)ain*PEC+ont,rol-ler"),
                        AppHelper.removeMarkers("get(Hom)ePa*geP+LAc,tio-n e.rro/r=") + error
                    )
                }
            }
        }
    }


    /**
     * Only logs; the floating container is not hidden here.
     */
    override fun onDetached() {
        Logger.info(
            AppHelper.removeMarkers("Ima(geM)ain*PEC+ont,rol-ler"),
            AppHelper.removeMarkers("onD(est)roy")
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshLowPriceFirstCharge(event: RefreshState) {
        Logger.info(
            AppHelper.removeMarkers("Ima(geM)ain*PEC+ont,rol-ler"),
            AppHelper.removeMarkers("Ref(res)hLo*wPr+ice,Fir-stC.har/ge 0eve1nt=") + event
        )
        fetchEnterInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignInStatusEvent(event: SignInStatus) {
        Logger.info(
            AppHelper.removeMarkers("Ima(geM)ain*PEC+ont,rol-ler"),
            AppHelper.removeMarkers("onS(ign)InS*tat+usE,ven-t i.sCh/eck0In=") + event.isCheckIn
        )

        // Refetches only when the event reports a check-in.
        if (event.isCheckIn) {
            fetchEnterInfo()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccessEvent(event: IntFlag) {
        Logger.info(
            AppHelper.removeMarkers("Ima(geM)ain*PEC+ont,rol-ler"),
            AppHelper.removeMarkers("pay(Suc)ces*sEv+ent, ev-ent.=") + event
        )

        // Refetches only when the flag is not set.
        if (!event.isSet) {
            fetchEnterInfo()
        }
    }

}
