/*
 * A WebView that sends page loads through offline resource lookups. On construction it picks a
 * loader and installs an OfflineWebViewClient. It also hands the user agent to a task run through
 * ThreadUtils. Each loadUrl goes to loadWithCache, which looks up the url's records, reports the
 * outcome and primes the client's per-navigation fields. It then loads either the loader's result
 * or the original url, passed through mapDomainUrl. onResult loads a url on the UI thread with the
 * client primed as if a project exists, using the redirected flag left by the last loadWithCache.
 */
package com.alnera.lib.offline_webview.web

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient
import app.dispatch.DispatchTaskRunnable
import app.fileutil.mapDomainUrl
import app.locator.OfflineManager
import app.locator.ResourceHelper
import app.fileutil.LogFacade as Logger
import app.mime.Reporter
import app.offline2.OfflineWebViewClient
import app.offline2.TextCallback
import app.text.AppHelper
import app.threading2.ThreadUtils
import com.alnera.lib.offline_resource.model.CacheStatus
import offline.bridge.JsBridge
import offline.bridge.JsBridgeUtils
import offline.bridge.UrlInterceptor

/**
 * The loader is fixed at construction: UrlInterceptor if the offline resource service has started
 * by then (OfflineManager.debugEnabled), JsBridgeUtils otherwise.
 */
open class OfflineWebView : WebView , TextCallback{@JvmField val loader: JsBridge
/**
 * Kept in step by setWebViewClient, so loads prime the client that is actually installed.
 */
private var offlineWebViewClient: OfflineWebViewClient
/**
 * Set from the matched record's isRedirect == 1. It is cleared for non-http schemes and before the
 * service starts.
 */
@JvmField var redirected = false
constructor(context: Context , attrs: AttributeSet? ): super(context, attrs) {if(OfflineManager.debugEnabled)
loader = UrlInterceptor (this  ) else
loader = JsBridgeUtils ()
offlineWebViewClient  = OfflineWebViewClient (null  )
super.setWebViewClient(offlineWebViewClient)
val userAgentString = getSettings ().userAgentString
ThreadUtils . execute(DispatchTaskRunnable (5  , context, userAgentString ))}
final override fun destroy(){super.destroy()
loader.destroy()}
public final override fun onDetachedFromWindow(){super.onDetachedFromWindow()
loader.destroy()}
// Loads the given url on the UI thread, always treating it as having an offline project
final override fun onResult(text: String ){post {val client = offlineWebViewClient
val loadStart: Long = System .currentTimeMillis()
// This is read when the posted block runs, not when onResult is called.
val redirectedCapture = redirected
client.lastNavigationTime = loadStart
if(OfflineWebViewClient.isHttpUrl(text )){client.referrer = text
client.hasProject = true
client.cacheEnabled = redirectedCapture
OfflineWebViewClient.skipCount = STATE_NONE
OfflineWebViewClient.missingFileCount = STATE_NONE
client.pendingCommitReport = true
client.pendingPageFinish = true }
super.loadUrl(mapDomainUrl(text))}}
override fun setWebViewClient(client: WebViewClient){if(client is OfflineWebViewClient) {offlineWebViewClient = client }

super.setWebViewClient(client)}
final override fun loadUrl(url: String ){loadWithCache (url, null )}
override fun loadUrl(url: String , additionalHttpHeaders: Map<String, String> ){loadWithCache (url, additionalHttpHeaders )}
fun loadWithCache(url: String , additionalHttpHeaders: Map<String, String>? ){val loadStart: Long = System .currentTimeMillis()
val uri = Uri.parse(url)
val hadRecord: Boolean
// Lookups and reporting happen only once the offline service has started, for http or https.
// Otherwise redirected is cleared and the url loads as is.
if(OfflineManager.debugEnabled && (uri.getScheme() == "http"
 || uri.getScheme() == "https" )){val matchInfo = ResourceHelper.getResourceInfo(url, url)
val dbInfo = ResourceHelper.getResourceInfoByUrl(url)
// True when either lookup found a record, even if only one of them did.
hadRecord = !(null == matchInfo && null == dbInfo )
redirected = null != matchInfo && matchInfo.isRedirect == 1
val dbCached = null != dbInfo && dbInfo.cacheStatus == CacheStatus .CACHED
// Example: dbInfo is CACHED and matchInfo is null, so hasCache is false. Without a cached dbInfo,
// matchInfo itself must be CACHED.
val hasCache = if(dbCached )
null != matchInfo && matchInfo.cacheStatus != CacheStatus .PENDING_CACHE else 
null != matchInfo && matchInfo.cacheStatus == CacheStatus .CACHED
// There are three outcomes. A cached dbInfo gives the first. A matched type 1 or 6 record that is
// CACHED or PENDING_CACHE gives the second. Everything else falls to the third.
val strategy = if(dbCached )
AppHelper.decodeString("ssr") else 
if(null != matchInfo && matchInfo.type == 1  || null != matchInfo && matchInfo.type == 6  ){if(matchInfo.cacheStatus == CacheStatus .CACHED  || matchInfo.cacheStatus == CacheStatus .PENDING_CACHE  ) AppHelper.decodeString("spa") else  AppHelper.decodeString("nor(mal") } else  AppHelper.decodeString("nor(mal") 
val stateCode = offlineWebViewClient.stateCode(dbCached, hasCache)
// When strategy equals this literal, projectIndex needs both dbCached and hasCache; otherwise
// hasCache alone decides it.
val projectIndex = if("ssr" == strategy )
if(dbCached && hasCache )
AppHelper.decodeString("1") else  AppHelper.decodeString("0") else 
if(hasCache )
AppHelper.decodeString("1") else  AppHelper.decodeString("0") 
Reporter.reportParams(AppHelper.decodeString("fl_(web)_op*en"), Pair(AppHelper.decodeString("sta(te")
, if(hadRecord )
AppHelper.decodeString("1") else  AppHelper.decodeString("0") ), Pair(AppHelper.decodeString("ref(ere)r")
, url), Pair(AppHelper.decodeString("res(ult")
, stateCode), Pair(AppHelper.decodeString("res(ult)cod*e")
, projectIndex))
} else {redirected = false
hadRecord = false }

if(!hadRecord )
Logger.instance.w("75375c2c", url + "7bf4d4eb"
)
// Holds redirected, not hadRecord, and is used below as cacheEnabled.
val hadRecordCapture = redirected
offlineWebViewClient.lastNavigationTime = loadStart
// Only http urls prime the client. skipCount and missingFileCount are set on the class, so every
// view's load resets them.
if(OfflineWebViewClient.isHttpUrl(url )){offlineWebViewClient.referrer = url
offlineWebViewClient.hasProject = hadRecord
offlineWebViewClient.cacheEnabled = hadRecordCapture
OfflineWebViewClient.skipCount = STATE_NONE
OfflineWebViewClient.missingFileCount = STATE_NONE
offlineWebViewClient.pendingCommitReport = true
offlineWebViewClient.pendingPageFinish = true }

// With a record, the loader's result is loaded, and a null result loads nothing. Headers are
// forwarded only when given.
if(null == additionalHttpHeaders ){val target = if(hadRecord ) loader.loadUrl(url) else url
target?.let  {super.loadUrl(mapDomainUrl(it))}} else {val target = if(hadRecord ) loader.loadUrl(url) else url
target?.let  {super.loadUrl(mapDomainUrl(it), additionalHttpHeaders)}}}
companion object {const val STATE_NONE = 0
}}
