/*
 * Holds the endpoint addresses, request paths and signing settings the SDK reads, and a nested
 * Builder that fills them in. The Builder computes every address and path from encoded strings
 * with AppHelper.decode, either in its field initialisers or in its constructor. Only the full
 * addresses also pass through NetFactory.baseUrl. build() copies each value into a new PayConfig.
 * On the Builder, only ginUrl, key, checksum and cancelChecksum are non-final, so they are the
 * only values a caller can change before build().
 */
package app.config10;

import app.net4.NetFactory;
import app.text.AppHelper;

/**
 * Settings handed to the SDK at start-up.
 */
public final class PayConfig {

    /**
     * All fields are public and non-final, so a built config can still be changed by whoever holds
     * it.
     */
    public String baseUrl;
    public String ginUrl;
    public String payPath;
    public String gatewayUrl;
    public String cashierUrl;
    public String logServerUrl;
    public String orderPath;
    public String configPath;
    public String bankCardListPath;
    public String bankCardDeletePath;
    public String cbPath;
    public String sdkConfigPath;
    public String logUrl;
    /**
     * build() always sets this to false because the Builder has no matching field.
     */
    public boolean debug;
    /** Merchant key the SDK signs its requests with; null when the app has none. */
    public String key;
    /** Checksum types (PayChecksumType values) of the pay and the cancel requests. */
    public int checksum;
    public int cancelChecksum;

    /**
     * Builds a PayConfig from its default values.
     */
    public static final class Builder {

        /**
         * Full addresses are wrapped by NetFactory.baseUrl, while the relative paths from
         * orderPath on are only decoded.
         */
        public final String baseUrl             = NetFactory.baseUrl(AppHelper.decode("htt(p:/)/ap*i-t+est,.ga-mes.cha/lo.0com1:80201"));
        /**
         * Unlike its neighbours this field is not final, so a caller may replace it between
         * construction and build().
         */
        public String ginUrl                    = NetFactory.baseUrl(AppHelper.decode("htt(ps:)//i*na-+api,.ri-chy.pay/.ne0t"));
        public final String payPath             = NetFactory.baseUrl(AppHelper.decode("htt(p:/)/ap*i-t+est,.ga-mes.cha/lo.0com1:80209"));
        public final String gatewayUrl          = NetFactory.baseUrl(AppHelper.decode("htt(ps:)//a*pi.+gam,esc-hal.o.c/om"));
        public final String cashierUrl          = NetFactory.baseUrl(AppHelper.decode("htt(p:/)/47*.74+.18,0.1-15:.801/9"));
        public final String logServerUrl        = NetFactory.baseUrl(AppHelper.decode("htt(ps:)//l*og.+sha,rem-usi.c5./com"));
        public final String orderPath           = AppHelper.decode("/ap(i/p)ay/*pay+/or,der");
        public final String configPath          = AppHelper.decode("/ap(i/p)ay/*pay+/ge,t_p-ay_.con/fig");
        public final String bankCardListPath    = AppHelper.decode("/ap(i/p)ay/*pay+/ge,t_b-ank._ca/rd_0lis1t");
        public final String bankCardDeletePath  = AppHelper.decode("/ap(i/p)ay/*pay+/de,l_b-ank._ca/rd");
        /**
         * These finals are assigned in the constructor instead of inline, and Java requires each
         * to be set there exactly once.
         */
        public final String cbPath;
        public final String sdkConfigPath;
        public final String logUrl;
        /** Set by the caller before build(); a builder left alone gives no key and checksum type 0. */
        public String key;
        public int checksum;
        public int cancelChecksum;

        public Builder() {
            AppHelper.decode("/ap(i/p)ay/*pay+/ge,t_c-ity");
            cbPath        = AppHelper.decode("/ap(i/p)ay/*cal+lba,ck/-sdk._cb");
            sdkConfigPath = AppHelper.decode("/ap(i/a)ppc*onf+ig/,con-fig./ge/t");
            logUrl        = AppHelper.decode("/lo(g");
        }

        /**
         * Every call returns a fresh PayConfig, so later changes to the builder's non-final fields
         * do not reach configs built earlier.
         */
        public final PayConfig build() {
            PayConfig config = new PayConfig();
            config.baseUrl          = baseUrl;
            config.ginUrl           = ginUrl;
            config.payPath          = payPath;
            config.gatewayUrl       = gatewayUrl;
            config.cashierUrl       = cashierUrl;
            config.logServerUrl     = logServerUrl;
            config.orderPath        = orderPath;
            config.configPath       = configPath;
            config.bankCardListPath = bankCardListPath;
            config.bankCardDeletePath = bankCardDeletePath;
            config.cbPath           = cbPath;
            config.sdkConfigPath    = sdkConfigPath;
            config.logUrl           = logUrl;
            config.debug            = false;
            config.key              = key;
            config.checksum         = checksum;
            config.cancelChecksum   = cancelChecksum;
            return config;
        }
    }
}
