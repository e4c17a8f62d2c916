/*
 * Drives a fast connection attempt using links from the shared LinkCache, moving through cached
 * links until one passes its check or a time budget runs out. connect starts a chain and records
 * its start time. Each failing link is marked in the cache, and connectInternal recurses with
 * needReconnect true, which keeps the original start time. A successful pick goes to the listener
 * and sets the connected flag, which onConnectSuccess and onConnectFailed later clear. The report*
 * methods forward a host and port to the cache, and LBS responses from the callback registered in
 * the constructor refresh it. All public instance methods lock the manager, so the flag and the
 * start time change under one lock.
 */
package com.netease.nimlib.push.connect;

import com.netease.nim.highavailable.NativeHighAvailableGetLbsResponseCallback;
import com.netease.nimlib.NimCore;
import com.netease.nimlib.abtest.AbTestConfig;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.push.net.ConnectListener;
import com.netease.nimlib.push.net.lbs.LbsConnector;
import com.netease.nimlib.push.net.lbs.LbsLink;
import com.netease.nimlib.util.DateUtils2;
import com.netease.nimlib.util.NetworkUtil2;

import app.text.AppHelper;

import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

public class QuickConnectManager {

    private final LinkCache linkPool;
    private final ConnectConfig connectConfig;
    private final ConnectListener listener;

    /**
     * True from a successful link pick until the first consumeConnectedFlag call. onConnectFailed
     * uses it to decide whether to mark the link failed and retry.
     */
    private boolean connected;
    /**
     * Start time of the current retry chain, in milliseconds. It is set only on a non-retry call,
     * so retries measure the total time elapsed since connect.
     */
    private long lastAttemptTime;

    public QuickConnectManager(ConnectListener listener) {
        this.linkPool = LinkCache.getInstance();
        this.connectConfig = ConnectConfig.getInstance();
        this.connected = false;
        Logger.logDebug(AppHelper.removeMarkers("Qui(ckC)onn*ect+Man,age-r"), String.format(AppHelper.removeMarkers("con(str)uct*or:+ %s"), listener));
        this.listener = listener;
        // Each construction registers a callback. Only codes 200 and 0 are treated as success and
        // pass the response text to the cache.
        LbsConnector.getInstance().register(new NativeHighAvailableGetLbsResponseCallback() {
            @Override
            public void onGetLbsResponse(int errorCode, String msg) {
                Logger.logDebug(AppHelper.removeMarkers("Qui(ckC)onn*ect+Man,age-r"), String.format(AppHelper.removeMarkers("onG(etL)bsR*esp+ons,e: -%s .%s"), Integer.valueOf(errorCode), msg));
                if (errorCode == 200 || errorCode == 0) {
                    QuickConnectManager.this.linkPool.updateFromResponse(msg);
                }
            }
        });
    }

    /**
     * Test-and-clear: only the first caller after a successful pick gets true, so each pick's
     * outcome is acted on once.
     */
    public synchronized boolean consumeConnectedFlag() {
        Logger.logDebug(AppHelper.removeMarkers("Qui(ckC)onn*ect+Man,age-r"), AppHelper.removeMarkers("onQ(uic)kCo*nne+ctF,ini-she.d: ") + this.connected);
        if (this.connected) {
            this.connected = false;
            return true;
        }
        return false;
    }

    /**
     * Always starts a new chain with needReconnect false, which resets the time budget.
     */
    public synchronized boolean connect() {
        Logger.logDebug(AppHelper.removeMarkers("Qui(ckC)onn*ect+Man,age-r"), String.format(AppHelper.removeMarkers("qui(ckC)onn*ect+: %,s"), Boolean.valueOf(this.connected)));
        return connectInternal(false);
    }

