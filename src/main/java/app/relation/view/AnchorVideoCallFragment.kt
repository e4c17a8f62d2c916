/*
 * Runs the anchor side of a private video call on top of the shared call chat fragment.
 * onViewCreated looks up the views and builds the overlay panels. isHandled routes keyed events,
 * and several connection keys converge on onVideoConnected, which the inherited started flag lets
 * run only once to start the chronometer, tips countdown and banners. EventBus subscribers handle
 * last-minute pay guidance, display style, face detection, intimacy updates and audio toggles on
 * the main thread. Every view access uses safe calls, so events that arrive before the views are
 * bound are ignored rather than crashing.
 */
package app.relation.view

import app.relation.view.FunctionEntrance as BaseCallChatFragment

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.Paint
import android.os.SystemClock
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.EW
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.viewModelScope
import analytics2.GarveFenUtils
import app.analytics3.Analytics
import app.audio2.ActivityTracker
import app.audio2.DensityUtils
import app.audio2.ViewTypeChecker as DeviceHelper
import app.audio2.FlowTimer
import app.audio2.Logger
import app.audio2.ResourceUtils
import app.call.activity.CallActivity
import app.call2.FaceEvent
import app.fileutil.FileUtils as CallRecordFragment
import app.channel.DisplayStyle
import app.chat.MessageWrapper as MessageItem
import app.chatroom.ui.SettleFragment
import app.chronometer.ChronometerTickListener
import app.config8.PageSource as SettleCallScene
import app.decoration.SpecieSettleScene
import app.device5.KeyValueStore
import app.eventbus.EventBus
import app.eventbus.EventBusSubscriber
import app.audio2.ViewTypeChecker as FeatureFlags
import app.coroutine.intrinsics.CommonUtils as UserFlags
import app.live.command.IntimacyUpdateCmd
import app.live.model.WrappedEvent
import app.live4.LiveUtilPanel
import app.live4.ToolboxPanel
import app.liveroom.ui.LiveOverlayController
import app.live.ui3.BottomInsetListener as LogTextHelper
import app.flagtext.BoolJoins as TwoBooleanText
import app.format.LogFormatter as IntTextAppender
import app.message2.DeeplinkAttachment
import app.model2.BonusType
import app.model4.EmptyHolder
import app.report.EventReporter
import app.state.ConnectionState
import app.storage.AppUtils
import org.greenrobot.eventbus.Subscribe
import app.text.StringDecoder
import app.socket.MessageLogFilter as BooleanAppender
import app.format.LogFormatter as PairAppender
import app.analytics2.EventRecord as TrackEvent
import app.ui.util.ViewUtils
import app.user.UserManager
import app.video3.VideoEncoderConfigs as VideoQualityTracker
import com.alnera.lib.ralratia.RalraTia
import com.alnera.lib.images.DrawableLoader
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.widget.intimacy.IntimacyRelationCallView
import com.alnera.video.vibe.lib_commons.model.live.FinishFrom
import com.alnera.video.vibe.lib_commons.model.live.LiveCallEndInfo
import com.alnera.video.vibe.lib_commons.widget.AnimEffectView
import com.alnera.video.vibe.msg.nimsdk.customcmd.LastMinuteGuidePayCmd
import com.opensource.svgaplayer.SVGAImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityLogHelper as IntLogger

@EventBusSubscriber
class AnchorVideoCallFragment : BaseCallChatFragment() {
    /**
     * The view references in this group are all filled by findViewById in onViewCreated, and each
     * is null if its id is absent from the layout.
     */
    var titleText: TextView? = null
    var durationText: TextView? = null
    var timerText: TextView? = null
    var nameText: TextView? = null

    var hintText: TextView? = null
    var countText: TextView? = null

    var tipsText: TextView? = null
    var tipsLayout: ConstraintLayout? = null
    var faceDetectLayout: ConstraintLayout? = null
    var faceStatusText: TextView? = null
    var svgaImage: SVGAImageView? = null
    var styleIcon: ImageView? = null
    /**
     * Only torn down in onDestroy, where its listeners are removed before cancel.
     */
    var fadeAnimator: ValueAnimator? = null
    /**
     * Created by onResume as an endlessly repeating animator; it is cancelled before each
     * replacement and again in onDestroy so only one runs at a time.
     */
    var loopAnimator: ValueAnimator? = null
    var intimacyView: IntimacyRelationCallView? = null
    var effectView: AnimEffectView? = null

