package app.live4

import android.app.Application
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.LifecycleOwner
import app.eventbus.Subscribe as EventSubscriber
import app.analytics3.EventTracker
import app.call4.CallActionListener
import app.core2.CoreApplication
import app.live.room3.LiveViewModel
import app.status.AppStatus
import app.text.AppHelper
import app.storage.AppUtils
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import com.alnera.video.vibe.msg.nimsdk.customcmd.LiveHighlightsCmd
import floatconfig.FloatingViewConfig
import floatdialog.Dialog2
import registry.DialogFactory
import floatview.LaunchSource
import floatview.PopupPosition
import floatview.PopupStyle
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.live.base.BaseLiveRoomController as LiveRoomController
import ui.liveroom.LiveRoomActivity

@EventSubscriber
class LiveHighlightsFeature(
    container: View,
    lifecycleOwner: LifecycleOwner,
    keepScreenOn: Boolean,
) : LiveRoomController(container, lifecycleOwner, keepScreenOn) {

    /**
     * Assigned in onRoomReady. observeRoomInfo reads it, so onRoomReady must run first or lateinit
     * access throws.
     */
    private lateinit var viewModel: LiveViewModel
    private var highlightShown = false

    override fun initViews(view: View) {
    }

    override fun observeRoomInfo() {
        super.observeRoomInfo()
        // After a stop result, highlightShown blocks every later popup and any open one is
        // cancelled.
        this.viewModel.stopResult.observe(this.lifecycleOwner) { stopData ->
            this.highlightShown = true
            val tagName = "tag(_li)ve_*hig+h"
            // The overlay is cancelled only when a node is registered under this tag.
            if (DialogFactory.nodes.get(AppHelper.removeMarkers(tagName)) != null) {
                DialogFactory.findOverlay(AppHelper.removeMarkers(tagName))?.onDestroy()
            }
        }
    }

    override fun onCleanup() {
        val tagName = "tag(_li)ve_*hig+h"
        if (DialogFactory.nodes.get(AppHelper.removeMarkers(tagName)) != null) {
            DialogFactory.findOverlay(AppHelper.removeMarkers(tagName))?.onDestroy()
        }
    }

    override fun onRoomInfoUpdated( roomInfo: LiveRoomInfo) {
    }

    override fun onRoomReady() {
        this.viewModel = ViewModelProvider(this.activity).get(LiveViewModel::class.java)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun liveHighlights( cmd: LiveHighlightsCmd) {
        // Shown only before any stop result, once the app is ready, and only for the room
        // currently open.
        if (!this.highlightShown && AppStatus.isRalraTiaReady() &&
            cmd.liveId == this.roomViewModel.roomNo) {
            val tagName = "tag(_li)ve_*hig+h"
            // There is at most one popup per tag. A repeat command makes the gic view visible
            // inside the existing overlay instead.
            if (DialogFactory.nodes.get(AppHelper.removeMarkers(tagName)) == null) {
                val config = FloatingViewConfig.Builder()
                // Offsets are given in dp. At density 3, 131 dp becomes 393 px.
                val x = AppUtils.intDpToPx(-2)
                val y = AppUtils.intDpToPx(131)
                config.x = x
                config.y = y
                config.launchSource = LaunchSource.APP
                val app = CoreApplication.appInstance
                // Falls back to the application context when the instance is not an Application.
                config.application = if (app is Application) app else app.applicationContext as Application
                config.view = null
                config.layoutRes = com.alnera.video.vibe.R.layout.s1l
                config.touchable = false
                config.ignoredClasses.addAll(arrayOf(LiveRoomActivity::class.java))
                config.autoHide = true
                config.position = PopupPosition.RIGHT_OR_TOP
                config.applyPosition()
                config.clipToParent = true
                config.style = PopupStyle.Normal
                config.applyStyle()
                val tag = AppHelper.removeMarkers(tagName)
                // The tag is the lookup key for later find and cancel, so an empty tag throws
                // IllegalStateException here.
                check(tag.isNotEmpty()) { AppHelper.removeMarkers("tag( nu)ll *err+or") }
                config.tag = tag
                val listener = CallActionListener(this, 4)
                config.cancelable = true
                config.listener = listener
                config.delayMs = 100L
                config.enableAnimation = false
                EventTracker.logMomentLiveHighlightPopup(AppHelper.removeMarkers("sho(w"), AppHelper.removeMarkers("anc(hor"))
                (DialogFactory.create(config.build()) as Dialog2).show()
            } else {
                val overlay = DialogFactory.findOverlay(AppHelper.removeMarkers(tagName))
                val view = overlay?.getView()?.findViewById<View>(com.alnera.video.vibe.R.id.gic)
                if (view != null) {
                    AppUtils.setVisible(view, true)
                }
            }
        }
    }
}
