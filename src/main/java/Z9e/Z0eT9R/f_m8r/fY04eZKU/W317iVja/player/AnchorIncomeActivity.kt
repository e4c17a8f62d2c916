/*
 * Shows an anchor's income statistics. initViews looks up the views, sets up a horizontal date
 * strip backed by DateStripAdapter, and subscribes to the store's live data, so each
 * AnchorDailyIncomeInfo update rewrites the coin, call and penalty counters. onPostInit fills the
 * tip text, and onViewReady wires the click handlers, including forwarding date-strip item clicks
 * to a MultiCaseCallback. Views are held in nullable fields and every access uses safe calls, so a
 * view that findViewById did not find is skipped rather than crashing. The observer and the
 * listeners read those fields, so they only act on views after initViews has assigned them.
 */
package Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.AnchorDailyIncomeInfo
import com.luck.picture.lib.decoration.WrapContentLinearLayoutManager

import app.home.AnchorDailyIncomeStore
import app.text.AppHelper
import app.audio2.Logger
import app.ui.adapter.DateStripAdapter
import app.ui6.BaseActivity
import app.ui11.CopyTextClickListener
import app.ui11.DebouncedImageClickA
import app.ui11.DebouncedImageClickB
import app.ui11.DebouncedImageClickC
import app.ui11.DebouncedImageClickD
import app.ui11.DebouncedImageClickE
import app.ui11.DebouncedTextClickA
import app.ui11.DebouncedTextClickB
import app.ui11.DebouncedTextClickC
import app.ui11.FinishClickListener
import app.ui11.ListSubmitClickListener
import app.ui11.MultiCaseCallback
import app.views.setVisible

class AnchorIncomeActivity : BaseActivity() {

    private var headerView: View? = null
    private var titleText: TextView? = null
    @JvmField var dailyList: RecyclerView? = null

    private var coinsText: TextView? = null
    private var extraTaskBonusText: TextView? = null
    private var callTimeText: TextView? = null

    private var videoCallCoinsText: TextView? = null
    private var audioCallCoinsText: TextView? = null
    private var chatCoinsText: TextView? = null
    private var giftText: TextView? = null

    private var bonusCoinsText: TextView? = null
    private var taskBonusText: TextView? = null
    private var activityBonusText: TextView? = null

    @JvmField var avatarIcon: ImageView? = null
    @JvmField var likeIcon: ImageView? = null
    @JvmField var shareIcon: ImageView? = null
    @JvmField var shareIcon2: ImageView? = null
    @JvmField var infoIcon: ImageView? = null

    private var missedCallTimesText: TextView? = null
    private var rejectedCallTimesText: TextView? = null
    private var hungUpTimesText: TextView? = null

    private var changeHostText: TextView? = null
    private var shareNumberText: TextView? = null

    private var tipText: TextView? = null
    @JvmField var rankText: TextView? = null
    private var normalStateLayout: LinearLayout? = null
    private var alertStateLayout: RelativeLayout? = null
    private var closeView: View? = null

    @JvmField var badAttitudeText: TextView? = null
    private var hideFaceText: TextView? = null
    @JvmField var reportText: TextView? = null
    private var noVoiceText: TextView? = null
    private var helpText: TextView? = null
    private var noFocusText: TextView? = null

    /**
     * Created lazily on first access through this activity's ViewModelProvider, so it is scoped to
     * this activity and outlives configuration changes like any ViewModel. The first access is the
     * observe call in initViews.
     */
    val vm: AnchorDailyIncomeStore by lazy {
        ViewModelProvider(this).get(AnchorDailyIncomeStore::class.java)
    }

    /**
     * A single lazily built adapter instance, shared by the date strip in initViews and the
     * item-click wiring in onViewReady.
     */
    val statsModel: DateStripAdapter by lazy { DateStripAdapter() }
    /**
     * Read from the launching intent on first access and null when the extra is absent. The key is
     * passed through AppHelper.removeMarkers before the lookup.
     */
    val hostIdParam: String? by lazy { intent.getStringExtra(AppHelper.removeMarkers("anc(hor)_ui*d")) }
    val timeSlots: List<Int> by lazy { arrayListOf(0, 1, 2) }

    override fun getLayoutRes(): Int = R.layout.gu7
    override fun isTabletLayout(): Boolean = true

