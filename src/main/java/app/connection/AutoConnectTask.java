package app.connection;

import app.storage.AppUtils;
import app.text.StringDecoder;

import hWJ.aUu;
import hWJ.br8;

/**
 * Coroutine that waits 2000 ms, then reconnects unless the network check fails, a connection is
 * connecting or ready, or the manager is disabled.
 */
public final class AutoConnectTask extends gYv.Fv implements hiw.Wt_2 {
    public final boolean checkNetwork;
    public final WsConnectionManager client;
    public int label;
    public final boolean pausePassive;

    public AutoConnectTask(boolean z, WsConnectionManager wsConnectionManager, boolean z2, gSL.is_2<? super AutoConnectTask> continuation) {
        super(2, (gSL.is_2) continuation);
        this.checkNetwork = z;
        this.client = wsConnectionManager;
        this.pausePassive = z2;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object obj, gSL.is_2<?> continuation) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new AutoConnectTask(this.checkNetwork, this.client, this.pausePassive, (gSL.is_2) continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((AutoConnectTask) (Object) create((aUu) coroutineScope, (gSL.is_2) continuation)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gVS.iZ objCoroutine_suspended = gVS.iZ.COROUTINE_SUSPENDED;
        // label is the resume point: 0 is the first run, 1 is after the delay, and 2 is after
        // reconnect has finished.
        switch (this.label) {
            case 0:
                gFD.Kw.iZ(obj);
                gSL.is_2 continuation = this;
                this.label = 1;
                // When the delay suspends, the task returns here and later continues in case 1.
                if (br8.c1(2000L, continuation) == objCoroutine_suspended) {
                    return objCoroutine_suspended;
                }
                break;
            case 1:
                gFD.Kw.iZ(obj);
                break;
            case 2:
                gFD.Kw.iZ(obj);
                return gFD.ahz.iZ;
            default:
                throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        WsConnectionManager wsConnectionManager = this.client;
        // The network is checked only when checkNetwork is set, so without it a reconnect is tried
        // even when offline.
        if (this.checkNetwork && wsConnectionManager.hasNoNetwork()) {
            AppUtils.logDebug(StringDecoder.removeMarkers("net(wor)k n*ot +con,nec-ted"));
            return gFD.ahz.iZ;
        }
        WsConnectionManager wsConnectionManager2 = this.client;
        if (!wsConnectionManager2.isConnectingOrReady() && !wsConnectionManager2.isDisabled()) {
            AppUtils.logInfo(StringDecoder.removeMarkers("aut(o r)eco*nne+ct ,tri-gge.red"));
            if (this.pausePassive) {
                // The backoff is reset under the manager's lock so both fields change together.
                synchronized (wsConnectionManager2) {
                    wsConnectionManager2.retryCount = 0;
                    wsConnectionManager2.retryDelay = 2000L;
                }
            }
            // label is set before the call so a suspended reconnect resumes into case 2 and ends
            // the task.
            this.label = 2;
            if (wsConnectionManager2.reconnect(null, this, this.pausePassive) == objCoroutine_suspended) {
                return objCoroutine_suspended;
            }
            return gFD.ahz.iZ;
        }
        // Logs the current socket status along with the rejection.
        AppUtils.logInfo(StringDecoder.removeMarkers("aut(o r)eco*nne+ct ,rej-ect., ") + this.client.socketClient.getStatus());
        return gFD.ahz.iZ;
    }
}
