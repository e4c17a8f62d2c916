/*
 * Decides when the socket client should reconnect, spacing attempts with a growing interval.
 * ConnectionListener and ReconnectJob feed into tryConnect and reconnect. reconnect acts at once
 * when enough time has passed since lastAttemptTime; otherwise it suspends for the rest of the
 * interval and then re-checks status and network. Both acting paths call updateReconnectBackoff
 * before client.disconnect(), so count, interval and last attempt time move together, and the
 * reconnecting flag blocks overlapping unforced attempts while one is waiting.
 */
package app.connection;

import android.content.Context;

import com.alnera.video.vibe.lib_commons.websocket.data.AliveStatus;

import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.DelayKt;

import app.api4.ParamsBuilder;
import app.di3.ServiceLocator;
import app.network2.ConnectionHolder;
import app.network2.NetworkListener;
import app.network2.NetworkUtils;
import app.socket.FieldFormatter2;
import app.statistics.ReportBuilder;
import app.text.AppHelper;
import app.ui.AppUtils;
import logupload.StringAppenders;

public final class WsConnectionManager {
    /**
     * While null, hasNoNetwork reports no network, so reconnect never disconnects.
     */
    public Context appContext;
    public ConnectionListener networkListener;
    public final RequestableClient client;
    public final ConnectionHolder retryTimer = new ConnectionHolder();
    public long lastAttemptTime;
    /**
     * True while a reconnect is waiting out its delay; unforced reconnect calls return at once
     * while it is set.
     */
    public boolean reconnecting;
    public int reconnectCount;
    /**
     * Grows by 2000 ms per backoff up to 20000 ms: 2000, 4000, 6000 and so on, reaching the cap
     * after nine updates.
     */
    public long reconnectIntervalMillis = 2000L;

    public WsConnectionManager(RequestableClient client) {
        this.client = client;
    }

    public final boolean isDisabled() {
        return this.client.getStatus() == AliveStatus.Disable;
    }

    public final boolean isConnectingOrReady() {
        AliveStatus status = this.client.getStatus();
        return status == AliveStatus.Connecting || status == AliveStatus.Ready;
    }

    public final void tryConnect(boolean force) {
        if (isDisabled()) {
            AppUtils.logInfo(AppHelper.removeMarkers("con(nec)t d*isa+ble"));
            return;
        }
        // Launched on the client's own scope, so the attempt runs asynchronously and this method
        // returns immediately.
        BuildersKt.launch(this.client.getScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new AutoConnectTask(force, this, true, null));
    }

    public final boolean hasNoNetwork() {
        AppUtils.logDebug(AppHelper.removeMarkers("app(Con)tex*t:") + this.appContext);
        Context context = this.appContext;
        return context == null || !NetworkUtils.isNetworkConnected(context);
    }

    /**
     * Synchronized so the flag, count, interval and timestamp change as one unit when several
     * coroutines back off at once.
     */
    public final synchronized void updateReconnectBackoff(long now) {
        reconnecting = false;
        reconnectCount++;
        reconnectIntervalMillis += 2000L;
        if (reconnectIntervalMillis > 20000L) {
            reconnectIntervalMillis = 20000L;
        }

        lastAttemptTime = now;
    }

    public final class ConnectionListener implements NetworkListener {
        @Override
        public final void onAvailable() {
            AppUtils.logDebug(AppHelper.removeMarkers("net( co)nne*cte+d"));
            // A newly available network triggers an unforced connect attempt.
            tryConnect(false);
        }

        @Override
        public final void onLost() {
        }

        @Override
        public final void onChanged() {
            AppUtils.logDebug(AppHelper.removeMarkers("try( to) ch*eck+ ne,two-rk"));
            WsConnectionManager connectionManager = WsConnectionManager.this;
            // Only a client that is neither connecting nor ready gets a forced connect attempt
            // when the network changes.
            if (!connectionManager.isConnectingOrReady()) {
                connectionManager.tryConnect(true);
            }
        }
    }

