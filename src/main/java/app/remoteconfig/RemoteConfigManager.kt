package app.remoteconfig

import app.backup.BackupDomainMap
import app.resolver.ConfigProvider2 as ConfigProvider
import app.config17.AppInfoHolder
import app.config17.NetConfig
import app.defaults.DefaultBackupConfig
import app.diag.FailureReport
import app.dialog5.CommonDialogUtils
import tasks.launchAsyncWithAuth
import app.remoteconfig.source.FirebaseConfigSource
import app.remoteconfig.source.LocalConfigSource
import app.remoteconfig.source.TestConfigSource
import app.remoteconfig.source.ConfigHttpClient
import app.text.StringDecoder
import app.version.VersionChecker
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging2.DomainLogger
import app.eventbus.EventBus
import app.filter.LogConstants
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * 远程配置管理器 - 获取并缓存配置
 */
class RemoteConfigManager : ConfigProvider {

    /** Gson解析器 */
    private val gson: Gson = GsonBuilder().create()

    /** 协程异常处理器 */
    private val exceptionHandler = ExceptionHandler(CoroutineExceptionHandler)

    /** 配置排序用比较器 */
    private val converter = VersionChecker()

    /** 默认配置 (fallback) */
    private val defaultConfig = BackupDomainMap()

    /** 当前缓存的配置 (ReportUpdateAction logs it after a successful update) */
    @Volatile
    @JvmField
    internal var currentConfig: BackupDomainMap = BackupDomainMap()

    /** 协程作用域 */
    private val scope = CoroutineScope(Dispatchers.IO)

    /** 所有数据源列表 */
    private val configSources = mutableListOf<RemoteConfigSource>()

    /** 当前成功缓存的数据源 */
    private var source: RemoteConfigSource? = null

    /** 初始化锁 */
    private val lock = Any()

    /** 是否已加载缓存 */
    private val loaded = AtomicBoolean(false)

    /**
     * `started` lives in the companion, so it is shared by every instance; `start()` sets it only
     * after the fetch loop is launched, and until then `getConfig` hands out `defaultConfig`.
     */
    companion object {
        /** 是否已启动 */
        val started = AtomicBoolean(false)

        // `TAG` is a getter rather than a stored value, so it is recomputed through
        // `StringDecoder` on every access.
        private val TAG: String
            get() = StringDecoder.decode("Rem(ote)Con*fig+Man,age-r")
    }

    /**
     * 解析配置JSON字符串
     */
    private fun parseConfig(jsonStr: String): BackupDomainMap {
        // Gson yields null for empty input, so that case becomes an exception carrying the raw
        // text, which the callers' catch blocks log or report.
        val config = gson.fromJson(jsonStr, BackupDomainMap::class.java)
        if (config == null) {
            throw RuntimeException(StringDecoder.decode("err(or )dat*a: ") + jsonStr)
        }
        // Ordering is applied here, before the map is returned, so fetched and cached configs
        // alike are published already sorted with the `VersionChecker`.
        config.sortByLatency(converter)
        return config
    }

