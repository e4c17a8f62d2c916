/*
 * Hosts an H5 web game behind the GameHost interface. The constructor does all setup in order:
 * background colour, load listener, page URL and game id, JavaScript bridge handlers, a service
 * bind, a project lookup, the page load and a network callback. The listener setters forward to
 * the one H5GameView, and start resumes its web view. setCallback reports an event and launches
 * GameDestroyTask, which later unregisters the network callback, resets the view and clears
 * context. Tasks in this package read and write these fields directly.
 */
package app.game3;

import android.content.Context;
import android.view.View;

import com.alnera.lib.game.engine.web.H5GameView;
import com.alnera.lib.game.model.GameViewConfig;
import com.alnera.lib.game.model.NetworkCallback;
import com.alnera.lib.game.model.bridge.CallBackEntity;
import com.alnera.lib.game.model.bridge.JsParam;
import com.alnera.lib.js_bridge.web.BridgeWebView;

import app.bridge3.ClipboardHandler;
import app.bridge3.ClipboardCommand;
import app.bridge3.DeviceInfoCommand;
import app.bridge3.GameConfigCommand;
import app.bridge3.NetworkStatusCommand;
import app.bridge3.SaveImageCommand;
import app.bridge3.ServerTimeHandler;
import app.bridge3.SubPackageLoadHandler;
import app.bridge3.SubPackagePreloadHandler;
import app.bridge3.UserInfoHandler;
import app.bridge4.GameSoundListener;
import app.bridge4.JsEventListener;
import app.engine.ScriptBridge;
import app.game.GamePagerAdapter;
import app.bridge4.NativeCallHandler;
import app.loader.EngineHandle;
import app.loader.GameHost;
import app.loader.GameLaunchParams;
import app.loader.ResourceLoadCallback;
import app.locator.OfflineManager;
import app.locator.ProjectLookupJob;
import app.locator.ResourceHelper;
import app.service6.MainServiceConnection;
import app.text.StringDecoder;
import app.ui.window.EventReporter;
import webgame.ProgressReporter;
import webgame.UserInfoReporter;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import java.util.HashMap;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class GameViewHolder implements GameHost {
    /**
     * The one view that every setter and start act on; GameDestroyTask resets it during teardown.
     */
    public final H5GameView gameView;
    /**
     * Launch parameters; they supply the view config, URL and engine id and are handed to several
     * bridge handlers.
     */
    public final GameLaunchParams gameConfig;
    /**
     * Reported by setCallback and passed to updateResourceListener during teardown.
     */
    public final long startTimeMillis;
    /**
     * Kept so GameDestroyTask can unregister the same instance that was registered here.
     */
    public final NetworkCallback networkCallback;
    /**
     * Not final because GameDestroyTask sets it to null after teardown; code that runs later must
     * not assume it is still set.
     */
    public Context context;
    /**
     * Read by setCallback to choose the result value it reports.
     */
    public boolean succeeded;
    /**
     * Returned by every createHandle call, so all callers share one handle per holder.
     */
    public final GameStateStub stateStub;

    public GameViewHolder(final Context context, final GameLaunchParams gameConfig, final long startTimeMillis, final ResourceLoadCallback loadCallback) {

        this.gameConfig = gameConfig;
        this.startTimeMillis = startTimeMillis;
        this.context = context;
        final boolean var7 = false;
        final H5GameView $this$apply = new H5GameView(context, null, 0, 0);
        $this$apply.attached = var7;
        this.gameView = $this$apply;
        this.stateStub = new GameStateStub();
        final GameViewConfig viewConfig = gameConfig.viewConfig;
        // When a view config exists, its background colour is used; without one the view starts at
        // 0, which is transparent.
        if (viewConfig != null) {
            this.gameView.setBackgroundColor(viewConfig.getBackgroundColor());
            if (Unit.INSTANCE == null) {
                this.gameView.setBackgroundColor(0);
            }
        } else {
            this.gameView.setBackgroundColor(0);
        }

        // HandlerCallback receives this holder so that background alpha events from the page can
        // reach it.
        this.gameView.setBackgroundAlphaEventListener(new HandlerCallback(this));
        // Wraps the caller's load callback together with this holder before it becomes the view's
        // load listener.
        final LoadResultHandler callback = new LoadResultHandler(this, loadCallback);
        final H5GameView $this$applyx = this.gameView;
        // URL and game id are set before the bridge handlers are built, because the sub-package
        // handlers below read getGameId.
        $this$applyx.setCurrentUrl(gameConfig.url);
        $this$applyx.setGameId(gameConfig.engine.id);
        $this$applyx.loaded = true;
        $this$applyx.loadListener = callback;
        final H5GameView $this$apply2 = this.gameView;
        final DeviceInfoCommand deviceInfoCommand = new DeviceInfoCommand(gameConfig);
        final ScriptBridge bridge = $this$apply2.bridgeHandlers;
        // Each handler is registered on the view's bridge; the device, user and config handlers
        // are built from the launch parameters.
        bridge.register(deviceInfoCommand);
        bridge.register(new UserInfoHandler(gameConfig));
        bridge.register(new GameConfigCommand(gameConfig));
        final boolean var96 = false;
        final String var10 = $this$apply2.getGameId();
        bridge.register(new SubPackageLoadHandler(var96, var10 != null ? var10 : null));
        final String var8 = $this$apply2.getGameId();
        bridge.register(new SubPackagePreloadHandler(var8 != null ? var8 : null, new ProgressReporter($this$apply2), var96));
        bridge.register(new ClipboardHandler($this$apply2.getContext()));
        bridge.register(new ClipboardCommand($this$apply2.getContext()));
        bridge.register(new SaveImageCommand($this$apply2.getContext()));
        bridge.register(new ServerTimeHandler());
        bridge.register(new NetworkStatusCommand($this$apply2.getContext()));
        // Binds the shared service connection with a reporter that gets this view and the launch
        // parameters.
        MainServiceConnection.Companion.getInstance().bind($this$apply2.getContext(), new UserInfoReporter($this$apply2, gameConfig));
        final H5GameView var11 = this.gameView;
        final String var89 = var11.getGameId();
        final String lookupGameId = var89 != null ? var89 : null;
        // checkInitialized runs before the lookup job is launched on the offline manager's scope
        // with the view's game id.
        ResourceHelper.checkInitialized();
        BuildersKt.launch(OfflineManager.INSTANCE.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProjectLookupJob(lookupGameId, null));
        if (var11.attached) {
            var11.getWebView().getWebView().getSettings().setAllowUniversalAccessFromFileURLs(var11.attached);
        }

        final BridgeWebView var78 = var11.getWebView();

        final String currentUrl = var11.getCurrentUrl();

        // The page load starts here, so the game begins loading during construction, before start
        // is called.
        var78.loadUrlWithUserAgent(currentUrl != null ? currentUrl : null);

        // The callback is registered with the constructor's context and stored, so teardown can
        // unregister the same instance.
        final NetworkCallback var79 = new NetworkCallback(context, new NetworkStatusCallback(this));
        ResourceHelper.registerNetworkCallback2(context, var79);
        this.networkCallback = var79;
        CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
    }

    @Override
    public final void setCallback(final Function1<? super CallBackEntity, Unit> callback) {

        final String var2 = this.gameConfig.engine.id;

        final String var8 = StringDecoder.removeMarkers("fl_(gam)e_d*est+roy");

        final String var12 = StringDecoder.removeMarkers("web");

        final Pair[] var4 = new Pair[2];

        final String var9 = StringDecoder.removeMarkers("res(ult");

        // The reported result value depends on succeeded; the second pair carries the start time
        // as text.
        final String var7 = this.succeeded ? StringDecoder.removeMarkers("1") : StringDecoder.removeMarkers("0");
        var4[0] = new Pair<String, String>(var9, var7);

        final String var11 = StringDecoder.removeMarkers("pla(yti)me");

        final String var5 = String.valueOf(this.startTimeMillis);
        var4[1] = new Pair<String, String>(var11, var5);
        // The event is reported before teardown is launched, so it reflects the holder's state at
        // the time of this call.
        EventReporter.report(var8, var12, var2, var4);
        // Tear down the view on the main scope and hand the result to the callback
        BuildersKt.launch(CoroutineScopeKt.MainScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GameDestroyTask(this, var2, callback, null));
    }

    @Override
    public final View getView() {

        final H5GameView var1 = this.gameView;
        return var1;
    }

    @Override
    public final EngineHandle createHandle() {

        // The same stub instance is returned each time; it has no members of its own.
        return this.stateStub;
    }

    @Override
    public final void callNative(final String callFuncName, final HashMap param) {

        // A new ForwardCallback is made for each call; the function name and params are wrapped in
        // one JsParam and sent to the page.
        final ForwardCallback var3 = new ForwardCallback();
        final H5GameView $this$callFun_u24lambda_u249 = this.gameView;

        $this$callFun_u24lambda_u249.sendCommand(new JsParam(callFuncName, param), var3);
    }

    @Override
    public final void setStatusListener(final GameSoundListener onGameStatusChangeListener) {
        final H5GameView $this$setStatusListener_u24lambda_u2411 = this.gameView;
        final GameSoundListener var2 = onGameStatusChangeListener;
        // One listener receives both game status changes and audio play events.
        $this$setStatusListener_u24lambda_u2411.setGameStatusChangeListener(var2);
        $this$setStatusListener_u24lambda_u2411.setGameAudioPlayEventListener(var2);
    }

    @Override
    public final void setHandler(final GamePagerAdapter jSBridgeBizProvider) {
        final H5GameView var2 = this.gameView;

        var2.setJSBridgeBizProvider(jSBridgeBizProvider);
    }

    @Override
    public final void setLoadListener(final JsEventListener playerStatusChangeListener) {

        final H5GameView var2 = this.gameView;
        var2.setPlayerStatusChangeListener(playerStatusChangeListener);
    }

    @Override
    public final void setResultListener(final NativeCallHandler callNativeListener) {

        final H5GameView var2 = this.gameView;
        var2.setCallNativeListener(callNativeListener);
    }

    /**
     * The page already loads from the constructor; starting resumes the web view that runs it,
     * the web counterpart of the Cocos host resuming its renderer.
     */
    @Override
    public final void start() {
        this.gameView.getWebView().getWebView().onResume();
    }

    /**
     * Empty EngineHandle that createHandle hands out.
     */
    public static final class GameStateStub implements EngineHandle {}
}