    var liveTipView: View? = null
    /**
     * Built in onViewCreated only when both the root view and the activity exist;
     * UtilClickListener reads its overlay layout and room view model.
     */
    var utilHelper: LiveOverlayController? = null

    /**
     * Set by refreshFaceState from the retry count and by onFaceEvent from the detection payload;
     * onVideoConnected rechecks only while it is false.
     */
    var faceEnabled = false
    /**
     * When false, the face-result branch of isHandled consumes the event without touching any
     * view.
     */
    var faceHandlingEnabled = true
    /**
     * Holds the tips countdown launched in onVideoConnected so onDestroy can cancel it.
     */
    var tipsCountdownJob: Job? = null

    /**
     * Call second at which the pay guidance applies: chronometer seconds plus cmd.sec, for example
     * 45 + 60 = 105. It is volatile so a reader on another thread sees the latest write.
     */
    @Volatile
    var secondsElapsed = 0
    override fun getLayoutId() = R.layout.d0o

    /**
     * Updates faceEnabled only when both video quality checks pass; otherwise the previous value
     * is kept. A missing ConnectionState service counts as zero retries, so faceEnabled becomes
     * false, while for example 3 retries makes it true. The retry count and result are then
     * logged.
     */
    fun refreshFaceState() {
        if (VideoQualityTracker.isDefaultEnabled() && VideoQualityTracker.isHdEnabled()) {
            val connectionState = RalraTia.service(ConnectionState::class.java)
            val maxRetries = connectionState?.maxRetries() ?: 0
            faceEnabled = maxRetries > 0
            val tag = StringDecoder.decode("Anc(hor)Vid*eoC+all,Com-pon.ent")
            val builder = StringBuilder()
            IntTextAppender.appendInt("cal(l c)hec*kIs+Tra,cki-ng=", builder, maxRetries, ",mH(asF)ace*=")
            LogTextHelper.appendAndReport(builder, faceEnabled, tag)
        }
    }

