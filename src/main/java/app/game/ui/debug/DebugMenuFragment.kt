/*
 * Shows a debug screen that lists a fixed set of setting rows in a RecyclerView, with every label
 * produced by AppHelper.removeMarkers. initViews fills menuItems and passes the list to the
 * adapter. onPostInit binds the views, wires the exit button and attaches the same lazily created
 * adapter, so the data and the list share one adapter whichever of the two runs first. onViewReady
 * obtains DeviceInfoViewModel and observes its event channel and the error channel nested inside
 * it. onActivityResult logs each returned request code and data URI.
 */
package app.game.ui.debug

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.audio2.Logger
import app.chat6.ChatClickHandler
import app.chat6.AddSuccessLogger as LiveEventObserver
import app.chat6.AddFailureLogger as NestedEventObserver
import app.fileutil.FileUtils
import app.home.DeviceInfoViewModel
import app.setting.SettingItem
import app.setting.SettingItemAdapter
import app.text.AppHelper
import app.ui6.BaseActivity
import com.alnera.video.vibe.R
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay

class DebugMenuFragment : BaseActivity() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var titleView: TextView
    private lateinit var exitButton: ImageView

    companion object {
        const val INITIAL_TAB = 0
    }

    lateinit var viewModel: DeviceInfoViewModel

    /**
     * This is the mutable list handed to the adapter; initViews only appends to it, so each call
     * adds another seven rows.
     */
    val menuItems = ArrayList<SettingItem>()

    /**
     * It is lazy so that initViews and onPostInit, whichever touches it first, get the same
     * SettingItemAdapter instance.
     */
    private val adapterLazy = lazy {
        SettingItemAdapter()
    }

    override fun initViews() {

        val pushSettings = AppHelper.removeMarkers("Nat(ive) Cr*ash")
        val crashSetting = AppHelper.removeMarkers("Cra(sh")
        val anrSetting = AppHelper.removeMarkers("ANR")

        // The first three rows pass 0 as the second argument and the remaining four pass 1; the
        // third argument differs on every row, and the last argument is a second marker-stripped
        // string.
        menuItems.add(SettingItem(pushSettings, 0, 11, AppHelper.removeMarkers("thr(ow )nat*ive+ cr,ash")))
        menuItems.add(SettingItem(crashSetting, 0, 9, AppHelper.removeMarkers("thr(ow )cra*sh")))
        menuItems.add(SettingItem(anrSetting, 0, 10, AppHelper.removeMarkers("thr(ow )anr")))

        val switchSetting = AppHelper.removeMarkers("Cov(era)ge *hos+t u,rl")
        val editSetting = AppHelper.removeMarkers("Cov(era)ge *hos+t")
        menuItems.add(SettingItem(switchSetting, 1, 8, editSetting))

        val hideSetting = AppHelper.removeMarkers("Dev(ice) Wh*ite+lis,t")

        menuItems.add(SettingItem(hideSetting, 1, 3, AppHelper.removeMarkers("Did( Wh)ite")))

        menuItems.add(SettingItem(AppHelper.removeMarkers("ope(m w)eb *or +dee,pli-nk"), 1, 4, AppHelper.removeMarkers("Ope(n L)ink")))
        menuItems.add(SettingItem(AppHelper.removeMarkers("inp(ut )uid* to+ op,en -pro.fil/e"), 1, 5, AppHelper.removeMarkers("Use(r P)age")))

        // The data goes to the adapter here, while the RecyclerView receives this adapter in
        // onPostInit.
        adapterLazy.value.setNewData(menuItems)
    }

    /**
     * This flag guards the findViewById lookups, so a repeated onPostInit reuses the bound views
     * while every step after the guard still runs again.
     */
    private var viewsBound = false

    override fun onPostInit() {
        if (!viewsBound) {
            recyclerView = rootView!!.findViewById(R.id.oxs)
            titleView = rootView!!.findViewById(R.id.g4g)
            exitButton = rootView!!.findViewById(R.id.nra)
            viewsBound = true
        }

        titleView.text = AppHelper.removeMarkers("Dat(ing) La*b")
        exitButton.setOnClickListener {
            // Block repeated taps while the screen is closing
            exitButton.setClickable(false)
            FileUtils.hideKeyboard(this@DebugMenuFragment)
            finish()
            // The task is posted on the button itself, so clickability comes back 600 ms after the
            // tap even though finish() has already been requested.
            exitButton.postDelayed({
                exitButton.isClickable = true
            }, 600L)
        }
        recyclerView.setLayoutManager(LinearLayoutManager(this))
        recyclerView.setAdapter(adapterLazy.value)
        adapterLazy.value.setOnItemClickListener(ChatClickHandler(this, 0))
        // This redraws every row so the list shows menuItems as initViews filled it.
        adapterLazy.value.notifyDataSetChanged()
    }

    override fun getLayoutRes(): Int {
        return R.layout.gum
    }

    override fun onViewReady() {
        // A ViewModelProvider scoped to this activity returns the same DeviceInfoViewModel
        // instance for as long as that scope lives.
        viewModel = ViewModelProvider(this).get(DeviceInfoViewModel::class.java)
        val liveEvent = viewModel.eventChannel
        liveEvent.observe(this, LiveEventObserver)
        // The error channel is a member of the event channel object and gets its own observer;
        // both observations follow this activity's lifecycle.
        liveEvent.errorChannel.observe(this, NestedEventObserver)
    }

    /**
     * This suspends the calling coroutine for 120 seconds; cancelling that coroutine ends the wait
     * early with a CancellationException.
     */
    suspend fun delayedResumeCoroutine() {
        delay(120.seconds)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val dt = AppHelper.removeMarkers("dq-(Dat)ing*UpA+cti,vit-y")
        val code = AppHelper.removeMarkers("req(ues)tCo*de=")
        // It logs the request code and the returned URI; when data or its URI is null, the string
        // concatenation writes the literal text null.
        Logger.debug(dt, code + requestCode + AppHelper.removeMarkers(",da(ta=") + data?.data)
    }

}
