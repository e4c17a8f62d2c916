/*
 * Shows a game wall inside a ViewPager2, with a TabLayout and a banner image. initData looks up
 * the views, installs the adapter and links the tabs through TabLayoutMediator. Banner visibility
 * follows ConfigState.lock: initData applies its current value and initView observes later
 * changes. The tab count and titles both come from tabTitles, which the nested adapter also reads,
 * so tabs and pages stay in step.
 */
package com.alnera.video.vibe.internal.fragment.game

import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.im.filter.BaseFragment
import app.game.click.GameListEntryClick
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import app.config8.ConfigState
import app.chat2.TouchPopupController
import app.tabs.style.setupTabLayout
import app.text.removeMarkers
import app.call3.PageTracker
import app.ui10.setTopMargin
import app.audio2.onClick
import app.views.setVisible

class GameTabsFragment : BaseFragment() {

    private var viewPager: ViewPager2? = null
    private var tabLayout: TabLayout? = null
    private var tabMediator: TabLayoutMediator? = null
    private var bannerImage: ImageView? = null

    companion object {
        /**
         * Shared by the mediator and the adapter, so its size is the page count; its single entry
         * yields one tab.
         */
        private val tabTitles = arrayListOf(R.string.f1o)
    }

    override fun getLayoutId(): Int = R.layout.rvv

    override fun initView() {
        // Only later lock changes reach this observer's effect on the banner; the end of initData
        // applies the value present at setup.
        ConfigState.lock.observe(this) {
            bannerImage?.setVisible(it)
        }
        TouchPopupController.Launcher.attach(this, EventScene.PopDialogGameTab)
    }

    override fun onFirstVisible() {
        bannerImage.onClick(GameListEntryClick(this))
    }

    override fun initData() {
        rootView?.run {
            tabLayout = findViewById(R.id.oya)
            viewPager = findViewById(R.id.gmt)
            bannerImage = findViewById(R.id.nuh)

            tabLayout?.setTopMargin(currentCount)

            // childFragmentManager and lifecycle tie the pages to this fragment;
            // TabLayoutMediator.attach needs an adapter to be set on the pager.
            viewPager?.adapter = if (activity != null) GameTabsAdapter(childFragmentManager, lifecycle) else null

            // The !! assertions require both views in the layout; autoRefresh true rebuilds tabs
            // when adapter data changes, and smoothScroll false switches pages without animation.
            tabMediator = TabLayoutMediator(tabLayout!!, viewPager!!, true, false) { tab, position ->
                tab.text = getString(tabTitles[position])
            }
            setupTabLayout(tabLayout, false)

            // Attaching creates one tab per adapter item and calls the title callback for each
            // position.
            tabMediator?.attach()

            // A null or false lock value hides the banner; only true shows it.
            bannerImage?.setVisible(ConfigState.lock.value == true)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reports the page name to PageTracker on every resume, not just the first.
        PageTracker.updatePages("liv(e_g)ame".removeMarkers())
    }

    /**
     * Maps tab positions to pages; both branches create a GameGroup GameWallFragment, so each tab
     * shows the same wall source.
     */
    class GameTabsAdapter(fm: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(fm, lifecycle) {
        override fun getItemCount() = tabTitles.size

        override fun createFragment(position: Int): Fragment =
            when (tabTitles[position]) {
                R.string.f1o -> GameWallFragment.newInstance(GameWallFragment.From.GameGroup)
                else -> GameWallFragment.newInstance(GameWallFragment.From.GameGroup)
            }
    }
}