    /**
     * 连接上视频通道了
     */
    fun onVideoConnected() {
        Logger.info(TAG, StringDecoder.decode("vid(eo )con*nec+tVi,deo-Suc"))
        // Several event keys call this method, and compareAndSet lets only the first caller pass,
        // so the chronometer and tips are never started twice.
        if (!started.compareAndSet(false, true)) return

        // Face state is recomputed only if nothing has enabled it yet, leaving a true value from
        // onFaceEvent untouched.
        if (!faceEnabled) {
            refreshFaceState()
        }

        rootView?.visibility = View.VISIBLE
        chronometer?.visibility = View.VISIBLE
        // Resetting the base to elapsedRealtime makes the displayed duration count from the moment
        // the video connected, not from fragment creation.
        chronometer?.base = SystemClock.elapsedRealtime()
        chronometer?.setOnChronometerTickListener(ChronometerTickListener(this))
        chronometer?.let {
            it.running = true
            it.updateRunning()
        }
        logEvent(StringDecoder.decode("all"), StringDecoder.decode("con(nec)tSu*cce+ss"), true)
        logEvent(
            StringDecoder.decode("bef(ore)_co*nne+ct"),
            StringDecoder.decode("bef(ore)Con*nec+tSw,itc-hVi.deo/Pre0vie1wVi2ew"),
            true
        )
        EventBus.post(EmptyHolder())
        // The request runs 2500 ms later in the activity lifecycle scope, so it is dropped if the
        // activity is destroyed first.
        activity?.let { owner ->
            owner.lifecycle.coroutineScope.launch {
                delay(2500)
                RequestItemHandler.request("01", 4, "")
            }
        }
        // The tips banner appears only when the anchor config gives a positive countdown; a null
        // config or zero seconds skips the whole block.
        UserManager.anchorConfig?.privateCallConfig?.let {
            if (it.tipsCountDownSec > 0) {
                val action = StringDecoder.decode("sho(w")
                val uid = UserManager.uid
                val event = TrackEvent(StringDecoder.decode("vid(eoc)all*_ti+ps"))
                EW.qD("eve(nt_)act*ion", event, action, "anc(hor)_ui*d", uid)
                EventReporter.report(event, false, 3)
                ViewUtils.show(tipsLayout)
                val spannableStringBuilder = SpannableStringBuilder(tipsText?.text)
                val stringStr = ResourceUtils.getString(R.string.vhb)
                // Finds the first occurrence of the resource string inside the current tip text
                // and colors exactly that range.
                var signalIdx = spannableStringBuilder.indexOf(stringStr)
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(Color.parseColor(StringDecoder.decode("#FF(F78)6"))),
                    signalIdx,
                    signalIdx + stringStr.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                tipsText?.text = spannableStringBuilder

                activity?.let { owner ->
                    val scope = owner.lifecycle.coroutineScope
                    // The countdown length is read again from the config, falling back to 0. The
                    // updater and finish listener receive this fragment, and the returned job is
                    // kept so onDestroy can stop it.
                    tipsCountdownJob = FlowTimer.launchCountdown(
                        UserManager.anchorConfig?.privateCallConfig?.tipsCountDownSec ?: 0,
                        scope,
                        TipsTextUpdater(this),
                        TipsCountdownFinishListener(this),
                        8
                    )
                }
            }
        }
        // A null view model counts as not showing the tip, so the view is hidden.
        liveTipView?.visibility =
            if (callInfoViewModel?.shouldShowLiveTip() == true) View.VISIBLE else View.GONE

        // Both device and feature checks must pass before the premium style flag is even looked
        // at.
        if (DeviceHelper.matchesAny(6) && FeatureFlags.isEnabled()) {
            Logger.d(
                TAG,
                StringDecoder.decode("sho(wTi)psF*orH+igh,Net-Wor.thU/ser0s p1rem2ium3Sty4leP5rot6rud7e=") +
                    callArguments?.extraInfo?.premiumStyleProtrude
            )
            // The attachment message is inserted at adapter index 0, so it appears first in the
            // message list.
            if (callArguments?.extraInfo?.premiumStyleProtrude == true) {
                val attachment = DeeplinkAttachment().apply {
                    msg = ResourceUtils.getString(R.string.vkw)
                }
                messageAdapter.addData(
                    0, MessageItem(attachment)
                )
            }
        }
    }

