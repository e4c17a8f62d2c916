/*
 * Shows a recharge reward entry in the live room with a countdown, and decides when to open the
 * pay popup. observeRoomInfo subscribes to the view model's reward info and copies each value into
 * the shared currentRewardInfo. It then shows or hides the entry and starts up to three FlowTimer
 * jobs: the reward countdown, the entrance delay and the pay countdown. Each job starts only while
 * its field is null, and cancelCountdowns clears all three. AppUtils.retryLimit carries the
 * remaining reward seconds and AppUtils.debugEnabled carries the pay phase. RewardPopupLauncher
 * and the main-thread bus handlers read both to choose between the reward dialog and the gift-bag
 * event.
 */
package app.liveroom.ui

import analytics.SessionHelper
import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import app.analytics2.EventRecord
import app.audio2.ActivityTracker
import app.audio2.FlowTimer
import app.audio2.Logger
import app.audio2.UserConfigStore
import org.greenrobot.eventbus.Subscribe as OnBusEvent
import app.call2.PlayerRequest
import app.device2.RoomActivity
import app.eventbus.Subscribe as BindEventBus
import app.eventbus.EventBus as EventHub
import androidx.lifecycle.lifecycleScope
import app.live.api.RechargeRewardLauncher
import app.live.command.RechargeActCmd
import app.live.model.SceneEvent
import app.live.room.PipPermissionUtils
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.locator.ResourceHelper
import app.log3.FlagDefaults
import app.logging.LogFormatter
import app.model3.TaggedValue
import kotlinx.coroutines.Job as NetCall
import app.settings.store.AppSettings
import app.storage.AppUtils
import app.text.AppHelper
import app.util2.AppUtils.Companion.padTwoDigits
import analytics.SessionHelper.isModeActive as isUploadLogEnabled
import app.upload2.UploadEvent
import app.user.UserManager
import app.viewmodel.RechargeRewardViewModel
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import com.alnera.video.vibe.live.data.RechargeRewardInfo
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import org.greenrobot.eventbus.ThreadMode
import app.storage.ActivityUtils.isActivityUnavailable
import app.storage.setVisible

/**
 * lifecycleOwner must be a Fragment: the popup paths cast it to reach childFragmentManager, and
 * any other owner makes those casts throw ClassCastException.
 */
