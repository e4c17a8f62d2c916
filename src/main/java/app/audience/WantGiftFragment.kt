/*
 * Shows a gift-collection panel inside a private room: a horizontal list of top users, a gift
 * icon, collect/target progress, and either an anchor reward summary or a send-gift offer.
 * initViews binds the views and the ResultViewModel2. initData attaches the adapter and picks up
 * the room's send controller. initListeners renders every summary the view model emits, and
 * initToolbar wires the clicks. Two event-bus handlers run on the main thread: one reloads the
 * summary for the room's anchor, and the other records an analytics event when a matching gift is
 * sent. wantData carries the last rendered summary from the observer to the gift handler.
 */
package app.audience

import kotlinx.coroutines.CoroutineScope
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.TopThreeAdapter
import app.analytics2.EventRecord
import app.call2.RefreshWantGiftEvent
import app.call2.SendGiftEvent
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import app.device2.PrivateRoomBaseFragment
import app.eventbus.Subscribe as BindEventBus
import app.alnovio.TabClickListener
import app.image.target.ImageLoader
import app.live.model.RoundsSummary
import ui.liveroom.LiveRoomActivity
import app.liveroom.ui.SendGiftController as GiftSender
import app.liveroom.ui.LiveRoomBottomHolder
import app.log3.FlagDefaults
import app.logging.LogFormatter
import app.text.AppHelper
import app.user.UserManager
import app.viewmodel.ResultFetchTask
import app.viewmodel.ResultViewModel2
import com.alnera.video.vibe.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@BindEventBus
class WantGiftFragment : PrivateRoomBaseFragment() {

    /**
     * The adapter is created with the fragment, so it exists before initData attaches it and
     * before the observer feeds it the best users.
     */
    private val adapter = TopThreeAdapter()
    lateinit var presenter: LiveRoomBottomHolder
    private lateinit var viewModel4: ResultViewModel2
    /**
     * The observer writes this on every summary, and sendGiftEvent reads it to match the sent
     * gift. It is null until the first summary arrives.
     */
    @JvmField var wantData: RoundsSummary? = null

    private var recyclerView: RecyclerView? = null
    @JvmField var rootLayout: ConstraintLayout? = null
    private var progressText: TextView? = null
    private var giftIcon: ImageView? = null
    private var hintText: TextView? = null
    private var countText: TextView? = null
    private var coinsText: TextView? = null
    private var amountText: TextView? = null
    private var actionButton: TextView? = null
    private var emptyStateView: View? = null
    private var secondaryView: TextView? = null
    private var footerView: View? = null
    private var rankView: TextView? = null
    private var statView: TextView? = null
    private var valueText: TextView? = null
    private var iconButton: ImageView? = null
    private var closeButton: View? = null
    /**
     * Stays null unless the host activity is a LiveRoomActivity.
     */
    @JvmField var roomInfo: GiftSender? = null

    override fun getLayoutId(): Int = R.layout.ry8

    override fun onViewReady() {
        // Assigned here, so presenter must not be read before onViewReady has run, or the lateinit
        // access throws.
        presenter = LiveRoomBottomHolder(rootView, this)
    }

    override fun initViews() {
        // The view model is scoped to this fragment, so the observer and the refresh handler work
        // on the same instance.
        viewModel4 = ViewModelProvider(this).get(ResultViewModel2::class.java)
        recyclerView = rootView.findViewById(R.id.our)
        rootLayout = rootView.findViewById(R.id.grg)
        progressText = rootView.findViewById(R.id.gra)
        giftIcon = rootView.findViewById(R.id.grp)
        hintText = rootView.findViewById(R.id.grt)
        countText = rootView.findViewById(R.id.gr6)
        coinsText = rootView.findViewById(R.id.grf)
        amountText = rootView.findViewById(R.id.ouq)
        actionButton = rootView.findViewById(R.id.nec)
        emptyStateView = rootView.findViewById(R.id.grh)
        secondaryView = rootView.findViewById(R.id.gr5)
        footerView = rootView.findViewById(R.id.grj)
        rankView = rootView.findViewById(R.id.grw)
        statView = rootView.findViewById(R.id.gre)
        valueText = rootView.findViewById(R.id.gr8)
        iconButton = rootView.findViewById(R.id.grs)
        closeButton = rootView.findViewById(R.id.gr3)
    }

    override fun initData() {
        // Orientation 0 is RecyclerView.HORIZONTAL, so the top users scroll sideways.
        recyclerView?.layoutManager = LinearLayoutManager(getContext(), 0, false)
        recyclerView?.adapter = adapter
        adapter.setNewData(null)
        val activity = hostActivity
        // Any other host leaves roomInfo unchanged.
        if (activity is LiveRoomActivity) {
            roomInfo = activity.roomLiveInfo
        }
    }