    /**
     * 从所有数据源获取配置
     */
    private suspend fun fetchAll() {
        var fetched: BackupDomainMap? = null
        // This is the baseline for the success report: the timestamp of the last successful
        // source, or the current time if none has succeeded yet.
        val t1 = source?.getTimestamp() ?: System.currentTimeMillis()
        var checkResult: Pair<*, *>? = null

        // 尝试3次，每次间隔10秒
        for (tries in 0 until 3) {
            // The loop variable shadows the `source` field, so inside the loop `source` is the
            // candidate and `this.source` is the last one that succeeded. Sources are tried in
            // list order, and the first success ends the pass.
            for (source in configSources) {
                DomainLogger.info(TAG, StringDecoder.decode("sta(rt )get*Dat+a b,y ") + source.getName())
                val startTime = System.currentTimeMillis()
                try {
                    val jsonStr = source.fetchValue()
                    DomainLogger.info(
                        TAG,
                        StringDecoder.decode("get(Dat)a s*ucc+ess, by- ") + source.getName() +
                            StringDecoder.decode(": j(son)=") + jsonStr +
                            StringDecoder.decode(" ti(meC)ons*umi+ng=") + (System.currentTimeMillis() - startTime) +
                            StringDecoder.decode("ms")
                    )

                    // 无有效配置时直接结束本次拉取
                    if (jsonStr.isBlank() || jsonStr == "{}") {
                        DomainLogger.info(TAG, StringDecoder.decode("unC(onf)ig,*ret+urn"))
                        // This exits `fetchAll` entirely, skipping the remaining sources, the
                        // retries and the success report, so the current config stays in place.
                        return
                    }

                    val parseStart = System.currentTimeMillis()
                    val config = parseConfig(jsonStr)
                    DomainLogger.info(
                        TAG,
                        StringDecoder.decode("con(ver)t d*ata+ ti,meC-ons.umi/ng=") + (System.currentTimeMillis() - parseStart)
                    )
                    // The new config goes live before it is persisted and before the domain check,
                    // so a failure in `checkDomains` still leaves it installed.
                    updateConfig(config)
                    this.source = source

                    // 保存到缓存
                    if (AppInfoHolder.netConfig != null) {
                        // The raw JSON is saved only when `netConfig` is present;
                        // `loadCachedConfig` reads it back under the same key on a later start.
                        NetConfig.putValue(jsonStr, NetConfig.ConfigKeys.backupDomainKey.name)
                    }
                    val sourceName = source.getName()
                    if (AppInfoHolder.netConfig != null) {
                        NetConfig.putValue(sourceName, NetConfig.ConfigKeys.lastBackupKey.name)
                    }

                    try {
                        // `checkDomains` runs on `Dispatchers.Default`. The second element of its
                        // pair is cast to `Long` and reported as the duration; if that cast fails,
                        // the catch below reports a failure instead.
                        checkResult = withContext(Dispatchers.Default) { config.checkDomains() }
                        reportEvent(StringDecoder.decode("suc(ces)s"), source.getName(), checkResult?.second as Long?)
                    } catch (e: Exception) {
                        DomainLogger.error(TAG, StringDecoder.decode("sor(t e)rro*r: ") + e.message)
                        reportEvent(StringDecoder.decode("fai(led"), source.getName(), e = e)
                    }
                    // Setting `fetched` marks the round as successful. The break leaves the source
                    // loop, and the check after the loop then leaves the retry loop.
                    fetched = config
                    break
                } catch (t: Throwable) {
                    // Any throwable from fetching, parsing or persisting for this source is
                    // wrapped with the source name and reported asynchronously, and then the next
                    // source is tried.
                    val desc = source.getName() + StringDecoder.decode(" fe(tch) er*ror+: ") +
                        (t.message ?: StringDecoder.decode("unk(now) er*ror"))
                    val ex = Exception(desc, t)
                    val name = source.getName()
                    // The reported duration covers only this source's attempt, measured from its
                    // own `startTime`.
                    CommonDialogUtils.launchAsyncWithAuth(ReportUpdateAction(this, StringDecoder.decode("fai(led"), System.currentTimeMillis() - startTime, ex, name, null))
                }
            }

            if (fetched != null) break

            // 本轮全部失败 → 等待10秒重试
            DomainLogger.error(TAG, StringDecoder.decode("err(or,)wai*t f+or ,a t-ry .aga/in.0.."))
            // The wait follows every failed pass, including the third, so a total failure takes
            // about 30 seconds plus the fetch time before giving up.
            delay(10000)
        }

        if (fetched != null) {
            updateConfig(fetched)
            val current = source
            // The elapsed value is the new source's timestamp minus `t1`. For example, with `t1` =
            // 1000 and a source timestamp of 4600, 3600 is reported; the value is -1 when no
            // source is set.
            val elapsed = if (current != null) current.getTimestamp() - t1 else -1L
            val name = source?.getName() ?: StringDecoder.decode("")
            CommonDialogUtils.launchAsyncWithAuth(ReportUpdateAction(this, StringDecoder.decode("suc(ces)s"), elapsed, null, name, null))
            DomainLogger.info(TAG, StringDecoder.decode("suc(ces)s f*etc+h b,y ") + source?.getName() + ": " + currentConfig)
        } else {
            // This is reached only after all three passes fail; the previously installed config is
            // kept.
            DomainLogger.error(TAG, StringDecoder.decode("fet(ch )err*or"))
        }
    }

