/*
 * Supplies connection feature flags and timeouts for the quick-connect logic through a lazily
 * created singleton. The constructor builds an ExtendedConfig only when
 * AbTestConfig.isQuicLoginEnabled() is true, and a BasicConfig only when
 * AbTestConfig.isQuicLinkEnabled() is true. Each config copies its values from AbTestConfig once,
 * so later flag changes are not seen by this instance. Most getters consult ExtendedConfig first,
 * then BasicConfig, then a built-in default. The nested configs store whole seconds, and their
 * getters return milliseconds.
 */
package com.netease.nimlib.push.connect;

import app.format.TaskFailureLogger;

import androidx.appcompat.app.EW;

import app.util.BooleanAppender;

import app.text.AppHelper;
import com.netease.nimlib.abtest.AbTestConfig;
import com.netease.nimlib.log.logger.logger2.Logger;

public class ConnectConfig {
    /**
     * Set on the first getInstance call and never replaced afterwards.
     */
    private static ConnectConfig instance;

    private final BasicConfig basicConfig;
    private final ExtendedConfig extendedConfig;

    /**
     * The synchronized method and the inner block both lock the class object, so concurrent first
     * calls construct only one instance.
     */
    public static synchronized ConnectConfig getInstance() {
        ConnectConfig connectConfig;
        synchronized (ConnectConfig.class) {
            if (instance == null) {
                instance = new ConnectConfig();
            }
            connectConfig = instance;
        }
        return connectConfig;
    }

    private ConnectConfig() {
        // A null config means that feature is off. Every getter below relies on these null checks
        // to fall back to the next source.
        this.basicConfig = AbTestConfig.isQuicLinkEnabled() ? new BasicConfig() : null;
        this.extendedConfig = AbTestConfig.isQuicLoginEnabled() ? new ExtendedConfig() : null;
    }

    /**
     * The first non-null config decides the answer. A false quickEnabled in ExtendedConfig is
     * therefore returned as false and is not overridden by BasicConfig.
     */
    public boolean isFirstResultEnabled() {
        ExtendedConfig extendedConfig = this.extendedConfig;
        if (extendedConfig != null) {
            return extendedConfig.isQuickEnabled();
        }
        BasicConfig basicConfig = this.basicConfig;
        if (basicConfig != null) {
            return basicConfig.isQuickEnabled();
        }
        return false;
    }

    /**
     * Unlike isFirstResultEnabled, a false flag in ExtendedConfig falls through to BasicConfig, so
     * either config can turn this on. Each config's resultFirstEnabled is read from the same
     * AbTestConfig flag that decides whether that config is built.
     */
    public boolean isConnectEnabled() {
        ExtendedConfig extendedConfig = this.extendedConfig;
        if (extendedConfig != null && extendedConfig.isResultFirstEnabled()) {
            return true;
        }
        BasicConfig basicConfig = this.basicConfig;
        return basicConfig != null && basicConfig.isResultFirstEnabled();
    }

    /**
     * Only ExtendedConfig counts here. With only BasicConfig present this returns false, even
     * though isConnectEnabled can be true.
     */
    public boolean isQuickConnectEnabled() {
        ExtendedConfig extendedConfig = this.extendedConfig;
        return extendedConfig != null && extendedConfig.isResultFirstEnabled();
    }

    /**
     * ExtendedConfig's webSocketTimeout in milliseconds; otherwise 5000 ms.
     */
    public long getWebSocketTimeout() {
        ExtendedConfig extendedConfig = this.extendedConfig;
        return extendedConfig != null ? extendedConfig.getWebSocketTimeout() : ExtendedConfig.DEFAULT_WS_TIMEOUT;
    }

    /**
     * Returns ExtendedConfig's quickTimeout in milliseconds; without it, 5000 ms.
     */
    public long getProtocolTimeout() {
        ExtendedConfig extendedConfig = this.extendedConfig;
        return extendedConfig != null ? extendedConfig.getQuickTimeout() : ExtendedConfig.DEFAULT_QUICK_TIMEOUT;
    }

    /**
     * The last fallback uses AbTestConfig.baseTimeoutSeconds, the same source both configs copy
     * into tcpTimeout. A value of 10 seconds gives 10000 ms on every path.
     */
    public long getConnectTimeout() {
        ExtendedConfig extendedConfig = this.extendedConfig;
        if (extendedConfig != null) {
            return extendedConfig.getTcpTimeout();
        }
        BasicConfig basicConfig = this.basicConfig;
        return basicConfig != null ? basicConfig.getTcpTimeout() : AbTestConfig.baseTimeoutSeconds * 1000L;
    }

