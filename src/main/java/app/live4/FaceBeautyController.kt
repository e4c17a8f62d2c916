/*
 * Decides, once the room is ready, whether beauty processing is on. It picks the default or the
 * low encoder check from the entry type and logs the result. Each time onForeground runs, it
 * launches FaceBeautyInitLogCoroutine in the lifecycle owner's scope. On cleanup it first reports
 * syncEnabled. When that flag is set, it also logs a flag built from entryType,
 * FileUtils.pendingCount and CallStateTracker, and if beauty was enabled it sends two beauty-save
 * events. beautyEnabled is written only in onRoomReady, so a controller cleaned up before that
 * point sends no beauty-save events.
 */
package app.live4

import kotlinx.coroutines.CoroutineScope
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import app.analytics3.EventTracker
import app.audio2.Logger
import app.call3.CallStateTracker
import app.call4.CallTextHelper
import app.config7.AppConfig
import kotlinx.coroutines.launch
import app.fileutil.FileUtils
import app.scope.ScopeUtils
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.logs.LogAppender
import app.text.AppHelper
import app.upload2.FaceBeautyEvent
import app.util.BooleanAppender
import app.video3.VideoEncoderConfigs
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import org.greenrobot.eventbus.ThreadMode
import app.live.ui3.BottomInsetListener
import org.greenrobot.eventbus.Subscribe

/**
 * Bit 0x10 of flags becomes the base controller's boolean argument: flags 0x11 gives true and 0x01
 * gives false, and no other bit is read here.
 */
class FaceBeautyController(
    rootView: ViewGroup,
    lifecycleOwner: LifecycleOwner?,
    entryType: String?,
    flags: Int
) : LiveRoomController(rootView, lifecycleOwner, (flags and 0x10) != 0) {
    
    /**
     * Read by onRoomReady to pick the encoder check, and by onCleanup to pick the flag rule and to
     * fill the event argument.
     */
    var entryType: String? = entryType
    /**
     * Stays false until onRoomReady runs, and onCleanup sends beauty-save events only while it is
     * true.
     */
    var beautyEnabled: Boolean = false
    /**
     * Starts true and gates all of onCleanup except its first report.
     */
    var syncEnabled: Boolean = true
    
    override fun initViews(rootView: View) {
    }
    
    override fun onRoomReady() {
        // "in_lives", "before_live" and "video_party" use the default check; any other entry type,
        // null included, uses the low check.
        val isBeautyEnabled = if (entryType == "in_lives" || entryType == "before_live" || entryType == "video_party") {
            VideoEncoderConfigs.isDefaultEnabled()
        } else {
            VideoEncoderConfigs.isLowEnabled()
        }
        
        beautyEnabled = isBeautyEnabled
        val tag = AppHelper.removeMarkers("dq-(Fac)eBe*aut+yCo,ntr-oll.er")
        val message = StringBuilder().apply {
            append(AppHelper.removeMarkers("isF(ace)Bea*uty+Ena,ble-="))
            // The message holds the marker-stripped prefix, then beautyEnabled and the separator;
            // entryType is handed to LogAppender alongside it.
            BooleanAppender.appendBoolean(this, beautyEnabled, "\uff0cfr(om=")
        }
        LogAppender.appendAndLog(message, entryType, Logger, tag)
    }
    
    override fun onRoomInfoUpdated(liveInfo: LiveRoomInfo) {
    }
    
    /**
     * Every call starts a new coroutine with the default context and start mode.
     */
    override fun onForeground() {
        // mask 3: default coroutine context and start mode
        ScopeUtils.scopeOf(lifecycleOwner).launch(
            block = (FaceBeautyInitLogCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
        )
    }
    
    override fun onHidden() {
    }
    
    override fun onCleanup() {
        var shouldLog = false
        val tag = AppHelper.removeMarkers("dq-(Fac)eBe*aut+yCo,ntr-oll.er")
        val logMessage = AppHelper.removeMarkers("onD(est)roy* _e+nab,leR-ele.ase/=")
        // Runs before any branch, so syncEnabled is reported even when the rest of cleanup is
        // skipped.
        BottomInsetListener.appendAndReport(
            StringBuilder(logMessage),
            syncEnabled,
            tag
        )
        
        if (syncEnabled) {
            // For "call", a pendingCount of 2 gives true without consulting CallStateTracker,
            // while a pendingCount of 0 gives privateActive's current value.
            shouldLog = if (entryType == "call") {
                if (FileUtils.pendingCount <= 0) {
                    CallStateTracker.instance.privateActive.get()
                } else {
                    true
                }
            } else {
                // For "private_room" only pendingCount decides; every other entry type, null
                // included, gives false.
                if (entryType == "private_room") {
                    FileUtils.pendingCount > 0
                } else {
                    false
                }
            }
            
            val releaseTag = AppHelper.removeMarkers("dq-(Fac)eBe*aut+yCo,ntr-oll.er")
            CallTextHelper.appendFlagAndLog(
                "dq-(rel)eas*e,i+sCa,llT-oLi.ve=",
                StringBuilder(),
                shouldLog,
                releaseTag
            )
            
            // Two beauty-save events follow, one per category, each carrying entryType.
            if (beautyEnabled) {
                val saveTag = AppHelper.removeMarkers("dq-(Fac)eBe*aut+yCo,ntr-oll.er")
                val saveMessage = AppHelper.removeMarkers("sav(eBe)aut*ySe+tti,ngs")
                Logger.info(saveTag, saveMessage)
                
                val beautyType = AppConfig.EMPTY_TEXT
                EventTracker.logBeautySave(
                    AppHelper.removeMarkers("fac(e_b)eau*ty"),
                    beautyType,
                    entryType ?: AppHelper.removeMarkers("")
                )
                EventTracker.logBeautySave(
                    AppHelper.removeMarkers("mak(e_u)p"),
                    AppConfig.EMPTY_LABEL,
                    entryType ?: AppHelper.removeMarkers("")
                )
            }
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFaceBeauty(event: FaceBeautyEvent?) {
        throw NullPointerException()
    }
}
