/*
 * Dialog fragment that shows the state of a box round from a fragment-scoped view model and moves
 * a progress bar while the round runs. Once the round's status is 2, it sends one claim request
 * and logs its success or failure as events. onInitViews binds the views and onBindViews sets the
 * click handlers. onAfterViewCreated then copies the current state into resultHolder and
 * pendingStateHolder, picks the artwork, and either starts a countdown or tries the claim at once.
 * The arguments are read lazily, and dismissal passes the "from" argument to dismissCallback.
 */
package app.obvoro

import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.EW
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.analytics2.EventRecord
import app.analytics3.EventTracker
import app.audio2.ClickListeners
import app.audio2.ResourceUtils
import app.chatroom3.LiveRoomReporter
import app.live.model.BoxRoundInfo
import app.livedata.IntegerLiveData
import app.net.createBufferedFlow
import app.result2.ErrorInfo
import app.result2.EventChannel
import app.service3.ServiceHolder
import app.storage.ActivityUtils
import app.storage.AppUtils
import app.storage.KvStore
import app.text.AppHelper
import app.tracking.EventReporter
import app.ui.util.DialogUtils
import app.ui6.BaseDialogFragment
import app.user.SessionHolder
import app.viewmodel.ClaimRewardErrorLogger
import app.viewmodel.GemBoxViewModel2
import app.viewmodel.ScheduleStateUpdater
import com.airbnb.lottie.LottieAnimationView
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.widget.RoundCornerProgressBar
import kotlinx.coroutines.CoroutineStart

class LiveResultDialog : BaseDialogFragment() {
    private val viewModelLazy: GemBoxViewModel2 by viewModels()

    /**
     * Each argument is read once, on first access; a null bundle or a missing string key gives the
     * fallback value.
     */
    private val liveIdProvider: String by lazy {
        getArguments()?.getString(AppHelper.removeMarkers("key(_li)ve_*id")) ?: AppHelper.removeMarkers("")
    }

    private val roomTypeProvider: Int by lazy {
        // A missing key in a present bundle gives 0 from getInt, so -1 appears only when there are
        // no arguments at all.
        getArguments()?.getInt(AppHelper.removeMarkers("roo(m_t)ype")) ?: -1
    }

    private val gameIdProvider: String by lazy {
        getArguments()?.getString(AppHelper.removeMarkers("roo(m_g)ame*_id")) ?: AppHelper.removeMarkers("")
    }

    private val fromProvider: String by lazy {
        getArguments()?.getString(AppHelper.removeMarkers("key(_fr)om")) ?: AppHelper.removeMarkers("")
    }

    /**
     * Holds the round state as it was when the dialog opened; the success and failure reports read
     * it later.
     */
    val resultHolder = EventChannel<BoxRoundInfo>(0)
    /**
     * Gate for fetchResult: it starts as the view model's status and is forced to 2 when the
     * finished signal arrives.
     */
    private val pendingStateHolder = IntegerLiveData(null)
    var dismissCallback: ((String) -> Unit)? = null
    private lateinit var container: FrameLayout
    private lateinit var rootLayout: ConstraintLayout
    private lateinit var actionLayout: LinearLayout
    private lateinit var progressBar: RoundCornerProgressBar
    private lateinit var statusImage: ImageView
    private lateinit var footerView: View
    /**
     * Set just before the claim is sent, so each dialog instance sends at most one claim.
     */
    private var resultRequested = false

