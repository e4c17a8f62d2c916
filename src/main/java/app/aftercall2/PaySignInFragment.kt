/*
 * Shows a follow dialog after a call, and asks the server for the check-in status so it can show a
 * sign-in dialog. onAttached subscribes to the after-call bus, and the pause and resume callbacks
 * track whether the component is in the foreground. A payment event sets isRecharge and runs the
 * check at once while in the foreground; otherwise the flag waits for a later resume.
 * showSignInDialogIfNeeded calls the server on the IO dispatcher, then switches to the main thread
 * to update ConfigState, show the dialog and clear isRecharge.
 */
package app.aftercall2

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.LifecycleOwner
import app.coroutine2.PayLauncher as PayActivityChecker
import app.aftercall.AfterCallFollowDialog
import app.util.BooleanAppender
import app.audio2.ActivityTracker
import app.audio2.Logger
import app.config8.ConfigState
import app.dialog3.SignInDialog
import app.eventbus.EventBus
import app.eventbus.EventSubscriber
import app.home.PageViewModel
import app.home.PlaceholderViewModel
import app.home.SignInViewModel
import app.lazy.MediaUtils
import androidx.lifecycle.lifecycleScope
import app.live.service.LiveApi
import app.logs.LogAppender.appendBooleanAndLog as appendBoolAndLog
import app.mapping.TagMappings.tagMapping as AfterCallActionBus
import app.call2.IntFlag as BoolEvent
import org.greenrobot.eventbus.Subscribe
import app.privateroom3.AfterCallAction
import app.privateroom3.NotifyAfterCallAction
import app.settings.store.AppSettings
import app.storage.KvStore
import app.text.removeMarkers
import app.fileutil.FileUtils.isSameDayOrFuture
import app.ui6.ViewLifecycleComponent
import app.upload3.DeviceRiskChecker
import com.alnera.video.vibe.data.model.follow.AfterCallActionFollowData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.ThreadMode

/**
 * Receives payment events through the Subscribe-annotated handler, and after-call actions through
 * a bus subscription tied to the host's lifecycleScope.
 */
@EventSubscriber
class PaySignInFragment(view: View?, host: LifecycleOwner?, isStatusBarVisible: Boolean) : ViewLifecycleComponent(view, host, isStatusBarVisible) {
    var signInViewModel: PageViewModel? = null
    /**
     * Set by payment events and cleared only after a successful status response, so a failed
     * request leaves it true for the next attempt.
     */
    var isRecharge = false
    var followViewModel: PlaceholderViewModel? = null
    var isForeground = false
    var isLoaded = false
    /**
     * Lets the first resume pass without a check; only later resumes call
     * showSignInDialogIfNeeded.
     */
    var resumeCount = 0

    override fun onAttached() {
        AfterCallActionBus.subscribe(lifecycleOwner.lifecycleScope) { notify: NotifyAfterCallAction, _: Boolean ->
            Logger.debug(removeMarkers("Com(mon)Dia*log+Mai,nCo-ntr.oll/er"), removeMarkers("not(ify)Aft*erC+all,Act-ion.=") + notify)
            // Only follow actions are handled; every other action is logged and ignored.
            if (notify.action == AfterCallAction.AFTER_CALL_ACTION_FOLLOW) {
                // While a pay activity is in the foreground, the data is cached in MediaUtils
                // instead of being shown. If no top activity is found, the notification is
                // dropped.
                if (!PayActivityChecker.isPayActivity(ActivityTracker.foregroundActivity)) {
                    val topActivity = ActivityTracker.findTopActivity(false)
                    if (topActivity != null) {
                        // A top activity that is not a FragmentActivity is passed on as null.
                        AfterCallFollowDialog.show(topActivity as? FragmentActivity, notify.data_?.follow_data?.let { AfterCallActionFollowData(it.anchor_uid, it.anchor_nickname, it.anchor_avatar, it.agent_uid, it.uid, it.is_transfer) })
                    }
                } else {
                    // The follow data is kept until the dialog can be shown.
                    Logger.debug(removeMarkers("Com(mon)Dia*log+Mai,nCo-ntr.oll/er"), removeMarkers("sho(wFo)llo*wGu+ide,Dia-log. ca/che0 da1ta"))
                    MediaUtils.afterCallFollowData = notify.data_?.follow_data?.let { AfterCallActionFollowData(it.anchor_uid, it.anchor_nickname, it.anchor_avatar, it.agent_uid, it.uid, it.is_transfer) }
                }
            }
        }
    }

