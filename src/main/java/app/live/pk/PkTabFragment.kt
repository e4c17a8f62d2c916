/*
 * Shows a bottom-anchored, undimmed dialog holding two pager tabs of GiftRankFragment lists, one
 * sorted by anchorUid and one by guestUid. Companion fields carry the uids, the initial tab and
 * the height into the dialog, and instance keeps a static handle to it. onInitViews builds the
 * pages, adapter and tab mediator, and reloads the view model on each page change.
 * onSetupListeners observes view-model results, fills both tab headers and the current page's
 * list, and issues the first load. viewModel is lateinit and set in onInitViews, so
 * onSetupListeners depends on that having run first.
 */
package app.live.pk

import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.alnera.video.vibe.R
import app.audience.GiftRankFragment
import app.ui9.PanelCallbacks
import app.storage.AppUtils as CommonUtils
import app.image.target.ImageLoader
import app.live.model.AnchorTabInfo
import app.text.StringDecoder
import app.ui6.BaseDialogFragment
import app.viewmodel.PagedQueryViewModel
import app.ui10.show

class PkTabFragment : BaseDialogFragment() {

    companion object {
        /**
         * Shared handle to a shown dialog, which ClearPkTabAction dismisses and resets to null.
         */
        var instance: PkTabFragment? = null

        /**
         * Read when the pages are built and on every load request, so a change after onInitViews
         * affects only later loads.
         */
        @JvmField var anchorUid: String = StringDecoder.parsePackedTokenList("")
        /**
         * Sort key for the second page only, while the first page uses anchorUid.
         */
        @JvmField var guestUid: String = StringDecoder.parsePackedTokenList("")
        /**
         * Picks the initial pager item: true selects position 0 and false selects position 1.
         */
        @JvmField var defaultToGuestTab: Boolean = true

        /**
         * Returned as the dialog's height property.
         */
        @JvmField var tabCount: Int = 0

        /**
         * Fills the custom view of the tab at tabIndex with the anchor's avatar and formatted coin
         * count. It returns without changes when tabLayout, the tab or its custom view is null.
         */
        fun bindTabHeader(dialog: PkTabFragment, tabIndex: Int, anchor: AnchorTabInfo) {
            val tab = dialog.tabLayout?.getTabAt(tabIndex)
            val customView = tab?.customView ?: return

            val avatarView = customView.findViewById<ImageView>(R.id.ivAvatar)
            val coinsView = customView.findViewById<TextView>(R.id.g_y)

            ImageLoader.loadPlaceholder(
                dialog.requireActivity(),
                avatarView,
                anchor.avatar,
                placeHolder = R.mipmap.sl7
            )
            // The coins view is made visible only after its text is set.
            coinsView.text = CommonUtils.formatCount(anchor.displayCoins)
            show(coinsView)
        }
    }


    override fun getLayoutRes(): Int = R.layout.d13

    override val dimAmount: Float get() = 0f

    override val height: Int get() = tabCount

    override val width: Int get() = ViewGroup.LayoutParams.MATCH_PARENT

    override val gravity: Int get() = Gravity.BOTTOM

    private var pager: ViewPager2? = null
    private var tabLayout: TabLayout? = null
    lateinit var viewModel: PagedQueryViewModel

    /**
     * Serves the prebuilt fragments by index. createFragment returns the same instances, so the
     * observer can update a page's adapter directly.
     */
    class TabsPagerAdapter(
        manager: FragmentManager, lifecycle: Lifecycle,
        private val fragments: List<GiftRankFragment>
    ) : FragmentStateAdapter(manager, lifecycle) {

        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

        override fun getItemCount(): Int = fragments.size
    }

    /**
     * Index 0 is the anchorUid-sorted page and index 1 the guestUid-sorted page, which matches
     * pager positions and bindTabHeader indices.
     */
    private val pages = ArrayList<GiftRankFragment>()
    /**
     * Page number for the initial load in onSetupListeners, set back to 1 on each page change.
     */
    private var selectedTab = 0x1

    override fun onInitViews() {
        pager = rootView?.findViewById(R.id.gmv);
        tabLayout = rootView?.findViewById(R.id.oys);
        // The view model is scoped to this fragment through ViewModelProvider.
        viewModel = ViewModelProvider(this).get(PagedQueryViewModel::class.java)

        pages.add(
            GiftRankFragment().apply {
                this.rankType = anchorUid
                this.sortKey = anchorUid
            })
        pages.add(
            GiftRankFragment().apply {
                this.rankType = anchorUid
                this.sortKey = guestUid
            })

        // The child fragment manager and this fragment's lifecycle own the page fragments.
        pager?.adapter = TabsPagerAdapter(childFragmentManager, lifecycle, pages)

        pager?.let {
            // Arguments are autoRefresh on and smoothScroll off, and PanelCallbacks is the tab
            // configuration strategy applied to each tab.
            TabLayoutMediator(
                tabLayout!!,
                it,
                true,
                false,
                PanelCallbacks(this, 7)
            ).attach()
        }

        // Position 0 uses anchorUid as the sort key and position 1 uses guestUid.
        pager?.setCurrentItem(if (defaultToGuestTab) 0 else 1)
        pager?.registerOnPageChangeCallback(object : OnPageChangeCallback() {

            // Each page change requests page 1 for the newly selected tab, always with anchorUid
            // as the rank owner. Positions other than 0 or 1 load nothing.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                selectedTab = 0x1
                if (position == 0) {
                    viewModel.loadPage(1, anchorUid, anchorUid)
                } else if (position == 1) {
                    viewModel.loadPage(1, anchorUid, guestUid)
                }
            }
        })
    }

    override fun onSetupListeners() {
        // A result may carry any of three optional parts, and each is applied on its own.
        viewModel.pages.observe(viewLifecycleOwner) { result ->
            if (result != null) {
                // Header 0 shows the self anchor and header 1 the target anchor.
                result.getSelfAnchor()?.let { anchor ->
                    bindTabHeader(this, 0, anchor)
                }
                result.getTargetAnchor()?.let { anchor ->
                    bindTabHeader(this, 1, anchor)
                }
                result.getRankList()?.let { rankList ->
                    val currentPager = pager ?: return@observe
                    // The list goes to the page at the pager's current item when the result
                    // arrives.
                    val page = pages[currentPager.currentItem]
                    // The counter is reset to 1 because this result replaces the page's data.
                    page.currentPage = 1
                    page.adapter.setNewData(rankList)
                    // The empty view shows only when the list has no entries.
                    CommonUtils.setVisible(page.emptyView, rankList.isEmpty())
                }
            }
        }

        // The first load follows the current tab: position 1 uses guestUid as the sort key, and
        // any other position, or a null pager, uses anchorUid.
        if (pager?.currentItem?.equals(1) == true) {
            viewModel.loadPage(selectedTab, anchorUid, guestUid)
        } else {
            viewModel.loadPage(selectedTab, anchorUid, anchorUid)
        }
    }
}