    override fun initViews() {
        headerView = findViewById(R.id.gvo)
        val rootLayout = findViewById<ConstraintLayout>(R.id.oen)
        titleText = findViewById(R.id.g19)
        dailyList = findViewById(R.id.ode)

        val yearRankText = findViewById<TextView>(R.id.gso)
        val monthRankText = findViewById<TextView>(R.id.gs1)
        val totalIncomeText = findViewById<TextView>(R.id.gs0)
        val totalCallText = findViewById<TextView>(R.id.gak)
        val careCallText = findViewById<TextView>(R.id.gjs)
        val awardedCallText = findViewById<TextView>(R.id.gfy)
        val chatRankText = findViewById<TextView>(R.id.gas)
        val careChatText = findViewById<TextView>(R.id.gs8)

        coinsText = findViewById(R.id.gcm)
        extraTaskBonusText = findViewById(R.id.gcs)
        callTimeText = findViewById(R.id.g9z)

        videoCallCoinsText = findViewById(R.id.gpx)
        audioCallCoinsText = findViewById(R.id.g0t)
        chatCoinsText = findViewById(R.id.g_8)
        giftText = findViewById(R.id.gdv)

        val videoTimeText = findViewById<TextView>(R.id.ga4)
        val audioTimeText = findViewById<TextView>(R.id.gfw)
        val activityRankText = findViewById<TextView>(R.id.gac)
        val tagPriceText = findViewById<TextView>(R.id.ga1)

        bonusCoinsText = findViewById(R.id.g2z)
        taskBonusText = findViewById(R.id.g97)
        activityBonusText = findViewById(R.id.g_0)

        val rankListText = findViewById<TextView>(R.id.gah)
        val giftListText = findViewById<TextView>(R.id.gsr)

        avatarIcon = findViewById(R.id.o4u)
        likeIcon = findViewById(R.id.o15)
        shareIcon = findViewById(R.id.o46)

        val friendCountsText = findViewById<TextView>(R.id.gtw)
        val loveCountsText = findViewById<TextView>(R.id.gsb)
        shareIcon2 = findViewById(R.id.o_j)

        missedCallTimesText = findViewById(R.id.gh5)
        rejectedCallTimesText = findViewById(R.id.gkz)
        hungUpTimesText = findViewById(R.id.g6w)

        val studyTimesText = findViewById<TextView>(R.id.gaq)
        val liveCountsText = findViewById<TextView>(R.id.gaa)
        infoIcon = findViewById(R.id.o1p)

        val announcementText = findViewById<TextView>(R.id.gj2)
        changeHostText = findViewById(R.id.g_6)
        shareNumberText = findViewById(R.id.gbt)

        tipText = findViewById(R.id.g4g)
        closeView = findViewById(R.id.nra)
        alertStateLayout = findViewById(R.id.gvj)

        val volumeLevelText = findViewById<TextView>(R.id.ga0)
        badAttitudeText = findViewById(R.id.g0v)
        normalStateLayout = findViewById(R.id.gvt)
        rankText = findViewById(R.id.g6a)

        hideFaceText = findViewById(R.id.g6s)
        reportText = findViewById(R.id.g85)
        noVoiceText = findViewById(R.id.g8k)
        helpText = findViewById(R.id.g8o)
        noFocusText = findViewById(R.id.g8p)

        // Horizontal and not reversed, so items run left to right. The adapter is attached here,
        // before setWeekDates fills it at the end of this method.
        dailyList?.layoutManager = WrapContentLinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        dailyList?.adapter = statsModel

        // The observer is bound to this activity's lifecycle, so updates arrive only while it is
        // at least started, and the subscription ends when it is destroyed.
        vm.liveData.observe(this) { info: AnchorDailyIncomeInfo ->
            coinsText?.text = info.coins.toString()
            extraTaskBonusText?.text = info.extraTaskBonus.toString()
            // The formatted lines pass the number as a string argument to a format resource, while
            // the plain counters below show the bare number.
            callTimeText?.text = getString(R.string.ijr, info.callTime.toString())

            videoCallCoinsText?.text = info.videoCallCoins.toString()
            audioCallCoinsText?.text = info.audioCallCoins.toString()
            chatCoinsText?.text = info.chatCoins.toString()

            // All three bonus lines use the same format resource, so they render with identical
            // surrounding text and differ only in the number.
            bonusCoinsText?.text = getString(R.string.iji, info.bonusCoins.toString())
            taskBonusText?.text = getString(R.string.iji, info.taskBonus.toString())
            activityBonusText?.text = getString(R.string.iji, info.activityBonus.toString())

            missedCallTimesText?.text = info.missedCallTimes.toString()
            rejectedCallTimesText?.text = info.rejectedCallTimes.toString()
            hungUpTimesText?.text = info.hungUpTimes.toString()

            // The single bad-attitude block is shown only when no other penalty count is set
            val isShowBadAttitude = info.badAttitude > 0 && info.noFocus == 0 && info.noVoice == 0 && info.hideFace == 0
            // For example, badAttitude 2 with noFocus, noVoice and hideFace all 0 takes this
            // branch. With hideFace 1, the else branch writes the three separate counts instead,
            // and badAttitudeText keeps whatever text it already had.
            if (isShowBadAttitude) {
                badAttitudeText?.text = info.badAttitude.toString()
            } else {
                hideFaceText?.text = info.hideFace.toString()
                noVoiceText?.text = info.noVoice.toString()
                noFocusText?.text = info.noFocus.toString()
            }
            // The two layouts get opposite flags, so after each update exactly one of them is
            // visible, matching the branch taken above.
            alertStateLayout?.setVisible(isShowBadAttitude)
            normalStateLayout?.setVisible(!isShowBadAttitude)
            // Logs the chosen branch together with the hide-face count. Both the tag and the
            // message fragments go through AppHelper.removeMarkers before use.
            Logger.info(
                AppHelper.removeMarkers("dq-(att)itu*de"),
                AppHelper.removeMarkers("isS(how)Bad*Att+itu,de=") + isShowBadAttitude + AppHelper.removeMarkers(",it(.hi)deF*ace+=") + info.hideFace
            )
            changeHostText?.text = info.changeHost.toString()
            shareNumberText?.text = info.shareNumber.toString()
            giftText?.text = info.gift.toString()
        }
        // Seeds the date strip from the current clock time once, when the views are set up.
        // Nothing in this class refreshes it later.
        statsModel.setWeekDates(this, System.currentTimeMillis())
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    override fun onPostInit() {
        // Appends a fixed suffix, passed through AppHelper.removeMarkers, to the localized tip
        // string.
        tipText?.text = getString(R.string.f6f) + AppHelper.removeMarkers(" UT(C+5).5")
    }

    override fun onViewReady() {
        // One callback instance handles every date-strip click. The adapter listener drops its
        // first argument and passes null in its place, forwarding only the view and position.
        val dateClick = MultiCaseCallback(this, 0)
        statsModel.onItemClickListener =
            app.recycler.BaseAdapter.OnItemClickListener { _, view, position -> dateClick.onItemClick(null, view, position) }
        // Each listener receives the view it is attached to and this activity, and most receive
        // the activity twice. The let calls skip any view that initViews did not find, leaving it
        // without a handler.
        closeView?.let { it.setOnClickListener(FinishClickListener(it, this)) }
        likeIcon?.let { it.setOnClickListener(DebouncedImageClickA(it, this, this)) }
        shareIcon?.let { it.setOnClickListener(DebouncedImageClickB(it, this, this)) }
        avatarIcon?.let { it.setOnClickListener(DebouncedImageClickE(it, this, this)) }
        badAttitudeText?.let { it.setOnClickListener(DebouncedTextClickB(it, this, this)) }
        shareIcon2?.let { it.setOnClickListener(DebouncedImageClickC(it, this, this)) }
        infoIcon?.let { it.setOnClickListener(DebouncedImageClickD(it, this, this)) }
        rankText?.let { it.setOnClickListener(DebouncedTextClickA(it, this, this)) }
        reportText?.let { it.setOnClickListener(DebouncedTextClickC(it, this, this)) }

        // These two views get listener types different from the debounced ones above, built with
        // the same view-plus-activity arguments.
        helpText?.let { it.setOnClickListener(CopyTextClickListener(it, this, this)) }
        titleText?.let { it.setOnClickListener(ListSubmitClickListener(it, this, this)) }
    }
}