    /**
     * Every event is logged through logEvent2 before any matching. Only the three owner keys are
     * considered; a matched key1 returns true, and any other key0 or unmatched key1 falls through
     * to false.
     */
    override fun isHandled(key0: String, key1: String, data: Any?): Boolean {
        logEvent2(key0, key1, data)

        if (key0 == "anchor" || key0 == "anchor_user" || key0 == "all") {
            when (key1) {
                // This branch and the next two each report a tracking event carrying chat id and
                // call tag id, then call onVideoConnected. Because of the started gate, only the
                // first of them to arrive actually starts the call UI.
                StringDecoder.decode("use(rVi)deo*Joi+ned") -> {
                    val event = TrackEvent(StringDecoder.decode("opp(o_u)ser*_jo+ine,d"))
                    event.put(StringDecoder.decode("cha(t_i)d"), callArguments?.chatId)
                    event.put(StringDecoder.decode("cal(l_t)ag_*id"), callArguments?.extraInfo?.callTagId)
                    EventReporter.report(event, false, 3)
                    onVideoConnected()
                    return true
                }

                StringDecoder.decode("fir(stV)ide*oFr+ame,Dec-ode.d") -> {
                    val event = TrackEvent(StringDecoder.decode("opp(o_u)ser*_en+ter,_fi-rst._fr/ame0_de1cod2ed"))
                    event.put(StringDecoder.decode("cha(t_i)d"), callArguments?.chatId)
                    event.put(StringDecoder.decode("cal(l_t)ag_*id"), callArguments?.extraInfo?.callTagId)
                    EventReporter.report(event, false, 3)
                    onVideoConnected()
                    return true
                }

                StringDecoder.decode("fir(stV)ide*oFr+ame") -> {
                    val event = TrackEvent(StringDecoder.decode("opp(o_u)ser*_en+ter,_fi-rst._fr/ame"))
                    event.put(StringDecoder.decode("cha(t_i)d"), callArguments?.chatId)
                    event.put(StringDecoder.decode("cal(l_t)ag_*id"), callArguments?.extraInfo?.callTagId)
                    EventReporter.report(event, false, 3)
                    onVideoConnected()
                    return true
                }

                // Shows the face layout with a result. true picks the success background, hides
                // the SVGA animation and adds a left icon; false shows the animation and clears
                // the icons. A null or non-Boolean value leaves the layout visible with its
                // previous contents.
                StringDecoder.decode("han(dle)Fac*eDe+tec,tio-nRe.sul/t") -> {
                    if (!faceHandlingEnabled) return true

                    faceDetectLayout?.visibility = View.VISIBLE
                    val value = data
                    if (value == true) {
                        faceDetectLayout?.background =
                            activity?.let { DrawableLoader.getDrawable(it, R.drawable.jad) }
                        svgaImage?.visibility = View.GONE
                        faceStatusText?.text = activity?.getString(R.string.v32)
                        faceStatusText?.setCompoundDrawablesWithIntrinsicBounds(
                            if (activity?.resources != null) DrawableLoader.getDrawable(R.mipmap.sih) else null,
                            null,
                            null,
                            null
                        )
                    } else if (value == false) {
                        faceDetectLayout?.background =
                            activity?.let { DrawableLoader.getDrawable(it, R.drawable.jac) }
                        svgaImage?.visibility = View.VISIBLE
                        faceStatusText?.text = activity?.getString(R.string.v30)
                        faceStatusText?.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            null,
                            null
                        )
                    }

                    return true
                }

                // Settlement runs only for users that are not named users, and only when the scene
                // is not SmartMatch, which is compared by reference with !==. Every other case
                // just logs the scene and finishes the activity.
                StringDecoder.decode("pag(eFi)nis*h") -> {
                    if (!UserFlags.isNamedUser() && callArguments?.extraInfo?.callScene !== SettleCallScene.SmartMatch) {


                        // Becomes isLive on the end info, true when the pending count is 2 or
                        // more.
                        var needSnapshot =
                            (CallRecordFragment.pendingCount >= 2)


                        val topActivity = ActivityTracker.getTopActivity()
                        val connected = started.get()
                        val duration = callInfoViewModel?.duration ?: 0

                        Logger.info(
                            TAG,
                            StringDecoder.decode("isN(eed)Bac*kLi+ve=") + needSnapshot +
                                StringDecoder.decode(",co(nte)xt=") + topActivity +
                                StringDecoder.decode(" is(Cal)lCo*nne+cte,d=") + connected +
                                StringDecoder.decode(",du(rat)ion*=") + duration
                        )
                        // A call that never connected and has no duration finishes the activity at
                        // once, with no settlement screen.
                        if (duration <= 0 && !connected) {
                            IntLogger.log(
                                "PAG(E_F)INI*SH_+KEY, fi-nis.h i/sCa0llC1onn2ect3ed=4fal5se,6dur7ati8on=",
                                StringBuilder(),
                                duration,
                                TAG
                            )
                            activity?.finish()
                        } else {
                            // The end info carries the current user's uid and avatar, with a
                            // decoded fallback when no avatar is known, and is marked as finished
                            // from the video screen.
                            val info = LiveCallEndInfo().apply {
                                isLive = needSnapshot
                                uid = UserManager.uid
                                avatar =
                                    UserManager.currentUserInfo()?.avatarUrl ?: StringDecoder.decode("")
                                from = FinishFrom.VideoFinish
                            }
                            // The settlement fragment is added only when a top activity is tracked
                            // and this fragment's host is a CallActivity. If no top activity is
                            // tracked, the error is logged and the activity finishes.
                            if (topActivity != null) {
                                val appCompatActivity =
                                    (activity as? CallActivity)
                                if (appCompatActivity != null) {
                                    val chatId = callArguments?.chatId
                                    val fromString = info.from.toString()
                                    val premiumStyle = callArguments?.extraInfo?.premiumStyleProtrude ?: false
                                    val event = TrackEvent(StringDecoder.decode("sta(rt_)liv*e_c+all,_en-d"))
                                    event.put(StringDecoder.decode("fro(m"), fromString)
                                    EventReporter.report(event, false, 3)
                                    val builder = StringBuilder()
                                    PairAppender.appendLabeled(
                                        "sho(wLi)veC*all+End,Fra-gme.nt /cha0nne1lId2=",
                                        builder,
                                        chatId,
                                        ",fr(om=",
                                        fromString
                                    )
                                    val message = BooleanAppender.appendBoolean(
                                        ", p(rem)ium*Sty+leP,rot-rud.e=",
                                        builder,
                                        premiumStyle
                                    )
                                    val callTag = CallActivity.logTag
                                    Logger.info(callTag, message)
                                    val fragment = SettleFragment.Factory.newInstance(
                                        SpecieSettleScene.SPECIE_SETTLE_SCENE_CALL_PRIVATE_CALL,
                                        chatId,
                                        info.from,
                                        showFlashAnim = premiumStyle
                                    )
                                    // The fragment is added into container n1i with
                                    // commitAllowingStateLoss, so the commit still goes through
                                    // after the host has saved its state, at the cost of not being
                                    // restored. The commit result is logged.
                                    val transaction = appCompatActivity.supportFragmentManager.beginTransaction()
                                    transaction.add(
                                        R.id.n1i,
                                        fragment,
                                        StringDecoder.decode("Liv(eCa)llE*ndF+rag,men-t")
                                    )
                                    val commitAllowingStateLoss = transaction.commitAllowingStateLoss()
                                    IntLogger.log(
                                        "sho(wLi)veC*all+End,Fra-gme.nt /com0mit1All2owi3ngS4tat5eLo6ss=",
                                        StringBuilder(),
                                        commitAllowingStateLoss,
                                        callTag
                                    )
                                }
                            } else {
                                Logger.e(TAG, StringDecoder.decode("PAG(E_F)INI*SH_+KEY, co-nte.xt /is 0nul1l"))
                                activity?.finish()
                            }
                        }

                        // Reported on both the direct-finish and settlement paths with the
                        // duration and connection flag. The value returned by putIntAndDecode is
                        // used as the key under which the connected flag is stored.
                        val finishEvent = TrackEvent(StringDecoder.decode("on_(cal)l_f*ini+sh"))
                        finishEvent.put(
                            LogTextHelper.putIntAndDecode(
                                duration,
                                finishEvent,
                                StringDecoder.decode("dur(ati)on"),
                                "is_(cal)l_c*onn+ect,ed"
                            ),
                            connected.toString()
                        )
                        EventReporter.report(finishEvent, false, 3)
                    } else {
                        Logger.info(
                            TAG,
                            StringDecoder.decode("PAG(E_F)INI*SH_+KEY, fi-nis.h c/all0Sce1ne=") +
                                callArguments?.extraInfo?.callScene
                        )
                        activity?.finish()
                    }
                    return true
                }

                // This key also counts as a connection, so it starts the call UI once and then
                // logs the preview event.
                StringDecoder.decode("use(rVi)deo*Int+erv,iew") -> {

                    onVideoConnected()
                    logEvent(
                        StringDecoder.decode("inc(omi)ng"),
                        StringDecoder.decode("int(erv)iew*Vid+eoP,rev-iew.Vie/w"),
                        true
                    )
                    return true
                }
            }
        }
        return false
    }

    /**
     * super runs first so rootView is available to the lookups below; each lookup yields null if
     * rootView is null.
     */
    override fun onViewCreated() {
        super.onViewCreated()
        rootView?.apply {
            // The util panel and toolbox panel receive the same decoded scene name and false flag,
            // and utilHelper is created between them.
            activity?.let {
                // The util panel and the toolbox panel are created only when both
                // the root view and the activity exist.
                LiveUtilPanel(this, it, StringDecoder.decode("cal(l"), false).attach()
                utilHelper = LiveOverlayController(this, it)
                ToolboxPanel(
                    this,
                    it,
                    StringDecoder.decode("cal(l"),
                    false
                ).attach()
            }
        }
        val cbShowMaskWindow = rootView?.findViewById<CheckBox>(R.id.ohy)
        // The mask toggle is handled by a listener that keeps a reference to this fragment.
        cbShowMaskWindow?.setOnCheckedChangeListener(ShowMaskToggleListener(this))

        hintText = rootView?.findViewById(R.id.goc)
        timerText = rootView?.findViewById(R.id.god)

        tipsText = rootView?.findViewById(R.id.g6o)
        titleText = rootView?.findViewById(R.id.g4e)
        tipsLayout = rootView?.findViewById(R.id.n3t)
        durationText = rootView?.findViewById(R.id.g_i)
        countText = rootView?.findViewById(R.id.n5z)
        faceDetectLayout = rootView?.findViewById(R.id.n5w)
        svgaImage = rootView?.findViewById(R.id.n5q)
        faceStatusText = rootView?.findViewById(R.id.n5x)
        styleIcon = rootView?.findViewById(R.id.n5y)

        intimacyView = rootView?.findViewById(R.id.gn6)
        effectView = rootView?.findViewById(R.id.n2_)
        nameText = rootView?.findViewById(R.id.gg2)

        liveTipView = rootView?.findViewById(R.id.gxj)


        val ivLiveSoundOrVideoPlay = rootView?.findViewById<ImageView>(R.id.nz3)
        // The play button gets a listener holding both the button and this fragment so it can
        // debounce the button and open the overlay.
        ivLiveSoundOrVideoPlay?.setOnClickListener(UtilClickListener(ivLiveSoundOrVideoPlay, this))

    }

    /**
     * Opens the util overlay and reports a tracking event when either translation option is on.
     * The button is made unclickable at once and re-enabled 600 ms later, so rapid taps within
     * that window are ignored.
     */
    class UtilClickListener constructor(
        private val view: ImageView,
        private val fragment: AnchorVideoCallFragment,
    ) :
        View.OnClickListener {
        override fun onClick(v: View) {
            view.isClickable = false
            fragment.utilHelper?.apply {
                liveOverlayLayout?.let { AppUtils.setVisible(it, true) }
                // The first flag comes from a stored preference that defaults to false. The second
                // needs the exotic translation switch and either the room's anchor or the current
                // user to be an exotic anchor.
                val openTranslation = KeyValueStore.instance.getBoolean(
                    StringDecoder.decode("ope(n_t)ran*sla+tio,n"),
                    false
                )
                val msgTranslation =
                    GarveFenUtils.isExoticMsgTranslationOn() && (roomViewModel.roomInfo.value
                        ?.anchorInfo?.isExoticAnchor() == true || UserManager.currentUserInfo()?.isExoticAnchor() == true)
                Logger.d(
                    StringDecoder.decode("Mai(nUt)ilB*tnC+ont,rol-ler"),
                    TwoBooleanText.join(
                        "sho(wMa)inU*til+ sh,owT-ran.sla/tio0n=",
                        StringBuilder(),
                        openTranslation,
                        " sh(owE)xot*icT+ran,sla-tio.n=",
                        msgTranslation
                    )
                )

                if (openTranslation || msgTranslation) {
                    Analytics.report(
                        StringDecoder.decode("sho(w"),
                        StringDecoder.decode("vid(eo_)cal*l"),
                        StringDecoder.decode(""),
                    )
                }
            }
            view.postDelayed({ view.isClickable = true }, 600)
        }
    }

    /**
     * Only marks 1, 2 and 3 change state; any other mark is logged and ignored. Marks 1 and 2 both
     * record the elapsed target and show the timer, and only mark 2 also reloads and shows the
     * avatar. Mark 3 resets secondsElapsed to 0 and hides the avatar, hint and timer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun lastMinuteGuidePay(cmd: LastMinuteGuidePayCmd) {

        val mark = cmd.mark
        Logger.info(
            TAG,
            StringDecoder.decode("dq-(cal)l a*nch+or ,isF-ree.Cal/l=") +
                (callArguments?.extraInfo?.randomMatch == true) +
                StringDecoder.decode(",ma(rk=") + mark
        )
        when (mark) {
            1 -> {
                // A missing chronometer counts as 0 seconds, so the target equals cmd.sec.
                secondsElapsed = (chronometer?.second ?: 0L).toInt() + cmd.sec
                avatarImage?.visibility = View.GONE
                timerText?.visibility = View.VISIBLE
            }

            2 -> {
                loadAvatar()
                avatarImage?.visibility = View.VISIBLE
                timerText?.visibility = View.VISIBLE

                secondsElapsed = (chronometer?.second ?: 0L).toInt() + cmd.sec
            }

            3 -> {
                secondsElapsed = 0
                avatarImage?.visibility = View.GONE
                hintText?.visibility = View.GONE
                timerText?.visibility = View.GONE
            }
        }
    }

    /**
     * Listeners are removed from fadeAnimator before cancel because cancel calls the cancel and
     * end callbacks of attached listeners. Cancelling the countdown job keeps it from touching
     * views of a destroyed fragment.
     */
    override fun onDestroy() {
        super.onDestroy()

        Logger.info(TAG, StringDecoder.decode("onD(est)roy"))
        fadeAnimator?.removeAllListeners()
        fadeAnimator?.cancel()
        loopAnimator?.cancel()
        tipsCountdownJob?.cancel()

    }

    /**
     * The style icon's visibility follows the event's italic flag; it is skipped if the icon was
     * never bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDisplayStyleCtrl(data: DisplayStyle) {
        Logger.d(TAG, StringDecoder.decode("onD(isp)lay*Sty+leC,trl- ev.ent/=") + data)
        styleIcon?.let { AppUtils.setVisible(it, data.italic) }
    }

    /**
     * 收到face通知事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onFaceEvent(faceEvent: FaceEvent) {
        if (faceEvent.code == 0x5001) {
            Logger.d(TAG, StringDecoder.decode("onF(ace)Eve*nt +fac,e d-ete.cti/on 0is 1:  ") + faceEvent.payload)
            val detectedResult = faceEvent.payload as Boolean
            faceEnabled = detectedResult
            if (UserManager.isFaceRecognitionBeforeCall() || UserManager.anchorConfig?.privateCallConfig?.enableFaceRecognition == true) {

                logEvent(
                    StringDecoder.decode("all"),
                    StringDecoder.decode("han(dle)Fac*eDe+tec,tio-nRe.sul/t"),
                    detectedResult
                )
            }
        }
    }

    /**
     * Face detection setup repeats on every resume, but only when one of the two face recognition
     * settings is enabled.
     */
    override fun onResume() {
        super.onResume()

        if (UserManager.isFaceRecognitionBeforeCall() || UserManager.anchorConfig?.privateCallConfig?.enableFaceRecognition == true) {
            logEvent(
                StringDecoder.decode("vid(eo"),
                StringDecoder.decode("ena(ble)Fac*eDe+tec,tio-n"),
                true
            )
            if (VideoQualityTracker.isDefaultEnabled()) {
                refreshFaceState()
                // The previous animator is cancelled first so resumes do not stack animators. The
                // new one runs linearly from 0 to 1 over 2000 ms and repeats until cancelled,
                // notifying ButtonAnimatorListener.
                loopAnimator?.cancel()
                loopAnimator = ValueAnimator.ofInt(0, 1).apply {
                    addListener(ButtonAnimatorListener(this@AnchorVideoCallFragment))

                    interpolator = LinearInterpolator()
                    duration = 2000
                    repeatCount = ValueAnimator.INFINITE
                    start()
                }
            }
        }
    }

    /**
     * The style icon starts from the call arguments' italic flag, which defaults to false, and
     * onDisplayStyleCtrl can change it later.
     */
    override fun onLoad() {
        super.onLoad()

        styleIcon?.let { icon ->
            val isItalic = callArguments?.extraInfo?.styleCtrl?.italic ?: false
            AppUtils.setVisible(icon, isItalic)
        }
        // Call status is fetched in the view model's own scope, so the fetch outlives neither the
        // view model nor depends on the fragment view.
        callInfoViewModel?.let { viewModel ->
            viewModel.viewModelScope.launch {
                viewModel.fetchCallStatus()
            }
        }

        // IntimacyStateCollector is cast to a suspend block and launched immediately on the main
        // dispatcher in the activity lifecycle scope.
        activity?.lifecycle?.let { scope ->
            scope.coroutineScope.launch(Dispatchers.Main.immediate, block = IntimacyStateCollector(this@AnchorVideoCallFragment, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
        }

        activity?.lifecycle?.let { scope ->
            scope.coroutineScope.launch(Dispatchers.Main.immediate) {
                // collectLatest drops a pending update when a newer status arrives. The name text
                // shows only when a status exists with a non-empty last call time, while the
                // formatted text falls back to a decoded default when status is null.
                callInfoViewModel?.status?.collectLatest { status ->
                    nameText?.let {
                        AppUtils.setVisible(it, status != null && status.lastCallTime.isNotEmpty())
                    }
                    nameText?.text = ResourceUtils.getFormattedString(
                        R.string.vkj,
                        status?.lastCallTime ?: StringDecoder.decode("")
                    )
                }
            }
        }
    }

    companion object {
        /**
         * The tag is recomputed by StringDecoder on every access because it is a getter, not a
         * stored value.
         */
        private val TAG: String
            get() = StringDecoder.decode("Anc(hor)Vid*eoC+all,Com-pon.ent")

    }

    /**
     * Binds the intimacy view with the level icon (empty when null), the next score and level as
     * ints, and a call state chosen from the bonus type. NONE hides the bonus, BEAN shows an
     * amount and SPECIE shows a percentage, both from bonusValue. When an activity is attached, it
     * then plays the score effect overlaid with the added score.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onIntimacyUpdate(data: IntimacyUpdateCmd) {
        //亲密度更新
        intimacyView?.bind(
            data.getLevelIcon().orEmpty(),
            data.nextScore.toInt(),
            data.intimacyLevel.toInt(),
            when (data.getBonusType()) {
                BonusType.NONE -> IntimacyRelationCallView.CallState.Hidden
                BonusType.BEAN -> IntimacyRelationCallView.CallState.BeanAmount(data.bonusValue.toInt())
                BonusType.SPECIE -> IntimacyRelationCallView.CallState.PercentAmount(data.bonusValue.toInt())
            }

        )
        activity?.let {
            // The overlay text is white, anti-aliased and sized from 10 converted by
            // DensityUtils.toPx for the current activity.
            val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.WHITE
                textSize = DensityUtils.toPx(it, 10f)
            }
            // The effect key is the hash code of the same asset path that is turned into the asset
            // URL, so repeated updates reuse one key.
            effectView?.startPlayback(
                1,
                StringDecoder.decode("svg(a/a)nim*_in+tim,acy-_sc.ore/_li0ve.1svg2a").hashCode().toString(),
                AnimEffectView.AssetPaths.toAssetUrl(
                    StringDecoder.decode("svg(a/a)nim*_in+tim,acy-_sc.ore/_li0ve.1svg2a")
                ),
                true,
                AnimEffectView.TextSource(
                    StringDecoder.decode("shu(zhi"),
                    "+${data.getAddScore()}",
                    textPaint,
                    Layout.Alignment.ALIGN_CENTER,
                    1
                )
            )

        }

    }

    /**
     * Only code 81924 is acted on, and its payload must be an ImageView or the event is dropped.
     * The button's selected state is flipped, the matching icon is set, and the new state is
     * re-posted as code 81928. That code is ignored when this same subscriber receives it back, so
     * there is no loop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveUtilBtnEvent(data: WrappedEvent) {
        when (data.code) {
            81924 -> {
                val ivAudioControl = data.payload as? ImageView ?: return
                ivAudioControl.isSelected = !ivAudioControl.isSelected
                if (ivAudioControl.isSelected) {
                    ivAudioControl.setImageResource(R.mipmap.i91)
                } else {
                    ivAudioControl.setImageResource(R.mipmap.i9c)
                }
                EventBus.post(
                    WrappedEvent(
                        81928,
                        ivAudioControl.isSelected
                    )
                )
                logEvent(
                    StringDecoder.decode("vid(eo_)aud*io"),
                    StringDecoder.decode("vid(eoM)ute"),
                    ivAudioControl.isSelected
                )
            }
        }
    }
}
