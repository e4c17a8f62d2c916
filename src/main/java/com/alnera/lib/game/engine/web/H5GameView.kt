/*
 * Hosts a game page in a bridge-enabled WebView and routes its calls to native handlers. The
 * constructor creates the H5WebView, hooks one GameNativeCommandHandler over a ScriptBridge and
 * registers three default handlers; each set...Listener method adds more handlers to that same
 * bridge. sendCommand goes the other way, sending a command to the page and turning its reply into
 * a CallBackEntity. reset, run on detach, clears the handlers, the load listener and the shared
 * service connection state.
 */
package com.alnera.lib.game.engine.web

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ViewGroup
import app.engine.ScriptBridge
import app.ipc.dispatch.ServiceRouter
import app.loader.LoggerFacade
import app.service6.MainServiceConnection
import app.bridge3.AudioPlayCommand
import app.bridge3.BackgroundAlphaHandler
import app.bridge3.GameStatusHandler
import app.bridge3.LogHandler
import app.bridge3.NativeCallBridge
import app.bridge3.NetworkRequestHandler
import app.bridge3.PlayerStateChangeCommand
import app.bridge3.ReportCommand
import app.bridge3.ResultListener
import app.bridge3.ShareHandler
import app.bridge3.NavBarHandler
import app.bridge3.UrlRequestCommand
import app.bridge3.UploadImageCommand
import app.bridge3.UploadPdfCommand
import app.bridge3.UploadVideoCommand
import app.bridge3.SubmitFeeCommand
import app.bridge3.TokenHandler
import app.bridge3.AsyncQueryHandler
import app.bridge3.RemoteRequestCommand
import app.bridge3.RemoteRequestAltCommand
import app.bridge3.AsyncCallHandler
import app.bridge4.GameSoundListener
import app.bridge4.JsEventListener
import app.bridge4.NativeCallHandler
import bridge.JsBridgeApi
import com.alnera.lib.game.model.bridge.CallBackEntity
import com.alnera.lib.game.model.bridge.JsParam
import com.alnera.lib.images.wrapper.FrameLayoutWrapper
import com.alnera.lib.js_bridge.web.BridgeWebView
import app.engine.GameNativeCommandHandler
import webgame.LoadUrlReference
import webgame.PageFinishedHandler

class H5GameView : FrameLayoutWrapper {
	var gameId: String? = null
	private val webView: H5WebView

	/**
	 * 第一个参数：成功时为 200，失败时为错误码；第二个参数为描述
	 * **/
	@JvmField
	var loadListener: ((Int, String?) -> Unit)? = null
	/**
	 * Registry that every set...Listener call adds to; reset empties it, defaults included.
	 */
	@JvmField
	val bridgeHandlers: ScriptBridge

	var currentUrl: String? = null

	constructor(
		context: Context,
		attrs: AttributeSet?,
		defStyleAttr: Int,
		defStyleRes: Int
	) : super(context, attrs, defStyleAttr, defStyleRes) {
		bridgeHandlers = ScriptBridge()
		webView = run {
			val v = H5WebView(this,context)
			v.isFocusableInTouchMode = true
			v.layoutParams = ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT
			)
			v.addHandler(GameNativeCommandHandler(bridgeHandlers))
			bridgeHandlers.register(NetworkRequestHandler())
			bridgeHandlers.register(ReportCommand())
			bridgeHandlers.register(LogHandler())
			// Load start and page finish callbacks are bound to this view.
			v.onLoadingUrl = LoadUrlReference(this)::invoke
			v.onPageLoadFinish = PageFinishedHandler(this)::invoke
			v
		}
		addView(webView)
	}

	fun setPlayerStatusChangeListener(listener: JsEventListener) {
		bridgeHandlers.register(PlayerStateChangeCommand(listener))
	}

	fun sendCommand(param: JsParam, callBack: ((CallBackEntity) -> Unit)?) {
		// An empty or null command sends nothing and never calls callBack.
		if (!TextUtils.isEmpty(param.command)) {
			val map = mapOf(
				Pair("com(man)d",param.command),
				Pair("par(am",param.param))
			webView.callNative("gam(eH5)Com*man+d",map) {
				LoggerFacade.instance.d("H5GameView", "95f875d0" + it)
				// The reply must hold code as a Long; a missing msg becomes empty, gameId falls
				// back to this view's gameId or empty, timestamp to 0, and data stays null unless
				// it is a map.
				if (callBack != null) {
					callBack(
						CallBackEntity(
							(it?.get("cod(e") as Long).toInt(), it["msg"] as? String ?: "", it["gam(eId"] as? String ?: gameId.orEmpty(),
							it["tim(est)amp"] as? Long ?: 0L,
							it["dat(a"] as? Map<*, *>
						)
					)
				}
			}
		}
	}

	@JvmField
	var attached = false

	@JvmField
	var loaded = false

	fun reset(){
		 // Guarded so the teardown runs once per attach.
		 if (!attached)return
		attached = false
		loadListener = null
		MainServiceConnection.instance.let { value ->
			val params = LinkedHashMap<String, Any?>()
			// An empty attribute map goes to both the router and the bound service, if there is
			// one.
			ServiceRouter.INSTANCE.setAttributes(params)
			value.service?.setAttributes(params)
		}
		// This also removes the three handlers the constructor registered; nothing here registers
		// them again.
		bridgeHandlers.handlers.clear()
		MainServiceConnection.instance.let { value ->
			value.context = null
			value.onBound = null
		}
	}

	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
		reset()
	}

	fun setBackgroundAlphaEventListener(u: ResultListener) {
		bridgeHandlers.register(BackgroundAlphaHandler(u))
	}

	/**
	 * The container and the wrapper stay transparent; only the inner WebView takes the color.
	 */
	override fun setBackgroundColor(color: Int) {
		super.setBackgroundColor(Color.TRANSPARENT)
		webView.setBackgroundColor(Color.TRANSPARENT)
		webView.webView.setBackgroundColor(color)
	}

	fun setCallNativeListener(listener: NativeCallHandler) {
		bridgeHandlers.register(NativeCallBridge(listener))
	}

	fun setGameAudioPlayEventListener(listener: GameSoundListener) {
		// gameId is read at this moment, so set it before calling.
		bridgeHandlers.register(AudioPlayCommand(gameId, listener))
	}

	fun setGameStatusChangeListener(listener: GameSoundListener) {
		bridgeHandlers.register(GameStatusHandler(listener))
	}

	fun setJSBridgeBizProvider(bridge: JsBridgeApi) {
		// Registers twelve handlers that all share the same bridge.
		bridgeHandlers.register(UrlRequestCommand(bridge))
		bridgeHandlers.register(UploadImageCommand(bridge))
		bridgeHandlers.register(NavBarHandler(bridge))
		bridgeHandlers.register(RemoteRequestAltCommand(bridge))
		bridgeHandlers.register(ShareHandler(bridge))
		bridgeHandlers.register(RemoteRequestCommand(bridge))
		bridgeHandlers.register(AsyncCallHandler(bridge))
		bridgeHandlers.register(SubmitFeeCommand(bridge))
		bridgeHandlers.register(UploadPdfCommand(bridge))
		bridgeHandlers.register(TokenHandler(bridge))
		bridgeHandlers.register(UploadVideoCommand(bridge))
		bridgeHandlers.register(AsyncQueryHandler(bridge))
	}

	fun getWebView(): BridgeWebView = webView

}