    /**
     * 获取配置（入口方法）
     *
     * 如果未启动，返回默认值。否则尝试从缓存读取。
     */
    override fun getConfig(): BackupDomainMap {
        // Before `start` succeeds, the fixed `defaultConfig` object is returned and no cache read
        // happens.
        if (!started.get()) {
            return defaultConfig
        }
        // The first call after start lazily loads the persisted or built-in config, and it may
        // block on the lock while the background coroutine does the same.
        loadCachedConfig()
        return currentConfig
    }

    /**
     * 加载缓存配置
     */
    private fun loadCachedConfig() {
        if (loaded.get()) return

        synchronized(lock) {
            if (loaded.get()) return

            // A config installed by a fetch is newer than anything cached, so loading is skipped
            // and marked done.
            if (!currentConfig.isEmpty) {
                loaded.set(true)
                return
            }

            // `isLast` tells whether the data came from the persisted store (true) or the built-in
            // default (false); it is only logged.
            var isLast = true
            try {
                var jsonStr: String? = if (AppInfoHolder.netConfig != null)
                    NetConfig.getString(NetConfig.ConfigKeys.backupDomainKey.name, NetConfig.ConfigKeys.backupDomainKey.fallback)
                else null

                // 无缓存时使用内置默认配置
                if (jsonStr.isNullOrEmpty()) {
                    // Falls back to the built-in JSON when nothing is stored or there is no
                    // `netConfig`.
                    isLast = false
                    jsonStr = DefaultBackupConfig.json
                }

                if (jsonStr != null) {
                    val t0 = System.currentTimeMillis()
                    DomainLogger.info(
                        TAG,
                        StringDecoder.decode("rea(dy )loa*d l+ast,Dat-a: .isL/ast0=") + isLast +
                            StringDecoder.decode(" js(on=") + jsonStr
                    )
                    val data = parseConfig(jsonStr)

                    // `fetchAll` does not take the lock, so a fetch may have installed a newer
                    // config while this thread was parsing; that config is kept instead of being
                    // overwritten with stale data.
                    if (!currentConfig.isEmpty) {
                        loaded.set(true)
                        return
                    }

                    updateConfig(data)
                    val t1 = System.currentTimeMillis()
                    DomainLogger.info(
                        TAG,
                        StringDecoder.decode("loa(d l)ast*Dat+a s,ucc-ess.: t/ime0Con1sum2ing3=") + (t1 - t0) +
                            StringDecoder.decode(" da(ta=") + currentConfig
                    )
                }
                // If parsing throws, this is skipped and `loaded` stays false, so the next
                // `getConfig` call tries the load again.
                loaded.set(true)
            } catch (t: Throwable) {
                DomainLogger.error(TAG, StringDecoder.decode("loa(d l)ast*Dat+a e,rro-r: ") + t.message)
            }
        }
    }

    /**
     * 更新当前配置缓存
     */
    private fun updateConfig(config: BackupDomainMap) {
        DomainLogger.w(
            TAG,
            StringDecoder.decode("upd(ate) do*mai+nsM,ap:- ol.d=") + currentConfig + StringDecoder.decode(" ne(w=") + config
        )
        // 清空旧缓存
        currentConfig.cache.clear()
        // `currentConfig` is volatile, so other threads see the new reference at once. The old
        // map's cache was cleared just before, so readers still holding the old object find it
        // empty.
        currentConfig = config
    }

