/*
 * Connects a game surface view to a registry of named native handlers. Incoming commands reach
 * ScriptBridge through the GameNativeCommandHandler installed on ClientBridge. dispatchCommand
 * sends commands outward by queuing a NativeRequestModel on the host and flushing the queue.
 * Preload progress from SubPackagePreloadHandler is routed back out through dispatchCommand.
 */
package app.engine

import android.content.Context
import android.text.TextUtils
import app.bridge3.BridgeHandler
import app.bridge3.ClipboardCommand
import app.bridge3.ClipboardHandler
import app.bridge3.DeviceInfoCommand
import app.bridge3.GameConfigCommand
import app.bridge3.LogHandler
import app.bridge3.NetworkRequestHandler
import app.bridge3.NetworkStatusCommand
import app.bridge3.ReportCommand
import app.bridge3.SaveImageCommand
import app.bridge3.ServerTimeHandler
import app.bridge3.SubPackageLoadHandler
import app.bridge3.SubPackagePreloadHandler
import app.bridge3.UserInfoHandler
import app.loader.GameLaunchParams
import app.text.AppHelper
import com.alnera.lib.game.engine.Cocos2dxGLSurfaceView
import com.alnera.lib.game.model.bridge.CallBackEntity
import com.alnera.lib.game.model.bridge.JsParam
import com.alnera.lib.js_bridge.model.NativeRequestModel

class JsBridge(
    context: Context,
    params: GameLaunchParams,
    view: Cocos2dxGLSurfaceView
) {
    /**
     * This registry is shared with the GameNativeCommandHandler below, so commands arriving
     * through the host see every handler registered here or through registerHandler.
     */
    val commandsManager:ScriptBridge = ScriptBridge()
    val host: ClientBridge = ClientBridge(
        context,
        ViewBridge(view)
    ).apply {
        // Stores the handler in the host's nativeMethods, keyed by its own name().
        val nativeCommandHandler = GameNativeCommandHandler(commandsManager)
        nativeMethods[nativeCommandHandler.name()] = nativeCommandHandler
    }

    fun dispatchCommand(cmd: String, data: HashMap<String, Any?>?, callBack: ((CallBackEntity) -> Unit)? = null) {
        val jsParam = JsParam(
            cmd, data
        )
        // TextUtils.isEmpty also treats null as empty. An empty command is dropped silently:
        // nothing is queued and callBack never runs.
        if (!TextUtils.isEmpty(jsParam.command)) {
            host.pendingRequests.add(
                NativeRequestModel().apply {
                    name = AppHelper.removeMarkers("gam(eH5)Com*man+d")
                    this.data = mapOf(
                        AppHelper.removeMarkers("com(man)d") to jsParam.command,
                        AppHelper.removeMarkers("par(am") to jsParam.param
                    )
                    // BridgeCallback parses the eventual response and forwards it to callBack.
                    // callBack may be null, in which case the response is only parsed.
                    callback = BridgeCallback(callBack)
                }
            )
            host.flushPending()
        }
    }

    fun registerHandler(handler: BridgeHandler) {
        // Any handler already stored under the same name is removed before registering. As a
        // result, a handler passed here replaces an earlier one, including the built-ins from
        // init.
        if (commandsManager.handlers.containsKey(handler.name())) {
            val handlers = commandsManager.handlers
            if (handlers.containsKey(handler.name())) {
                handlers.remove(handler.name())
            }
        }
        commandsManager.register(handler)
    }

    /**
     * Runs after commandsManager and host are set, because property initializers and init blocks
     * execute in source order.
     */
    init {
        commandsManager.register(DeviceInfoCommand(params))
        commandsManager.register(UserInfoHandler(params))
        commandsManager.register(GameConfigCommand(params))
        commandsManager.register(NetworkRequestHandler())
        commandsManager.register(ReportCommand())
        commandsManager.register(LogHandler())
        
        // Sub-package loading and preloading are both bound to the engine id from the launch
        // params.
        commandsManager.register(SubPackageLoadHandler(true,params.engine.id))
        // Each progress report is sent out as a command. It is built with the same key strings
        // BridgeCallback reads, the current time as timestamp, and the progress value nested
        // inside the data map.
        commandsManager.register(SubPackagePreloadHandler(params.engine.id,{ progress,gameId ->
            dispatchCommand(AppHelper.removeMarkers("sub(Pac)kag*ePr+ogr,ess"),
                hashMapOf(
                    AppHelper.removeMarkers("cod(e") to AppHelper.removeMarkers("1"),
                    AppHelper.removeMarkers("tim(est)amp") to System.currentTimeMillis(),
                    AppHelper.removeMarkers("msg") to AppHelper.removeMarkers(""),
                    AppHelper.removeMarkers("gam(eId") to gameId, AppHelper.removeMarkers("dat(a") to mutableMapOf(AppHelper.removeMarkers("pro(gre)ss") to progress)))
        },true))
        commandsManager.register(ClipboardHandler(context))
        commandsManager.register(ClipboardCommand(context))
        commandsManager.register(SaveImageCommand(context))
        commandsManager.register(NetworkStatusCommand(context))
        commandsManager.register(ServerTimeHandler())
    }

}
