/*
 * Binds to MediaProjectionService. On connect it stores the service on the ScreenRecordController
 * and installs a callback that opens the publish dialog and posts a highlights command for the
 * room. Disconnect only logs, and the stored reference is left in place.
 */
package app.live4

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import app.audio2.Logger
import app.eventbus.EventBus
import app.lobby.RecordPreviewDialog
import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.services.live.MediaProjectionService
import com.alnera.video.vibe.msg.nimsdk.customcmd.LiveHighlightsCmd

/**
 * [MediaProjectionService] 连接；连接后保存服务引用并注册弹出分享对话框的回调，断开时仅记录日志。
 */
class MediaProjectionConnection(
    /** [owner]：连接后保存服务引用的控制器。 */
    val owner: ScreenRecordController,
) : ServiceConnection {
    override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
        // Binders of any other type are ignored, so the controller's reference stays as it was.
        if (iBinder is MediaProjectionService.LocalBinder) {
            owner.recordService = iBinder.outer
            // The callback holds the controller, so the host and room number are read when the
            // service fires it, not at connect time.
            iBinder.outer?.callback = ShowShareDialogAction(owner)
            Logger.d(
                AppHelper.decode("Med(iaP)roj*ect+ion,Con-tro.lle/r"),
                AppHelper.decode("onS(erv)ice*Con+nec,ted- co.nne/cti0on ") + componentName,
            )
        }
    }

    override fun onServiceDisconnected(componentName: ComponentName) {
        Logger.d(
            AppHelper.decode("Med(iaP)roj*ect+ion,Con-tro.lle/r"),
            AppHelper.decode("onS(erv)ice*Dis+con,nec-ted. ") + componentName,
        )
    }

    /**
     * 服务回调：弹出发布对话框并发送 [LiveHighlightsCmd]。
     */
    class ShowShareDialogAction(
        val controller: ScreenRecordController,
    ) : () -> Unit {
        override fun invoke() {
            val self = controller
            Logger.d(
                AppHelper.decode("Med(iaP)roj*ect+ion,Con-tro.lle/r"),
                AppHelper.decode("sho(wSh)are*Dia+log"),
            )
            // The dialog is shown before the command is posted, and both use the room number read
            // at this moment.
            RecordPreviewDialog.showPublishDialog(
                self.host,
                self.roomViewModel.roomNo,
                true,
            )
            EventBus.post(
                LiveHighlightsCmd().apply {
                    liveId = self.roomViewModel.roomNo
                },
            )
        }
    }
}