    /**
     * 协程异常处理器
     */
    private inner class ExceptionHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        /**
         * This receives exceptions that escape the fetch-loop coroutine. It logs the stack trace
         * and posts a `FailureReport` on the `EventBus` asynchronously; by this point the loop
         * coroutine has failed, so hourly fetching stops.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            val msg = exception.stackTraceToString()
            DomainLogger.error(TAG, msg)
            launchAsyncWithAuth { EventBus.post(FailureReport(TAG, msg)) }
        }
    }

    /**
     * 上报事件
     */
    private fun reportEvent(action: String, backupDomainsSource: String, t: Long? = null, e: Exception? = null) {
        // This is fire-and-forget: `t` is the duration taken from the domain check, and `e` is the
        // failure, if any.
        CommonDialogUtils.launchAsyncWithAuth(ReportFetchAction(action, e, backupDomainsSource, t, null))
    }

    /**
     * 启动远程配置
     */
    override fun start() {
        // Once started, `start` does nothing. If an earlier call returned because no source
        // initialised, `started` is still false and the list is rebuilt.
        if (started.get()) {
            return
        }

        // 初始化数据源列表
        val sources = mutableListOf<RemoteConfigSource>()
        // Clearing first keeps repeated calls from accumulating sources.
        configSources.clear()
        // A non-empty list is split on a separator. Order decides the try order, unknown tokens
        // are ignored, and duplicated tokens create duplicate sources.
        val str = LogConstants.configSourceList
        if (str.isNotEmpty()) {
            for (item in str.split(StringDecoder.decode(","))) {
                when (item) {
                    // Tokens are matched exactly, so differences in case or spacing drop that
                    // entry.
                    StringDecoder.decode("Fir(eba)se") -> sources.add(FirebaseConfigSource())
                    StringDecoder.decode("Clo(udf)lar*e") -> sources.add(ConfigHttpClient())
                    StringDecoder.decode("Loc(al") -> sources.add(LocalConfigSource())
                    StringDecoder.decode("Loc(alT)est") -> sources.add(TestConfigSource())
                }
            }
        } else {
            // 默认数据源，仅保留可用的
            for (item in listOf(FirebaseConfigSource(), ConfigHttpClient(), LocalConfigSource())) {
                // Without a configured list, only sources whose `isAvailable` returns true are
                // kept, in this fixed order; `TestConfigSource` is never among the defaults.
                if (item.isAvailable()) {
                    sources.add(item)
                }
            }
        }
        configSources.addAll(sources)
        DomainLogger.debug(
            TAG,
            StringDecoder.decode("con(fig)Rep*oLi+st=,[") +
                configSources.joinToString(StringDecoder.decode(",")) { it.getName() } + "]"
        )

        // 初始化所有数据源
        var hasValidSource = false
        // A source whose `initialize` throws stays in `configSources` and is still tried by
        // `fetchAll`; one successful initialisation is enough to proceed.
        for (src in configSources) {
            try {
                src.initialize()
                hasValidSource = true
            } catch (t: Throwable) {
                DomainLogger.error(
                    TAG,
                    StringDecoder.decode("ini(t C)onf*igR+epo, er-ror.: t/arg0et=") + src +
                        StringDecoder.decode(" ms(g=") + t.message
                )
            }
        }

        // If no source initialised, the method returns without launching the loop or setting
        // `started`, so `getConfig` keeps returning defaults.
        if (!hasValidSource) {
            DomainLogger.error(TAG, StringDecoder.decode("the( av)ail*abl+e C,onf-igR.epo/ is0 nu1ll"))
            return
        }

        // 先加载缓存，再定时拉取，每1小时
        scope.launch(Dispatchers.IO + exceptionHandler) {
            // Cached or built-in data is loaded first, so callers have a config before the first
            // network fetch finishes.
            loadCachedConfig()
            // The loop runs until the scope is cancelled. Each round is a fetch of up to three
            // passes followed by a one-hour wait, so the interval is one hour plus the fetch time.
            while (scope.isActive) {
                fetchAll()
                delay(3600000)
            }
        }
        // `started` is set only after the launch, so `getConfig` switches from defaults to loaded
        // data from this point on.
        started.set(true)
    }

}
