/*
 * Hosts a tab strip over a ViewPager2 whose pages are chat lists, one per tag from the
 * activity-scoped MainViewModel. initData must run after the views exist: it installs an initially
 * empty TabPagerAdapter, binds it to the TabLayout through TabLayoutMediator, and starts two
 * coroutines, one replacing the tag list on each config emission and one refreshing the
 * relationship tab's badge from RedDotStore. Tab selection restyles the tab text and reports the
 * shown page, while onThirdTabEvent jumps to a tab by tag enum. tabAdapter is the shared state
 * that every later lookup reads.
 */
package app.chat.tabs

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.analytics3.EventTracker
import app.audio2.AppLogger
import app.audio2.FragmentViewDelegate
import app.audio2.KeyedMapFlow
import app.audio2.RedDotStore
import app.audio2.ViewTypeChecker
import app.chat.tab.ListKey
import app.chat.tab.TabKey
import app.chat.tab.TabNavigator
import app.coroutine.intrinsics.CommonUtils
import app.events3.TabEvent
import org.greenrobot.eventbus.Subscribe
import app.home.MainViewModel
import app.im.filter.BaseFragment
import app.lifecycle.lifecycleScopeOrNull
import app.relationship.PagedListFragment
import app.relationship.RelationshipDialog
import app.text.removeMarkers
import app.upload3.StatusViews
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.ImContactsTag
import com.alnera.video.vibe.lib_commons.model.reddot.RedDotData
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode

/**
 * 聊天 Tabs 容器
 *
 * 结构：
 * - TabLayout
 * - ViewPager2 承载多个 chat 列表页
 */
@app.eventbus.Subscribe
class ChatTabsFragment : BaseFragment() {

    /**
     * The owner is the activity, so this instance and its configStateFlow are shared with other
     * fragments of the same activity.
     */
    private val viewModel: MainViewModel by viewModels({ requireActivity() })

    override fun getLayoutId(): Int = R.layout.rq2

    override fun initView() {
    }

    // ViewPager2
    private val pagerDelegate: ViewPager2? by FragmentViewDelegate(R.id.gmx)

    // TabLayout
    private val tabLayoutDelegate: TabLayout? by FragmentViewDelegate(R.id.ouw)

    private fun getTabLayout(): TabLayout? = tabLayoutDelegate

    @JvmField
    var tabAdapter: TabPagerAdapter? = null
    /**
     * Only the first onVisible call sees this as true, so the dialog check runs once per fragment
     * instance.
     */
    private var firstResume = true

