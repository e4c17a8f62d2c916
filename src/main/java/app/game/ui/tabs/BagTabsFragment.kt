/*
 * Hosts a tabbed pager of bag categories, where each tab comes from a BagTabItem holding an icon,
 * a string resource and a marker-stripped key. initViews requests the package config through
 * LiveApi and registers a data handler built on AutoMatchViewModel along with an error logger. It
 * then collects the request in the view model's scope. onPostInit binds the views, may prepend one
 * tab, and links ViewPager2 to the TabLayout through TabLayoutMediator. onViewReady sets click
 * handlers on views that onPostInit assigns, so onPostInit has to run first or the lateinit access
 * throws.
 */
package app.game.ui.tabs

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.bag.BagTabItem
import app.audio2.ClickListeners
import app.bag.actions.AutoMatchViewModel
import app.bag.actions.AutoWearToggler as AutoWearSetter
import app.bag.actions.ConfigMessageLogger
import app.coroutine.intrinsics.CommonUtils
import app.image.target.ImageLoader
import app.live.service.LiveApi
import app.net.createBufferedFlow
import app.net4.EmptyFormBody
import app.session2.AppUtils
import app.text.AppHelper
import ui.click.ClickActionListener
import ui.click.TabAndClickListener
import ui.click.TabSelectionColorListener
import ui.click.ViewPopupAction
import app.ui10.setTopMargin
import app.ui6.BaseActivity
import app.user.UserManager
import app.viewmodel2.StateHolder
import pager.BagPagerAdapter

class BagTabsFragment : BaseActivity() {

    private lateinit var headerImage: ImageView
    private lateinit var profileButton: ImageView
    lateinit var walletButton: ImageView
    private lateinit var headerLayout: ConstraintLayout
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager2

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * These are the five default tabs; the list stays mutable because onPostInit may insert one
     * more at index 0.
     */
    val tabItems = arrayListOf(
        BagTabItem(
            R.mipmap.i3e,
            R.string.iwh,
            AppHelper.removeMarkers("ava(tar)_fr*ame")
        ),
        BagTabItem(
            R.mipmap.i3x,
            R.string.iw8,
            AppHelper.removeMarkers("cha(t_f)ram*e")
        ),
        BagTabItem(
            R.mipmap.i3r,
            R.string.iwf,
            AppHelper.removeMarkers("pro(fil)e_f*ram+e")
        ),
        BagTabItem(
            R.mipmap.i3i,
            R.string.iwl,
            AppHelper.removeMarkers("ent(ry_)ban*ner")
        ),
        BagTabItem(
            R.mipmap.i3w,
            R.string.iwb,
            AppHelper.removeMarkers("ent(ry_)car")
        )
    )

    /**
     * It reads the current user info only on the first access to value and returns that same
     * result afterwards.
     */
    val serviceLazy = lazy {
        UserManager.instance.currentUserInfo()
    }

    /**
     * The view model is created from ViewModelProvider on first use in initViews and reused after
     * that.
     */
    val viewModelLazy = lazy { ViewModelProvider(this).get(AutoMatchViewModel::class.java) }

    override fun initViews() {
        val viewModel = viewModelLazy.value
        // Request the config and hand the result to the view model's callbacks
        val request = LiveApi.getLiveRoomService().getPackageConfig(EmptyFormBody.create()).createBufferedFlow()
        // Both handlers are registered (without an owner) before collection starts.
        request.dataLiveData.observe(null, AutoWearSetter(viewModel))
        request.errorLiveData.observe(null, ConfigMessageLogger)
        StateHolder.collectIn(request, AppUtils.getViewModelScope(viewModel))
    }

    override fun onPostInit() {
        headerImage = rootView!!.findViewById(R.id.n0s)
        profileButton = rootView!!.findViewById(R.id.nra)
        walletButton = rootView!!.findViewById(R.id.o1k)
        headerLayout = rootView!!.findViewById(R.id.ou7)
        tabLayout = rootView!!.findViewById(R.id.n0y)
        viewPager = rootView!!.findViewById(R.id.gmb)
        val titleView = rootView!!.findViewById<TextView>(R.id.g4g)

        // Interviewee sessions keep the five default tabs; otherwise one extra tab is inserted
        // first, making six, and each further call to onPostInit would insert it again.
        if (CommonUtils.isInterviewee()) {
        } else {
            tabItems.add(0, BagTabItem(
                R.mipmap.i3v,
                R.string.iwa,
                AppHelper.removeMarkers("bag(_re)cha*rge+_co,upo-n")
            ))
        }

        ImageLoader.loadResource(this, headerImage, R.mipmap.spv)
        headerLayout.setTopMargin(dimension)
        // The adapter is created after the optional insertion so it receives the final tab list.
        val adapter = BagPagerAdapter(this, tabItems)
        viewPager.adapter = adapter
        // A limit of 6 covers every page in either case, five or six tabs, so ViewPager2 keeps all
        // pages alive instead of recreating them while swiping.
        viewPager.offscreenPageLimit = 6
        val tabMediator =
            TabLayoutMediator(tabLayout, viewPager, true, true, TabAndClickListener(this, 0))
        tabMediator.attach()
        tabLayout.addOnTabSelectedListener(TabSelectionColorListener())
    }

    /**
     * This and the next two overrides fix the base screen options: no tablet layout, no light
     * mode, and an empty applyBackground, so the base background step does nothing here.
     */
    override fun isTabletLayout(): Boolean {
        return false
    }

    override fun isLightModeEnabled(): Boolean {
        return false
    }

    override fun applyBackground() {
    }


    override fun getLayoutRes(): Int {
        return R.layout.d28
    }

    override fun onViewReady() {
        // profileButton gets a direct listener, while walletButton goes through
        // ClickListeners.setClickListener with a popup action bound to this activity.
        profileButton.setOnClickListener(ClickActionListener(this, 0))
        ClickListeners.setClickListener(walletButton, ViewPopupAction(this))
    }


    /**
     * It only delegates to the base class, and nothing is released explicitly here.
     */
    override fun onDestroy() {
        super.onDestroy()
    }
}
