/*
 * Hosts two pages in a ViewPager2 linked to a TabLayout, plus a search button and a top button.
 * initView binds the views and ties the top button to ConfigState.lock. initData builds the
 * adapter, attaches the mediator and adds one AvatarFetcher page per title not already present.
 * Search visibility follows the activity's anchor config and SearchRefreshEvent. The search "show"
 * event is logged through showSearchEntry at most once per fragment instance. onDestroy detaches
 * the mediator if it is still attached.
 */
package app.alnovio

import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.aftercall2.PromoteActivityViewModel
import app.audio2.ClickListeners
import app.audio2.Logger
import app.call2.SearchRefreshEvent
import app.call3.PageTracker
import app.chat2.TouchPopupController
import app.config8.ConfigState
import app.decoration.ClientTabType
import org.greenrobot.eventbus.Subscribe
import app.home.MainViewModel
import app.im.filter.BaseFragment
import app.storage.AppUtils
import app.tab.host.TabHostFragment
import app.tabs.style.setupTabLayout
import app.text.StringDecoder
import app.analytics3.EventTracker
import app.ui.adapter.TabFragmentAdapter
import app.ui10.setTopMargin
import analytics2.GarveFenUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import org.greenrobot.eventbus.ThreadMode

@app.eventbus.Subscribe
class FollowTabFragment : BaseFragment() {
  lateinit var tabLayout: TabLayout
  lateinit var viewPager: ViewPager2
  lateinit var topButton: ImageView
  var pagerAdapter: TabFragmentAdapter? = null
  var tabMediator: TabLayoutMediator? = null
  lateinit var searchButton: ImageView
  /**
   * Once true, showSearchEntry stops logging, so repeated visibility changes don't log twice.
   */
  var searchShown = false

  /**
   * Both models are scoped to the host activity and shared with its other fragments; if first read
   * while detached, lazy keeps the null for good.
   */
  private val ownerModel by lazy {
    activity?.run { ViewModelProvider(this).get(MainViewModel::class.java) }
  }
  private val pageModel by lazy {
    activity?.run { ViewModelProvider(this).get(PromoteActivityViewModel::class.java) }
  }
  /**
   * The order sets tab positions, and each resource id also serves as the page's stable item id in
   * initData.
   */
  val tabTitles: ArrayList<Int> = arrayListOf(
    R.string.vd8,
    R.string.vd5
  )

  companion object {
    const val DEFAULT_INDEX = 0
  }

  override fun getLayoutId() = R.layout.ryf

  override fun initView() {
    rootView?.run {
      tabLayout = findViewById(R.id.nsq)
      viewPager = findViewById(R.id.nsy)
      topButton = findViewById(R.id.nvu)
      searchButton = findViewById(R.id.nq2)
    }
    // Applies the current value up front so the button is right before the observer fires; a null
    // value hides it.
    AppUtils.setVisible(topButton, ConfigState.lock.value == true)
    ConfigState.lock.observeNonNull(this) { it ->
      AppUtils.setVisible(topButton, it)
    }
    TouchPopupController.Launcher.attach(this, EventScene.PopDialogFollowTab)
  }

  override fun onFirstVisible() {
    ClickListeners.setClickListener(searchButton, StartActivityClick(this))
    ClickListeners.setClickListener(topButton, OpenTabClick(this))
  }

  override fun initData() {
    tabLayout.setTopMargin(currentCount)
    pagerAdapter = if (activity != null) TabFragmentAdapter(childFragmentManager, lifecycle, tabTitles) else null
    viewPager.adapter = pagerAdapter
    // The title for each position is read from tabTitles, so the adapter's page count must not
    // exceed its size.
    tabMediator = TabLayoutMediator(tabLayout, viewPager, true, true) { tab, position ->
      tab.text = getString(tabTitles[position])
    }
    setupTabLayout(tabLayout, false)
    viewPager.registerOnPageChangeCallback(FollowPageCallback(this))
    // attach needs viewPager to already have its adapter, so this must stay after the adapter
    // assignment.
    tabMediator?.attach() // tabLayoutMediator attach
    activity.run {
      pagerAdapter?.run {
        tabTitles.forEachIndexed { index, resId ->
          val tag = TabHostFragment.getTabKeyFromPosition(resId)
          val id = resId.toLong()
          // containsItem keeps a second initData run from adding duplicate pages with the same id.
          if (!containsItem(id)) {
            addFragment(index, id, AvatarFetcher(tag))
          }
        }
        // Notifies once after all pages are added rather than per page.
        pagerAdapter?.notifyDataSetChanged()
      }
    }
  }

  override fun onInitListeners() {
    // Each config update resets the button's visibility and, when it is shown, tries the one-time
    // log.
    ownerModel?.anchorConfig?.observe(this) {
      val show = it.haveShowSearch()
      AppUtils.setVisible(searchButton, show)
      if (show) {
        showSearchEntry()
      }
    }
  }


  fun showSearchEntry() {
    // Logs only when the button is actually on screen, not yet logged, and the fragment is visible
    // to the user.
    if (searchButton.isShown && !searchShown && isVisibleToUser) {
      searchShown = true
      EventTracker.logSearchDefault(StringDecoder.decode("sho(w"), GarveFenUtils.getUserRoleKey())
    }
  }

  override fun onVisible() {
    super.onVisible()
    showSearchEntry()
    PageTracker.updatePages(StringDecoder.decode("par(ty_)lik*e"))
    // Sends the loader a pair of 2 and the follow tab type each time the fragment becomes visible.
    pageModel?.loader?.invoke(
      Pair(
        2,
        ClientTabType.CLIENT_TAB_TYPE_FOLLOW.value
      )
    )
  }

  override fun onDestroy() {
    super.onDestroy()
    // Detaches only an attached mediator, so the tab listeners registered by attach are removed
    // exactly once.
    if (tabMediator?.isAttached == true) { // tabLayoutMediator attach
      Logger.d(
        StringDecoder.decode("Fol(low)Gro*upF+rag,men-t"),
        StringDecoder.decode("onD(est)roy* me+dia,tor- de.tac/h ") + this
      )
      tabMediator?.detach()
    }
  }

  override fun onResume() {
    super.onResume()
  }


  /**
   * Runs on the main thread, forces the search button visible, then tries the one-time log.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onSearchRefreshEvent(event: SearchRefreshEvent) {
    Logger.log(
      StringDecoder.decode("Fol(low)Gro*upF+rag,men-t"),
      StringDecoder.decode("sea(rch) en*tra+nce, re-fre.sh")
    )
    AppUtils.setVisible(searchButton, true)
    showSearchEntry()
  }
}
