/*
 * Shows an about screen with the app version, an app description, the current year and an optional
 * subscription tile. initViews binds the views, gets the DeviceInfoViewModel and fills the texts;
 * onPostInit sets the tile's visibility, and onViewReady attaches the click and long-click
 * listeners. onPreCreate observes the view model's liveData, but viewModel is lateinit and
 * assigned only in initViews, so this works only if the base class calls initViews first. An
 * EventBus handler clears that liveData and hides the easter egg container when a false value
 * arrives.
 */
package Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import app.audio2.AppLogger
import app.audio2.FunctionEntrance
import app.device5.AppInfo
import app.eventbus.BindEventBus
import app.call2.BooleanValue
import org.greenrobot.eventbus.Subscribe
import app.home.DeviceInfoViewModel
import app.storage.AppUtils
import app.text.AppHelper
import app.ui11.ActionClickListener
import app.ui11.ActivityLaunchLongClickListener
import app.ui11.ClickDispatcher
import app.ui11.CopyLongClickListener
import app.ui11.NavigationClickListener
import app.ui11.TextVisibilityObserver
import app.ui6.BaseActivity
import app.vibe.ui.ViewLazyFactory
import com.alnera.video.vibe.R
import java.util.Calendar
import org.greenrobot.eventbus.ThreadMode

@BindEventBus
class AboutFragment : BaseActivity() {
    companion object {
        const val clickCount: Int = 0
    }

    lateinit var easterEggContainer: LinearLayout
    lateinit var logoView: TextView
    lateinit var appInfoText: TextView
    lateinit var copyrightText: TextView
    lateinit var yearText: TextView
    lateinit var titleText: TextView
    lateinit var viewModel: DeviceInfoViewModel
    lateinit var headerView: View

    /**
     * Built lazily from headerView, so the first access must come after initViews has assigned
     * headerView; that first access is the read just below it.
     */
    val headerHolder by ViewLazyFactory.create {
        headerView
    }

    public override fun onPreCreate() {
        viewModel.liveData.observe(this, TextVisibilityObserver(this))
    }

    public override fun initViews() {
        // Throws if the base class has not yet inflated getLayoutRes into rootView.
        val v = rootView!!
        headerView = v.findViewById(R.id.ouz)
        easterEggContainer = v.findViewById(R.id.oe8)
        logoView = v.findViewById(R.id.nl3)
        val view3 = v.findViewById<AppCompatImageView>(R.id.by5)
        appInfoText = v.findViewById(R.id.byg)
        copyrightText = v.findViewById(R.id.by8)
        titleText = v.findViewById(R.id.gg3)
        yearText = v.findViewById(R.id.by3)
        // ViewModelProvider scoped to this activity returns the same instance across configuration
        // changes, so liveData observers keep one source.
        viewModel = ViewModelProvider(this).get(DeviceInfoViewModel::class.java)
        val headerHolder = headerHolder
        headerHolder.primaryText?.setText(R.string.fvw)
        val versionName = AppInfo.getVersionName(this)
        copyrightText.text = getString(R.string.fq_,versionName)
        val nullStr = AppHelper.removeMarkers("")
        appInfoText.text = AppInfo.describe(this) + nullStr
        // Index 1 of Calendar is Calendar.YEAR, so the year string is formatted from the current
        // year.
        val year = Calendar.getInstance()[1]
        yearText.text = resources.getString(R.string.fvi, year)
    }

    public override fun onPostInit() {
        AppLogger.info(
            AppHelper.removeMarkers("dq-(abo)ut"),
            AppHelper.removeMarkers("ini(tVi)ew")
        )
        val subscriptionInfoTile = rootView!!.findViewById<TextView>(R.id.byh)
        // The tile is shown only when FunctionEntrance.matchesAny() is true and is hidden
        // otherwise.
        AppUtils.setVisible(subscriptionInfoTile, FunctionEntrance.matchesAny())
    }

    public override fun isTabletLayout(): Boolean {
        return true
    }

    public override fun getLayoutRes(): Int {
        return R.layout.gub
    }

    public override fun onViewReady() {
        headerHolder.iconView?.setOnClickListener(NavigationClickListener(this, 0))
        //Year
        yearText.setOnClickListener(ClickDispatcher(this, 0))
        logoView.setOnClickListener(ActionClickListener(this, 0))

        titleText.setOnLongClickListener(ActivityLaunchLongClickListener(this))
        logoView.setOnLongClickListener(CopyLongClickListener(this))
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, which this handler needs because it
     * changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEasterEggChange(e: BooleanValue) {
        val d = e.value
        // Only a false value does anything; a true event is ignored, so this handler never shows
        // the container.
        if (!d) {
            AppLogger.info(
                AppHelper.removeMarkers("dq-(abo)ut"),
                AppHelper.removeMarkers("onE(ast)erE*ggC+han,ge -cle.arD/ebu0gIn1fo")
            )
            // postValue hands the value to the main thread asynchronously, so the
            // TextVisibilityObserver sees it after this handler returns.
            viewModel.liveData.postValue(AppHelper.removeMarkers(""))
            AppUtils.setVisible(easterEggContainer, false)
        }
    }
}
