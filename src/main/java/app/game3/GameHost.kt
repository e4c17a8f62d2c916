/*
 * Runs one Cocos2dx game for the app, handing out its view, tagging calls to the script side with
 * the game id, and tearing the game down. The four set*Listener and setHandler methods register
 * bridge handlers on jsBridge and do nothing until it is assigned. Teardown starts in setCallback,
 * which moves a preparing or launching engine to DESTROYING. It then finishes at once or sends a
 * destroy command and waits for the reply. finishDestroy stores the delivery of the result in
 * pendingAction, releases the engine's audio focus and drops every view, bridge and sensor
 * reference on CoroutineRunner, so the host must be set up again before reuse.
 */
package app.game3

import android.content.Context
import android.media.AudioManager
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import app.async.CoroutineRunner
import app.bridge3.AsyncQueryHandler
import app.bridge3.AudioPlayCommand
import app.bridge3.GameStatusHandler
import app.bridge3.AsyncCallHandler
import app.bridge3.NativeCallBridge
import app.bridge3.NavBarHandler
import app.bridge3.PlayerStateChangeCommand
import app.bridge3.RemoteRequestAltCommand
import app.bridge3.RemoteRequestCommand
import app.bridge3.ShareHandler
import app.bridge3.SubmitFeeCommand
import app.bridge3.TokenHandler
import app.bridge3.UploadImageCommand
import app.bridge3.UploadPdfCommand
import app.bridge3.UploadVideoCommand
import app.bridge3.UrlRequestCommand
import app.bridge4.GameSoundListener
import app.bridge4.JsEventListener
import app.engine.JsBridge
import app.game.GamePagerAdapter
import app.bridge4.NativeCallHandler
import app.loader.EngineHandle
import app.loader.LoggerFacade
import app.locator.ResourceHelper
import app.text.AppHelper
import app.ui.window.EventReporter
import audiofocus.AudioFocusRunnable
import com.alnera.lib.game.engine.Cocos2dxGLSurfaceView
import com.alnera.lib.game.model.NetworkCallback
import com.alnera.lib.game.model.bridge.CallBackEntity
import org.cocos2dx.lib.Cocos2dxAccelerometer
import org.cocos2dx.lib.Cocos2dxAudioFocusManager
import org.cocos2dx.lib.Cocos2dxLib
import org.cocos2dx.lib.Cocos2dxOrientationHelper
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope

class GameHost(): app.loader.GameHost{

    var jsBridge: JsBridge? = null;

    /**
     * Picks the teardown path in setCallback; the action that finishDestroy stores sets it back to
     * false once run.
     */
    var destroying = false
    /**
     * Sent with destroy requests and reports, and added to every callNative map that does not
     * already carry a game id.
     */
    var gameId = AppHelper.removeMarkers("")
    var rootLayout: FrameLayout? = null
    var orientationHelper: Cocos2dxOrientationHelper? = null
    var context: Context? = null
    var glView: Cocos2dxGLSurfaceView? = null
    /**
     * Only read here as the playtime value in the destroy report.
     */
    var playTime: Long = 0
    var started = false
    /**
     * Deferred delivery of the destroy result built by finishDestroy; setCallback runs and clears
     * it in its two immediate branches.
     */
    var pendingAction: (() -> Unit)? = null;
    var networkCallback: NetworkCallback? = null
    val coroutineScope = CoroutineScope(Dispatchers.Default)
    var accelerometer: Cocos2dxAccelerometer? = null

    override fun getView(): View? {
      // The root layout is preferred when one was attached; otherwise the bare GL view is
      // returned, and both are null after teardown.
      return if (rootLayout == null) glView else rootLayout
    }

    override fun createHandle(): EngineHandle {
       return  GameViewHolder.GameStateStub();
    }

    override fun callNative(s: String, map: HashMap<String, Any?>) {
        // Calls arriving before the engine starts or while it is being torn down are dropped
        // without reaching the bridge.
        if(Cocos2dxLib.getEngineState() == Cocos2dxLib.iZ.IDLE || Cocos2dxLib.getEngineState() == Cocos2dxLib.iZ.DESTROYING){
            return
        }
        LoggerFacade.instance.info("8ebeee0", "5f38e7ddbf" + s)

        // A game id already in the caller's map is kept; only a missing one is filled in, so the
        // caller's map is changed in place.
        if(!map.containsKey(AppHelper.removeMarkers("gam(eId"))){
            map[AppHelper.removeMarkers("gam(eId")] = gameId
        }
        jsBridge?.dispatchCommand(s, map, null)
    }

