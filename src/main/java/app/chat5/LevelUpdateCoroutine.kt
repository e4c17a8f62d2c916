/*
 * Waits on the dispatcher's commandChannel for level-update commands and, for each one, either
 * shows a level dialog on an activity or passes the command to dispatcher.handleLevelUpdate. The
 * loop never exits by itself; it ends only if the coroutine is cancelled, receive fails, or a
 * received item is not a LevelUpdateCmd, which makes the cast throw. For an anchor, the dialog is
 * shown only when all four gate checks pass; otherwise the command goes to handleLevelUpdate and
 * the loop pauses 5 s. For a non-anchor, the dialog is shown only over a RoomActivity; otherwise
 * handleLevelUpdate runs and the loop pauses 3 s.
 */
package app.chat5

import app.audio2.ActivityTracker
import app.audio2.Logger
import app.blockdialog.LevelDialogs
import app.call.CallGate
import app.device2.RoomActivity
import app.live.room.PipController
import app.storage.ActivityUtils
import app.text.StringDecoder
import app.update2.UpdateChecker
import app.upload3.ActivityTypePredicate
import app.upload3.LaunchHelper
import app.user.SessionHolder
import com.alnera.video.vibe.msg.nimsdk.customcmd.LevelUpdateCmd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 等级更新协程 - 用于处理用户等级更新事件
 */
internal suspend fun LevelUpdateCoroutine(dispatcher: LevelUpdateDispatcher) {
    // 接收等级更新消息
    var levelUpdateMessage = dispatcher.commandChannel.receive() as LevelUpdateCmd
    
    // 循环处理等级更新消息
    while (true) {
        // 检查当前用户是否为主播
        if (SessionHolder.isAnchor()) {
            // 检查是否可以开始视频通话
            if (CallGate.canStartCall() && 
                ActivityTracker.activityCount != 0 && 
                SessionHolder.currentUserInfo() != null && 
                !UpdateChecker.UpdateLauncher.canShowUpdate()) {
                
                val config = LaunchHelper.defaultConfig
                
                // 查找当前活动或PIP活动
                val activity = when{
                    // While a PIP entry is pending, the activity is looked up through
                    // ActivityTypePredicate instead of taking the top activity; if neither lookup
                    // finds one, the command is dropped with no handleLevelUpdate call and no
                    // delay.
                    PipController.enterPipPending -> ActivityTracker.findActivityMatching(ActivityTypePredicate)
                    else -> ActivityTracker.findTopActivity(true)
                }
                
                // 如果找到活动，显示等级对话框
                if (activity != null) {
                    // Dialog work is switched to the main thread because Android UI must run
                    // there, and the loop suspends until it finishes, so the next receive waits
                    // for it.
                    withContext(Dispatchers.Main) {
                        // The trailing lambda passed to the dialog is empty, so nothing runs from
                        // it.
                        val dialog = LevelDialogs.createLevelDialog(activity, levelUpdateMessage) {
                        }
                        // The dialog is created either way but shown only if the activity is not
                        // finishing, so no window is attached to an activity being torn down.
                        if (!ActivityUtils.isActivityFinishing(activity)) {
                            dialog.show()
                        }
                    }
                }
            } else {
                // 单独处理等级更新
                dispatcher.handleLevelUpdate(levelUpdateMessage)
                // 等待
                delay(5000L)
            }
        } else {
            // 记录用户日志
            Logger.d(
                StringDecoder.AppHelper.removeMarkers("Anc(hor)Lev*elU+pda,teH-and.ler"),
                StringDecoder.AppHelper.removeMarkers("use(r l)eve*l u+pda,te -loo.p")
            )
            
            // 获取顶部活动
            val topActivity = ActivityTracker.getTopActivity()
            // With no top activity, the command is silently dropped and the next one is received
            // at once, with no handleLevelUpdate call and no delay.
            if (topActivity != null) {
                // 记录日志
                Logger.d(
                    StringDecoder.AppHelper.removeMarkers("Anc(hor)Lev*elU+pda,teH-and.ler"),
                    StringDecoder.AppHelper.removeMarkers("Act(ivi)tyU*til+.ge,tRu-nni.ngA/cti0vit1y()2: ") + ActivityTracker.findTopActivity(false)
                )
                
                // 检查活动类型
                if (topActivity is RoomActivity) {
                    // 记录日志
                    Logger.d(
                        StringDecoder.AppHelper.removeMarkers("Anc(hor)Lev*elU+pda,teH-and.ler"),
                        StringDecoder.AppHelper.removeMarkers("act( is) Ba*seL+ive,Act-ivi.ty")
                    )
                    
                    // 在主线程中显示等级对话框
                    withContext(Dispatchers.Main) {
                        val dialog = LevelDialogs.createLevelDialog(topActivity, levelUpdateMessage) {
                        }
                        // Same finishing check as the anchor path, applied to the room activity.
                        if (!ActivityUtils.isActivityFinishing(topActivity)) {
                            dialog.show()
                        }
                    }
                } else {
                    // 记录日志
                    Logger.d(
                        StringDecoder.AppHelper.removeMarkers("Anc(hor)Lev*elU+pda,teH-and.ler"),
                        StringDecoder.AppHelper.removeMarkers("act( is) ") + topActivity.javaClass.simpleName
                    )
                    
                    // 单独处理
                    dispatcher.handleLevelUpdate(levelUpdateMessage)
                    // 等待
                    delay(3000L)
                }
            }
        }
        
        // 继续接收下一个消息
        levelUpdateMessage = dispatcher.commandChannel.receive() as LevelUpdateCmd
    }
}
