/*
 * Runs a sequence of startup and guide dialogs on a FragmentActivity. Each dialog is a suspend
 * step that stays suspended while its dialog is open and returns false when the step is skipped.
 * Queued guide items enter through addEventListener and are drained one at a time on the main
 * thread, so a dialog only appears after the previous one has closed. PermissionRequester
 * callbacks report the startup permission outcome and, after a denial that needs the settings
 * screen, relaunch the startup permission step. Mutable fields such as dialog,
 * permissionContinuation, overlayHolder and freeCardShown carry state between steps. The two
 * constructor lambdas gate the free card branch and the overlay step.
 */
package com.alnera.video.vibe.internal.dialog

import app.analytics3.Analytics
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.coroutineScope
import app.util5.AppRuntimeUtils
import app.image.target.ImageLoader
import app.eventbus.EventBus as AppEvents
import app.ui.util.RunBoth as ChainedCallback
import app.audio2.AppOpsState
import cards.FreeCardService
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.alnera.lib.images.LayoutInflaterHolder as Inflaters
import com.alnera.video.vibe.R
import com.alnera.video.vibe.design.component.text.DtTextView
import com.alnera.video.vibe.internal.dialog.freecard.GuideFreeCardInfo
import com.alnera.video.vibe.lib_commons.model.GreetingData
import com.alnera.video.vibe.lib_commons.model.GuideData
import com.alnera.video.vibe.lib_commons.model.UserProperties
import com.alnera.video.vibe.lib_commons.model.live.GetGameInfoRsp
import app.audio2.DialogFactory
import app.audio2.Logger
import app.audio2.OverlayPermission
import app.lobby.AppConfigUtil
import app.call3.RecentEvents
import exchange.ExchangeBalance as ExchangeInfo
import api.freecard.FreeCardList
import api.freecard.FreeCardType
import model2.Item as GuideItem
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import app.common.CommonUtils as AppMode
import app.logging.CallResult as NetResult
import app.service3.FetchRequestTask
import app.service3.SendRequestTask
import app.logging.ResultUtils
import notices.GreetingNotice
import permissions.PermissionRequester
import app.download.DownloadManager2
import app.settings.store.AppSettings as AppPrefs
import app.session2.AbTestFlags
import app.session2.GreetingLoader
import app.locator.ResourceHelper
import app.currency.fetch.AccountHolder
import app.result.Failure as ApiError
import app.result.Success as ApiSuccess
import app.text.AppHelper
import app.fileutil.FileUtils as TimeRules
import app.analytics2.EventRecord as TrackEvent
import app.image.transform.RoundedCornersTransformation as RoundedBorderTransformation
import app.user.UserManager as UserState
import app.storage.ActivityUtils as ActivityState
import units.Dimens
import app.storage.KvStore as Prefs
import app.ui6.LtrDialog as BaseDialog
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope

/**
 * activity is a nullable var, and every step that needs it returns or resumes false when it is
 * null. canShowCheck feeds the free card decision. When permissionChecker returns true, the
 * overlay dialog is suppressed.
 */