    override fun setStatusListener(listener: GameSoundListener) {
        // GameStatusHandler gets only the listener, while AudioPlayCommand also gets the current
        // game id.
        jsBridge?.run {
            val id = gameId
            registerHandler(GameStatusHandler(listener))
            registerHandler(AudioPlayCommand(id, listener))
        }
    }

    override fun setHandler(p: GamePagerAdapter) {
        // Twelve handlers are registered, each built from the same adapter; finishDestroy clears
        // all of them, so they must be registered again on a new bridge.
        jsBridge?.run {
            registerHandler(UrlRequestCommand(p))
            registerHandler(UploadImageCommand(p))
            registerHandler(NavBarHandler(p))
            registerHandler(RemoteRequestAltCommand(p))
            registerHandler(ShareHandler(p))
            registerHandler(RemoteRequestCommand(p))
            registerHandler(AsyncCallHandler(p))
            registerHandler(SubmitFeeCommand(p))
            registerHandler(UploadPdfCommand(p))
            registerHandler(TokenHandler(p))
            registerHandler(UploadVideoCommand(p))
            registerHandler(AsyncQueryHandler(p))
        }
    }

    override fun setLoadListener(n: JsEventListener) {
        jsBridge?.run {
            registerHandler(PlayerStateChangeCommand(n))
        }
    }

    override fun setResultListener(handler: NativeCallHandler) {
        jsBridge?.run {
            registerHandler(NativeCallBridge(handler))
        }
    }

    /**
     * Brings the game into the foreground at launch: takes the engine's sensors, audio focus,
     * orientation listener and renderer as a resume from LAUNCH does (ResumeEngineTask.acquireEngine).
     */
    override fun start() {
        ResumeEngineTask.acquireEngine(this)
    }

    override fun setCallback(callback: ((CallBackEntity) -> Unit)?) {
        // Logs whether a destroy is already in progress when the caller asks for teardown.
        LoggerFacade.instance.info("8ebeee0", "0615a9110d" + destroying)

        // Start time for the tm value in the report, which measures how long the whole teardown
        // took.
        val startCallTime = System.currentTimeMillis()
        val callbackRef: ((CallBackEntity) -> Unit)? = callback
        // Reports the destroy result before forwarding it to the caller
        val destroyCallback: (CallBackEntity) -> Unit = {
            it.let { urlResponse ->
                EventReporter.report(
                    AppHelper.removeMarkers("fl_(gam)e_d*est+roy"),
                    AppHelper.removeMarkers("coc(os"),
                    gameId,
                    AppHelper.removeMarkers("res(ult") to urlResponse.code.toString(),
                    AppHelper.removeMarkers("err(or_)mes*sag+e") to urlResponse.msg,
                    AppHelper.removeMarkers("pla(yti)me") to (playTime.toString()),
                    AppHelper.removeMarkers("tm") to (((System.currentTimeMillis() - startCallTime).toString()))
                )
            }
            callbackRef?.invoke(it)
        }

        // Only an enabled view in PREPARE or LAUNCH is marked for destruction; moving the state to
        // DESTROYING makes callNative drop calls and makes a new renderer wait.
        glView?.run {
            if(isEnabled) {
                when (Cocos2dxLib.getEngineState()) {
                    Cocos2dxLib.iZ.PREPARE, Cocos2dxLib.iZ.LAUNCH -> {
                        destroyRequested = true;
                        Cocos2dxLib.setEngineState(Cocos2dxLib.iZ.DESTROYING)
                    }
                    else -> {}
                }
            }
        }

        // With no destroy in progress the result is code -2, the no-need message, and the stored
        // action runs right away.
        if(!destroying) {
            finishDestroy(-2, null, destroyCallback);
            CoroutineRunner.launch {
                pendingAction?.invoke()
                pendingAction = null
            }
        } else if(callback == null || (Cocos2dxLib.getEngineState() == Cocos2dxLib.iZ.IDLE)) {
            finishDestroy(2, null, destroyCallback)
            CoroutineRunner.launch {
                pendingAction?.invoke()
                pendingAction = null
            }
        } else {
            // Otherwise a destroy command carrying the game id is sent through GameLobbyList and
            // the result waits for its reply.
            val key = AppHelper.removeMarkers("des(tro)yGa*me")
            val params = hashMapOf<String, Any?>()
            params[AppHelper.removeMarkers("gam(eId")] = gameId

            val callbackImpl = object : (CallBackEntity) -> Unit {

                override fun invoke(urlResponse: CallBackEntity) {
                    // Code -1 gets the timeout message; any other reply is passed on as the
                    // engine's own entity rather than a built one.
                    when(urlResponse.code) {
                        -1 ->  {
                            finishDestroy(-1, null, destroyCallback)
                            // After a timeout with no destroy in progress, ClearStartCallbackTask
                            // is started on CoroutineRunner with this host.
                            if(!destroying){
                                CoroutineRunner.launch(ClearStartCallbackTask(this@GameHost, null) as suspend CoroutineScope.() -> Unit)
                            }
                        }
                        else -> {
                            finishDestroy(urlResponse.code, urlResponse, destroyCallback)
                        }
                    }
                }
            }
            // GameLobbyList is the coroutine body and gets the key, the parameters, this host and
            // callbackImpl, which receives the reply.
            GlobalScope.launch(block = GameLobbyList(1000L, callbackImpl, params, this@GameHost, key, null) as suspend CoroutineScope.() -> Unit)
        }
    }

