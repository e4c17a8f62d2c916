/*
 * Handles the Cocos engine's lifecycle callbacks for one game view. Status 0 counts as a
 * successful start: it installs the native bridge interface and a background-alpha handler, then
 * reports success. Any other status is logged, may release the GL thread sync or queue deletion of
 * the game's resources, and then reports failure. Every status sets the shared loaded flag, which
 * ViewSizeCheck reads to tell whether the engine ever answered. Stopping removes the bridge
 * interface and runs the host's pending action once.
 */
package app.game3

import tasks.launchAsyncWithAuth
import app.loader.LoggerFacade
import app.locator.Services
import app.garvefen.DeleteResourcesTask
import app.garvefen.TaskLauncher
import app.bridge3.BackgroundAlphaHandler
import app.bridge3.ResultListener
import app.bridge4.ResultCallback
import app.text.StringDecoder
import app.ui.window.EventReporter
import com.alnera.lib.game.engine.Cocos2dxGLSurfaceView
import kotlin.jvm.internal.Ref
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge
import org.cocos2dx.lib.Cocos2dxLib

class GameStatusListener(
    private val loaded: Ref.BooleanRef,
    private val context: GameHost,
    private val startTime: Long,
    private val view: Cocos2dxGLSurfaceView,
    private val requestCode: Int,
    private val callback: ResultCallback?
) : Cocos2dxGLSurfaceView.StatusListener {

    override fun onException(source: String?, message: String?, detail: String?) {
        LoggerFacade.info("8ebeee0", "5c8f7e80f7${source}889292664${message}fa3521$detail")
        // Exceptions are only logged and reported, with the start time sent as playtime; nothing
        // here stops the game.
        EventReporter.report(
            StringDecoder.decode("fl_(gam)e_e*xce+pti,on"), StringDecoder.decode("coc(os"), context.gameId,
            StringDecoder.decode("pla(yti)me") to startTime.toString(),
            StringDecoder.decode("err(or_)mes*sag+e") to message.toString(),
            StringDecoder.decode("sta(ck") to detail.toString()
        )
    }

    override fun onStopped() {
        LoggerFacade.info("8ebeee0", "d963757e")
        // Passing null replaces the JsNativeCallback that status 0 registered under the same name.
        Cocos2dxJavascriptJavaBridge.setCallNativeInterface(
            StringDecoder.decode("And(roi)dJS*Bri+dge"),
            null
        )
        launchAsyncWithAuth {
            context.pendingAction?.invoke()
            // Cleared after running, so a later stop does not repeat it unless the host sets a new
            // action.
            context.pendingAction = null
        }
        Services.ResourceHelper.updateResourceListener(context.gameId, startTime.toString(), true, false)
    }

    override fun onStatusChanged(status: Int) {
        // Set for every status, success or not, so ViewSizeCheck reports its size failure only
        // when no status arrived at all.
        loaded.element = true
        val statusMsg = Cocos2dxLib.getStatusMsg(status)
        if (status == 0) {
            context.destroying = true
            LoggerFacade.info("8ebeee0", "d1bbdd511d")
            Cocos2dxJavascriptJavaBridge.setCallNativeInterface(
                StringDecoder.decode("And(roi)dJS*Bri+dge"),
                JsNativeCallback(context)
            )
            context.jsBridge?.registerHandler(
                BackgroundAlphaHandler(object : ResultListener {
                    override fun onResult(alphaLevel: Int) {
                        // GLSurfaceView-based views draw into the GL view, others into the root layout
                        val tar = if (view.javaClass.superclass.canonicalName == StringDecoder.decode("and(roi)d.o*pen+gl.,GLS-urf.ace/Vie0w")) {
                            context.glView
                        } else {
                            context.rootLayout
                        }
                        // If the chosen view is null, no background change is posted.
                        tar?.post(ViewBackgroundTask(tar, alphaLevel, requestCode))
                    }

                })
            )
            launchAsyncWithAuth {
                callback?.onSuccess()
            }
            Services.ResourceHelper.updateResourceListener(context.gameId, startTime.toString(), true, true)
        } else {
            LoggerFacade.warn("8ebeee0", "8e7706a18${status}e893db$statusMsg")
            // For example, status -3 skips the release, while -4 releases the GL thread sync and
            // also queues resource deletion below.
            when (status) {
                -3, -6, -7, -10 -> {
                    /*Do nothing*/
                }
                else -> {
                    Cocos2dxLib.nativeReleaseSyncGLThread()
                }
            }
            when (status) {
                -12, -11, -8, -5, -4 -> {
                    // Deletion targets a single id built from a fixed prefix plus the game id,
                    // with no completion callback.
                    TaskLauncher.launchTask(
                        DeleteResourcesTask(
                            listOf(StringDecoder.decode("n_") + context.gameId),
                            callback = null,
                            pageFrom = StringDecoder.decode("0")
                        )
                    )
                }
            }
            // Failure carries the raw status and the engine's message for it, after the cleanup
            // above has started.
            launchAsyncWithAuth {
                callback?.onFailure(status, statusMsg)
            }
        }

    }

}