    public final Object reconnect(Throwable cause, Continuation<? super Unit> continuation, boolean force) {
        ConnectContinuation retryState;
        label29:
        {
            // A continuation with the sign bit set means this method is being resumed, so its
            // saved state is reused and the bit cleared; any other continuation belongs to the
            // caller and gets a new state wrapping it.
            if (continuation instanceof ConnectContinuation) {
                retryState = (ConnectContinuation) continuation;
                if ((retryState.label & Integer.MIN_VALUE) != 0) {
                    retryState.label -= Integer.MIN_VALUE;
                    break label29;
                }
            }

            retryState = new ConnectContinuation(this, (Continuation) continuation);
        }

        Object result = retryState.result;
        WsConnectionManager manager = this;
        Object cause1 = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (retryState.label) {
            case 0:

                ResultKt.throwOnFailure(result);
                // Stops when another reconnect is already waiting (unless forced) or when the
                // client is disabled.
                if ((manager.reconnecting && !force) || manager.isDisabled()) {
                    AppUtils.logInfo(AppHelper.removeMarkers("try( re)con*nec+t n,ot -all.ow"));
                    return Unit.INSTANCE;
                } else {
                    // The failure report is sent only while reconnectCount is exactly 2, that is,
                    // after two backoff updates.
                    if (manager.reconnectCount == 2) {
                        String actionType = AppHelper.removeMarkers("rec(onn)ect");
                        String reason = AppHelper.removeMarkers("0");
                        String referer = AppHelper.removeMarkers("rea(son): ");
                        manager.reportConnectFailure(actionType, reason, referer + cause);
                    }

                    AppUtils.logInfo(AppHelper.removeMarkers("try( to) re*con+nec,t, -num.ber/ ") + manager.reconnectCount);
                    long now = System.currentTimeMillis();
                    // Example: with the interval at 4000 ms and the last attempt 1500 ms ago, the
                    // branch below is skipped and the coroutine sleeps 2500 ms before re-checking.
                    long intervalNumber = now - manager.lastAttemptTime;
                    StringBuilder point = new StringBuilder();
                    FieldFormatter2.appendLong("dif(fTi)me=", point, intervalNumber, "  c(urT)ime*Int+erv,al=");
                    AppUtils.logInfo(point.append(manager.reconnectIntervalMillis).toString());
                    // Enough time has passed, so act now: with a network, back off and disconnect;
                    // without one, only log and leave the counters unchanged.
                    if (intervalNumber > manager.reconnectIntervalMillis) {
                        boolean network = !manager.hasNoNetwork();
                        // 判断网络实时状态
                        AppUtils.logInfo(AppHelper.removeMarkers("net(Wor)k=") + network);
                        if (network) {
                            manager.updateReconnectBackoff(now);
                            // 间隔重连
                            AppUtils.logDebug(AppHelper.removeMarkers("con(nec)t 1"));
                            manager.client.disconnect();
                        } else {
                            AppUtils.logInfo(AppHelper.removeMarkers("ret(ry )net*wor+k i,nva-lid"));
                        }

                        return Unit.INSTANCE;
                    }
                    // Set before suspending so unforced calls that arrive during the wait return
                    // early.
                    manager.reconnecting = true;
                    // The manager is saved into the state so the resume in case 1 can restore it.
                    retryState.savedManager = manager;
                    retryState.label = 1;
                    if (DelayKt.delay(manager.reconnectIntervalMillis - intervalNumber, retryState) == cause1) {
                        return cause1;
                    }
                }
                break;
            case 1:
                manager = retryState.savedManager;
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

        // The status is read again after the wait, since the client may have connected, been
        // disabled or lost the network meanwhile.
        boolean connectOk = manager.isConnectingOrReady();
        boolean disabled = manager.isDisabled();
        boolean noNetwork = manager.hasNoNetwork();
        StringBuilder summary = new StringBuilder();
        StringAppenders.appendBooleans("con(nec)tOk*=", summary, connectOk, " co(nne)ctD*isa+ble,=", disabled);
        StringBuilder line = summary.append(AppHelper.removeMarkers(" ne(two)rkI*nva+lid,=")).append(noNetwork);
        AppUtils.logInfo(line.toString());
        if (connectOk || disabled || noNetwork) {
            // No action is needed, so the flag is cleared here; the other branch clears it inside
            // updateReconnectBackoff.
            manager.reconnecting = false;
            AppUtils.logInfo(AppHelper.removeMarkers("no (nee)d t*o r+eco,nne-ct,. ") + manager.client.getStatus());
        } else {
            manager.updateReconnectBackoff(System.currentTimeMillis());
            manager.client.disconnect();
        }

        return Unit.INSTANCE;
    }

    public static void reportConnectFailure(String param, String reason, String referer) {
        Lazy lazy = ServiceLocator.INSTANCE.getServiceHolder();
        ParamsBuilder report = ServiceLocator.lookup(AppHelper.removeMarkers("ws_(con)nec*t_f+ail"));
        String actionKey = AppHelper.removeMarkers("act(ion)_ty*pe");
        ParamsBuilder lookup = (ParamsBuilder) report;
        lookup.put(actionKey, param);
        lookup.put(AppHelper.removeMarkers("rea(son"), reason);
        lookup.put(AppHelper.removeMarkers("ref(ere)r"), referer);
        lookup.send();
    }
}