    /**
     * Does not deliver the result itself: it stores a closure in pendingAction that resets
     * destroying and calls the callback. The callback gets the given entity, or a new one whose
     * message follows the code, so -1 reports a timeout, -2 reports that no destroy was needed and
     * any other code, such as 2, reports success. A later call replaces an action not yet run. It
     * then releases audio focus and clears references.
     */
    fun finishDestroy(code: Int, entity: CallBackEntity?, callback: ((CallBackEntity) -> Unit)?) {
        LoggerFacade.instance.info("8ebeee0", "df90f5f806d")
        pendingAction = {
            destroying = false
            callback?.invoke(entity ?: CallBackEntity(code,
                when(code) {
                    -1 -> AppHelper.removeMarkers("des(tro)y g*ame+ ti,meo-ut.")
                    -2 -> AppHelper.removeMarkers("Don('t )nee*d d+est,roy- ga.me,/ ga0me 1eng2ine3 ob4jec5t i6s n7ot 8ini9t.")
                    else -> AppHelper.removeMarkers("des(tro)y g*ame+ su,cce-ss.")
                },
                gameId,
                System.currentTimeMillis(),
                null))
        }
        // Release the audio focus held by the engine
        synchronized(Cocos2dxAudioFocusManager::class.java) {
            // The lock on the manager class keeps two teardowns from releasing the same focus
            // holder at once.
            val focusView = Cocos2dxAudioFocusManager.iZ
            if (focusView != null) {
                // AudioManager returns 1, AUDIOFOCUS_REQUEST_GRANTED, when the focus is given up;
                // any other value is only logged as a failure.
                if ((focusView.context.getSystemService(AppHelper.removeMarkers("aud(io")) as AudioManager)
                        .abandonAudioFocus(Cocos2dxAudioFocusManager.c1) == 1) {
                    Log.d(AppHelper.removeMarkers("Aud(ioF)ocu*sMa+nag,er"), AppHelper.removeMarkers("aba(ndo)nAu*dio+Foc,us -suc.cee/d!"))
                } else {
                    Log.e(AppHelper.removeMarkers("Aud(ioF)ocu*sMa+nag,er"), AppHelper.removeMarkers("aba(ndo)nAu*dio+Foc,us -fai.led/!"))
                }
                (focusView as Cocos2dxGLSurfaceView).queueEvent(AudioFocusRunnable())
                // Cleared so a later teardown skips the release.
                Cocos2dxAudioFocusManager.iZ = null
            }
        }
        // References are dropped on CoroutineRunner, and any exception is logged instead of
        // reaching the caller.
        CoroutineRunner.launch {
            try {
                // The network callback is unregistered before the context is dropped because
                // unregistering needs that context.
                networkCallback?.let { ResourceHelper.unregisterNetworkCallback(context, it) }
                networkCallback = null
                context = null
                rootLayout?.removeAllViews()
                rootLayout = null
                // Clearing the handler list releases the adapter and listeners held by every
                // registered handler.
                jsBridge?.let { it.commandsManager.handlers.clear() }
                jsBridge = null
                accelerometer = null
                orientationHelper = null
                glView = null
            } catch (e: Exception) {
                LoggerFacade.instance.error("8ebeee0", "3d072f4e5f9" + e.message, e)
            }
        }
    }

}