    /**
     * Uses ExtendedConfig's dnsTimeout, else BasicConfig's totalTimeout, else 5000 ms.
     */
    public long getDefaultTimeout() {
        ExtendedConfig extendedConfig = this.extendedConfig;
        if (extendedConfig != null) {
            return extendedConfig.getDnsTimeout();
        }
        BasicConfig basicConfig = this.basicConfig;
        return basicConfig != null ? basicConfig.getTotalTimeout() : ExtendedConfig.DEFAULT_DNS_TIMEOUT;
    }

    /**
     * QuickConnectManager uses this as the total time budget for one chain of connect retries. The
     * sources are ExtendedConfig's regularTimeout, else BasicConfig's successTimeout, else
     * AbTestConfig.fallbackTimeout converted from seconds.
     */
    public long getLbsTimeout() {
        ExtendedConfig extendedConfig = this.extendedConfig;
        if (extendedConfig != null) {
            return extendedConfig.getRegularTimeout();
        }
        BasicConfig basicConfig = this.basicConfig;
        return basicConfig != null ? basicConfig.getSuccessTimeout() : AbTestConfig.fallbackTimeout * 1000L;
    }

    /**
     * Uses ExtendedConfig's totalTimeout, else BasicConfig's regularTimeout, else 14400000 ms,
     * which is 14400 seconds or four hours.
     */
    public long getCacheExpireTime() {
        ExtendedConfig extendedConfig = this.extendedConfig;
        if (extendedConfig != null) {
            return extendedConfig.getTotalTimeout();
        }
        BasicConfig basicConfig = this.basicConfig;
        return basicConfig != null ? basicConfig.getRegularTimeout() : ExtendedConfig.DEFAULT_RT2_TIMEOUT;
    }

    /**
     * ExtendedConfig's protocolTimeout, else 3000 ms. QuickConnectManager reads this only when
     * isQuickConnectEnabled is true, which requires ExtendedConfig to exist, so the default is not
     * reached from that caller.
     */
    public long getSuccessTimeout() {
        ExtendedConfig extendedConfig = this.extendedConfig;
        return extendedConfig != null ? extendedConfig.getProtocolTimeout() : ExtendedConfig.DEFAULT_PROTOCOL_TIMEOUT;
    }

    /**
     * Values copied from AbTestConfig and stored as whole seconds. The DEFAULT_* constants are
     * already in milliseconds; the outer getters use them only when this config is absent.
     */
    public static class ExtendedConfig {
        private static final long DEFAULT_DNS_TIMEOUT = 5000;
        private static final long DEFAULT_PROTOCOL_TIMEOUT = 3000;
        private static final long DEFAULT_QUICK_TIMEOUT = 5000;
        private static final long DEFAULT_RT2_TIMEOUT = 14400000;
        private static final long DEFAULT_WS_TIMEOUT = 5000;
        private final int dnsTimeout;
        private final boolean quickEnabled;
        private final int quickTimeout;
        private final boolean resultFirstEnabled;
        private final int protocolTimeout;
        private final int regularTimeout;
        private final int tcpTimeout;
        private final int totalTimeout;
        private final int webSocketTimeout;

        @Override
        public String toString() {
            // Builds the one-line description that the constructor writes to the debug log.
            StringBuilder builder = new StringBuilder();
            builder.append(AppHelper.removeMarkers("Qui(ckL)ogi*nCo+nfi,g{e-nab.led/="));
            BooleanAppender.appendBoolean(builder, this.resultFirstEnabled, ", i(sRe)gul*arA+sFi,rst-=");
            BooleanAppender.appendBoolean(builder, this.quickEnabled, ", t(ime)out*Tot+al=");
            EW.Fv(builder, this.regularTimeout, ", t(tlS)ucc*eed+Lin,k=");
            EW.Fv(builder, this.totalTimeout, ", t(ime)out*Reg+ula,r=");
            EW.Fv(builder, this.tcpTimeout, ", t(ime)out*Tcp+=");
            EW.Fv(builder, this.dnsTimeout, ", t(ime)out*Dns+=");
            EW.Fv(builder, this.protocolTimeout, ", t(ime)out*Pro+toc,ol=");
            EW.Fv(builder, this.webSocketTimeout, ", t(ime)out*Web+Soc,ket-=");
            return TaskFailureLogger.appendIntAndChar(builder, this.quickTimeout, '}');
        }

        public boolean isQuickEnabled() {
            return this.quickEnabled;
        }

        public boolean isResultFirstEnabled() {
            return this.resultFirstEnabled;
        }