    override fun initListeners() {
        // The observer is bound to the fragment's lifecycle. Both branches set the same group of
        // visibilities, so the layout always follows the latest summary.
        viewModel4.secondaryData.observe(this, Observer { uc ->
            wantData = uc
            giftIcon?.let {
                ImageLoader.loadWithTransforms(hostContext, it, uc.gift?.iconUrl)
            }
            // For collect 3 and target 10 this shows "3/10".
            progressText?.text = "${uc.collect}/${uc.target}"
            val best = uc.bestUsers
            adapter.setNewData(best)

            // The anchor of this room sees the reward summary, everyone else sees the gift offer
            if (UserManager.isAnchor() && UserManager.getUid() == viewModel!!.anchorUserId!!.value) {
                hintText?.text = getString(R.string.v5i)
                countText?.text = Html.fromHtml(getString(R.string.v37, uc.totalRoundsFinish?.toString()))
                coinsText?.visibility = View.GONE
                amountText?.visibility = View.GONE
                actionButton?.visibility = View.GONE
                emptyStateView?.visibility = View.VISIBLE
                secondaryView?.visibility = View.VISIBLE
                valueText?.visibility = View.VISIBLE
                valueText?.text = formatCount(uc.roundsReward)
                footerView?.visibility = View.VISIBLE
                rankView?.visibility = View.VISIBLE
                statView?.visibility = View.VISIBLE
                statView?.text =  formatCount(uc.totalReward)
            } else {
                // Viewers see the anchor's nickname in the hint, the gift's coin price and the
                // wanted gift count, with the reward views hidden.
                hintText?.text = getString(R.string.v6a, roomParams?.anchorInfo?.getNickname())
                countText?.text = getString(R.string.vgt)
                coinsText?.visibility = View.VISIBLE
                coinsText?.text = uc.gift?.displayCoins.toString()
                amountText?.visibility = View.VISIBLE
                amountText?.text = Html.fromHtml(getString(R.string.v5q, uc.giftNums?.toString()))
                actionButton?.visibility = View.VISIBLE
                emptyStateView?.visibility = View.GONE
                secondaryView?.visibility = View.GONE
                valueText?.visibility = View.GONE
                footerView?.visibility = View.GONE
                rankView?.visibility = View.GONE
                statView?.visibility = View.GONE
            }
        })
    }

    override fun initToolbar() {
        // Each listener receives its view and this fragment. The !! throws if initViews did not
        // find that view.
        rootLayout?.setOnClickListener(HideViewClickListener(rootLayout!!, this))
        closeButton?.setOnClickListener(TabClickListener(2))
        iconButton?.setOnClickListener(SupportRecordClickListener(iconButton!!, this))
        actionButton?.setOnClickListener(GiftClickListener(actionButton!!, this))
        adapter.onItemClickListener = ItemClickListener(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshWantGiftEvent(event: RefreshWantGiftEvent) {
        // Only a refresh marked with this room's anchor uid triggers a reload; any other event is
        // ignored.
        if (event.enoughMark == roomParams?.anchorUid) {
            // Returns without reloading when the room has no anchor uid.
            val anchorUid = roomParams?.anchorUid ?: return
            // Reloads the anchor's data in the view model's scope
            viewModel4.viewModelScope.launch(
                Dispatchers.IO,
                block = (ResultFetchTask(anchorUid, viewModel4, null) as suspend CoroutineScope.() -> Unit)
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun sendGiftEvent(f: SendGiftEvent) {
        // An event is logged only when the gift goes to this room's anchor, is the gift the panel
        // currently shows, and has one of the two accepted types.
        if (roomParams?.anchorUid == f.targetUserInfo.uid) {
            val giftId = f.giftInfo.giftInfo?.giftId
            // If both ids are null they compare equal, so a gift with no id also passes this check
            // before any summary has loaded.
            if (giftId == wantData?.gift?.giftId) {
                if (AppHelper.removeMarkers("gif(t_w)ant") == f.type ||
                    AppHelper.removeMarkers("gif(t_n)orm*al") == f.type
                ) {
                    val action = AppHelper.removeMarkers("cli(ck")
                    val anchorUid = f.targetUserInfo.uid
                    val userId = UserManager.getUid()
                    val n = EventRecord(AppHelper.removeMarkers("liv(e_w)ish*_gi+ft"))
                    androidx.appcompat.app.EW.qD("eve(nt_)act*ion", n, action, "anc(hor)_ui*d", anchorUid)
                    n.putParam(LogFormatter.putThenKey("use(r_u)id", n, userId, "res(ult"), f.sendResult)
                    n.putParam(AppHelper.removeMarkers("fro(m"), f.sendGiftFrom)
                    FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(n, false, 3)
                }
            }
        }
    }

    companion object {

        const val ZERO_VALUE = 0

        // Values longer than four digits are cut to thousands with a "K" suffix
        private fun formatCount(integer: Int?): String {
            // Digits are cut, not rounded: 12999 gives "12K", 123456 gives "123K", 9999 stays
            // "9999", and -12345 (six characters) gives "-12K".
            if (integer != null) {
                val str = integer.toString()
                if (str.length > 4) {
                    return str.substring(0, str.length - 3) + "K"
                }
                return str
            }
            // A null input returns the string "null".
            return integer.toString()
        }
    }
}
