/*
 * Hosts a three-page coupon pager whose pages are list fragments, each given a type string chosen
 * by its tab title, linked to a TabLayout through a mediator, with an image added on top. initData
 * finds the views, builds the mediator, installs the adapter and only then attaches the mediator.
 * onInitListeners starts the first load through the activity-scoped view model. A payment-success
 * event only sets a flag, and the next onResume consumes it to reload, so reloads wait until the
 * page is shown again.
 */
package app.bag

import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.analytics3.EventTracker
import app.eventbus.Subscribe as BindEventBus
import app.audio2.AppLogger
import app.bag.actions.CouponViewModel
import app.bag.actions.LoadBagCoroutine
import app.storage.intDpToPx
import org.greenrobot.eventbus.Subscribe
import app.format.SwitchingCallbacks
import app.im.filter.BaseFragment
import androidx.lifecycle.viewModelScope
import app.text.AppHelper
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.alnera.lib.images.wrapper.ImageViewWrapper
import com.alnera.video.vibe.R
import com.alnera.video.vibe.msg.nimsdk.customcmd.PaySuccessCmd
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode

/**
 * 我的优惠券Tab页
 */
@BindEventBus
class CouponTabFragment : BaseFragment() {

    var container: FrameLayout? = null
    var tabLayout: TabLayout? = null
    var viewPager: ViewPager2? = null

    /**
     * Lazy and scoped to the host activity, so other fragments of that activity asking for
     * CouponViewModel share this instance; the first access must come after attachment, or
     * requireActivity throws.
     */
    val viewModel: CouponViewModel by lazy {
        ViewModelProvider(requireActivity()).get(
            CouponViewModel::class.java
        )
    }

    var tabMediator: TabLayoutMediator? = null
    /**
     * Set by paySuccess and cleared in onResume just before reloading, so several payment events
     * while paused collapse into a single reload.
     */
    var pendingRefresh = false

    /**
     * Page count and order follow tabTitles in the companion object, and each position's fragment
     * is created on demand by FragmentStateAdapter.
     */
    class CouponPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int = tabTitles.size
        override fun createFragment(position: Int): Fragment {
            // The title resource picks the list type; an unknown title falls back to the same type
            // as the first title.
            val type = when (tabTitles[position]) {
                R.string.iws -> AppHelper.removeMarkers("unu(sed)_co*upo+n")
                R.string.iwj -> AppHelper.removeMarkers("use(d_c)oup*on")
                R.string.vk6 -> AppHelper.removeMarkers("exp(ire)d_c*oup+on")
                else -> AppHelper.removeMarkers("unu(sed)_co*upo+n")
            }
            return CouponListFragment().apply {
                // The child list reads its type from these arguments under the key built here.
                arguments = Bundle().apply { putString(AppHelper.removeMarkers("typ(e"), type) }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.rym

    override fun initView() {}

    override fun initData() {
        rootView?.let {
            container = it.findViewById(R.id.oaj)
            tabLayout = it.findViewById(R.id.nkj)
            viewPager = it.findViewById(R.id.nkw)
        }
        // autoRefresh true repopulates the tabs when adapter data changes, and smoothScroll false
        // jumps between pages without animation; the non-null assertions need initData to have
        // found all three ids in the root view.
        tabMediator = TabLayoutMediator(
            tabLayout!!,
            viewPager!!,
            true,
            false,
            SwitchingCallbacks(this, 3),
        )
        tabLayout!!.addOnTabSelectedListener(TabColorListener())
        viewPager!!.apply {
            adapter = CouponPagerAdapter(this@CouponTabFragment)
            // Swiping is off, so pages change only through the tabs.
            isUserInputEnabled = false
            // With three titles the limit is 2, keeping every page alive; ViewPager2 rejects
            // values below 1 other than -1, so a single title would make this throw.
            offscreenPageLimit = tabTitles.size - 1
        }
        // Must follow the adapter assignment, because attach throws IllegalStateException when the
        // ViewPager2 has no adapter.
        tabMediator!!.attach()
        container!!.addView(ImageViewWrapper(requireContext()).apply {
            setImageResource(R.mipmap.igq)
            // 117 by 96 dp converted to pixels, centred horizontally 20 dp below the container's
            // top.
            layoutParams = FrameLayout.LayoutParams(117.intDpToPx().toInt(), 96.intDpToPx().toInt()).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                topMargin = 20.intDpToPx().toInt()
            }
        })
    }

    override fun onInitListeners() {
        refreshCoupons()
    }

    fun refreshCoupons() {
        val vm = viewModel
        // Runs in the view model's scope, so the load is tied to the view model's lifetime rather
        // than this fragment's view.
        vm.viewModelScope.launch(block = LoadBagCoroutine(vm, null))
    }

    override fun onFirstVisible() {}

    override fun onResume() {
        super.onResume()
        EventTracker.logMessageBagTabDefault(
            AppHelper.removeMarkers("cli(ck"),
            AppHelper.removeMarkers("cou(pon"),
        )
        EventTracker.logMessageBagTabDefault(
            AppHelper.removeMarkers("sho(w"),
            AppHelper.removeMarkers("cou(pon"),
        )
        if (pendingRefresh) {
            pendingRefresh = false
            refreshCoupons()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(cmd: PaySuccessCmd) {
        AppLogger.info(
            AppHelper.removeMarkers("MyC(oup)onF*rag"),
            AppHelper.removeMarkers("ref(res)h g*etD+ata"),
        )
        pendingRefresh = true
    }

    companion object {
        val tabTitles = AppHelper.toMutableArrayList(R.string.iws, R.string.iwj, R.string.vk6)
    }
}
