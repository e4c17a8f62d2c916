/*
 * Sets up the networking client at startup from the account data of the AccountInfoProvider
 * service, and does nothing at all when that service is not registered. It builds a NetworkConfig
 * from the account's key strings, a bucket count of 1 and a handler list that starts with
 * TokenInvalidator. It then initialises NetClient on the application context and subscribes to the
 * WebSocket address from ServiceHolder's first connection config. Each connection-state message is
 * logged and becomes a fresh CommandArgs emitted on the shared event flow.
 */
package app.bootstrap2;

import android.app.Application;
import android.content.Context;

import app.analytics.BucketConfig;
import app.audio2.AppLogger;
import app.coroutine.SuspendCallInvoker;
import app.debug.NetworkConfig;
import app.debug.ViewUtils;
import app.events6.EmitLambda;
import app.events6.SharedEventFlow;
import app.events6.SharedEvents;
import app.locator.ResourceHelper;
import app.net.NetClient;
import app.net4.NetFactory;
import app.options.Options;
import app.presets.Presets;
import app.rpc.ConnectionState;
import app.rpc.MessageListener;
import app.rpc.RequestHandler;
import app.service4.ServiceHolder;
import app.session3.AccountInfoProvider;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.text.AppHelper;
import app.text.image.TextBitmapRenderer;
import com.alnera.lib.ralratia.RalraTia;
import com.alnera.video.vibe.repository.network.WebSocketUri;
import java.util.List;
import model.CommandArgs;

public final class AppInitializer {

    public static void start(Context context, boolean debug) {
        AccountInfoProvider accountInfo = (AccountInfoProvider) RalraTia.instance.service(AccountInfoProvider.class);
        // The early return leaves TextBitmapRenderer and NetClient untouched, so a caller cannot
        // tell a skipped start from a completed one.
        if (accountInfo == null) return;
        TextBitmapRenderer.renderer = new ErrorToastFormatter(context);
        NetClient netClient = (NetClient) ResourceHelper.requireService(NetClient.class);
        String crtData = accountInfo.getPublicKey();
        String bearerToken = accountInfo.getPublicKeyNo();
        // Handlers are listed in this order, TokenInvalidator.instance first. It is the shared
        // singleton, so every config built here uses the same object.
        List handlers = AppHelper.asListOrEmpty(new RequestHandler[]{TokenInvalidator.instance, new SuspendCallInvoker()});
        BucketConfig bucketConfig = new BucketConfig();
        Options defaultOptions = Presets.DEFAULT;
        bucketConfig.setBucketCount(1);
        NetworkConfig config = new NetworkConfig(
                AppInfoProvider.INSTANCE,
                debug,
                handlers,
                bearerToken,
                crtData,
                bucketConfig
        );

        // The Application cast uses ViewUtils.appContext, not the context argument, so that static
        // must hold an Application instance when start runs or the cast throws.
        Context appContext = ViewUtils.appContext;
        netClient.init((Application) appContext, config);

        // Subscribing comes after init, so the subscription is made on a client that already has
        // its config.
        netClient.subscribe(
                NetFactory.socketUrl(((WebSocketUri) ServiceHolder.getService().getFirst().getConnectionUri()).toString()),
                new MessageListener() {
                    @Override
                    public final void onMessage(ConnectionState state) {
                        AppLogger appLogger = AppLogger.ErrorLogger;
                        appLogger.d(AppHelper.removeMarkers("net(wor)kMa*nag+er"), AppHelper.removeMarkers("sta(te )= ") + state.name());
                        CommandArgs action = new CommandArgs();
                        SharedEventFlow sharedEvents = SharedEvents.eventFlow;
                        // The emit runs in a coroutine launched on SharedEventFlow.log, so
                        // onMessage returns at once without waiting for collectors.
                        BuildersKt.launch(SharedEventFlow.log, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EmitLambda(sharedEvents, action, null));
                    }
                }
        );
    }
}
