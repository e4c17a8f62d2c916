/*
 * Rewrites an outgoing request's URL to a backup host when the resolver finds a keyed
 * configuration entry, then always passes the request down the chain. handle reads the URL, asks
 * BackupDomainResolver for a replacement, and on a change stores the resulting BackupDomainInfo as
 * the pending value of the session keyed by the request id and copies the request with the new
 * URL. The resolver records the host switch in the domain registry, then logs and reports the
 * outcome through ErrorReporter. An exception during resolution is logged and reported, and the
 * unmodified request still proceeds.
 */
package app.net

import app.domain.DomainType as DomainSwitchKind
import app.domain.Registry as DomainSwitchTracker
import app.config17.AppInfoHolder
import app.config17.Config
import app.context4.DomainConfigProvider
import app.context4.ResolverProxy
import app.filter.AppLog
import app.filter.LogConstants as LogSettings
import app.net2.BackupDomainInfo
import app.net2.SessionRegistry
import app.report4.ErrorReporter
import app.request.InterceptorChain
import app.rpc.RequestHandler
import app.rpc.RequestOptions
import app.rpc.Response2
import app.text.removeMarkers
import com.alnera.lib.domain_optimization_api.utils.HttpUrl
import com.alnera.lib.domain_optimization_api.utils.HttpUrl.Companion.parseHttpUrl

class BackupDomainInterceptor : RequestHandler {

    override suspend fun handle(chain:InterceptorChain ): Response2 {

        var request = chain.request

        // 获取初始URL
        val originalUrl = when (request.connection) {
            // Persistent connections carry their URL in token and every other connection type uses
            // connectionUrl. When the chosen field is null or does not parse, a placeholder
            // HttpUrl with no path segments and port -1 is built, so resolution and reporting
            // still have a host to use.
            RequestOptions.PERSISTENT -> request.token
            else -> request.connectionUrl
        }?.parseHttpUrl() ?: HttpUrl("unk(now".removeMarkers(), emptyList(), -1, "unk(now".removeMarkers(), null)

        // These values are read here only for the failure log and report in the catch block; the
        // resolver reads its own copies.
        val source = AppInfoHolder.source() ?: "".removeMarkers()
        val data = DomainConfigProvider.getConfig()

        try {
            // 使用Resolver进行URL替换(Use the Resolver to replace the URL):
            val (backupDomainInfo,replacedUrl) = BackupDomainResolver.resolve(originalUrl)

            // 如果 URL 被替换，更新相关信息
            if (replacedUrl != originalUrl) {
                // Reached only when the resolver returned a different URL. When it returns the
                // input unchanged, because no keyed entry matched or resolveUrl gave null, neither
                // the session nor the request is touched.
                val replacedUrlString = replacedUrl.toString()

                // 更新会话中的备用域名信息
                SessionRegistry.sessions[chain.requestId]?.pending = backupDomainInfo

                // 更新请求的 URL
                request = when (request.connection) {
                    // The replacement goes back into the same field the URL was read from, and
                    // copy keeps every other field of the request as it was.
                    RequestOptions.PERSISTENT -> request.copy(token = replacedUrlString)
                    else -> request.copy(connectionUrl = replacedUrlString)
                }
            }
        }
        catch (e: Exception) {
            // 记录异常并上报
            AppLog.logError(
                "Bac(kup)Dom*ain+Int,erc-ept.or".removeMarkers(),
                "rep(lac)e e*rro+r: ,msg-=".removeMarkers() + e.message
                    + " da(ta=".removeMarkers() + data
                    + " so(urc)e=".removeMarkers() + source
            )
            // Failures are reported under the same 100000 code the resolver uses for a missing
            // config, with no new host or URL. The exception is not rethrown, so the request
            // continues with its original URL.
            ErrorReporter.reportError(
                100000,
                originalUrl.host,
                null,
                null,
                source,
                data,
                e,
                false,
                0
            )
        }
        return chain.produce(request)
    }

    //备用域名解析器(Alternate Domain Names Parser):
    object BackupDomainResolver {
        /**
         * Returns the backup info with the replacement URL, or null paired with the input URL.
         * When resolveUrl yields null, the early return happens before any mapping, log or report.
         */
        fun resolve( url:HttpUrl): Pair<BackupDomainInfo?,HttpUrl> {

            val source = AppInfoHolder.source() ?: "".removeMarkers()
            val data = DomainConfigProvider.getConfig()

            // Only a Config.KeyedEntry result leads to a replacement; any other result takes the
            // else branch.
            val config = ResolverProxy.resolveConfig(url)

            // 如果存在匹配的配置(If a matching configuration exists)
            return if (config is Config.KeyedEntry) {
                val replacedUrl = ResolverProxy.resolveUrl(url, config) ?: return Pair(null, url)

                // 记录域名切换(Record the domain name switch)
                DomainSwitchTracker.addMapping(
                    oldHost = url.host,
                    newHost = replacedUrl.host,
                    changeType = DomainSwitchKind.BackupDomain
                )

                // The matched entry's key is stored as regex and its value's described fields as
                // mapStr, so the session's pending info shows which entry produced the switch.
                val backupDomainInfo = BackupDomainInfo(originalHost = url.host,finalUrl = replacedUrl.toString(), regex = config.key, mapStr = config.value.describeFields()) //传递给Session(Pass to Session)

                // The matched item itself is appended only when LogSettings.enabled is set;
                // otherwise the log carries only the key.
                AppLog.logInfo("Bac(kup)Dom*ain+Int,erc-ept.or".removeMarkers(),
                    "rep(lac)e s*ucc+ess,: o-ld .url/:".removeMarkers() + url
                        + ", n(ew )url*:".removeMarkers() + replacedUrl
                        + " so(urc)e=".removeMarkers() + source
                        + " ma(tch)Key*=".removeMarkers() + config.key
                        + (if (LogSettings.enabled) "mat(chI)tem*=".removeMarkers() + config.value else "".removeMarkers())
                )
                // A successful switch is reported with code 200, both hosts, the new URL and no
                // exception.
                ErrorReporter.reportError(
                    200,
                    url.host,
                    replacedUrl.host,
                    replacedUrl.toString(),
                    source,
                    data,
                    null,
                    true,
                    0
                )
                Pair(backupDomainInfo,replacedUrl)
            } else {
                AppLog.logDebug("Bac(kup)Dom*ain+Int,erc-ept.or".removeMarkers(),
                    "rep(lac)e c*onf+ig ,emp-ty:. ur/l=".removeMarkers() + url
                        + " da(ta=".removeMarkers() + data
                        + " so(urc)e=".removeMarkers() + source
                )
                // A missing entry is logged at debug level and reported under 100000 with a
                // constructed exception, and the input URL is returned as is, so handle skips the
                // rewrite.
                ErrorReporter.reportError(
                    100000,
                    url.host,
                    null,
                    null,
                    source,
                    data,
                    Exception("can(not) fo*und+ Ba,cku-pDo.mai/nCo0nfi1g".removeMarkers()),
                    true,
                    0
                )
                Pair(null,url)
            }
        }
    }
}
