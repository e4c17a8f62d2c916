/*
 * Bottom-anchored dialog for hourly rankings: a row of three ranking categories (room, game
 * profit, send gift) sits above a two-page pager of GiftTipDialog pages titled from tabTitles.
 * Launcher.show packs the arguments into a Bundle, and the lazy properties read them back with the
 * same keys. onInitViews assigns the lateinit views and wires both adapters; onBindViews uses
 * those views, so it must run after onInitViews. selectedIndex is shared by the category
 * highlighting, the click listener and reportTabTracking, which fires on category clicks and on
 * page changes. A matching EventBus notification closes the dialog.
 */
package app.audience

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.EW
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.adapter.BaseAdapter
import app.adapter.BaseViewHolder
import app.analytics2.EventRecord
import app.audio2.ResourceUtils
import app.eventbus.Subscribe as BindEventBus
import app.live.message.NotificationCmdAck
import app.storage.AppUtils
import app.text.StringDecoder
import app.ui10.setClickListener
import app.ui6.BaseDialogFragment
import app.user.SessionHolder
import codes.HourlyRankingCode.HOURLY_RANKING_CODE_GAME_PROFIT
import codes.HourlyRankingCode.HOURLY_RANKING_CODE_NONE
import codes.HourlyRankingCode.HOURLY_RANKING_CODE_ROOM
import codes.HourlyRankingCode.HOURLY_RANKING_CODE_SEND_GIFT
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.live.RoomModeType
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Hourly Ranking Fragment
 */

@BindEventBus
class HourlyRankingFragment : BaseDialogFragment() {
    private lateinit var titleText: TextView
    private lateinit var rankList: RecyclerView
    /**
     * Stays null until onInitViews builds it; reportTabTracking returns early while it is null.
     */
    private var rankAdapter: BaseAdapter<Pair<String, Int>>? = null
    /**
     * Index into rankAdapter's data of the highlighted category; starts at 0, the room category.
     */
    private var selectedIndex = 0
    private lateinit var pager: ViewPager2
    private lateinit var tabLayout: TabLayout
    lateinit var composeView: ComposeView
    lateinit var backButton: ImageView
    private lateinit var infoButton: ImageView

    /**
     * One title per pager page; its size must match the pager's item count of 2, or the mediator's
     * tabTitles[position] lookup goes out of bounds.
     */
    private val tabTitles = listOf(StringDecoder.decode("Thi(s H)our"), StringDecoder.decode("Las(t H)our"))

