/*
 * Bundles many small deferred actions into one Runnable: the constructor stores a target object
 * and an integer selector, and run() casts the target to the type that selector expects and
 * performs one action on it. Most selectors are one step, such as showing a tooltip, clearing a
 * view animation or finishing an Activity. Selector 5 builds launch parameters for a social game
 * and starts either a web delegate or a Cocos delegate. Selector 10 is a once-per-second call
 * timer, and selector 12 posts a string over HTTP. Callers must pair each selector with a target
 * of the matching type, because no branch checks the type before casting.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.appcompat.widget

import android.app.Activity
import android.content.Context
import android.opengl.GLSurfaceView
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.camera.view.PreviewViewImplementation
import androidx.camera.view.SurfaceViewImplementation
import kotlin.jvm.functions.Function0 as Action
import org.acra.ACRA
import app.audio2.ActivityTracker
import app.filter.AppLog
import app.engine.JsBridge as EngineBridge
import app.config8.CallSessionInfo as CallEndReason
import app.call11.CallSession
import app.collections.EmptyParams
import app.common.KeyValue
import app.async.CoroutineRunner as MainLauncher
import kotlinx.coroutines.MainCoroutineDispatcher as AppDispatcher
import kotlinx.coroutines.GlobalScope as AppScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.device2.RoomActivity
import app.device2.RoomStateUtil
import kotlinx.coroutines.Dispatchers as MainDispatchers
import profile2.ProfileDataSource
import app.game.SocialGameController2 as GameManager
import app.game.GamePagerAdapter
import app.game.GameSoundFallbackHandler
import app.game.GameSoundHandler as GameStatusHandler
import app.game.ResultHandler
import app.game.SocialGameController as SocialGamePresenter
import app.game3.GameHost as CocosGameDelegate
import app.game3.GameStatusListener as EngineStatusListener
import app.game3.GameRenderer
import app.game3.NetworkStatusHandler
import app.game3.ReportEngineStateErrorTask
import app.game3.ReportCancelledTask as ReportLoadFailedTask
import app.game3.StatusCallbackJob as ReportMissingFileTask
import app.game3.StartTimeoutTask
import app.game3.GameViewHolder as WebGameDelegate
import app.handler.DefaultMessageHandler
import ui.liveroom.LiveRoomActivity
import app.liveroom.ui.PrivateCallController
import app.loader.GameHost as GameDelegate
import app.loader.GamePreloader as GameEngines
import app.loader.DataRecord as GameInfo
import app.loader.GameLaunchParams
import app.loader.LoggerFacade as GameLog
import app.loader.ResourceLoadCallback as LaunchCallback
import app.logflag.FlagLog as LogUtils
import app.player2.VideoPlayerController
import app.locator.ResourceHelper as ResourceManager
import app.text.AppHelper
import app.coroutine4.DelayedBlock
import app.track.EventTracker
import app.user.UserManager
import app.ui.util.ViewUtils
import com.google.android.exoplayer2.source.hls.HlsSampleStreamWrapper
import com.alnera.lib.game.engine.Cocos2dxGLSurfaceView
import com.alnera.lib.game.engine.GLTextureView
import com.alnera.lib.game.model.GameConfig
import com.alnera.lib.game.model.GameViewConfig
import com.alnera.lib.game.model.NetworkCallback
import com.alnera.lib.game.model.UserInfo
import com.alnera.lib.images.wrapper.FrameLayoutWrapper
import com.alnera.lib.offline_resource.model.ResourceInfo
import com.alnera.video.vibe.lib_commons.model.LiveStatParamModel
import com.netease.nimlib.session.reliable.ReliableSessionManager
import org.cocos2dx.lib.Cocos2dxAccelerometer
import org.cocos2dx.lib.Cocos2dxLib
import org.cocos2dx.lib.Cocos2dxOrientationHelper
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs one of several deferred actions on [zq], selected by [`is`].
 */