@BindEventBus
class RechargeRewardPanel(
    val contentView: View,
    lifecycleOwner: LifecycleOwner
) : LiveRoomController(contentView, lifecycleOwner) {

    /**
     * These views are bound in initViews and stay null if an id is missing from contentView, which
     * is why every use goes through a safe call.
     */
    var rewardLayout: ConstraintLayout? = null
    var countdownText: TextView? = null
    var rewardIcon: ImageView? = null
    /**
     * Created lazily in observeRoomInfo and scoped to host, so it is shared with anything else
     * taking the same view model from that host.
     */
    lateinit var viewModel: RechargeRewardViewModel
    var destroyed2: Boolean = false
    /**
     * Acts as a latch: the observer only ever sets it to false, and once false the entry stays
     * hidden on every later emission.
     */
    var rewardLayoutEnabled: Boolean = true
    /**
     * Goes false when another activity is in front at popup time; onForeground then shows the
     * deferred popup and sets it back to true.
     */
    var canShowPayPopup: Boolean = true
    /**
     * A null timer field means that timer is not running. The launch guards test for null, so
     * cancelCountdowns must null the fields before any timer can start again.
     */
    var entranceCountdownJob: NetCall? = null
    var payCountdownJob: NetCall? = null
    var rewardCountdownJob: NetCall? = null
    /**
     * Called after each emission handled in the first-phase branch, before the consumed and
     * canEnter checks.
     */
    var onRewardChanged: (() -> Unit)? = null
    var paySucceeded: Boolean = false
    /**
     * Seeded in initViews from UserConfigStore.getRechargeType and updated by RechargeActCmd. When
     * above zero, a click on the entry posts the gift-bag event instead of opening the reward
     * dialog.
     */
    var giftBagCount: Int = 0

    /**
     * Builds an analytics event with the status and room type, then dispatches it.
     */
    fun trackEvent(eventName: String, status: String) {
        val record = EventRecord(eventName)
        val roomTypeKey = LogFormatter.appendParam("sta(tus", record, status, "roo(m_t)ype")
        // Room type falls back to -1 when roomParams or its roomType is null.
        record.put(roomTypeKey, (roomParams?.roomType ?: -1).toString())
        FlagDefaults.dispatch(record, false)
    }

    override fun observeRoomInfo() {
        if (!::viewModel.isInitialized) {
            viewModel = ViewModelProvider(host).get(RechargeRewardViewModel::class.java)
        }
        viewModel.rewards.observeNonNull(lifecycleOwner) { rewardInfo: RechargeRewardInfo ->
            currentRewardInfo = rewardInfo
            // If the reward is disabled or isUploadLogEnabled() is true, the emission is ignored
            // apart from the stored currentRewardInfo.
            if (rewardInfo.enabled && !isUploadLogEnabled()) {
                // debugEnabled false is the first phase. It is set to true once canEnter() fails,
                // after which every emission takes the popup branch below.
                if (!AppUtils.debugEnabled) {
                    if (rewardInfo.count() > 0) {
                        // Showing needs three things: not a private call that is sharing, no game
                        // info in the room, and the latch still set. Hiding clears the latch for
                        // good.
                        val shouldShow = !(isPrivateCall() && roomViewModel.isSharing.value == true) &&
                                (roomParams?.gameInfo == null && rewardLayoutEnabled)
                        if (shouldShow) {
                            rewardLayout?.let { setVisible(it, true) }
                        } else {
                            rewardLayout?.let { setVisible(it, false) }
                            rewardLayoutEnabled = false
                        }
                        val countdownSeconds = rewardInfo.count()
                        // Starts once. A later emission with a different count does not restart
                        // the countdown until cancelCountdowns nulls the job.
                        if (rewardCountdownJob == null) {
                            rewardCountdownJob = FlowTimer.launchCollect(
                                countdownSeconds,
                                lifecycleOwner.lifecycleScope,
                                { remaining ->
                                    val tv = countdownText
                                    if (tv != null) {
                                        // Remaining seconds as 00:mm:ss, or hh:mm:ss from one hour on
                                        val formatted = if (remaining / 60 < 60) {
                                            val mins = remaining / 60
                                            val secs = remaining % 60
                                            AppHelper.removeMarkers("00:") +
                                                padTwoDigits(mins) +
                                                AppHelper.removeMarkers(":") +
                                                padTwoDigits(secs)
                                        } else {
                                            val hours = (remaining / 60) / 60
                                            val mins = (remaining / 60) % 60
                                            val secs = remaining - (hours * 3600) - (mins * 60)
                                            padTwoDigits(hours) +
                                                AppHelper.removeMarkers(":") +
                                                padTwoDigits(mins) +
                                                AppHelper.removeMarkers(":") +
                                                padTwoDigits(secs)
                                        }
                                        tv.text = formatted
                                    }
                                    // Each tick publishes the remaining seconds.
                                    // onGameStatusEvent, showIfEligible and show read this global
                                    // to tell whether a reward countdown is still live.
                                    AppUtils.retryLimit = remaining
                                },
                                {
                                    // When the countdown completes the entry is hidden; retryLimit
                                    // keeps whatever the last tick wrote.
                                    rewardLayout?.let { setVisible(it, false) }
                                }
                            )
                        }
                    } else {
                        // A count of zero hides the entry and zeroes retryLimit, so the launchers
                        // fall back to the gift-bag event.
                        rewardLayout?.let { setVisible(it, false) }
                        AppUtils.retryLimit = 0
                    }
                    onRewardChanged?.invoke()
                    if (!rewardInfo.alreadyConsumed()) {
                        trackEvent(
                            AppHelper.removeMarkers("rec(har)ge_*rew+ard,_en-tra.nce"),
                            AppHelper.removeMarkers("sho(w")
                        )
                        if (entranceCountdownJob == null) {
                            // The entrance delay comes from prefs with a default of 35. No tick
                            // callback is passed; only completion is handled, by FunctionEntrance.
                            val entranceDelay = AppSettings.getPrefs().getInt(AppHelper.removeMarkers("sta(y_s)eco*nd"), 35)
                            entranceCountdownJob = FlowTimer.launchCollect(
                                entranceDelay,
                                lifecycleOwner.lifecycleScope,
                                null,
                                FunctionEntrance(this)
                            )
                        }
                    }
                    // The order matters. The flag is set first so later emissions switch branch.
                    // The bus is told with tag 4131 and true, the popup opens unless host is in
                    // picture-in-picture, and then the pay countdown starts.
                    if (!rewardInfo.canEnter()) {
                        trackEvent(
                            AppHelper.removeMarkers("rec(har)ge_*rew+ard,_en-tra.nce"),
                            AppHelper.removeMarkers("can(tEn)ter")
                        )
                        AppUtils.debugEnabled = true
                        EventHub.post(TaggedValue(4131, true))
                        if (!PipPermissionUtils.isActivityInPip(host)) {
                            RewardPopupLauncher.show((lifecycleOwner as Fragment).childFragmentManager, EventScene.LiveRoomPay)
                        } else {
                            Logger.INSTANCE.d(
                                AppHelper.removeMarkers("xhs(-Re)cha*rge+Rew,ard-Con.tro/lle0r"),
                                AppHelper.removeMarkers("act( in) pi*p n+ot ,sho-w")
                            )
                        }
                        startPayCountdown(this)
                    }
                    // Stored under the same key that showIfEligible reads. That method treats a
                    // missing value as true, so no popup appears until this has written false.
                    UserManager.store.prefs().putBoolean(AppHelper.removeMarkers("had(_co)nsu*med"), rewardInfo.alreadyConsumed())
                } else {
                    // Runs on every emission while the pay phase is active, so the popup may be
                    // shown again each time rewards reload.
                    EventHub.post(TaggedValue(4131, true))
                    val topActivity: Activity? = ActivityTracker.foregroundActivity
                    // A null foreground activity counts as the room being in front. Only a
                    // non-RoomActivity on top defers the popup to onForeground.
                    if (topActivity != null && topActivity !is RoomActivity) {
                        canShowPayPopup = false
                    }
                    if (canShowPayPopup) {
                        if (!PipPermissionUtils.isActivityInPip(host)) {
                            // LiveRoomPay is the scene unless this is a private call with
                            // permission granted, which gives PartyPartOpen.
                            val scene = if (!isPrivateCall()) {
                                EventScene.LiveRoomPay
                            } else if (roomViewModel.isPermissionGranted()) {
                                EventScene.PartyPartOpen
                            } else {
                                EventScene.LiveRoomPay
                            }
                            RewardPopupLauncher.show((lifecycleOwner as Fragment).childFragmentManager, scene)
                        } else {
                            Logger.INSTANCE.d(
                                AppHelper.removeMarkers("xhs(-Re)cha*rge+Rew,ard-Con.tro/lle0r"),
                                AppHelper.removeMarkers("act( in) pi*p n+ot ,sho-w")
                            )
                        }
                    }
                    // Logs the pay start on each call, but the pay timer launches only if none is
                    // running.
                    startPayCountdown(this)
                }
            }
        }
        // Called after the observer is registered so the loaded value reaches it.
        viewModel.loadRewards(0)
    }

    /**
     * Cancels each job and then nulls it, so the launch guards in the observer and
     * startPayCountdown can start fresh timers. The countdown text is also cleared.
     */
    fun cancelCountdowns() {
        entranceCountdownJob?.cancel(null)
        payCountdownJob?.cancel(null)
        rewardCountdownJob?.cancel(null)
        entranceCountdownJob = null
        payCountdownJob = null
        rewardCountdownJob = null
        countdownText?.text = AppHelper.removeMarkers("")
    }

    /**
     * The AppUtils flags are global, so they are reset here to stop one room's countdown or pay
     * phase leaking into the next panel.
     */
    override fun onCleanup() {
        destroyed2 = true
        cancelCountdowns()
        AppUtils.debugEnabled = false
        AppUtils.retryLimit = 0
    }

    /**
     * Shows the popup deferred by the observer using the same scene rule, then re-arms
     * canShowPayPopup whether or not anything was deferred.
     */
    override fun onForeground() {
        if (!canShowPayPopup) {
            val childFragmentManager = (lifecycleOwner as Fragment).childFragmentManager
            val scene = if (!isPrivateCall()) {
                EventScene.LiveRoomPay
            } else if (roomViewModel.isPermissionGranted()) {
                EventScene.PartyPartOpen
            } else {
                EventScene.LiveRoomPay
            }
            RewardPopupLauncher.show(childFragmentManager, scene)
        }
        canShowPayPopup = true
    }

    override fun onRoomInfoUpdated(info: LiveRoomInfo) {}

    @OnBusEvent(threadMode = ThreadMode.MAIN)
    fun onGameStatusEvent(event: UploadEvent) {
        val rewardInfo = currentRewardInfo
        // Acts only while a reward with a positive count is stored and remaining seconds are
        // nonzero. Upload-log mode forces the entry hidden; otherwise the entry follows
        // event.hidden.
        if (rewardInfo != null && rewardInfo.enabled && rewardInfo.count() > 0 && AppUtils.retryLimit != 0) {
            if (isUploadLogEnabled()) {
                rewardLayout?.let { setVisible(it, false) }
                return
            }
            rewardLayout?.let { setVisible(it, !event.hidden) }
        }
    }

    @OnBusEvent(threadMode = ThreadMode.MAIN)
    fun onPayActCmd(event: RechargeActCmd) {
        if (giftBagCount != event.actType) {
            giftBagCount = event.actType
        }
    }

    @OnBusEvent(threadMode = ThreadMode.MAIN)
    fun onPayFinish(event: PlayerRequest) {
        // A closing request counts as a paid recharge, and the status logged depends on the pay
        // phase. The code clears the timers, reloads rewards, leaves the pay phase, hides the
        // entry and posts tag 4131 with false, the counterpart of the earlier true. A non-closing
        // request during the pay phase finishes host instead.
        if (event.close) {
            if (AppUtils.debugEnabled) {
                trackEvent(
                    AppHelper.removeMarkers("rec(har)ge_*rew+ard,_pa-y"),
                    AppHelper.removeMarkers("pay(Suc)ces*sWi+thL,imi-t")
                )
            } else {
                trackEvent(
                    AppHelper.removeMarkers("rec(har)ge_*rew+ard,_pa-y"),
                    AppHelper.removeMarkers("pay(Suc)ces*s")
                )
            }
            paySucceeded = true
            cancelCountdowns()
            viewModel.loadRewards(0)
            AppUtils.debugEnabled = false
            rewardLayout?.let { setVisible(it, false) }
            EventHub.post(TaggedValue(4131, false))
        } else if (AppUtils.debugEnabled) {
            host.finish()
        }
    }

    /**
     * Binds the reward icon, countdown text and reward layout. A click on the layout is
     * debounced for 600ms, opens the gift bag or the reward dialog and logs a click event.
     */
    override fun initViews(contentView: View) {
        rewardIcon = contentView.findViewById(R.id.n9i)
        countdownText = contentView.findViewById(R.id.g4w)
        val layout: ConstraintLayout? = contentView.findViewById(R.id.oe7)
        rewardLayout = layout
        layout?.setOnClickListener {
            // Clickable is cleared first and restored after the delay, even when currentRewardInfo
            // is null.
            layout.setClickable(false)
            val info = currentRewardInfo
            if (info != null) {
                val childFragmentManager = (lifecycleOwner as Fragment).childFragmentManager
                if (giftBagCount > 0) {
                    EventHub.post(
                        TaggedValue(4116, SceneEvent(EventScene.LiveGiftBag, AppHelper.removeMarkers("")))
                    )
                } else {
                    val launcher = ResourceHelper.requireService(RechargeRewardLauncher::class.java) as RechargeRewardLauncher
                    launcher.showRewardDialog(childFragmentManager, info)
                }
                trackEvent(
                    AppHelper.removeMarkers("rec(har)ge_*rew+ard,_en-tra.nce"),
                    AppHelper.removeMarkers("cli(ck")
                )
            }
            layout.postDelayed({ layout.setClickable(true) }, 600L)
        }
        // Read once when the views are bound; later changes arrive through onPayActCmd.
        giftBagCount = UserConfigStore.getRechargeType()
        if (giftBagCount > 0) {
            val iconRes = if (giftBagCount > 0) R.mipmap.ils else R.mipmap.ihi
            rewardIcon?.setImageResource(iconRes)
        }
    }

    /**
     * Shows the recharge reward popup: the reward dialog while a reward countdown runs,
     * otherwise the gift bag for the given scene.
     */
    object RewardPopupLauncher {

        @JvmStatic
        fun showIfEligible(activity: FragmentActivity, scene: EventScene): Boolean {
            // The checks run in order and the first failure returns false. A missing consumed flag
            // counts as consumed.
            if (UserManager.store.prefs()
                    .getBoolean(AppHelper.removeMarkers("had(_co)nsu*med"), true)
            ) {
                return false
            }
            if (app.coroutine.intrinsics.isInterviewee()) {
                return false
            }
            if (!app.ui.AppUtils.hasLiveId()) {
                return false
            }
            val topActivity: Activity? = ActivityTracker.foregroundActivity
            // && binds before ||. The popup is refused when the top activity is not a RoomActivity
            // and no countdown remains, or whenever the top activity is unavailable. A null top
            // activity passes.
            if (topActivity != null &&
                (topActivity !is RoomActivity && AppUtils.retryLimit <= 0 || isActivityUnavailable(topActivity))
            ) {
                return false
            }
            show(activity.supportFragmentManager, scene)
            return true
        }

        @JvmStatic
        fun showLiveRoomPay(activity: FragmentActivity): Boolean {
            return showIfEligible(activity, EventScene.LiveRoomPay)
        }

        @JvmStatic
        fun show(manager: FragmentManager, scene: EventScene) {
            // The reward dialog is used only with countdown seconds left, recharge type 0 and
            // upload-log mode off. If currentRewardInfo is null in that case nothing is shown.
            // Otherwise tag 4116 is posted with the scene.
            if (AppUtils.retryLimit > 0 && UserConfigStore.getRechargeType() == 0 && !isUploadLogEnabled()) {
                val rewardInfo = currentRewardInfo
                if (rewardInfo != null) {
                    val launcher = ResourceHelper.requireService(RechargeRewardLauncher::class.java) as RechargeRewardLauncher
                    launcher.showRewardDialog(manager, rewardInfo)
                }
            } else {
                EventHub.post(
                    TaggedValue(4116, SceneEvent(scene, AppHelper.removeMarkers("")))
                )
            }
        }
    }

    companion object {
        /**
         * Shared by all panel instances and the launcher, and overwritten by each observed
         * emission.
         */
        @JvmField
        var currentRewardInfo: RechargeRewardInfo? = null

        /**
         * Logs the start of the pay phase and launches the pay countdown once.
         */
        @JvmStatic
        fun startPayCountdown(panel: RechargeRewardPanel) {
            // Logged even when a pay countdown is already running.
            panel.trackEvent(
                AppHelper.removeMarkers("rec(har)ge_*rew+ard,_pa-y"),
                AppHelper.removeMarkers("sta(rt")
            )
            if (panel.payCountdownJob == null) {
                // The duration comes from prefs with a default of 60. Only completion is handled,
                // by RewardErrorHandler, with no per-tick callback.
                val duration = AppSettings.getPrefs().getInt(AppHelper.removeMarkers("pay(_se)con*d"), 60)
                panel.payCountdownJob = FlowTimer.launchCollect(
                    duration,
                    panel.lifecycleOwner.lifecycleScope,
                    null,
                    RewardErrorHandler(panel)
                )
            }
        }
    }
}