        public long getTcpTimeout() {
            // Multiplying by 1000L widens to long before the product is formed, so large second
            // values cannot overflow int. For example, 30 becomes 30000. The other getters convert
            // the same way.
            return this.tcpTimeout * 1000L;
        }

        public long getDnsTimeout() {
            return this.dnsTimeout * 1000L;
        }

        public long getRegularTimeout() {
            return this.regularTimeout * 1000L;
        }

        public long getTotalTimeout() {
            return this.totalTimeout * 1000L;
        }

        public long getProtocolTimeout() {
            return this.protocolTimeout * 1000L;
        }

        public long getWebSocketTimeout() {
            return this.webSocketTimeout * 1000L;
        }

        public long getQuickTimeout() {
            return this.quickTimeout * 1000L;
        }

        /**
         * Runs only from the ConnectConfig constructor, so these values stay fixed for the
         * singleton's lifetime. The log call at the end invokes toString after every field has
         * been assigned.
         */
        private ExtendedConfig() {
            this.tcpTimeout = AbTestConfig.baseTimeoutSeconds;
            this.resultFirstEnabled = AbTestConfig.isQuicLoginEnabled();
            this.quickEnabled = AbTestConfig.isQuicLoginTimeoutAtFirst();
            this.regularTimeout = AbTestConfig.getQuicLoginTimeout();
            this.totalTimeout = AbTestConfig.getQuicLoginReuseTtl();
            this.protocolTimeout = AbTestConfig.getQuicLoginDnsTimeout();
            this.webSocketTimeout = AbTestConfig.getQuicLoginProtocolTimeout();
            this.dnsTimeout = AbTestConfig.getQuicLoginTcpTimeout();
            this.quickTimeout = AbTestConfig.getQuicLoginWebSocketTimeout();
            Logger.logDebug(AppHelper.removeMarkers("Qui(ckC)onn*ect+ABT,est"), String.format(AppHelper.removeMarkers("con(str)uct*or:+ %s"), this));
        }
    }

    /**
     * Link-related values copied from AbTestConfig, in seconds. The outer getters use them when
     * ExtendedConfig is absent, and isConnectEnabled also uses them when ExtendedConfig's flag is
     * false.
     */
    public static class BasicConfig {
        private final boolean quickEnabled;
        private final boolean resultFirstEnabled;
        private final int successTimeout;
        private final int tcpTimeout;
        private final int totalTimeout;
        private final int regularTimeout;

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append(AppHelper.removeMarkers("Qui(ckC)onn*ect+Con,fig-{en.abl/ed="));
            BooleanAppender.appendBoolean(builder, this.resultFirstEnabled, ", i(sRe)gul*arA+sFi,rst-=");
            BooleanAppender.appendBoolean(builder, this.quickEnabled, ", t(ime)out*Qui+ck=");
            EW.Fv(builder, this.totalTimeout, ", t(ime)out*Tot+al=");
            EW.Fv(builder, this.successTimeout, ", t(tlS)ucc*eed+Lin,k=");
            EW.Fv(builder, this.regularTimeout, ", t(ime)out*Reg+ula,r=");
            return TaskFailureLogger.appendIntAndChar(builder, this.tcpTimeout, '}');
        }

        public boolean isQuickEnabled() {
            return this.quickEnabled;
        }

        public boolean isResultFirstEnabled() {
            return this.resultFirstEnabled;
        }

        public long getTcpTimeout() {
            return this.tcpTimeout * 1000L;
        }

        public long getTotalTimeout() {
            return this.totalTimeout * 1000L;
        }

        public long getSuccessTimeout() {
            return this.successTimeout * 1000L;
        }

        public long getRegularTimeout() {
            return this.regularTimeout * 1000L;
        }

        /**
         * Copies all six values from AbTestConfig once, then logs the result through toString.
         */
        private BasicConfig() {
            this.tcpTimeout = AbTestConfig.baseTimeoutSeconds;
            this.resultFirstEnabled = AbTestConfig.isQuicLinkEnabled();
            this.quickEnabled = AbTestConfig.isQuicLinkLongTimeoutEnabled();
            this.totalTimeout = AbTestConfig.getQuicLinkConnectTimeout();
            this.successTimeout = AbTestConfig.getQuicLinkTimeout();
            this.regularTimeout = AbTestConfig.getQuicLinkReuseTtl();
            Logger.logDebug(AppHelper.removeMarkers("Qui(ckC)onn*ect+ABT,est"), String.format(AppHelper.removeMarkers("con(str)uct*or:+ %s"), this));
        }
    }
}