    override fun onAfterViewCreated() {
        // With the activity gone, no state is shown and no observers or timestamps are set up.
        if (ActivityUtils.isActivityGone(getActivity())) {
            return
        }
        // With no current state this whole block is skipped, but the progress and finished
        // observers below are still registered.
        getViewModel().gemBoxState.value()?.let { state ->
            resultHolder.postValue(state)
            pendingStateHolder.setValue(getViewModel().statusLive.value)
            // The artwork has four combinations; for example, a complete round with boxState 2
            // shows ig4 on the jfq bar.
            if (state.isRoundComplete) {
                progressBar.setProgressDrawable(ResourceUtils.getDrawable(R.drawable.jfq))
                statusImage.setImageResource(if (state.boxState == 2) R.mipmap.ig4 else R.mipmap.ig_)
            } else {
                progressBar.setProgressDrawable(ResourceUtils.getDrawable(R.drawable.jiz))
                statusImage.setImageResource(if (state.boxState == 2) R.mipmap.ibt else R.mipmap.ibs)
            }
            // When no countdown is returned, the claim is tried at once and goes ahead only if the
            // copied status was already 2.
            getViewModel().startCountdown()?.also {
                it.dataLiveData.observe(this, CountdownListener(this))
            } ?: run {
                fetchResult()
            }
            // The immediate case is checked first, so a complete round whose status is 2 still
            // gets the first label, with flag "1".
            val immediate = getViewModel().statusLive.value == 2
            EventTracker.logLiveTreasureRewardPopup(
                AppHelper.removeMarkers("sho(w"),
                when {
                    immediate -> AppHelper.removeMarkers("pla(y_t)oge*the+r")
                    state.isRoundComplete -> AppHelper.removeMarkers("pla(y_g)ame")
                    else -> AppHelper.removeMarkers("")
                },
                AppHelper.removeMarkers(if (immediate) "1" else "0"),
                (state.round?.reward ?: 0).toString(),
                "${state.round?.boxType}",
                "${getRoomType()}",
                getLiveId(),
                getGameId(),
                "${LiveRoomReporter.getRoomStayTime()}",
                "${state.round?.roundId}",
                getFrom()
            )
        }
        getViewModel().progress.observeNonNull(this) { value ->
            progressBar.setProgress(value)
        }
        // Each finished signal switches the image and opens the gate, unless the claim was already
        // sent or there is no state.
        getViewModel().finished.observeNonNull(this) { done ->
            val state = getViewModel().gemBoxState.value()
            if (state != null && !resultRequested) {
                statusImage.setImageResource(if (state.isRoundComplete) R.mipmap.ig4 else R.mipmap.ibt)
                pendingStateHolder.setValue(2)
                fetchResult()
            }
        }
        // Stores the current time under a key chosen by room type 2 or 1; other room types store
        // nothing.
        if (getFrom() == "active") {
            if (getRoomType() == 2) {
                KvStore.putValue(System.currentTimeMillis(), AppHelper.removeMarkers("par(ty_)roo*m_g+em_,box-_op.en_/tim0e"))
            } else if (getRoomType() == 1) {
                KvStore.putValue(System.currentTimeMillis(), AppHelper.removeMarkers("gam(e_r)oom*_ge+m_b,ox_-ope.n_t/ime"))
            }
        }
    }

    /**
     * 350 dp converted to pixels; the width of -1 equals MATCH_PARENT, and gravity 17 is
     * Gravity.CENTER (16 vertical plus 1 horizontal).
     */
    override val height: Int get() = AppUtils.intDpToPx(350).toInt()

    override val width: Int get() = -1

    override val gravity: Int get() = 17

    override fun getLayoutRes(): Int = R.layout.rvj

    /**
     * Builds one event carrying the outcome label, the reward (0 when the round is missing), box
     * type, room type, game id, round id, origin and live id.
     */
    private fun reportResult(result: String, state: BoxRoundInfo?) {
        val event = EventRecord(AppHelper.removeMarkers("liv(e_t)rea*sur+e_r,ewa-rd_.get/_ge0ms"))
        EW.qD("res(ult", event, result, "get(_ge)ms", "${state?.round?.reward ?: 0}")
        EW.qD("box(_ty)pe", event, "${state?.round?.boxType}", "roo(m_t)ype", "${getRoomType()}")
        EW.qD("roo(m_g)ame*_id", event, getGameId(), "tas(k_t)ime", "${state?.round?.roundId}")
        EW.qD("fro(m", event, getFrom(), "liv(e_i)d", getLiveId())
        EventReporter.report(event, false, 3)
    }