    private val liveId: String by lazy(LazyThreadSafetyMode.NONE) {
        // If arguments are null or the key is missing, toString on the null result gives the
        // literal text "null" rather than an empty id.
        arguments?.getString(StringDecoder.decode("liv(e_i)d")).toString()
    }
    private val isRoomOwner: Boolean by lazy(LazyThreadSafetyMode.NONE) {
        // getBoolean already yields false for a missing key, so the elvis only matters when
        // arguments is null.
        arguments?.getBoolean(StringDecoder.decode("is_(roo)m_o*wne+r")) ?: false
    }
    private val roomType: Int by lazy(LazyThreadSafetyMode.NONE) {
        // -1 appears only when arguments is null; a missing key yields getInt's default of 0.
        arguments?.getInt(StringDecoder.decode("roo(m_t)ype")) ?: -1
    }
    private val modeType: Int by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getInt(StringDecoder.decode("mod(e_t)ype")) ?: RoomModeType.MODE_NONE.value
    }
    private val fromSource: String by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getString(StringDecoder.decode("key(_fr)om")) ?: StringDecoder.decode("roo(m")
    }
    private val tabType: Int by lazy(LazyThreadSafetyMode.NONE) {
        // When no specific code is requested, leaders and traders are sent to the game profit
        // ranking; everyone else keeps the NONE code, so onInitViews keeps the first category.
        var tab = arguments?.getInt(StringDecoder.decode("key(_ta)b")) ?: HOURLY_RANKING_CODE_NONE.value
        if (tab == HOURLY_RANKING_CODE_NONE.value) {
            val me = SessionHolder.UserManager.currentUserInfo()
            tab = if (me?.isLeader() == true || me?.isTrader == true) {
                HOURLY_RANKING_CODE_GAME_PROFIT.value
            } else {
                tab
            }
        }
        tab
    }
    private val subTab: Int by lazy(LazyThreadSafetyMode.NONE) {
        // 0 opens pager page 0 (this hour); any other value opens page 1.
        arguments?.getInt(StringDecoder.decode("key(_su)b_t*ab")) ?: 0
    }
    private var tabMediator: TabLayoutMediator? = null

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    /**
     * Fixed height of 574dp converted to pixels; width fills the parent and the dialog sits at the
     * bottom with no dim behind it.
     */
    override val height: Int get() {
        return AppUtils.dpToPxRounded(574)
    }

    override val width: Int get() {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override val gravity: Int get() {
        return Gravity.BOTTOM
    }

    override fun getLayoutRes(): Int {
        return R.layout.ry1
    }

    override val dimAmount: Float get() {
        return 0F
    }

    override fun onBindViews() {
        // The compose content gets the fragment itself, so it can reach fields such as
        // composeView.
        composeView.setContent {
            MicComposeContent(this@HourlyRankingFragment)
        }

        backButton.setClickListener {
            dismiss()
        }
        infoButton.setClickListener {
            // The info button toggles the compose view between VISIBLE and INVISIBLE; any
            // non-visible state, including GONE, becomes VISIBLE.
            composeView.apply {
                visibility =
                    if (this.visibility != View.VISIBLE) View.VISIBLE else View.INVISIBLE
            }

        }
    }

    override fun onInitViews() {
        rootView?.apply {
            pager = findViewById<ViewPager2>(R.id.gmj)
            titleText = findViewById<TextView>(R.id.gkd)
            rankList = findViewById<RecyclerView>(R.id.odf)
            tabLayout = findViewById<TabLayout>(R.id.oyf)
            composeView = findViewById<ComposeView>(R.id.n8p)
            backButton = findViewById<ImageView>(R.id.nus)
            infoButton = findViewById<ImageView>(R.id.o2p)
            val topLayout = findViewById<ConstraintLayout>(R.id.oee)
            val topTabLayout = findViewById<ImageView>(R.id.n9u)

            val tab = subTab
            pager.setCurrentItem(if (tab == 0) DEFAULT_INDEX else 1)
        }
        rankAdapter = object : BaseAdapter<Pair<String, Int>>(R.layout.s0p, null) {
            override fun convert(helper: BaseViewHolder?, item: Pair<String, Int>?) {
                val holder = helper ?: return
                val rankBean = item ?: return
                holder.setText(R.id.tvName, rankBean.first)
                // Highlight the selected tab
                if (holder.bindingAdapterPosition == selectedIndex) {
                    holder.getView<View>(R.id.tvName).setBackgroundResource(R.mipmap.svh)
                    val color = resources.getColor(R.color.atj, null)
                    holder.getView<TextView>(R.id.tvName).setTextColor(color)
                } else {
                    holder.getView<View>(R.id.tvName).setBackgroundResource(R.drawable.jjp)
                    val color = resources.getColor(R.color.cr7, null)
                    holder.getView<TextView>(R.id.tvName).setTextColor(color)
                }

            }

        }.apply {
            // A click selects the tapped tab, refreshes the highlight and reports tracking.
            setOnItemClickListener { adapter, view, position ->
                selectedIndex = position
                // Rebinds every row, so the previous and the new selection are both restyled.
                rankAdapter?.notifyDataSetChanged()
                reportTabTracking()
            }
        }

        val roomHourTab =
            Pair(ResourceUtils.getString(R.string.v_0), HOURLY_RANKING_CODE_ROOM.value)
        val gameHourTab =
            Pair(ResourceUtils.getString(R.string.v_2), HOURLY_RANKING_CODE_GAME_PROFIT.value)
        val gift3Tab =
            Pair(getString(R.string.v_9), HOURLY_RANKING_CODE_SEND_GIFT.value)

        // Order fixes the indices: 0 room, 1 game profit, 2 send gift.
        val tabsList = mutableListOf<Pair<String, Int>>()
        tabsList.add(roomHourTab)
        tabsList.add(gameHourTab)
        tabsList.add(gift3Tab)

        // Select the tab matching the requested ranking code, if any
        val initIndex = if (getInitialTab() == HOURLY_RANKING_CODE_NONE.value) {
            selectedIndex
        } else {
            tabsList.indexOfFirst { it.second == getInitialTab() }
        }
        if (initIndex != -1) {
            selectedIndex = initIndex
        }
        rankAdapter?.setNewData(tabsList)

        (rankList.itemAnimator as? SimpleItemAnimator)?.apply {
            // Turning off change animations stops rows from cross-fading each time
            // notifyDataSetChanged rebinds them.
            supportsChangeAnimations = false
        }
        rankList.adapter = rankAdapter
        val pagerAdapter = object : FragmentStateAdapter(childFragmentManager, lifecycle) {
            override fun getItemCount(): Int = 2
            override fun createFragment(position: Int): Fragment {
                // Both pages are GiftTipDialog instances given the same initial code, owner flag
                // and live id; page 0 passes 0 as its first argument, page 1 passes -1.
                if (position == 0) {
                    return GiftTipDialog.newInstance(
                        position, getInitialTab(), isRoomOwner, liveId
                    )
                } else {
                    return GiftTipDialog.newInstance(
                        -1, getInitialTab(), isRoomOwner, liveId
                    )
                }
            }
        }
        pager.adapter = pagerAdapter
        // Keeps the neighbouring page built, so with two pages both stay alive while swiping.
        pager.offscreenPageLimit = 1
        tabMediator = TabLayoutMediator(
            tabLayout,
            pager
        ) { tab, position -> tab.text = tabTitles[position] }
        tabMediator?.attach()
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Every page change also reports, and the report reads pager.currentItem for the
                // ranking name.
                reportTabTracking()
            }
        })
        val zoneTabIndex = subTab
        // Applied after the adapter is set, so the requested page is selected once the pager has
        // pages; subTab 0 gives page 0, anything else page 1.
        pager.setCurrentItem(if (zoneTabIndex == 0) DEFAULT_INDEX else 1)
    }

    private fun reportTabTracking() {
        val tabList = rankAdapter?.data ?: return
        // Returns without reporting if selectedIndex is outside the current category list.
        val safeIndex = tabList.getOrNull(selectedIndex) ?: return
        val safeTab = safeIndex.second
        // Any code other than room or game profit is reported as the gift category.
        val tabName = when (safeTab) {
            HOURLY_RANKING_CODE_ROOM.value -> StringDecoder.decode("roo(m")
            HOURLY_RANKING_CODE_GAME_PROFIT.value -> StringDecoder.decode("gam(e")
            else -> StringDecoder.decode("gif(t")
        }
        val resourceName = fromSource
        val eventActionName = StringDecoder.decode("sho(w")
        // Page 0 reports the current hour and any other page the last hour.
        val rankingName = if (pager.currentItem == 0) StringDecoder.decode("hou(r") else StringDecoder.decode("las(t_h)our")
        val role = SessionHolder.UserManager.currentUserInfo()?.getRole() ?: StringDecoder.decode("")
        val roomType = this.roomType.toString()
        val modeType = this.modeType.toString()

        // Tab, resource, action, ranking, role and room type are filled in by the three calls
        // below, then mode type is added and the record is dispatched.
        val event = EventRecord(StringDecoder.decode("hou(rly)_ra*nk_+pag,e"))
        EW.qD("tab", event, tabName, "res(our)ce", resourceName)
        EW.qD("eve(nt_)act*ion", event, eventActionName, "ran(kin)g", rankingName)
        EW.qD("rol(e", event, role, "roo(m_t)ype", roomType)
        event.putParam(StringDecoder.decode("mod(e_t)ype"), modeType)
        event.dispatch()
    }

    private fun getInitialTab() = tabType

    override fun onDestroyView() {
        super.onDestroyView()
        // A new mediator is made each time the view is built, so the old one is detached here to
        // stop the TabLayout following a pager that no longer exists.
        tabMediator?.apply {
            if (isAttached()) {
                detach()
            }
        }
    }

    /**
     * Delivered on the main thread, so the dismissal below touches the UI safely; notifications
     * with any other code are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomEvent(event: NotificationCmdAck) {
        when (event.code) {
            8216 -> {
                // Allowing state loss lets the dialog close even after its state has been saved.
                dismissAllowingStateLoss()
            }
        }
    }

    object Launcher {
        fun show(
            fm: FragmentManager,
            liveId: String,
            isRoomOwner: Boolean,
            roomType: Int,
            modeType: Int,
            tabType: Int,
            subTab: Int,
            fromSource: String,
        ) {
            val tag = StringDecoder.decode("Roo(mHo)urR*ank+Fra,gme-nt")
            // Showing is skipped while the manager's state is saved, since committing then would
            // throw, and when a dialog with this tag is already present, which prevents
            // duplicates.
            if (fm.isStateSaved || fm.findFragmentByTag(tag) != null)
                return
            // Keys must match those read by the lazy properties; a mismatch falls back to their
            // defaults.
            val args = Bundle().apply {
                putString(StringDecoder.decode("liv(e_i)d"), liveId)
                putInt(StringDecoder.decode("key(_ta)b"), tabType)
                putInt(StringDecoder.decode("key(_su)b_t*ab"), subTab)
                putBoolean(StringDecoder.decode("is_(roo)m_o*wne+r"), isRoomOwner)
                putInt(StringDecoder.decode("roo(m_t)ype"), roomType)
                putInt(StringDecoder.decode("mod(e_t)ype"), modeType)
                putString(StringDecoder.decode("key(_fr)om"), fromSource)
            }
            val newDialogFragment = HourlyRankingFragment().apply {
                arguments = args
            }
            newDialogFragment.show(fm, tag)
        }
    }
}