class DialogSession(
    var activity: FragmentActivity?,
    val canShowCheck: () -> Boolean,
    val permissionChecker: suspend () -> Boolean
) : PermissionRequester.Callback, PermissionRequester.Callback2 {
    /**
     * Holds the startup permission dialog so that a later requestStartupPermission call can
     * dismiss it once every permission is held.
     */
    var dialog: Dialog? = null
    var permissionRequested = false
    var startupShown = false
    /**
     * Set after the fake-video free card dialog has been attempted, so later
     * showFreeCardOrGreeting calls on this session skip that branch even if the dialog did not
     * show.
     */
    var freeCardShown = false
    /**
     * When non-null with checkFreeCardInfo set, free card info is fetched even though the regular
     * branch is off, and a total-amount dialog with custom texts can be offered.
     */
    var freeCardInfo: GuideFreeCardInfo? = null
    val dispatcher = JobDispatcher()
    /**
     * FIFO queue of guide items. Only Detail and Summary items lead to dialogs; any other item is
     * removed and dropped.
     */
    val pendingListeners = mutableListOf<GuideItem>()
    /**
     * The coroutine currently draining pendingListeners. When it is null or completed, the next
     * addEventListener starts a fresh drain.
     */
    var collectJob: Job? = null
    /**
     * Views of the overlay permission dialog. While its dialog is showing, new overlay requests
     * resume false. DialogDismissCallback clears it.
     */
    var overlayHolder: DialogHolder? = null
    /**
     * Continuation of the startup or camera permission step while its dialog is open. Cancel paths
     * null it first so the dismiss that follows cannot resume it a second time.
     */
    var permissionContinuation: CancellableContinuation<Boolean>? = null
    
    /**
     * Only request code 1365, the code requestStartupPermission passes to its dialog, is handled.
     * If PermissionDialogs says the settings route applies, the startup permission step runs again
     * on the activity's lifecycle scope. If there is no activity, nothing more happens.
     */
    override fun onPermissionDenied(requestCode: Int, perms: List<String>) {
        if (requestCode == 1365) {
            Logger.info(AppHelper.removeMarkers("Gui(deD)ial*ogQ+ueu,e"), AppHelper.removeMarkers("onP(erm)iss*ion+sDe,nie-d:") + requestCode + AppHelper.removeMarkers(", p(erm)s:") + perms)
            PermissionRequester.requestPermissionsWithResult(AppHelper.removeMarkers("Sta(rtU)p"), AppHelper.removeMarkers("Den(ied"))
            if (PermissionDialogs.shouldShowSettings()) {
                val act = activity ?: return
                act.lifecycle.coroutineScope.launch { requestStartupPermission() }
            }
        }
    }
    
    /**
     * Handles the same request code, but it only records the granted result and never relaunches
     * the step.
     */
    override fun onPermissionGranted(requestCode: Int, perms: ArrayList<String>) {
        if (requestCode == 1365) {
            Logger.info(AppHelper.removeMarkers("Gui(deD)ial*ogQ+ueu,e"), AppHelper.removeMarkers("onP(erm)iss*ion+sDe,nie-d:") + requestCode + AppHelper.removeMarkers(", p(erm)s:") + perms)
            PermissionRequester.requestPermissionsWithResult(AppHelper.removeMarkers("Sta(rtU)p"), AppHelper.removeMarkers("Gra(nte)d"))
        }
    }
    
    /**
     * Logging only; a declined rationale changes no state here.
     */
    override fun onRationaleDenied(requestCode: Int) {
        Logger.debug(AppHelper.removeMarkers("Gui(deD)ial*ogQ+ueu,e"), AppHelper.removeMarkers("onR(ati)ona*leD+eni,ed:") + requestCode)
    }
    
    override fun onRationaleAccepted(requestCode: Int) {
        Logger.debug(AppHelper.removeMarkers("Gui(deD)ial*ogQ+ueu,e"), AppHelper.removeMarkers("onR(ati)ona*leA+cce,pte-d:") + requestCode)
    }

    /**
     * Items are queued first. A new drain starts when there is no collectJob yet or it has
     * already completed. Otherwise the item waits in pendingListeners for the drain that is running.
     */
    fun addEventListener(listener: GuideItem) {
        pendingListeners.add(listener)
        val job = collectJob
        // A running drain will pick up the just-added item itself, because its while loop
        // re-checks the list after each dialog.
        if (job == null || job.isCompleted) {
            val act = activity
            // With no activity, no drain starts and the item stays queued until a later call finds
            // an activity.
            val newJob = if (act != null) {
                // Launching on the lifecycle scope ties the drain to the activity, so it is
                // cancelled with it. Each show step suspends until its dialog closes, which keeps
                // dialogs strictly sequential.
                act.lifecycle.coroutineScope.launch {
                    withContext(Dispatchers.Main) {
                        while (pendingListeners.isNotEmpty()) {
                            // removeAt(0) takes the oldest item first; for example, items A, B
                            // queued in that order show A's dialog before B's.
                            when (val item = pendingListeners.removeAt(0)) {
                                is GuideItem.Detail -> showGameInviteDialog(item)
                                is GuideItem.Summary -> showRecallGuideDialog(item)
                                else -> Unit
                            }
                        }
                    }
                }
            } else null
            // Here the old job is either null or already completed, so this mostly just replaces
            // the reference.
            collectJob?.cancel()
            collectJob = newJob
        }
    }

    /**
     * Suspends until the permission dialog closes: cancel resumes false and dismiss resumes true.
     * If there is no activity, or every permission is already held, it resumes false at once.
     */
    private suspend fun requestStartupPermission(): Boolean = suspendCancellableCoroutine { cont ->
        val act = activity
        // Only shows the dialog when something is missing. A dialog left from an earlier run is
        // dismissed in the else branch once all permissions are present.
        if (act != null && !PermissionDialogs.hasAllPermissions()) {
            permissionContinuation = cont
            dialog = PermissionDialogs.showAllPermissionsDialog(1365, act, AppHelper.removeMarkers("ope(n_a)pp"))
            RecentEvents.record(20)
            // Android dismisses a dialog after cancelling it. Nulling permissionContinuation here
            // makes the following dismiss listener a no-op, so a cancel yields false rather than
            // true.
            dialog?.setOnCancelListener {
                permissionContinuation = null
                if (cont.isActive) cont.resume(false)
            }
            dialog?.setOnDismissListener {
                permissionContinuation?.let { if (it.isActive) it.resume(true) }
                permissionContinuation = null
            }
            // Requested only after both listeners are attached, so any outcome that closes the
            // dialog reaches the continuation.
            PermissionRequester.requestPermissions(AppHelper.removeMarkers("Sta(rtU)p"))
        } else {
            if (PermissionDialogs.hasAllPermissions()) {
                dialog?.dismiss()
            }
            if (cont.isActive) cont.resume(false)
        }
    }
    
    /**
     * Fetches game info on the IO dispatcher, then shows an invite dialog. If the URL, type, name,
     * id or cover URL is missing, it returns false without a dialog. A missing minify flag
     * defaults to false.
     */
    private suspend fun showGameInviteDialog(detail: GuideItem.Detail): Boolean {
        Logger.debug(AppHelper.removeMarkers("Gui(deD)ial*ogQ+ueu,e"), AppHelper.removeMarkers("che(ckA)ndS*how+Rec,omm-end.Gam/eDi0alo1g s2tar3t"))
        val act = activity ?: return false
        val result = withContext(Dispatchers.IO, FetchRequestTask(detail.gameId, null) as suspend CoroutineScope.() -> NetResult<GetGameInfoRsp>)
        if (result is NetResult.Success) {
            Logger.debug(AppHelper.removeMarkers("Gui(deD)ial*ogQ+ueu,e"), AppHelper.removeMarkers("get(Gam)eIn*fo +suc,ces-s"))
        }
        if (result is NetResult.Failure) {
            Logger.debug(AppHelper.removeMarkers("Gui(deD)ial*ogQ+ueu,e"), AppHelper.removeMarkers("get(Gam)eIn*fo +fai,lur-e ") + result.throwable)
        }
        val rsp: GetGameInfoRsp? = ResultUtils.getDataOrNull(result)
        val gameUrl = rsp?.gameInfo?.gameUrl ?: return false
        val gameType = rsp.gameInfo?.type ?: return false
        val gameName = rsp.gameInfo?.gameName ?: return false
        val gameId = rsp.gameInfo?.gameId ?: return false
        val coverUrl = rsp.gameInfo?.gameCoverUrl ?: return false
        val showMinify = rsp.gameInfo?.showMinifyIcon ?: false

        // Dismiss and cancel both route through onFinish, whose isActive check makes only the
        // first of them resume true.
        return suspendCancellableCoroutine { cont ->
            val content = detail.content
            val clickListener = ShowGameLaunchDialog(act, gameUrl, gameType, gameName, gameId, showMinify)
            val onFinish = { if (cont.isActive) cont.resume(true) }
            var shownDialog: BaseDialog? = null
            // An unavailable activity leaves shownDialog null, and the step then resumes false
            // immediately.
            if (!ActivityState.isUnavailable(act)) {
                val bindView = Inflaters.from(act).inflate(R.layout.dialog_game_invite, null)
                val d = DialogFactory.createDialog(act, bindView, true)
                shownDialog = d
                val gameCover = bindView.findViewById<ImageView>(R.id.nqh)
                if (gameCover != null) {
                    // The cover is requested at 110dp square, then center-cropped before the
                    // rounded border transformation, so the border follows the cropped square.
                    val size = Dimens.dp(110)
                    Glide.with(act).load(coverUrl).override(size, size)
                        .apply(RequestOptions().transform(CenterCrop(), RoundedBorderTransformation(Dimens.dpF(16.0f), Dimens.dpF(2.0f), false, -1, Dimens.dp(4))))
                        .into(gameCover)
                }
                bindView.findViewById<TextView>(R.id.g4l)?.setText(content)
                val tvPlay = bindView.findViewById<TextView>(R.id.g9w)
                if (tvPlay != null) {
                    // The play button dismisses the dialog and runs ShowGameLaunchDialog, built
                    // from the fetched game fields.
                    tvPlay.setOnClickListener(DismissAndInvokeClickListener(d, clickListener))
                }
                val btnClose = bindView.findViewById<ImageView>(R.id.nr5)
                if (btnClose != null) {
                    btnClose.setOnClickListener(DismissClickListener(btnClose, d))
                }
                d.setOnDismissListener { onFinish() }
                d.setOnCancelListener { onFinish() }
                d.show()
            }
            if (shownDialog == null) {
                cont.resume(false)
            }
        }
    }
    
    /**
     * Runs only when AppMode.isInterviewee() is true, an activity and fragment manager exist, and
     * the stored preference flag is false. Any of these failing returns false before any network
     * call.
     */
    private suspend fun showTransferBeansDialog(): Boolean {
        if (!AppMode.isInterviewee()) return false
        val act = activity ?: return false
        val fm = act.supportFragmentManager ?: return false
        if (Prefs.getBoolean(AppHelper.removeMarkers("key(_sh)ow_*bea+ns_,tra-nsf.er_/gem0s_g1uid2e"), false)) return false
        // A failed balance fetch is logged and ends the step with false. Otherwise the result
        // value is treated as the exchange data.
        val result = AccountHolder.lazyInstance.value.fetch()
        val data = when (result) {
            is ApiError -> {
                Logger.error(AppHelper.removeMarkers("Gui(deD)ial*ogQ+ueu,e"), AppHelper.removeMarkers("get(Anc)hor*Spe+cie,Exc-han.geG/old0 fa1ilu2re ") + result.error?.message)
                return false
            }
            else -> result.value as ExchangeInfo
        }
        Logger.debug(AppHelper.removeMarkers("Gui(deD)ial*ogQ+ueu,e"), AppHelper.removeMarkers("get(Anc)hor*Spe+cie,Exc-han.geG/old0 su1cce2ss ") + result.value)
        // Each exchange gear becomes one TransferItem with its source and target quantities, kept
        // in server order.
        val items = data.exchange_gears.map { cc ->
            TransferBeansToGemsDialog.TransferItem(cc.source_quantity, cc.target_quantity)
        }
        val params = TransferBeansToGemsDialog.Params(items)
        return suspendCancellableCoroutine { cont ->
            val dialog: TransferBeansToGemsDialog? = if (fm.findFragmentByTag(AppHelper.removeMarkers("Tra(nsf)erB*ean+sTo,Gem-sDi.alo/g")) == null) {
                TransferBeansToGemsDialog().apply {
                    this.params = params
                    show(fm, AppHelper.removeMarkers("Tra(nsf)erB*ean+sTo,Gem-sDi.alo/g"))
                }
            } else null
            if (dialog != null) {
                Logger.debug(AppHelper.removeMarkers("Gui(deD)ial*ogQ+ueu,e"), AppHelper.removeMarkers("Tra(nsf)erB*ean+sTo,Gem-sDi.alo/g ") + dialog)
                val previous = dialog.onDismissListener
                // ChainedCallback keeps the dialog's existing dismiss listener and adds the
                // resume, so both run when the dialog closes.
                dialog.onDismissListener = ChainedCallback(previous) { if (cont.isActive) cont.resume(true) }
            } else {
                cont.resume(false)
            }
        }
    }
    
    /**
     * Fetches guide data for the event title on the IO dispatcher. If no data comes back, it
     * returns false before any dialog.
     */
    private suspend fun showRecallGuideDialog(event: GuideItem.Summary): Boolean {
        Logger.debug(AppHelper.removeMarkers("Gui(deD)ial*ogQ+ueu,e"), AppHelper.removeMarkers("che(ckA)ndS*how+Rec,omm-end.Liv/eDi0alo1g s2tar3t"))
        val act = activity ?: return false
        val result = withContext(Dispatchers.IO, SendRequestTask(event.title, null) as suspend CoroutineScope.() -> NetResult<GuideData>)
        if (result is NetResult.Success) {
            Logger.debug(AppHelper.removeMarkers("Gui(deD)ial*ogQ+ueu,e"), AppHelper.removeMarkers("get(Rec)all*Rec+oLi,ve -suc.ces/s"))
        }
        if (result is NetResult.Failure) {
            Logger.debug(AppHelper.removeMarkers("Gui(deD)ial*ogQ+ueu,e"), AppHelper.removeMarkers("get(Rec)all*Rec+oLi,ve -fai.lur/e ") + result.throwable)
        }
        val guideData: GuideData = ResultUtils.getDataOrNull(result) ?: return false
        return suspendCancellableCoroutine { cont ->
            if (GuideDialogHelper.buildGuideDialog(act, guideData) { if (cont.isActive) cont.resume(true) } == null) {
                cont.resume(false)
            }
        }
    }
    
    private suspend fun showFreeCardOrGreeting(): Boolean {
        Logger.debug(AppHelper.removeMarkers("Gui(deD)ial*ogQ+ueu,e"), AppHelper.removeMarkers("che(ckA)ndS*how+Use,rGr-eet.ing/Dia0log1 st2art"))
        // show needs canShowCheck to be true, the free card dialog not yet attempted, and a
        // non-VIP user.
        val canShow = canShowCheck()
        val show = canShow && !freeCardShown && !UserState.isVip()
        val freeInfo = freeCardInfo
        Logger.debug(AppHelper.removeMarkers("Gui(deD)ial*ogQ+ueu,e"), AppHelper.removeMarkers("che(ckA)ndS*how+Use,rGr-eet.ing/Dia0log1 ") + canShow + " " + show + " " + freeInfo)
        // Free card info is fetched only when show is true or freeInfo asks for a check. In every
        // other case freeCard stays null and no request is made.
        val freeCard: FreeCardList? = if (!show && (freeInfo == null || !freeInfo.checkFreeCardInfo)) {
            null
        } else {
            val result = FreeCardService.instance.getFreeCardInfo()
            if (result is ApiSuccess) {
                Logger.debug(AppHelper.removeMarkers("Gui(deD)ial*ogQ+ueu,e"), AppHelper.removeMarkers("che(ckA)ndS*how+Use,rGr-eet.ing/Dia0log1 ge2tFr3eeC4ard5Inf6o s7ucc8ess"))
            }
            if (result is ApiError) {
                val error = result.error
                // Cancellation errors are not logged; other errors are logged for debugging.
                if (error !is CancellationException) {
                    Logger.debug(AppHelper.removeMarkers("Gui(deD)ial*ogQ+ueu,e"), AppHelper.removeMarkers("che(ckA)ndS*how+Use,rGr-eet.ing/Dia0log1 ge2tFr3eeC4ard5Inf6o f7ail8 ") + error)
                }
            }
            result.value as FreeCardList?
        }
        if (show) {
            // Only the first card of the fake-video type counts, and it needs a positive
            // available_amount. If none qualifies, control falls through to the greeting check.
            val card = freeCard?.list?.firstOrNull { it.type == FreeCardType.FREE_CARD_TYPE_FAKE_VIDEO }
            if (card != null) {
                val amount = card.available_amount
                if (amount > 0L) {
                    val act = activity ?: return false
                    val urls = card.video_detail.map { it.video }
                    if (urls.isNotEmpty()) {
                        // The video URLs are downloaded on a fresh MainScope, not the activity's
                        // lifecycle scope, so the downloads are not cancelled with the activity.
                        MainScope().launch { urls.forEach { DownloadManager2.downloadUrl(it) } }
                    }
                    val shown = showReceiveFreeCardDialog(act, amount.toInt(), null, null)
                    // Set after the dialog finishes, whatever the dialog returned, which blocks
                    // this branch for the rest of the session.
                    freeCardShown = true
                    return shown
                }
            }
        } else if (freeInfo != null && freeInfo.checkFreeCardInfo) {
            // Sums available_amount over every card. For example, cards holding 2 and 3 give 5,
            // and the dialog then shows 5 with the custom content and title.
            val start = freeCard?.list?.sumOf { it.available_amount } ?: 0L
            Logger.debug(AppHelper.removeMarkers("Gui(deD)ial*ogQ+ueu,e"), AppHelper.removeMarkers("tot(al )fre*e c+ard, am-oun.t ") + start)
            if (start > 0L) {
                val act = activity ?: return false
                val text = freeInfo.customDisplayInfo?.content
                val btn = freeInfo.customDisplayInfo?.title
                // The content is passed as ctaText and the title as countText.
                return showReceiveFreeCardDialog(act, start.toInt(), text, btn)
            }
        }
        // The greeting shows at most once per day. A stored time on the same day or later skips
        // it, and the default 0 never does.
        if (TimeRules.isSameDayOrFuture(AppPrefs.getPrefs().getLong(AppHelper.removeMarkers("gre(eti)ng_*tim+e"), 0L))) return false
        val greetingData = GreetingLoader.INSTANCE.fetchGreeting() ?: return false
        val edit = AppPrefs.getPrefs()
        // The current time is stored before the dialog is shown, so a greeting whose dialog fails
        // to appear still counts for today.
        edit.putLong(System.currentTimeMillis(), AppHelper.removeMarkers("gre(eti)ng_*tim+e"))
        return showGreetingDialog(greetingData)
    }
    
    /**
     * Resumes false when there is no activity or when AppMode.isInterviewee() is true. Otherwise,
     * resuming is left to the dismiss listener.
     */
    private suspend fun showGreetingDialog(greeting: GreetingData): Boolean = suspendCancellableCoroutine { cont ->
        val act = activity
        if (act == null) {
            cont.resume(false)
        } else if (!AppMode.isInterviewee()) {
            val bindView = Inflaters.from(act).inflate(R.layout.dialog_greeting, null)
            val d = DialogFactory.create(act, bindView)
            // Neither back nor outside touches close the greeting, so it ends only through its own
            // buttons.
            d.setCancelable(false)
            d.setCanceledOnTouchOutside(false)

            val animatorSet = AnimatorSet()
            var loopJob: Job? = null
            // Avatars, nicknames, the animation and the button listener are all set up only when
            // at least three users are present. With fewer users the dialog shows without them.
            if ((greeting.users?.size ?: 0) >= 3) {
                val imgAvatar1 = bindView.findViewById<ImageView>(R.id.ojl)
                val imgAvatar2 = bindView.findViewById<ImageView>(R.id.ojb)
                val imgAvatar3 = bindView.findViewById<ImageView>(R.id.oj7)
                val nickname1 = bindView.findViewById<TextView>(R.id.ob2)
                val nickname2 = bindView.findViewById<TextView>(R.id.ob0)
                val nickname3 = bindView.findViewById<TextView>(R.id.ob9)

                if (imgAvatar1 != null && imgAvatar2 != null && imgAvatar3 != null) {
                    ImageLoader.loadRounded(act, imgAvatar1, greeting.users!![0].avatarUrl, 12.0f)
                    ImageLoader.loadRounded(act, imgAvatar2, greeting.users!![1].avatarUrl, 12.0f)
                    ImageLoader.loadRounded(act, imgAvatar3, greeting.users!![2].avatarUrl, 12.0f)
                }

                if (nickname1 != null && nickname2 != null && nickname3 != null) {
                    nickname1.setText(greeting.users!![0].nickName)
                    nickname2.setText(greeting.users!![1].nickName)
                    nickname3.setText(greeting.users!![2].nickName)
                }

                val view = bindView.findViewById<View>(R.id.oir)
                if (view != null) {
                    // Over 1000ms with linear timing, the view grows from 1.0 to 1.07 horizontally
                    // and to 1.26 vertically while fading from 1.0 to 0.6 alpha.
                    val scaleX = ObjectAnimator.ofFloat(view, AppHelper.removeMarkers("sca(leX"), *floatArrayOf(1.0f, 1.07f))
                    val scaleY = ObjectAnimator.ofFloat(view, AppHelper.removeMarkers("sca(leY"), *floatArrayOf(1.0f, 1.26f))
                    val fadeOut = DialogAnimations.createFadeAnimator(view, 1.0f, 0.6f, 1000L)
                    animatorSet.playTogether(fadeOut, scaleX, scaleY)
                    animatorSet.interpolator = LinearInterpolator()
                    animatorSet.duration = 1000L
                    animatorSet.start()
                }

                val tvButton = bindView.findViewById<TextView>(R.id.gbg)
                val btnClose = bindView.findViewById<View>(R.id.gbk)
                if (tvButton != null) {
                    tvButton.setOnClickListener(GreetingClickListener(btnClose, greeting, tvButton, bindView, animatorSet, view, d))
                }
            }
            val evt = TrackEvent(AppHelper.removeMarkers("gre(et_)sho*w"))
            // The parameter is the comma-joined uids of at most the first three users, for example
            // "11,12,13". An empty user list gives an empty string.
            evt.putParam(AppHelper.removeMarkers("CON(TEN)T"), greeting.users.orEmpty().take(3).joinToString(",") { "${it.uid}" })
            Analytics.report(evt, false, 3)
            // The dialog, the recorded event and the animation loop are skipped when the activity
            // is finishing.
            if (!ActivityState.isFinishing(act)) {
                d.show()
                RecentEvents.record(16)
                // The loop runs on the lifecycle scope and is cancelled by the dismiss listener,
                // together with the animator.
                loopJob = act.lifecycle.coroutineScope.launch { DialogAnimations.loop(animatorSet) }
            }
            AppEvents.post(GreetingNotice())
            // On dismiss, the animation and loop are stopped before ContinuationDismissListener
            // resumes the step.
            d.setOnDismissListener {
                animatorSet.cancel()
                loopJob?.cancel()
                ContinuationDismissListener(cont).onDismiss(it)
            }
        } else {
            cont.resume(false)
        }
    }
    
    private suspend fun showCameraPermissionDialog(): Boolean {
        val act = activity ?: return false
        // Skipped when the camera permission is already held.
        if (app.permission.PermissionRequester.hasPermissions(act, AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.CA.MER/A"))) return false
        val lastShown = AppPrefs.getPrefs().getLong(AppHelper.removeMarkers("sho(w_c)_p_*r_t+ime,_mi-lli.s"), 0L)
        // A stored 0 means the dialog has never been shown, so the time limit passes. Otherwise
        // fewer than 86400000 ms (24 hours) since the last show returns false. For example, 10
        // hours is 36000000 ms, which is less, so the step returns false.
        if (lastShown == 0L) {
            Logger.debug(AppHelper.removeMarkers("Cam(era)Per*mis+sio,nRe-tri.eve"), AppHelper.removeMarkers("che(ck )tru*e w+ith, fi-rst. ti/me"))
        } else if (System.currentTimeMillis() - lastShown < 86400000L) {
            return false
        }
        val testOn = AbTestFlags.resolve()
        Logger.debug(AppHelper.removeMarkers("Gui(deD)ial*ogQ+ueu,e"), AppHelper.removeMarkers("cam(era)AbT*est+ ") + testOn)
        // Shown only when AbTestFlags.resolve() returns true.
        if (!testOn) return false
        return suspendCancellableCoroutine { cont ->
            val source = AppHelper.removeMarkers("ope(n_a)pp")
            // Shared by the close button and cancel: clears permissionContinuation, then resumes
            // true once.
            val onClose = {
                permissionContinuation = null
                if (cont.isActive) cont.resume(true)
            }
            val bindView = Inflaters.from(act).inflate(R.layout.dialog_camera_permission, null, false)
            val d = DialogFactory.createDialog(act, bindView, true)
            val btnClose = bindView.findViewById<View>(R.id.nr5)
            if (btnClose != null) {
                btnClose.setOnClickListener(ConfirmClickListener(btnClose, d, onClose))
            }
            val btnAllow = bindView.findViewById<View>(R.id.n4a)
            if (btnAllow != null) {
                btnAllow.setOnClickListener(PermissionRequestClickListener(btnAllow, d, source, act, bindView))
            }
            d.setOnCancelListener { onClose() }
            d.show()
            // The show time is written only after the dialog is shown, so the 24-hour limit counts
            // from a real show.
            AppPrefs.getPrefs().putLong(System.currentTimeMillis(), AppHelper.removeMarkers("sho(w_c)_p_*r_t+ime,_mi-lli.s"))
            ResourceHelper.sendCameraPermissionEvent(source, AppHelper.removeMarkers("sho(w"))
            // Publishing the continuation lets code outside this step resume the camera step while
            // the dialog is open.
            permissionContinuation = cont
        }
    }
    
    /**
     * Skipped when permissionChecker returns true or the user is a party anchor. It uses
     * suspendCoroutine, so cancellation does not interrupt the wait.
     */
    suspend fun showOverlayPermissionDialog(): Boolean {
        if (permissionChecker()) {
            Logger.debug(AppHelper.removeMarkers("Gui(deD)ial*ogQ+ueu,e"), AppHelper.removeMarkers("Not( sh)owi*ng +ove,rla-y p.erm/iss0ion1 di2alo3g i4n v5ide6o u7plo8ad 9ver:."))
            return false
        }
        val properties: UserProperties? = UserState.getProperties()
        if (properties != null && properties.isPartyAnchor()) {
            Logger.debug(AppHelper.removeMarkers("Gui(deD)ial*ogQ+ueu,e"), AppHelper.removeMarkers("Not( sh)owi*ng +ove,rla-y p.erm/iss0ion1 di2alo3g f4or 5par6ty 7anc8hor9."))
            return false
        }
        return suspendCoroutine { cont ->
            val act = activity
            // Needs an activity and TimeRules.isAccessAllowed(); otherwise it resumes false.
            if (act != null && TimeRules.isAccessAllowed()) {
                if (overlayHolder?.dialog?.isShowing == true) {
                    cont.resume(false)
                } else {
                    AppPrefs.getPrefs().putLong(System.currentTimeMillis(), AppHelper.removeMarkers("ove(rla)y_t*ime"))
                    // Each request builds a fresh DialogHolder and stores it in overlayHolder
                    // before its views are wired.
                    val holder = DialogHolder()
                    overlayHolder = holder
                    if (holder.dialog?.isShowing != true) {
                        if (ActivityState.isUnavailable(act)) {
                            Logger.debug(AppHelper.removeMarkers("Ove(rla)yDi*alo+g"), AppHelper.removeMarkers("sho(wOv)erl*ayD+ial,og -con.tex/t i0lle1gal2."))
                            cont.resume(false)
                        } else {
                            Logger.debug(AppHelper.removeMarkers("Ove(rla)yDi*alo+g"), AppHelper.removeMarkers("sho(wOv)erl*ayD+ial,og"))
                            val v = Inflaters.from(act).inflate(R.layout.dialog_overlay_access, null)
                            holder.dialog = DialogFactory.create(act, v)
                            holder.closeButton = v.findViewById(R.id.nr5)
                            holder.infoView = v.findViewById(R.id.gom)
                            holder.actionView = v.findViewById(R.id.g0m)

                            holder.infoView?.setOnClickListener(SwitchableClickListener(1, act, holder))
                            holder.dialog?.setOnDismissListener(DialogDismissCleanup(holder))
                            holder.updateViews()
                            holder.actionView?.setOnClickListener(MultiActionClickListener(1, holder, act))
                            holder.closeButton?.setOnClickListener(DismissClickListener(holder.closeButton, holder.dialog))
                            holder.dialog?.show()

                            // Each tracking flag is the string "true" or "false", taken from the
                            // app-ops states and the overlay requirement.
                            val statusFlag = (AppConfigUtil.getOverlayPermissionState() == AppOpsState.Ignored).toString()
                            val appFlag = (AppRuntimeUtils.getBackgroundRestriction() == AppOpsState.Ignored).toString()
                            val overlayFlag = OverlayPermission.needsOverlayPermission().toString()
                            val evt = TrackEvent(AppHelper.removeMarkers("per(mis)sio*n_t+urn,on_-sho.w"))
                            evt.putParam(AppHelper.removeMarkers("loc(k"), statusFlag)
                            evt.putParam(AppHelper.removeMarkers("bac(kgr)oun*d"), appFlag)
                            evt.putParam(AppHelper.removeMarkers("win(dow"), overlayFlag)
                            Analytics.report(evt, false, 3)
                        }
                    }
                    RecentEvents.record(19)
                    // DialogDismissCallback resumes this step with true and clears overlayHolder
                    // when the holder reports a dismiss.
                    overlayHolder?.dismissListener = DialogDismissCallback(cont)
                }
            } else {
                cont.resume(false)
            }
        }
    }
    
    /**
     * Shows the free card dialog and returns true once it closes, or false when the activity is
     * unavailable. The count text is countText or, if null, a resource string formatted with
     * amount; the CTA falls back to a default string the same way.
     */
    suspend fun showReceiveFreeCardDialog(activity: FragmentActivity, amount: Int, ctaText: String?, countText: String?): Boolean {
        Logger.debug(AppHelper.removeMarkers("Gui(deD)ial*ogQ+ueu,e"), AppHelper.removeMarkers("sho(wRe)cei*veF+ake,Vid-eoF.ree/Car0dDi1alo2g s3tar4t"))
        val shown = suspendCancellableCoroutine<Boolean> { cont ->
            val onUse: () -> Unit = {}
            val onFinish = { if (cont.isActive) cont.resume(true) }
            var shownDialog: BaseDialog? = null
            if (!ActivityState.isUnavailable(activity)) {
                val bindView = Inflaters.from(activity).inflate(R.layout.dialog_receive_free_card, null, false)
                val tvNum: TextView = bindView.findViewById<DtTextView>(R.id.g4l)
                val tvCta = bindView.findViewById<TextView>(R.id.go8)
                val btnUse = bindView.findViewById<LinearLayout>(R.id.o6d)
                val d = DialogFactory.create(activity, bindView)
                shownDialog = d
                val formattedStr = countText ?: activity.getString(R.string.ium, amount.toString())
                tvNum.setText(formattedStr)
                tvCta.setText(ctaText ?: activity.getString(R.string.iur))
                // The use button dismisses the dialog and runs onUse, which does nothing, so using
                // the card ends the step just like closing it.
                btnUse.setOnClickListener(DismissClickListener(d, onUse))
                d.show()
                Analytics.EventTracker.logFreeCallPopup(AppHelper.removeMarkers("sho(w"))
                d.setOnCancelListener { onFinish() }
                // The listeners are attached after show(). Because of the isActive check, only one
                // resume happens even if both cancel and dismiss fire.
                d.setOnDismissListener { onFinish() }
            }
            if (shownDialog == null) {
                cont.resume(false)
            }
        }
        Logger.debug(AppHelper.removeMarkers("Gui(deD)ial*ogQ+ueu,e"), AppHelper.removeMarkers("sho(wRe)cei*veF+ake,Vid-eoF.ree/Car0dDi1alo2g e3nd"))
        return shown
    }
    
    /**
     * Finishes the overlay step: it resumes the plain continuation with true and then nulls
     * overlayHolder, so the next overlay request is no longer blocked by a showing dialog.
     */
    inner class DialogDismissCallback(
        private val callback: Continuation<Boolean>
    ) : DialogInterface.OnDismissListener {
        override fun onDismiss(di: DialogInterface?) {
            callback.resume(true)
            overlayHolder = null
        }
    }

    /**
     * Static entry points into the session's queue steps, for the Java resume frames that name
     * them with the session as first argument.
     */
    companion object {
        @JvmStatic
        suspend fun requestStartupPermission(host: DialogSession): Boolean = host.requestStartupPermission()

        @JvmStatic
        suspend fun showGameInviteDialog(host: DialogSession, detail: GuideItem.Detail): Boolean = host.showGameInviteDialog(detail)

        @JvmStatic
        suspend fun showTransferBeansDialog(host: DialogSession): Boolean = host.showTransferBeansDialog()

        @JvmStatic
        suspend fun showRecallGuideDialog(host: DialogSession, event: GuideItem.Summary): Boolean = host.showRecallGuideDialog(event)

        @JvmStatic
        suspend fun showFreeCardOrGreeting(host: DialogSession): Boolean = host.showFreeCardOrGreeting()

        @JvmStatic
        suspend fun showCameraPermissionDialog(host: DialogSession): Boolean = host.showCameraPermissionDialog()
    }
}
