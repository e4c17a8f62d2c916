/*
 * Adapts a request into a NotificationEvent tagged with the provider's source and forwards it to a
 * JsBridgeInvoker bound to the given view and bridge name. The invoker's response is passed back
 * unchanged.
 */
package app.jsbridge;

import com.alnera.lib.js_bridge.web.BridgeWebView;
import com.alnera.video.vibe.lib_commons.web.notification.model.GameRewardBulletToWeb;
import kotlin.coroutines.Continuation;
import jsbridge.BridgeEvent;

public final class BridgeRequestHandler<Request extends Object, Response extends Object> implements Invoker<Request, Response> {

    public final BridgeEvent provider;
    public final JsBridgeInvoker<NotificationEvent<GameRewardBulletToWeb>, Response> invoker;

    public BridgeRequestHandler(BridgeWebView view, BridgeEvent provider, String bridgeName) {
        this.provider = provider;
        this.invoker = new JsBridgeInvoker<NotificationEvent<GameRewardBulletToWeb>, Response>(view, bridgeName);
    }

    @Override
    public final Object invoke2(Request address, Continuation<? super Response> continuation) {
        // The cast accepts only GameRewardBulletToWeb requests; any other type throws
        // ClassCastException before the bridge is reached.
        NotificationEvent event = new NotificationEvent(provider.getSource(), (GameRewardBulletToWeb)address);
        // Returns the response or COROUTINE_SUSPENDED, following the suspend-function calling
        // convention.
        return invoker.invoke2(event, continuation);
    }
}