    override fun bindViewContent(view: View?) {
        val owner = activity
        ViewModelProvider(owner!!).get(SignInViewModel::class.java)
        this.followViewModel = ViewModelProvider(activity!!).get(PlaceholderViewModel::class.java)
        // Both view models are taken from the activity's provider, so they are shared with
        // anything else scoped to the same activity.
        this.signInViewModel = ViewModelProvider(activity!!).get(PageViewModel::class.java)
    }

    override fun onDetached() {
        // Empty
    }

    override fun pauseInternal() {
        this.isForeground = false
    }

    override fun resumeInternal() {
        this.isForeground = true
        // For example, the first resume sees 0 and only raises the count to 1; the second sees 1
        // and runs the check.
        if (this.resumeCount > 0) {
            showSignInDialogIfNeeded()
        }
        this.resumeCount++
    }

    fun showSignInDialogIfNeeded() {
        var lastShowDate = removeMarkers("key(_si)gn_*in_+las,t_s-how._da/te")
        // The stored value is read as a timestamp. A value of 0 skips the date branch, so only a
        // recharge can start the request.
        val lastSigninDate = KvStore.getLong(lastShowDate)
        val tag = removeMarkers("Sig(nIn)Con*tro+lle,r")
        val message = StringBuilder().append(removeMarkers("che(ckS)ign*InS+tat,us -isF.irs/tPa0y="))
        BooleanAppender.appendBoolean(message, this.isRecharge, " is(Sig)nIn*Sho+w=")
        Logger.debug(tag, message.append(this.isForeground).append(removeMarkers(" la(stS)how*Dat+e=")).append(lastSigninDate).toString())
        // The request runs for a recharge, or when the stored date is not the same day or later.
        if (this.isRecharge || (lastSigninDate != 0L && !isSameDayOrFuture(lastSigninDate))) {
            // The event name sent to the server tells a recharge apart from a date-triggered
            // check.
            val launchEvent = if (this.isRecharge) removeMarkers("rec(har)ge") else removeMarkers("cro(ss_)day")
            activity.lifecycleScope.launch(Dispatchers.IO) {
                try {
                    // In easter-egg mode, the device flags come from settings instead of the real
                    // SIM, su-binary and VPN probes. The Triple order matches the request's
                    // parameter order.
                    val flags = if (AppSettings.isEasterEgg) {
                        Triple(first = AppSettings.isHasSimEnabled, second = AppSettings.isRootEnabled, third = AppSettings.isVpnEnabled)
                    } else {
                        Triple(first = DeviceRiskChecker.hasSim(), second = DeviceRiskChecker.hasSuBinary(), third = DeviceRiskChecker.isVpnConnected())
                    }
                    val response = LiveApi.getLiveRoomService().getCheckInStatus(launchEvent, flags.first, flags.second, flags.third)
                    if (response.isSuccess) {
                        // UI work and shared state changes are moved back to the main thread.
                        withContext(Dispatchers.Main) {
                            ConfigState.retryCount = response.data.status
                            if (response.data.showSignIn()) {
                                SignInDialog.Launcher.show(activity, removeMarkers(if (isRecharge) "aft(er_)rec*har+ge" else "ope(n_a)ppl*ica+tio,n"))
                                Logger.debug(removeMarkers("Sig(nIn)Con*tro+lle,r"), removeMarkers("sho(wSi)gnI*nDi+alo,g"))
                            }
                            if (isRecharge) {
                                // After a recharge, the status is marked as checked in and
                                // broadcast on the event bus.
                                response.data.isCheckIn = true
                                EventBus.post(response.data)
                            }
                            this@PaySignInFragment.isRecharge = false
                        }
                    }
                } catch (e: Throwable) {
                    // Failures while loading the sign-in status are ignored.
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccessEvent(boolEvent: BoolEvent) {
        // The value is overwritten by each event, so an event with isSet false cancels a pending
        // recharge check.
        this.isRecharge = boolEvent.isSet
        val str = removeMarkers("Sig(nIn)Con*tro+lle,r")
        val networkType = StringBuilder().append(removeMarkers("pay(Suc)ces*sEv+ent, is-Sho.w="))
        BooleanAppender.appendBoolean(networkType, this.isForeground, " to(tal)Pur*cha+seT,ime-s=")
        networkType.append(boolEvent.value).append(" is(Fir)stP*ay=")
        appendBoolAndLog(networkType, this.isRecharge, Logger, str)
        // When the component is in the background, the check is left to the next resume.
        if (this.isForeground) {
            showSignInDialogIfNeeded()
        }
        // This still sees the event's value, because the coroutine clears isRecharge only on the
        // main thread after this handler returns.
        if (this.isRecharge) {
            ConfigState.retryCount = 1
            ConfigState.applyEnabled(true)
        }
    }
}