    /**
     * Logs a click with the caller's label and flag, plus the same fields the show event carries.
     */
    fun reportClick(state: BoxRoundInfo?, label: String, flag: String) {
        EventTracker.logLiveTreasureRewardPopup(
            AppHelper.removeMarkers("cli(ck"), label, flag, "${state?.round?.reward ?: 0}", "${state?.round?.boxType}",
            "${getRoomType()}", getLiveId(), getGameId(), "${LiveRoomReporter.getRoomStayTime()}", "${state?.round?.roundId}", getFrom()
        )
    }

    override val dimAmount: Float get() = 0.7f

    /**
     * The content layout gets a handler that does nothing, separate from the close handler on the
     * outer container.
     */
    override fun onBindViews() {
        ClickListeners.setClickListener(actionLayout, PayButtonClick(this))
        ClickListeners.setClickListener(container, CloseClick(this))
        ClickListeners.setClickListener(rootLayout, NoOpViewAction)
    }

    /**
     * The lateinit view fields are assigned only here and only when rootView is non-null; reading
     * them before that throws.
     */
    override fun onInitViews() {
        rootView?.let {
            actionLayout = it.findViewById(R.id.oa5)
            container = it.findViewById(R.id.oem)
            rootLayout = it.findViewById(R.id.oe6)
            progressBar = it.findViewById(R.id.oso)
            statusImage = it.findViewById(R.id.oj9)
            footerView = it.findViewById(R.id.oj0)
            val tips = it.findViewById<LinearLayout>(R.id.oj_)
            val lottie = it.findViewById<LottieAnimationView>(R.id.oh0)
        }
        if (ActivityUtils.isActivityGone(getActivity())) {
            dismiss()
        }
    }

    private fun getLiveId(): String = liveIdProvider

    private fun getRoomType(): Int = roomTypeProvider

    private fun getGameId(): String = gameIdProvider

    private fun getFrom(): String = fromProvider

    fun getViewModel(): GemBoxViewModel2 = viewModelLazy

    // Runs only once, and only when the pending state is 2.
    fun fetchResult() {
        if (resultRequested) return
        if (pendingStateHolder.value != 2) return
        resultRequested = true
        val viewModel = getViewModel()
        // A missing state or round sends round id 0.
        val roundId = viewModel.gemBoxState.value()?.round?.roundId ?: 0
        // Success goes to ScheduleStateUpdater and errors to ClaimRewardErrorLogger; collection
        // runs in the view model's scope, not the dialog's.
        val request = ServiceHolder.getService().claimGiftBoxReward(getLiveId(), roundId).createBufferedFlow()
        val successDispatcher = request.dataLiveData
        successDispatcher.observe(null, ScheduleStateUpdater(viewModel))
        val errorDispatcher = request.errorLiveData
        errorDispatcher.observe(null, ClaimRewardErrorLogger)
        request.collectOn(viewModel.viewModelScope, CoroutineStart.DEFAULT)
        // On a non-null success it starts stats polling and logs success; when the result has no
        // further round, it sends a second event with room and stay-time fields.
        successDispatcher.observe(this) { val result = this
            if (result != null) {
                SessionHolder.startStatsPolling()
                val state = resultHolder.value()
                reportResult(AppHelper.removeMarkers("suc(ces)s"), state)
                if (!result.hasRound) {
                    val event = EventRecord(AppHelper.removeMarkers("liv(e_t)rea*sur+e_r,ewa-rd_.don/e"))
                    EW.qD("roo(m_i)d", event, getLiveId(), "roo(m_t)ype", "${getRoomType()}")
                    EW.qD("tas(k_t)ime", event, "${state?.round?.roundId}", "wat(ch_)tim*e", "${LiveRoomReporter.getRoomStayTime()}")
                    EW.qD("liv(e_i)d", event, getLiveId(), "roo(m_g)ame*_id", getGameId())
                    EventReporter.report(event, false, 3)
                }
            }
        }
        // Any error logs a failure using the snapshot taken when the dialog opened.
        errorDispatcher.observe(this) { val error: ErrorInfo = this
            reportResult(AppHelper.removeMarkers("fai(l"), resultHolder.value())
        }
        DialogUtils.resetState(request)
    }

    /**
     * The callback receives the origin argument, or its fallback when the argument is absent.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback?.invoke(getFrom())
    }
}