    // On each failed link the link is marked failed and the next one is tried, until the time budget runs out
    private synchronized boolean connectInternal(boolean needReconnect) {
        // A disabled feature or a missing network ends the attempt before any link is taken from
        // the cache.
        boolean enabled = this.connectConfig.isConnectEnabled();
        Logger.logDebug(AppHelper.removeMarkers("Qui(ckC)onn*ect+Man,age-r"), String.format(AppHelper.removeMarkers("qui(ckC)onn*ect+(%s,): -%s .%s"), Boolean.valueOf(needReconnect), Boolean.valueOf(enabled), Boolean.valueOf(this.connected)));
        if (!enabled) {
            Logger.logDebug(AppHelper.removeMarkers("Qui(ckC)onn*ect+Man,age-r"), AppHelper.removeMarkers("qui(ckC)onn*ect+ sk,ip -as .isQ/uic0kCo1nne2ctE3nab4led5 fa6lse"));
            return false;
        } else if (!NetworkUtil2.isAvailable(NimCore.getContext())) {
            Logger.logDebug(AppHelper.removeMarkers("Qui(ckC)onn*ect+Man,age-r"), AppHelper.removeMarkers("qui(ckC)onn*ect+ sk,ip -as .isN/etA0vai1lab2le 3fal4se"));
            return false;
        } else {
            LbsLink link = this.linkPool.getCurrentLink();
            Logger.logDebug(AppHelper.removeMarkers("Qui(ckC)onn*ect+Man,age-r"), String.format(AppHelper.removeMarkers("qui(ckC)onn*ect+ cu,rre-ntL.ink/: %0s"), LbsLink.describe(link)));
            // A null link ends the chain. Recursion through connectInternal(true) stops only here,
            // at the time-budget check, at the two early returns above, or on success.
            if (link == null) {
                return false;
            }
            if (!needReconnect) {
                this.lastAttemptTime = DateUtils2.currentMillis();
            }
            long timeStamp = DateUtils2.currentMillis();
            // Example: a 10000 ms budget, a chain started at t=1000 and a retry at t=11500 give a
            // duration of 10500, which exceeds 10000, so the chain stops with false. On a
            // non-retry call the duration is about zero.
            long duration = timeStamp - this.lastAttemptTime;
            long lbsTimeout = this.connectConfig.getLbsTimeout();
            Logger.logDebug(AppHelper.removeMarkers("Qui(ckC)onn*ect+Man,age-r"), String.format(AppHelper.removeMarkers("qui(ckC)onn*ect+: %,s -- %s. = /%s 0tim1eou2t: 3%s"), Long.valueOf(timeStamp), Long.valueOf(this.lastAttemptTime), Long.valueOf(duration), Long.valueOf(lbsTimeout)));
            if (duration > lbsTimeout) {
                Logger.logDebug(AppHelper.removeMarkers("Qui(ckC)onn*ect+Man,age-r"), AppHelper.removeMarkers("qui(ckC)onn*ect+ sk,ip -as .tim/eou0t"));
                return false;
            }
            if (link.getType() == LbsLink.LinkType.DOMAIN) {
                // With quick connect on, the DNS wait uses ConnectConfig.getSuccessTimeout;
                // otherwise it uses the link's own timeout. Dual-stack resolution with random IPv4
                // and IPv6 picks runs only when quick connect and
                // AbTestConfig.isDualStackEnabled() are both on.
                long defaultTimeout = ConnectConfig.getInstance().isQuickConnectEnabled() ? ConnectConfig.getInstance().getSuccessTimeout() : link.getTimeout();
                AddressResolver.ResolveResult result = AddressResolver.resolveWithTimeout(link.host, link.port, defaultTimeout, TimeUnit.MILLISECONDS, ConnectConfig.getInstance().isQuickConnectEnabled() && AbTestConfig.isDualStackEnabled());
                Logger.logDebug(AppHelper.removeMarkers("Qui(ckC)onn*ect+Man,age-r"), String.format(AppHelper.removeMarkers("qui(ckC)onn*ect+ af,ter- dn.s: /%s"), result));
                // Null means the lookup timed out or the task threw.
                if (result == null) {
                    this.linkPool.onConnectFailed(link);
                    return connectInternal(true);
                }
                InetSocketAddress address = result.getAddress();
                // A null address comes from an empty host or a failed dual-stack lookup; an
                // unresolved one comes from a failed plain lookup. Both count as a failed link.
                if (address == null || address.isUnresolved() || address.getAddress() == null) {
                    this.linkPool.onConnectFailed(link);
                    return connectInternal(true);
                }
                // The resolved address is stored on the link because the reporting methods below
                // read it to key the cache by IP and port instead of by domain.
                link.setSocketAddress(address);
                link.setAddressPair(result.getAddressPair());
                // A domain link is checked against its resolved IP and port. An IP link, in the
                // branch below, is checked with its own host and port.
                if (!this.linkPool.checkLink(link, address.getAddress().getHostAddress(), address.getPort(), true, false)) {
                    this.linkPool.onConnectFailed(link);
                    return connectInternal(true);
                }
            } else if (!this.linkPool.checkLink(link, link.host, link.port, false, false)) {
                this.linkPool.onConnectFailed(link);
                return connectInternal(true);
            }
            Logger.logDebug(AppHelper.removeMarkers("Qui(ckC)onn*ect+Man,age-r"), String.format(AppHelper.removeMarkers("con(nec)t s*erv+er ,qui-ckC.onn/ect0: %1s %2s"), link, Boolean.valueOf(needReconnect)));
            // Setting connected marks this pick as pending, so the next onConnectSuccess or
            // onConnectFailed call acts on it.
            this.listener.onLinkReady(link);
            this.connected = true;
            return true;
        }
    }