    override fun initData() {
        // If either view is missing, nothing is wired: no adapter, no listeners and no collectors.
        val vp = pagerDelegate ?: return
        val tl = getTabLayout() ?: return

        // Tabs start empty and appear only after configStateFlow delivers a list.
        val initialTags = emptyList<ImContactsTag>()

        val adapter = TabPagerAdapter(this).apply {
            tags = initialTags
        }
        tabAdapter = adapter
        vp.adapter = adapter

        // TabLayoutMediator rebuilds the tabs whenever the adapter reports a data change, so each
        // notifyDataSetChanged below also recreates the custom tab views.
        TabLayoutMediator(tl, vp, ChatTabViewStrategy(this, adapter)).attach()

        tl.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab == null) return
                // The selected style uses different backgrounds from applyTabTextStyle, which
                // onTabUnselected uses to restore the normal look.
                val tv = tab.customView?.findViewById<TextView>(R.id.g73)
                // 选中态样式
                if (tv != null) {
                    if (ViewTypeChecker.isEnabled()) {
                        tv.setTextColor(StatusViews.getColorValue(R.color.atj))
                        tv.setBackgroundResource(R.drawable.jz6)
                    } else {
                        tv.setTextColor(StatusViews.getColorValue(R.color.coy))
                        tv.setBackgroundResource(R.drawable.js7)
                    }
                }
                // Tracking only happens while resumed, so selections made while the fragment is
                // not resumed are not reported.
                if (isResumed) {
                    val pos = tab.position
                    val tag = adapter.tags.getOrNull(pos)
                    if (tag != null) {
                        EventTracker.logAddressBookAction("sho(w".removeMarkers(), tag.`enum`)
                        // For a tag whose enum is X, pageName is the CHAT_LIST value followed by
                        // "-X".
                        val mode = if (CommonUtils.isInterviewee()) TabKey.ANCHOR_IM_TAB.value else TabKey.IM_TAB.value
                        val tabName = ListKey.CHAT_LIST.value
                        val pageName = ListKey.CHAT_LIST.value + "-" + tag.`enum`
                        TabNavigator.showTabs(mode, tabName, tag.`enum`, pageName)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                applyTabTextStyle(tab?.customView?.findViewById<TextView>(R.id.g73))
            }
        })

        // 从 MainViewModel 读取 tags 列表并刷新 Tab
        lifecycleScopeOrNull()?.launch {
            // collectLatest cancels the previous block, including its 60 ms delay, when a newer
            // list arrives, so only the latest emission refreshes the badge.
            viewModel.configStateFlow.collectLatest { tags ->
                val root = getTabLayout()
                if (root != null) {
                    // When the TabLayout is not yet attached, the update is deferred to a one-shot
                    // attach listener that removes itself before running.
                    if (!root.isAttachedToWindow) {
                        // 等待 TabLayout attach 完成再更新 Tab
                        root.addOnAttachStateChangeListener(object : android.view.View.OnAttachStateChangeListener {
                            override fun onViewAttachedToWindow(v: android.view.View) {
                                root.removeOnAttachStateChangeListener(this)
                                // attach 完成后更新 Tab 数据
                                kotlin.runCatching {
                                    AppLogger.ErrorLogger.debug(
                                        "Int(ima)cyG*rou+pFr,agm-ent".removeMarkers(),
                                        "upd(ate)Int*ima+cyD,ata- ".removeMarkers() + tags,
                                    )
                                    // toList gives the adapter its own list, so later changes to
                                    // the emitted collection do not alter the pages.
                                    tabAdapter?.tags = tags.toList()
                                    tabAdapter?.notifyDataSetChanged()
                                }
                            }

                            override fun onViewDetachedFromWindow(v: android.view.View) {
                            }
                        })
                    } else {
                        kotlin.runCatching {
                            AppLogger.ErrorLogger.debug(
                                "Int(ima)cyG*rou+pFr,agm-ent".removeMarkers(),
                                "upd(ate)Int*ima+cyD,ata- ".removeMarkers() + tags,
                            )
                            tabAdapter?.tags = tags.toList()
                            tabAdapter?.notifyDataSetChanged()
                        }
                    }
                }

                // 延迟 60ms 后刷新红点
                delay(60)
                // The delay lets the rebuilt tabs exist before the badge lookup, because
                // rebuilding replaces the custom views that hold the badge.
                updateBadge(RedDotStore.redDots["rel(ati)on_*mes+sag,e".removeMarkers()])
            }
        }

        // 关系 Tab 红点
        lifecycleScopeOrNull()?.launch {
            // This keeps the badge current between tag emissions by collecting the store's flow
            // for the same key.
            KeyedMapFlow(RedDotStore.redDotsFlow, "rel(ati)on_*mes+sag,e".removeMarkers())
                .collect { updateBadge(it as RedDotData?) }
        }
    }

    override fun onVisible() {
        super.onVisible()
        if (firstResume) {
            lifecycleScopeOrNull()?.launch {
                // childFragmentManager ties the dialog to this fragment.
                RelationshipDialog.showIfDue(childFragmentManager, "che(ck_)int*ima+cy_,lis-t".removeMarkers())
            }
        }
        // The flag is cleared even when no lifecycle scope was available.
        firstResume = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThirdTabEvent(event: TabEvent) {
        val tagEnum = event.tabName
        // idx is -1 when there is no adapter or no tag matches, and then nothing happens.
        val idx = tabAdapter?.tags?.indexOfFirst { it.`enum` == tagEnum } ?: -1
        AppLogger.ErrorLogger.debug(
            "Int(ima)cyG*rou+pFr,agm-ent".removeMarkers(),
            "onT(hir)dTa*bEv+ent, ".removeMarkers() + tagEnum + " " + idx,
        )
        if (idx >= 0) {
            // The page switches without animation, and selecting the tab as well runs the
            // selection listener for styling and tracking.
            pagerDelegate?.setCurrentItem(idx, false)
            getTabLayout()?.getTabAt(idx)?.select()
        }
    }

    /**
     * 更新关系 Tab 红点 UI
     */
    private fun updateBadge(redDot: RedDotData?) {
        // If no tag is the relationship tag, idx is -1 and the method does nothing.
        val idx = tabAdapter?.tags?.indexOfFirst { it.`enum` == TAG_RELATIONSHIP } ?: -1
        val tab = if (idx >= 0) getTabLayout()?.getTabAt(idx) else null
        val badge = tab?.customView?.findViewById<TextView>(R.id.gkm)
        if (badge != null) {
            if (redDot != null && redDot.num > 0) {
                badge.visibility = View.VISIBLE
                // A num of 5 shows "5", and any value above 99 shows the capped label.
                badge.text = if (redDot.num <= 99) "${redDot.num}" else "99+".removeMarkers()
            } else {
                // INVISIBLE hides the badge but keeps its layout space.
                badge.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Page ids come from each tag enum's hashCode, which lets FragmentStateAdapter keep existing
     * fragments when the tag list is replaced.
     */
    class TabPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        var tags: List<ImContactsTag> = emptyList()

        override fun getItemCount(): Int = tags.size

        override fun getItemId(position: Int): Long = tags[position].`enum`.hashCode().toLong()

        /**
         * FragmentStateAdapter calls this to decide which saved fragments to drop after a data
         * change, so it must match getItemId.
         */
        override fun containsItem(itemId: Long): Boolean = tags.any { it.`enum`.hashCode().toLong() == itemId }

        /**
         * The relationship tag gets a PagedListFragment, and every other tag gets a
         * ChatListFragment that receives its enum in the arguments bundle.
         */
        override fun createFragment(position: Int) = run {
            val tag = tags[position].`enum`
            if (tag == TAG_RELATIONSHIP) {
                PagedListFragment()
            } else {
                ChatListFragment().apply { arguments = bundleOf("tag".removeMarkers() to tag) }
            }
        }
    }

    companion object {
        /**
         * Compared with ImContactsTag.enum to find both the relationship page and its badge.
         */
        private const val TAG_RELATIONSHIP = "relationship_notifications"

        /**
         * Applies the unselected style, choosing colors and background according to
         * ViewTypeChecker; a null view is ignored.
         */
        internal fun applyTabTextStyle(tv: TextView?) {
            if (tv == null) return
            if (app.audio2.ViewTypeChecker.isEnabled()) {
                tv.setTextColor(StatusViews.getColorValue(R.color.atj))
                tv.setBackgroundResource(R.drawable.jz3)
            } else {
                tv.setTextColor(StatusViews.getColorValue(R.color.coy))
                tv.setBackgroundResource(R.drawable.jso)
            }
        }
    }
}
