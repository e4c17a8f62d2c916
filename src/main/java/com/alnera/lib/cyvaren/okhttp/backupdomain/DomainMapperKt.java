/*
 * Rewrites a URL to point at a backup domain when the resolver returns a keyed config entry for
 * it, and returns the URL unchanged otherwise. The URL is parsed into HttpUrl, ResolverProxy looks
 * up its config, and the BackupDomain in that entry supplies a replacement scheme, domain and
 * port, each falling back to the original when null. Replacement edits the URL text with
 * replaceFirst rather than rebuilding it from parts.
 */
package com.alnera.lib.cyvaren.okhttp.backupdomain;

import app.crash.launch.TextBuilders;

import com.alnera.lib.domain_optimization_api.utils.HttpUrl;

import app.text.AppHelper;

import logging2.DomainLogger;

import kotlin.text.StringsKt;

import app.config17.Config;

import app.context4.ResolverProxy;

import app.backup.BackupDomain;

import logging.ErrorLogHelper2;


public final class DomainMapperKt {
    public static final String mapUrl(String url) {
        try {
            // Only URLs starting with one of the two prefixes are mapped; any other string returns
            // at once without parsing.
            if (!(url.startsWith(AppHelper.removeMarkers("htt(p:/)/")) || url.startsWith(AppHelper.removeMarkers("htt(ps:)//")))) {
                return url;
            }
            HttpUrl httpUrl = ((HttpUrl.Parser) null).parse(url);
            Config config = ResolverProxy.INSTANCE.resolveConfig(httpUrl);
            if (!(config instanceof Config.KeyedEntry)) {
                return url;
            }
            BackupDomain backupDomain = ((Config.KeyedEntry) config).getValue();
            String domain = backupDomain.getDomain();
            String host = httpUrl.host;
            if (domain == null) {
                domain = host;
            }
            String backupScheme = backupDomain.getScheme();
            String scheme = httpUrl.scheme;
            // Swaps only the first case-sensitive occurrence of the scheme text.
            String schemeReplaced = StringsKt.replaceFirst(url, scheme, backupScheme == null ? scheme : backupScheme, false);
            int port = httpUrl.port;
            // A port of -1 is treated as no port, so only the host text is replaced; otherwise
            // "host:port" is. For host "a", port 8080 and domain "b", a backup port 443 gives
            // "b:443", and a null backup port gives "b", dropping 8080.
            String newUrl = port != -1 ? (backupDomain.getPort() != null ? StringsKt.replaceFirst(schemeReplaced, host + ":" + port, ErrorLogHelper2.appendChar(domain, ':').append(backupDomain.getPort()).toString(), false) : StringsKt.replaceFirst(schemeReplaced, host + ":" + port, domain, false)) : (backupDomain.getPort() != null ? StringsKt.replaceFirst(schemeReplaced, host, ErrorLogHelper2.appendChar(domain, ':').append(backupDomain.getPort()).toString(), false) : StringsKt.replaceFirst(schemeReplaced, host, domain, false));
            DomainLogger logger = DomainLogger.INSTANCE;
            DomainLogger.debug(AppHelper.removeMarkers("Dom(ain)Map*per"), TextBuilders.appendLabeled("map(Url): o*ldU+rl:", new StringBuilder(), url, ", n(ewU)rl:", newUrl));
            return newUrl;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast to T is erased, so checked exceptions escape without a throws clause; the return
     * type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