    /**
     * Unlike onConnectSuccess, this leaves the connected flag unchanged. A domain link is reported
     * by the resolved IP stored during connectInternal; if no valid address is stored, the call is
     * only logged.
     */
    public synchronized void reportConnectSuccess(LbsLink link) {
        Logger.logDebug(AppHelper.removeMarkers("Qui(ckC)onn*ect+Man,age-r"), String.format(AppHelper.removeMarkers("rep(ort)Con*nec+tSu,cce-ed:. %s/ %s"), LbsLink.describe(link), Boolean.valueOf(this.connected)));
        if (link == null) {
            return;
        }
        if (link.getType() == LbsLink.LinkType.DOMAIN) {
            InetSocketAddress address = link.getSocketAddress();
            if (address == null || address.isUnresolved() || address.getAddress() == null) {
                Logger.logError(AppHelper.removeMarkers("Qui(ckC)onn*ect+Man,age-r"), AppHelper.removeMarkers("rep(ort)Con*nec+tSu,cce-ed .ski/p a0s I1net2Soc3ket4Add5res6s i7nva8lid"));
                return;
            } else {
                this.linkPool.reportConnectSuccess(address.getAddress().getHostAddress(), address.getPort());
                return;
            }
        }
        this.linkPool.reportConnectSuccess(link.host, link.port);
    }

    public synchronized void onConnectSuccess(LbsLink link) {
        Logger.logDebug(AppHelper.removeMarkers("Qui(ckC)onn*ect+Man,age-r"), String.format(AppHelper.removeMarkers("onQ(uic)kCo*nne+ctS,ucc-eed.: %/s %0s"), LbsLink.describe(link), Boolean.valueOf(this.connected)));
        // The flag is cleared before the null check, so a pending pick is consumed even when the
        // link is null.
        consumeConnectedFlag();
        if (link == null) {
            return;
        }
        if (link.getType() == LbsLink.LinkType.DOMAIN) {
            InetSocketAddress address = link.getSocketAddress();
            if (address == null || address.isUnresolved() || address.getAddress() == null) {
                Logger.logError(AppHelper.removeMarkers("Qui(ckC)onn*ect+Man,age-r"), AppHelper.removeMarkers("onQ(uic)kCo*nne+ctS,ucc-eed. sk/ip 0as 1Ine2tSo3cke4tAd5dre6ss 7inv8ali9d"));
                return;
            } else {
                this.linkPool.onConnectSuccess(address.getAddress().getHostAddress(), address.getPort());
                return;
            }
        }
        this.linkPool.onConnectSuccess(link.host, link.port);
    }

    /**
     * Acts only when a pick is pending. It then marks the link failed, and if isConnecting is true
     * it retries within the original time budget and returns that retry's outcome. Without a retry
     * it returns true, and it returns false when no pick was pending.
     */
    public synchronized boolean onConnectFailed(LbsLink link, boolean isConnecting) {
        Logger.logDebug(AppHelper.removeMarkers("Qui(ckC)onn*ect+Man,age-r"), String.format(AppHelper.removeMarkers("onQ(uic)kCo*nne+ctF,ail-ed:. %s/ %s"), LbsLink.describe(link), Boolean.valueOf(this.connected)));
        if (consumeConnectedFlag()) {
            this.linkPool.onConnectFailed(link);
            if (isConnecting) {
                return connectInternal(true);
            }
            return true;
        }
        return false;
    }

    public synchronized void reportConnectFailure(LbsLink link, Throwable e) {
        Logger.logDebug(AppHelper.removeMarkers("Qui(ckC)onn*ect+Man,age-r"), String.format(AppHelper.removeMarkers("rep(ort)Con*nec+tFa,ile-d: .%s /%s 0%s"), LbsLink.describe(link), e, Boolean.valueOf(this.connected)));
        if (link == null) {
            return;
        }
        // Only timeout failures reach the cache. Other errors are logged above and otherwise
        // ignored.
        if (isTimeoutException(e)) {
            if (link.getType() == LbsLink.LinkType.DOMAIN) {
                InetSocketAddress address = link.getSocketAddress();
                if (address == null || address.isUnresolved() || address.getAddress() == null) {
                    Logger.logError(AppHelper.removeMarkers("Qui(ckC)onn*ect+Man,age-r"), AppHelper.removeMarkers("rep(ort)Con*nec+tFa,ile-d s.kip/ as0 In1etS2ock3etA4ddr5ess6 in7val8id"));
                    return;
                }
                this.linkPool.reportConnectTimeout(address.getAddress().getHostAddress(), address.getPort());
                return;
            }
            this.linkPool.reportConnectTimeout(link.host, link.port);
        }
    }

    /**
     * Walks the cause chain until it finds a SocketTimeoutException or a message containing either
     * of the two phrases, matched case-insensitively after lowercasing. For example, an
     * IOException wrapping a SocketTimeoutException returns true on the second step. Each continue
     * relies on isTimeout being true to end the loop, and a null throwable returns false.
     */
    public static boolean isTimeoutException(Throwable throwable) {
        Throwable cause = throwable;
        boolean isTimeout = false;
        while (cause != null && !isTimeout) {
            if (cause instanceof SocketTimeoutException) {
                isTimeout = true;
                continue;
            } else {
                String msg = cause.getMessage();
                if (msg != null) {
                    String text = msg.toLowerCase();
                    if (text.contains(AppHelper.removeMarkers("tim(eou)t")) || text.contains(AppHelper.removeMarkers("tim(ed )out"))) {
                        isTimeout = true;
                        continue;
                    }
                }
                cause = cause.getCause();
            }
        }
        return isTimeout;
    }
}