class bJD(
    @JvmField val zq: Any,
    @JvmField val `is`: Int
) : Runnable {

    /**
     * Picks one branch by the selector. Each branch casts zq without a check, so a target of the
     * wrong type for its selector ends in a ClassCastException instead of being skipped; selectors
     * 0 to 12 have their own branches and every other value falls to the Activity branch at the
     * end.
     */
    override fun run() {
        when (`is`) {
            // Shows the tooltip with its boolean argument set to false.
            0 -> (zq as TooltipCompatHandler).show(false)

            1 -> {
                val owner = zq as SurfaceViewImplementation
                val listener = owner.mOnSurfaceNotInUseListener
                // The listener is called at most once per assignment: clearing the field right
                // after the call makes a second run of this branch do nothing until a new listener
                // is set.
                if (listener != null) {
                    (listener as PreviewViewImplementation.OnSurfaceNotInUseListener).onSurfaceNotInUse()
                    owner.mOnSurfaceNotInUseListener = null
                }
            }

            // Throws a NullPointerException whenever this selector runs; zq is not read.
            2 -> throw NullPointerException()
            // Forwards to the HLS wrapper callback's onPrepared.
            3 -> (zq as HlsSampleStreamWrapper.Callback).onPrepared()

            4 -> (zq as View).clearAnimation()
            5 -> {
                // Builds the full launch configuration for a social game, starts a web or Cocos
                // delegate, attaches its view to the presenter and wires the game manager's
                // handler and listeners. Every value is read at the moment the runnable runs, not
                // when it was created.
                val presenter = zq as SocialGamePresenter
                val manager: GameManager = presenter.getGameManager
                val context: Context = presenter.context
                val initCallback = presenter.gameInitCallback
                val builder = GameLaunchParams.Builder()
                // Only web mode takes a URL from the presenter; in native mode builder.name keeps
                // whatever default the builder has.
                if (!manager.nativeMode) {
                    builder.name = presenter.gameUrl
                }
                // The room name is read once and used three ways: as a launch parameter, as
                // builder.userName and finally as gameInfo.label.
                val roomId: String = RoomStateUtil.getCurrentName()
                // Room details are added only when the tracked current activity is a RoomActivity;
                // any other screen gets just the size entry from the else branch.
                if (ActivityTracker.currentActivity is RoomActivity) {
                    val model = LiveStatParamModel()
                    val activity: Activity? = ActivityTracker.foregroundActivity
                    if (activity is RoomActivity) {
                        // The model is filled only if the foreground activity is also a
                        // RoomActivity with non-null roomParams; otherwise liveId, anchorUid and
                        // roomType stay at the model's defaults. A null liveId or anchorUid falls
                        // back to the marker helper's result for an empty string.
                        activity.roomParams?.let { params ->
                            model.roomType = params.roomType
                            model.liveId = params.liveId ?: AppHelper.removeMarkers("")
                            model.anchorUid = params.anchorUid ?: AppHelper.removeMarkers("")
                        }
                    }
                    manager.launchParams[AppHelper.removeMarkers("roo(m_i)d")] = roomId
                    manager.launchParams[AppHelper.removeMarkers("liv(e_i)d")] = model.liveId
                    manager.launchParams[AppHelper.removeMarkers("anc(hor)_ui*d")] = model.anchorUid
                    // Stored as a string, so the value is "true" only when the user is an anchor
                    // and the current activity is a LiveRoomActivity, and "false" in every other
                    // case.
                    manager.launchParams[AppHelper.removeMarkers("is_(anc)hor")] =
                        (UserManager.isAnchor() && ActivityTracker.currentActivity is LiveRoomActivity).toString()
                    manager.launchParams[AppHelper.removeMarkers("roo(m_t)ype")] =
                        model.roomType.toString()
                    manager.launchParams[AppHelper.removeMarkers("siz(e")] =
                        AppHelper.removeMarkers("hal(f")
                } else {
                    // Outside a room the size entry gets a different value from the one written
                    // inside the room branch.
                    manager.launchParams[AppHelper.removeMarkers("siz(e")] =
                        AppHelper.removeMarkers("ful(l")
                }
                val gameId = presenter.gameId
                manager.launchParams[AppHelper.removeMarkers("gam(e_i)d")] = gameId
                // The host comes from the lazily created ProfileDataSource; if that is null or
                // returns null, the empty-string fallback is used.
                manager.launchParams[AppHelper.removeMarkers("hos(t")] =
                    (manager.ralraTiaLazy.value as ProfileDataSource?)?.getBaseUrl() ?: AppHelper.removeMarkers("")

                val logTag: String = AppHelper.removeMarkers("Soc(ial)Gam*eHe+lpe,r")
                // Logs the whole parameter map, the room name and the native flag under the helper
                // tag before the builder is filled.
                LogUtils.appendAndLog(
                    StringBuilder().append(AppHelper.removeMarkers("con(fig)=")).append(manager.launchParams).append(
                        AppHelper.removeMarkers(",ro(omI)d=")
                    ).append(roomId).append(AppHelper.removeMarkers(",is(Nat)ive*=")),
                    manager.nativeMode, logTag
                )
                builder.engineName = gameId
                builder.userName = roomId
                // User identity comes from UserManager at launch time; a missing current user info
                // makes the nickname and avatar fall back to the empty-string result.
                builder.user = UserInfo(
                    UserManager.getUid(),
                    UserManager.store.getAccessToken(),
                    UserManager.currentUserInfo()?.nickName ?: AppHelper.removeMarkers(""),
                    UserManager.currentUserInfo()?.avatarUrl ?: AppHelper.removeMarkers("")
                )
                builder.viewConfig = GameViewConfig(0)
                // The game config wraps the same launchParams map filled above, so later reads of
                // configMap, such as the accelerometer flag, see these entries.
                builder.gameConfig = GameConfig(manager.launchParams)
                // An empty game id aborts the launch by throwing out of run(), before any delegate
                // or tracking event is created.
                if (TextUtils.isEmpty(builder.engineName)) {
                    throw IllegalArgumentException(AppHelper.removeMarkers("gam(eId) ca*n n+ot ,be -emp.ty /!"))
                }
                if (builder.user == null) {
                    throw IllegalArgumentException(AppHelper.removeMarkers("use(rIn)fo *can+ no,t b-e e.mpt/y !"))
                }

                // Copies the builder into a fresh GameLaunchParams and GameInfo. Note the mapping:
                // gameInfo.id receives the game id and gameInfo.label receives the room name.
                val launchParams = GameLaunchParams()
                launchParams.url = AppHelper.removeMarkers("")
                AppHelper.removeMarkers("")
                AppHelper.removeMarkers("")
                val gameInfo = GameInfo(AppHelper.removeMarkers(""), AppHelper.removeMarkers(""), EmptyParams)
                gameInfo.attributes = EmptyParams
                launchParams.engine = gameInfo
                launchParams.url = builder.name
                gameInfo.id = builder.engineName
                launchParams.viewConfig = builder.viewConfig
                launchParams.user = builder.user
                gameInfo.label = builder.userName
                launchParams.gameConfig = builder.gameConfig

                // The engine type follows the manager's native flag and selects both the tracking
                // label and which delegate is built below.
                val engineType = if (manager.nativeMode) GameEngines.GameType.NATIVE else GameEngines.GameType.WEB
                val startTime = System.currentTimeMillis()
                // This callback receives the outcome of the launch; each failure path in the Cocos
                // branch reports through it from a coroutine task instead of throwing.
                val launchCallback = LaunchCallback(engineType, launchParams, startTime, initCallback)
                val eventName: String = AppHelper.removeMarkers("fl_(gam)e_i*nit+_st,art-up")
                val webType = GameEngines.GameType.WEB
                val engineLabel: String = AppHelper.removeMarkers(if (engineType == webType) "web" else "coc(os")
                val infoGameId = gameInfo.id
                val extras = arrayOf(KeyValue(AppHelper.removeMarkers("pla(yti)me"), startTime.toString()))
                // Records a start-up event tagged with the engine label and game id, with the
                // start time as the playtime extra.
                EventTracker.track(eventName, engineLabel, infoGameId, extras)

                val delegate: GameDelegate
                // The web delegate receives everything in its constructor; the Cocos delegate is
                // created empty and configured field by field below.
                if (engineType == webType) {
                    val applicationContext = context.applicationContext
                    delegate = WebGameDelegate(applicationContext, launchParams, startTime, launchCallback)
                } else {
                    val cocosDelegate = CocosGameDelegate()
                    delegate = cocosDelegate
                    val applicationContext = context.applicationContext
                    cocosDelegate.playTime = startTime
                    cocosDelegate.context = applicationContext
                    GameLog.info("8ebeee0", "5bd1d")
                    // If the Cocos native library fails to load, the failure is reported
                    // asynchronously and no GL view is built, but the delegate is still assigned
                    // and started after this block.
                    if (!Cocos2dxLib.load()) {
                        MainLauncher.launch(ReportLoadFailedTask(launchCallback, null) as suspend CoroutineScope.() -> Unit)
                    } else {
                        cocosDelegate.gameId = gameInfo.id
                        val enabledValue: Any? =
                            launchParams.gameConfig?.configMap?.get(AppHelper.removeMarkers("acc(ele)rom*ete+rEn,abl-ed"))
                        // Only a real Boolean value enables the accelerometer; an absent key or a
                        // value of any other type, including a string, leaves it false.
                        cocosDelegate.started = (enabledValue as? Boolean) ?: false
                        // The view is set non-opaque and listens to its own surface texture
                        // events.
                        val view = Cocos2dxGLSurfaceView(applicationContext)
                        view.startMode = 1
                        view.released = AtomicBoolean(false)
                        view.setSurfaceTextureListener(view)
                        view.setFocusableInTouchMode(true)
                        view.setOpaque(false)
                        val engineState = Cocos2dxLib.getEngineState()
                        // 1: engine prepared, 2: engine idle or being destroyed, 0: surface may not start
                        val launchMode: Int
                        // Chooses the launch mode from the engine state. For example, state
                        // PREPARE while the native side is not launching gives mode 1; IDLE or
                        // DESTROYING gives mode 2; any other state gives mode 0.
                        if (!Cocos2dxLib.nativeIsLaunching()
                            && Cocos2dxLib.getEngineState() == Cocos2dxLib.iZ.PREPARE
                        ) {
                            view.canStart = true
                            launchMode = 1
                        } else if (Cocos2dxLib.getEngineState() != Cocos2dxLib.iZ.IDLE
                            && Cocos2dxLib.getEngineState() != Cocos2dxLib.iZ.DESTROYING
                        ) {
                            // This branch does not set canStart, so the view's own default decides
                            // whether the check further down reports an engine state error.
                            launchMode = 0
                        } else {
                            view.canStart = true
                            launchMode = 2
                        }
                        Log.w(
                            "Cocos2dxGLSurfaceView",
                            AppHelper.removeMarkers("ini(tVi)ew *ent+er:, ") + launchMode + ":" + engineState
                        )
                        view.setFocusableInTouchMode(true)
                        val viewConfig = launchParams.viewConfig
                        val backgroundColor: Int = viewConfig?.backgroundColor ?: 0
                        cocosDelegate.rootLayout = FrameLayoutWrapper(applicationContext)
                        val canonicalName: String? = Cocos2dxGLSurfaceView::class.java.superclass.canonicalName
                        // Configures the view through whichever GL base class
                        // Cocos2dxGLSurfaceView turns out to extend, found by comparing its
                        // superclass name.
                        if (canonicalName != null
                            && canonicalName == AppHelper.removeMarkers("and(roi)d.o*pen+gl.,GLS-urf.ace/Vie0w")
                        ) {
                            val glView = (view as Any) as GLSurfaceView
                            glView.preserveEGLContextOnPause = true
                            // Requests 8 bits each for red, green, blue and alpha, a 16-bit depth
                            // buffer and an 8-bit stencil buffer.
                            glView.setEGLConfigChooser(8, 8, 8, 8, 16, 8)
                            // -3 is PixelFormat.TRANSLUCENT, which keeps the alpha channel so the
                            // game can draw over content behind it.
                            glView.holder.setFormat(-3)
                            glView.setBackgroundColor(backgroundColor)
                            glView.setZOrderOnTop(true)
                        } else {
                            val superName: String? = Cocos2dxGLSurfaceView::class.java.superclass.canonicalName
                            if (superName != null
                                && superName.contains(AppHelper.removeMarkers(".GL(Tex)tur*eVi+ew"), false)
                            ) {
                                val textureView = (view as Any) as GLTextureView
                                textureView.setPreserveEGLContextOnPause(true)
                                textureView.setEGLConfigChooser(8, 8, 8, 8, 16, 8)
                            }
                            // On the texture-view path the background colour goes to the wrapping
                            // root layout instead of the view, and only when it is non-zero.
                            view.setOpaque(false)
                            if (backgroundColor != 0) {
                                cocosDelegate.rootLayout?.setBackgroundColor(backgroundColor)
                            }
                        }
                        cocosDelegate.glView = view
                        val renderer = GameRenderer()
                        renderer.glSurfaceView = view
                        renderer.resourcePath = AppHelper.removeMarkers("")
                        renderer.retryCount = 100
                        view.gameRenderer = renderer
                        // A view that cannot start ends the Cocos setup here with an asynchronous
                        // engine state error; no bridge, listener or timeout is set up.
                        if (!view.canStart) {
                            MainLauncher.launch(ReportEngineStateErrorTask(launchCallback, null) as suspend CoroutineScope.() -> Unit)
                        } else {
                            cocosDelegate.jsBridge = EngineBridge(applicationContext, launchParams, view)
                            val filePath: String?
                            if (launchParams.url.length == 0) {
                                val info: ResourceInfo? =
                                    ResourceManager.resolveNetworkResource(gameInfo.id, AppHelper.removeMarkers(""))
                                filePath = info?.filePath
                            } else {
                                filePath = launchParams.url
                            }
                            GameLog.info("8ebeee0", "7e005a73d" + filePath)
                            // A null or empty path reports a missing-file failure instead of
                            // configuring the renderer.
                            if (filePath != null && filePath.length != 0) {
                                cocosDelegate.glView?.getCocos2dxRenderer()?.resourcePath = filePath
                                val sizeConfig = launchParams.viewConfig
                                // Renderer size is copied from the view config only when that
                                // config exists.
                                if (sizeConfig != null) {
                                    cocosDelegate.glView?.getCocos2dxRenderer()?.let { surfaceRenderer ->
                                        val viewWidth = sizeConfig.viewWidth
                                        val viewHeight = sizeConfig.viewHeight
                                        surfaceRenderer.width = viewWidth
                                        surfaceRenderer.height = viewHeight
                                    }
                                }
                                // Shared between the status listener and the start timeout check
                                val statusRef = kotlin.jvm.internal.Ref.BooleanRef()
                                // The listener and the timeout task share statusRef, which lets
                                // the five-second check below tell whether the engine reported a
                                // status in time.
                                view.setOnCocos2dxStatusListener(
                                    EngineStatusListener(statusRef, cocosDelegate, startTime, view, backgroundColor, launchCallback)
                                )
                                cocosDelegate.accelerometer = Cocos2dxAccelerometer(applicationContext)
                                cocosDelegate.orientationHelper = Cocos2dxOrientationHelper(applicationContext)
                                // The GL view is placed inside the root layout, which is the view
                                // the delegate later exposes.
                                cocosDelegate.rootLayout?.addView(view)
                                val unit = TimeUnit.SECONDS
                                val timeoutTask = StartTimeoutTask(statusRef, launchCallback, view, null)
                                val dispatcher: AppDispatcher = MainDispatchers.Main.immediate
                                // Schedules the start timeout to run five seconds later on the
                                // immediate main dispatcher in the global scope, so it is not tied
                                // to any screen's lifecycle.
                                AppScope.launch(dispatcher, block = DelayedBlock(unit, 5L, timeoutTask, null) as suspend CoroutineScope.() -> Unit)
                                val networkHandler = NetworkStatusHandler(cocosDelegate)
                                val callback = NetworkCallback(applicationContext, networkHandler)
                                // The network callback is registered with the application context
                                // and stored on the delegate.
                                ResourceManager.registerNetworkCallback2(applicationContext, callback)
                                cocosDelegate.networkCallback = callback
                            } else {
                                MainLauncher.launch(ReportMissingFileTask(launchCallback, null) as suspend CoroutineScope.() -> Unit)
                            }
                        }
                    }
                }
                // Assignment and start happen on every path, including those where a failure has
                // already been queued for the launch callback.
                manager.delegate = delegate
                delegate.start()
                manager.delegate?.setStatusListener(GameStatusHandler())
                manager.delegate?.setResultListener(DefaultMessageHandler())
                manager.delegate?.setLoadListener(GameSoundFallbackHandler())
                val gameView: View? = manager.delegate?.view
                // Shows the loading indicator and attaches the delegate's view; a null presenter
                // view makes both calls no-ops.
                ViewUtils.setVisible(presenter.gameView?.loadingView, true)
                presenter.gameView?.attachGameView(gameView)
                AppLog.d(
                    AppHelper.removeMarkers("Soc(ial)Gam*eCo+ntr,oll-er"),
                    AppHelper.removeMarkers("gam(e a)ddW*ebV+iew")
                )

                val manager2: GameManager = presenter.getGameManager
                var adapter = presenter.liveSubscription
                // The pager adapter is created only on first launch and cached on the presenter,
                // so later launches reuse the same adapter and result handler.
                if (adapter == null) {
                    val resultHandler = ResultHandler(presenter)
                    adapter = GamePagerAdapter(presenter.activity, resultHandler)
                    presenter.liveSubscription = adapter
                }
                manager2.setHandler(adapter)
                // Copies the presenter's started flag and view helper into the manager after the
                // handler is set.
                presenter.getGameManager.setStarted(presenter.started)
                presenter.getGameManager.setStatusListener(presenter.viewHelper)
                presenter.getGameManager
            }

            6 -> {
                val controller = zq as PrivateCallController
                // Ends the private call, passing a fixed reason string to the controller.
                controller.endCallWithReason(
                    AppHelper.removeMarkers("roo(m_c)los*e_t+ime,out")
                )
            }

            // Runs the wrapped Kotlin function and discards its result.
            7 -> (zq as Action<*>).invoke()
            8 -> {
                val player = zq as VideoPlayerController
                Log.i(AppHelper.removeMarkers("dq-(Sim)ple*Liv+ePl,aye-r"), AppHelper.removeMarkers("cle(ar )mPl*aye+rVi,ew"))
                // Detaches the player from its view before dropping the reference, so the view no
                // longer holds the player.
                player.playerView?.setPlayer(null)
                player.playerView = null
            }

            // INVISIBLE hides the text but keeps its layout space, unlike GONE.
            9 -> (zq as TextView).visibility = View.INVISIBLE
            10 -> {
                val session = zq as CallSession
                // Reschedules the session's timeout runnable one second later before doing
                // anything else, so the tick repeats even on a tick that finishes the call.
                session.mainHandler.postDelayed(session.timeoutRunnable, 1000L)
                if (session.isConnected) {
                    // While connected, each tick adds one second and publishes the new count
                    // through the session's state data.
                    val seconds: Int = ++session.connectedSeconds
                    session.stateData.setValue(seconds)
                } else {
                    val waited: Int = session.waitSeconds + 1
                    session.waitSeconds = waited
                    session.extraInfo?.callScene
                    val incoming: Boolean = session.incoming
                    // Incoming calls time out after 40 unanswered ticks and outgoing ones after
                    // 50. For example, an incoming call with waitSeconds 39 becomes 40 on this
                    // tick and finishes with IncomingTimeout.
                    val timeoutCount: Int = if (incoming) 40 else 50
                    if (incoming) {
                        if (waited >= timeoutCount) {
                            AppLog.info("Wt", AppHelper.removeMarkers("inc(omi)ng *tim+e o,ut"))
                            session.finishCall(CallEndReason.IncomingTimeout, null)
                        }
                    } else if (waited >= timeoutCount) {
                        AppLog.info("Wt", AppHelper.removeMarkers("out(goi)ng *tim+e o,ut"))
                        session.finishCall(CallEndReason.OutGoingTimeout, null)
                    }
                }
            }

            // Asks the reliable session manager to send its pending messages.
            11 -> (zq as ReliableSessionManager).flushPendingMessages()
            12 -> {
                // Sends the string as a JSON POST body on the calling thread, so this runnable
                // blocks until the request finishes or fails.
                val body = zq as String
                var connection: HttpURLConnection? = null
                try {
                    val url = URL(AppHelper.removeMarkers("htt(ps:)//g*log+2.l,ead-erc.c.c/om/0api1/ev2ent"))
                    // Kept nullable so the finally block can disconnect only when a connection was
                    // actually opened.
                    connection = url.openConnection() as HttpURLConnection
                    connection.requestMethod = AppHelper.removeMarkers("POS(T")
                    connection.setRequestProperty(
                        AppHelper.removeMarkers("Con(ten)t-T*ype"),
                        AppHelper.removeMarkers("app(lic)ati*on/+jso,n")
                    )
                    connection.doOutput = true

                    // The body is written as UTF-8 and the stream is closed by use before the
                    // response code is read.
                    connection.outputStream.use { outputStream ->
                        val bytes = body.toByteArray(StandardCharsets.UTF_8)
                        outputStream.write(bytes, 0, bytes.size)
                    }

                    // On HTTP 200 the response body is read to the end and discarded; any other
                    // code skips reading.
                    if (connection.responseCode == 200) {
                        connection.inputStream.use { inputStream ->
                            BufferedReader(InputStreamReader(inputStream)).use { reader ->
                                while (reader.readLine() != null) { }
                                AppHelper.removeMarkers("sen(dEv)ent* su+cce,ss")
                            }
                        }
                    } else {
                        AppHelper.removeMarkers("sen(dEv)ent* er+ror,: R-esp.ons/e n0ot 1suc2ces3sfu4l, 5cod6e: ")
                    }
                } catch (e: IOException) {
                    AppHelper.removeMarkers("sen(dEv)ent* er+ror,: ")
                    e.message
                } finally {
                    // Disconnects after success, a non-200 code or an IOException alike.
                    connection?.disconnect()
                }
            }

            else -> {
                // Any selector above 12 treats zq as an Activity and finishes it; the debug line
                // is logged only when ACRA dev logging is on.
                val activity = zq as Activity
                activity.finish()
                if (ACRA.DEV_LOGGING) {
                    Log.d(ACRA.LOG_TAG, "Finished " + activity.javaClass.toString())
                }
            }
        }
    }
}
