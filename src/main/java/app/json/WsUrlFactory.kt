/*
 * Turns a request URL into connection URLs. rewriteUrl maps a URL's host through two lookup
 * tables. parseUrlInfo swaps the scheme, may replace the host with a valid dynamic host when a
 * feature flag allows, and optionally resolves a backup domain, then returns both forms in a
 * PersistentUrlInfo.
 */
package app.json

import app.crash.service.FeatureFlags
import app.debug.ViewUtils
import app.feedback2.AppUtils
import app.domain.Registry as UrlRewriteRules
import app.net.BackupDomainInterceptor
import app.response2.PersistentUrlInfo
import app.response2.WsConnector
import app.text.AppHelper
import com.alnera.lib.domain_optimization_api.utils.HttpUrl

object WsUrlFactory : WsConnector {

    @JvmStatic
    fun rewriteUrl(url: String): String {
        val parsed = HttpUrl.Parser.parse(url)
        val host = parsed.host
        //更新回host
        val updateHost = UrlRewriteRules.lruCache.get(host) ?: host
        val newHost = UrlRewriteRules.hostMap[updateHost] ?: updateHost
        return parsed.copy(host = newHost).toString()
    }

    override fun parseUrlInfo(url: String): PersistentUrlInfo {
        val httpUrl = HttpUrl.Parser.parse(url)
        val httpScheme = httpUrl.scheme
        // Only a scheme of exactly "http" takes the first decoded value; "https" or anything else
        // takes the second.
        var schemeApply = httpUrl.copy(scheme = AppHelper.decode(if (httpScheme == "http") "ws" else "wss"))
        val hostInfo = AppUtils.errorLogger?.second
        if (hostInfo != null && hostInfo.isValid() &&
            FeatureFlags.instance.isEnabled(AppHelper.decode("dyn(ami)c_h*ost+nam,e"))
        ) {
            schemeApply = schemeApply.copy(host = hostInfo.host())
        }

        //解析备用域名相关信息域名
        val (backupHostInfo, validUrl) = if (!ViewUtils.listener!!.enableBackupDomain) {
            null to schemeApply
        } else {
            BackupDomainInterceptor.BackupDomainResolver.resolve(schemeApply)
        }
        return PersistentUrlInfo(
            schemeApply.toString(),
            validUrl.copy(scheme = httpScheme).toString(),
            backupHostInfo,
        )
    }
}
