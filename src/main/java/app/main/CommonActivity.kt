package app.main

import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.home.MainViewModel
import app.lobby.MainTabsComponent
import app.ui6.BaseActivity
import com.google.android.material.tabs.TabLayout

/**
 * The main screen's base: it builds the tab pager and tab bar, gets the activity's MainViewModel,
 * starts the tabs component and hands over to initView.
 */
abstract class CommonActivity : BaseActivity() {
    /** The activity-scoped view model the tabs share; set in initViews. */
    var mainViewModel: MainViewModel? = null

    /** The main tabs; set in initViews. */
    var tabController: MainTabsComponent? = null

    lateinit var pager: ViewPager2
    lateinit var tabLayout: TabLayout
    lateinit var tabBackground: View

    /** Startup steps of this screen, in the order they were marked. */
    val steps = LinkedHashMap<String, Long>()

    abstract fun initView()

    abstract fun initView(savedInstanceState: Bundle?)

    /** Records one startup step with its time since boot. */
    fun markStep(step: String) {
        val time = SystemClock.elapsedRealtime()
        steps[step] = time
        Log.i(TAG, "$step $time")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView(savedInstanceState)
    }

    override fun getLayoutRes(): Int = 0

    override fun createRootView(): View {
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        pager = ViewPager2(this)
        pager.id = View.generateViewId()
        root.addView(pager, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        tabLayout = TabLayout(this)
        tabLayout.id = View.generateViewId()
        root.addView(tabLayout, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        tabBackground = tabLayout
        return root
    }

    override fun initViews() {
        val viewModel = ViewModelProvider(this)[MainViewModel::class.java]
        mainViewModel = viewModel
        initView()
        val activity = this as? MainActivity ?: return
        val component = MainTabsComponent(activity, viewModel, pager, tabLayout, tabBackground)
        tabController = component
        lifecycle.addObserver(component)
        component.onInit()
    }

    companion object {
        const val TAG = "CommonActivity"
    }
}
