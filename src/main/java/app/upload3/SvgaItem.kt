/*
 * Fetches payment product lists and caches them in three layers: an in-memory map, a database DAO
 * and KvStore. fetchCoinProducts gathers device risk flags and calls one of two APIs. It reports
 * the outcome and passes a non-empty successful answer to saveToCache, which writes the map, then
 * the DAO, and in some cases KvStore. createOrder reads back through loadCachedValue under keys
 * from buildCacheKey, and preloadProductCaches starts background fetches for the coin, VIP and VIP
 * card caches that come back empty. incrementCounter keeps a persistent counter and may start the
 * low-price charge refresh, and the trailing static members forward to these methods.
 */
package app.upload3

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.coroutineScope
import app.analytics2.EventRecord
import app.api3.AssetsApi
import app.api3.AssetsApi2
import app.audio2.AppLogger
import app.audio2.UserConfigStore
import app.api4.DeviceInfo2 as ChannelSource
import app.chat.holder.CustomViewHolderFactory
import app.codec.LoopCounter
import app.coroutine2.RechargePopTimesCoroutine
import app.coroutines.AppScopes
import app.coroutine2.PayAppScanner
import app.json2.JsonUtil
import app.locator.Services
import app.log3.Logger
import app.logging.ServiceFactory
import app.net4.BaseResponse
import app.pay4.PayRepository
import app.pay4.PayRequest
import Slx.UserConfigFileTask as Preferences
import app.settings.store.AppSettings
import app.call3.AppState
import app.net.createBufferedFlow
import app.net4.EmptyFormBody
import app.ui.util.DialogUtils
import app.viewmodel2.StateHolder
import app.storage.KvStore
import app.text.AppHelper
import com.bumptech.glide.Glide
import com.alnera.video.vibe.DatingApplication
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.TraderModel
import com.alnera.video.vibe.lib_commons.model.VipCardModel
import com.alnera.video.vibe.lib_commons.model.pay.CoinProductsData
import com.alnera.video.vibe.lib_commons.model.pay.PayInfo
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object SvgaItem : PayRepository {

    /**
     * The fastest cache layer: cache key to product JSON. It is written from coroutines launched
     * on GlobalScope while createOrder reads it, so it needs a concurrent map.
     */
    val cache = ConcurrentHashMap<String, String>()
    /**
     * Builds the DAO through CacheDaoFactory on first access; SYNCHRONIZED keeps it to one
     * instance even if several coroutines reach it at the same moment.
     */
    val daoLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, CacheDaoFactory)

    /**
     * Builds the cache key from the type, a positive price and a non-empty label. For example, (0,
     * "type_coin", "", false) gives "type_coin" and (100, "type_coin", "a", false) gives
     * "type_coin_100_a". With enabled, that base is encoded by LoopCounter and given a fixed
     * prefix, so enabled and disabled keys never match.
     */
    fun buildCacheKey(coinPrice: Int, type: String, label: String, enabled: Boolean): String {
        var base = type
        if (coinPrice > 0) base += "_$coinPrice"
        if (label.isNotEmpty()) base = base + '_' + label
        return if (enabled) AppHelper.removeMarkers("_vi(p") + LoopCounter.encode(base) else base
    }

    /**
     * Returns six mipmap ids in a fixed order, in a new list on each call, so a caller may change
     * it.
     */
    fun imageList(): ArrayList<Int> {
        val list = ArrayList<Int>()
        list.add(R.mipmap.sve)
        list.add(R.mipmap.svw)
        list.add(R.mipmap.svx)
        list.add(R.mipmap.svn)
        list.add(R.mipmap.svi)
        list.add(R.mipmap.svm)
        return list
    }

    /**
     * Fetches the cashier traders for id. Data reaches callback as (true, model) and an error as
     * (false, null). A loading dialog is tied to the call only when withLoading is set, and
     * collection runs in the activity's lifecycle coroutineScope.
     */
    fun loadTrader(activity: FragmentActivity, withLoading: Boolean, id: String, callback: (Boolean, TraderModel?) -> Unit) {
        val call = ServiceFactory.create(AssetsApi2::class.java, true, true).getCashierTraders(id).createBufferedFlow()
        call.dataLiveData.observe(null) {
            callback(true, this)
        }
        call.errorLiveData.observe(null) {
            callback(false, null)
        }
        if (withLoading) {
            DialogUtils.handleFragmentResult(call, activity)
        }
        StateHolder.collectIn(call, activity.lifecycle.coroutineScope)
    }

    /**
     * Counts one opening from source in persistent storage, starting at 1 when the key is absent.
     * It then launches RechargePopTimesCoroutine with the new count, and logs and reports it.
     */
    fun incrementCounter(source: String) {
        val store = Preferences.store
        val count = store.getInt(AppHelper.removeMarkers("cha(rge)_di*alo+g_n,umb-er_.of_/ope0ns"), 0) + 1
        // putInt takes the value first and the key second, the reverse of getInt.
        store.putInt(count, AppHelper.removeMarkers("cha(rge)_di*alo+g_n,umb-er_.of_/ope0ns"))
        AppScopes.appScope.launch(block = RechargePopTimesCoroutine(count, null) as suspend CoroutineScope.() -> Unit)
        AppLogger.info(
            AppHelper.removeMarkers("xhs(-pa)y"),
            AppHelper.removeMarkers("upd(ate)Pay*Ope+nTi,me -ope.nCo/unt0=") + count + AppHelper.removeMarkers(" fr(om=") + source
        )
        val countEvent = EventRecord(AppHelper.removeMarkers("pay(_op)en_*tim+e"))
        countEvent.putParam(AppHelper.removeMarkers("fro(m"), source)
        countEvent.putParam(AppHelper.removeMarkers("cou(nt"), count.toString())
        Logger.report(countEvent)

        // Stays true only when the client config has lpfrAct and its actActive is 0. A missing
        // config or any non-zero actActive clears it.
        var conditionsMet = true
        val lowPayAct = UserConfigStore.getConfig()?.activities?.lpfrAct
        if (lowPayAct != null) {
            AppLogger.d(
                AppHelper.removeMarkers("xhs(-Cl)ien*tCo+nfi,g"),
                AppHelper.removeMarkers("isC(ond)iti*ons+Fir,stL-owP.ric/es ") + lowPayAct
            )
            if (lowPayAct.actActive != 0) {
                conditionsMet = false
            }
        } else {
            conditionsMet = false
        }

        // Read back from the store, so it normally equals the count just written.
        val storedCount = store.getInt(AppHelper.removeMarkers("cha(rge)_di*alo+g_n,umb-er_.of_/ope0ns"), 0)
        // The threshold comes from cloud config and defaults to 5. With that default, the fifth
        // opening and every later one launch the refresh, while the fourth does not.
        val threshold = CustomViewHolderFactory.getCloudConfig(
            AppHelper.removeMarkers("fun(cti)on_*pay+2"),
            AppHelper.removeMarkers("pay(_ch)arg*e_o+pen,_co-unt")
        ).getInt(AppHelper.removeMarkers("ope(n_c)oun*t"), 5)
        AppLogger.info(
            AppHelper.removeMarkers("xhs(-pa)y"),
            AppHelper.removeMarkers("upd(ate)Low*Cha+rge, is-Con.dit/ion0sFi1rst2Low3Pri4ces5: ") + conditionsMet +
                AppHelper.removeMarkers(" op(enC)oun*t=") + storedCount +
                AppHelper.removeMarkers(" co(nfi)gOp*enC+oun,t=") + threshold
        )
        val conditionEvent = EventRecord(AppHelper.removeMarkers("low(_ch)arg*e_c+ond,iti-on"))
        conditionEvent.putParam(AppHelper.removeMarkers("ope(n_c)oun*t"), storedCount.toString())
        conditionEvent.putParam(AppHelper.removeMarkers("con(fig)_op*en_+cou,nt"), threshold.toString())
        // toString on the nullable chain gives "null" when the config or the act is missing.
        conditionEvent.putParam(
            AppHelper.removeMarkers("act(_ac)tiv*e"),
            UserConfigStore.getConfig()?.activities?.lpfrAct?.actActive.toString()
        )
        Logger.report(conditionEvent)
        if (conditionsMet) {
            if (storedCount >= threshold) {
                // Runs on Dispatchers.IO in a fresh MainScope that is not kept, so nothing here
                // can cancel it.
                MainScope().launch(Dispatchers.IO, block = LowPayChargeRefresher(2, null) as suspend CoroutineScope.() -> Unit)
            }
            AppLogger.info(
                AppHelper.removeMarkers("xhs(-pa)y"),
                AppHelper.removeMarkers("upd(ate)Low*Cha+rge, op-enC.oun/t=") + storedCount +
                    AppHelper.removeMarkers(",co(nfi)gOp*enC+oun,t=") + threshold
            )
        }
    }

    /**
     * Returns two card-type keys mapped to their mipmap images, in a new map on each call.
     */
    fun imageMap(): HashMap<String, Int> {
        val map = HashMap<String, Int>()
        map[AppHelper.removeMarkers("sup(er_)mon*thl+y_c,ard")] = R.mipmap.sub
        map[AppHelper.removeMarkers("new(_us)er_*wee+kly,_ca-rd")] = R.mipmap.i41
        return map
    }

    /**
     * Device flags come from DeviceRiskChecker unless AppSettings.isEasterEgg is set, in which
     * case the three AppSettings switches replace them. riskScore is 0 when PayAppScanner is
     * available and -1 otherwise. "type_coin" goes to AssetsApi2 with the request's count, label
     * and enabled, and any other type goes to AssetsApi without them. The response is returned as
     * it is, and the reporting and caching happen in also.
     */
    override suspend fun fetchCoinProducts(type: String, request: PayRequest): BaseResponse<CoinProductsData> {
        AppLogger.info(AppHelper.removeMarkers("xhs(-pa)y"), AppHelper.removeMarkers("req(ues)t d*ata+ ") + type)
        var hardwareFlag = DeviceRiskChecker.hasSim()
        var systemFlag = DeviceRiskChecker.hasSuBinary()
        var networkFlag = DeviceRiskChecker.isVpnConnected()
        if (AppSettings.isEasterEgg) {
            hardwareFlag = AppSettings.isHasSimEnabled
            systemFlag = AppSettings.isRootEnabled
            networkFlag = AppSettings.isVpnEnabled
        }
        val riskScore = if (PayAppScanner.isAvailable()) 0 else -1
        val channelTag = Services.get(ChannelSource::class.java).getChannel()
        // Start time for the duration parameter, which is sent in seconds: a call taking 1500 ms
        // reports "1.5".
        val callStart = System.currentTimeMillis()
        return when (type) {
            "type_coin" -> {
                ServiceFactory.create(AssetsApi2::class.java, true, true).getCoinProducts(
                    true,
                    hardwareFlag,
                    systemFlag,
                    networkFlag,
                    channelTag,
                    riskScore,
                    true,
                    PayAppScanner.joinFoundPackages(),
                    request.count,
                    request.label,
                    request.enabled
                )
            }
            else -> {
                ServiceFactory.create(AssetsApi::class.java, true, true).getProductsWithPayType(
                    hardwareFlag,
                    systemFlag,
                    networkFlag,
                    true,
                    channelTag,
                    riskScore,
                    PayAppScanner.joinFoundPackages(),
                    1
                )
            }
        }.also { response ->
            if (response.isSuccess) {
                val body = response.data

                // 上报
                val complete = EventRecord(AppHelper.removeMarkers("act(ion)_pa*y"))
                complete.putParam(AppHelper.removeMarkers("sub(_ac)tio*n"), AppHelper.removeMarkers("req(ues)t_n*et"))
                complete.putParam(AppHelper.removeMarkers("cha(nne)l"), channelTag)
                complete.putParam(AppHelper.removeMarkers("sub(_ty)pe"), type)
                complete.putParam(AppHelper.removeMarkers("msg"), body.reason)
                complete.putParam(AppHelper.removeMarkers("pay"), riskScore.toString())
                complete.putParam(AppHelper.removeMarkers("sta(tus"), response.status.toString())
                complete.putParam(AppHelper.removeMarkers("pay(_ap)ps"), PayAppScanner.joinFoundPackages())
                complete.putParam(AppHelper.removeMarkers("dur(ati)on"), ((System.currentTimeMillis() - callStart) / 1000f).toString())
                Logger.report(complete)

                // Preloads each pay method icon through Glide with the application instance, so
                // the icons are in Glide's cache before a screen asks for them.
                body.payTypeDetail?.payMethods?.let {
                    for (method in it) {
                        Glide.with(DatingApplication.instance).load(method.icon).preload()
                    }
                }
            }
            // Caches only a successful answer with at least one product, and never when count is
            // 100. The key uses whether any product is vipType(), not request.enabled.
            if (response.isSuccess && response.data.coinProducts.isNotEmpty() && request.count != 100) {
                val vip = response.data.coinProducts.any { it.vipType() }
                val realType = buildCacheKey(request.count, type, request.label, vip)
                // True only for "type_coin" with count ≤ 0, an empty label and no VIP product.
                // Only then does saveToCache keep the KvStore copy.
                val fromCoin = type == "type_coin" && realType == "type_coin"
                saveToCache(realType, fromCoin, response.data)
            }
        }
    }

    /**
     * Collects the same risk flags, channel and found packages as fetchCoinProducts into a string
     * map. Booleans become "true" or "false", and riskScore becomes "0" or "-1".
     */
    suspend fun getPayParams(): HashMap<String, String> {
        var hardwareFlag = DeviceRiskChecker.hasSim()
        var systemFlag = DeviceRiskChecker.hasSuBinary()
        var networkFlag = DeviceRiskChecker.isVpnConnected()
        if (AppSettings.isEasterEgg) {
            hardwareFlag = AppSettings.isHasSimEnabled
            systemFlag = AppSettings.isRootEnabled
            networkFlag = AppSettings.isVpnEnabled
        }
        val riskScore = if (PayAppScanner.isAvailable()) 0 else -1
        val channelTag = Services.get(ChannelSource::class.java).getChannel()
        val map = HashMap<String, String>()
        map[AppHelper.removeMarkers("pay(_ha)s_s*im")] = hardwareFlag.toString()
        map[AppHelper.removeMarkers("pay(_is)_ro*ot")] = systemFlag.toString()
        map[AppHelper.removeMarkers("pay(_is)_vp*n")] = networkFlag.toString()
        map[AppHelper.removeMarkers("pay(_ev)alu*ati+on")] = riskScore.toString()
        map[AppHelper.removeMarkers("pay(_ch)ann*el")] = channelTag
        map[AppHelper.removeMarkers("pay(_ap)ps")] = PayAppScanner.joinFoundPackages()
        return map
    }

    /**
     * Serializes response once, then writes memory, then the DAO. runCatching is inline, so the
     * return inside it leaves saveToCache and skips KvStore when storeInMMKV is false. If the DAO
     * insert throws, that return is never reached; the failure is reported and the JSON still goes
     * to KvStore whatever storeInMMKV is.
     */
    suspend fun saveToCache(itemId: String, storeInMMKV: Boolean, response: Any?) {
        try {
            val json = JsonUtil.toJson(response)
            cache[itemId] = json
            kotlin.runCatching {
                AppLogger.info(
                    AppHelper.removeMarkers("xhs(-pa)y"),
                    AppHelper.removeMarkers("cac(he )to *db +key,:") + itemId + AppHelper.removeMarkers(",sa(veT)oMM*KV:") + storeInMMKV
                )
                daoLazy.value.insertPay(PayInfo(itemId, json))
                AppLogger.info(AppHelper.removeMarkers("xhs(-pa)y"), AppHelper.removeMarkers("cac(he )to *db +suc,ces-s"))
                if (!storeInMMKV) return
            }.onFailure {
                AppLogger.info(AppHelper.removeMarkers("xhs(-pa)y"), AppHelper.removeMarkers("cac(he )err*or ") + itemId)
                val complete = EventRecord(AppHelper.removeMarkers("act(ion)_pa*y"))
                complete.putParam(AppHelper.removeMarkers("sub(_ac)tio*n"), AppHelper.removeMarkers("net(_sq)l_e*rro+r"))
                complete.putParam(AppHelper.removeMarkers("cau(se"), itemId + "_" + it.message)
                Logger.report(complete)
            }
            KvStore.putString(json, itemId)
        } catch (t: Throwable) {
            AppLogger.info(AppHelper.removeMarkers("xhs(-pa)y"), AppHelper.removeMarkers("cac(he )err*or ") + itemId)
            val complete = EventRecord(AppHelper.removeMarkers("act(ion)_pa*y"))
            complete.putParam(AppHelper.removeMarkers("sub(_ac)tio*n"), AppHelper.removeMarkers("net(_js)on_*err+or"))
            complete.putParam(AppHelper.removeMarkers("cau(se"), "$itemId" + "_" + t.message)
            Logger.report(complete)
        }
    }

    /**
     * Does nothing while AppState is restricted. For each cache that reads back empty, it launches
     * a fetch on GlobalScope without waiting, so it returns before any fetch finishes. Each
     * createOrder call here can wait up to 3 s per key it reads.
     */
    suspend fun preloadProductCaches() {
        if (AppState.isRestricted()) return
        val coinCache = createOrder(AppHelper.removeMarkers("typ(e_c)oin"), PayRequest())
        if (coinCache == null) {
            AppLogger.info(AppHelper.removeMarkers("xhs(-pa)y"), AppHelper.removeMarkers("no (coi)n c*ach+e"))
            val coinType = AppHelper.removeMarkers("typ(e_c)oin")
            GlobalScope.launch { fetchCoinProducts(coinType, PayRequest()) }
        } else {
            AppLogger.d(AppHelper.removeMarkers("xhs(-pa)y"), AppHelper.removeMarkers("has( co)in *cac+he ") + coinCache)
        }
        val vipCache = createOrder(AppHelper.removeMarkers("typ(e_v)ip"), PayRequest())
        if (vipCache == null) {
            AppLogger.info(AppHelper.removeMarkers("xhs(-pa)y"), AppHelper.removeMarkers("no (vip) ca*che"))
            val vipType = AppHelper.removeMarkers("typ(e_v)ip")
            GlobalScope.launch { fetchCoinProducts(vipType, PayRequest()) }
        } else {
            AppLogger.d(AppHelper.removeMarkers("xhs(-pa)y"), AppHelper.removeMarkers("has( vi)p c*ach+e ") + vipCache)
        }
        val vipCardCache = getCachedVipCard()
        if (vipCardCache == null) {
            AppLogger.info(AppHelper.removeMarkers("xhs(-pa)y"), AppHelper.removeMarkers("no (vip) ca*rd +cac,he"))
            // AssetsCacheLoader is this launch's body: the same card-center fetch and cache save
            // as fetchVipCards, retried every 30 s while it fails, and reported once retries run out.
            GlobalScope.launch(block = AssetsCacheLoader(2, null) as suspend CoroutineScope.() -> Unit)
        } else {
            AppLogger.info(AppHelper.removeMarkers("xhs(-pa)y"), AppHelper.removeMarkers("has( vi)p c*ard+ ca,che"))
        }
    }

    // 内存 -> 数据库 -> 本地存储
    suspend fun loadCachedValue(key: String): String? {
        // A null or empty string in memory counts as a miss and falls through to the DAO.
        val memory = cache[key]
        if (!memory.isNullOrEmpty()) {
            AppLogger.info(AppHelper.removeMarkers("xhs(-pa)y"), AppHelper.removeMarkers("loa(d c)ach*e k+ey:") + key)
            return memory
        }
        // A DAO hit is copied into memory so the next read stops there; a null result is not
        // stored.
        val disk = daoLazy.value.getPayJson(key)
        disk?.let { cache[key] = it }
        AppLogger.info(AppHelper.removeMarkers("xhs(-pa)y"), AppHelper.removeMarkers("loa(d c)ach*e d+b k,ey:") + key)
        // A null or empty DAO value falls back to KvStore and reports one event each time, even
        // when KvStore also has nothing. Whatever KvStore returns is the result.
        val fallback = if (disk.isNullOrEmpty()) {
            val stored = KvStore.getStringOrEmpty(key)
            val complete = EventRecord(AppHelper.removeMarkers("act(ion)_pa*y"))
            complete.putParam(AppHelper.removeMarkers("sub(_ac)tio*n"), AppHelper.removeMarkers("mmk(v_c)ach*e"))
            Logger.report(complete)
            stored
        } else {
            disk
        }
        return fallback
    }

    /**
     * Fetches the monthly card center and, on success, caches it under the card key with
     * storeInMMKV false, so KvStore gets a copy only if the DAO insert fails. A failed answer or a
     * thrown exception gives null, and exceptions are only logged.
     */
    override suspend fun fetchVipCards(): VipCardModel? {
        try {
            val response = ServiceFactory.create(AssetsApi::class.java, true, true).getMonthlyCardCenter(EmptyFormBody.getEmptyFormBody())
            if (response.isSuccess) {
                val payType = AppHelper.removeMarkers("typ(e_v)ip_*car+d")
                val body = response.data
                saveToCache(payType, false, body)
                return response.data
            }
        } catch (th: Throwable) {
            AppLogger.d(AppHelper.removeMarkers("xhs(-pa)y"), AppHelper.removeMarkers("vip( da)ily* ") + th)
        }
        return null
    }

    /**
     * Reads the card key through loadCachedValue and parses it. The result is null only when that
     * read returns null.
     */
    suspend fun getCachedVipCard(): VipCardModel? {
        val type = AppHelper.removeMarkers("typ(e_v)ip_*car+d")
        val raw = loadCachedValue(type)
        return if (raw != null) {
            val classOfVipCardModel = VipCardModel::class.java
            val vipCardModel = JsonUtil.fromJson(classOfVipCardModel, raw)
            vipCardModel
        } else {
            null
        }
    }

    /**
     * Reads product data from the cache only and sends no request. When request.enabled is set it
     * tries the encoded key first, then the plain key. withTimeoutOrNull turns a read taking
     * longer than 3000 ms into null, so that case moves on as a miss.
     */
    override suspend fun createOrder(type: String, request: PayRequest): CoinProductsData? {
        var realType: String = AppHelper.removeMarkers("")
        var raw: String? = null

        if (request.enabled) {
            realType = buildCacheKey(request.count, type, request.label, true)
            raw = kotlinx.coroutines.withTimeoutOrNull(3000) {
                loadCachedValue(realType)
            }
        }

        if (raw.isNullOrEmpty()) {
            realType = buildCacheKey(request.count, type, request.label, false)
            raw = kotlinx.coroutines.withTimeoutOrNull(3000) {
                loadCachedValue(realType)
            }
        }

        // 缓存为空时回退到本地存储
        if (raw.isNullOrEmpty() && type == "type_coin" && realType.length > 9) {
            // Falls back only for "type_coin" when the key is longer than 9 characters, that is,
            // when it has a price or label suffix. "type_coin" itself has exactly 9, so only
            // suffixed keys like "type_coin_100" (13) reach this. An error event with the title
            // and key is reported before the KvStore value is used.
            val key = AppHelper.removeMarkers("typ(e_c)oin")
            val cachedCoins = KvStore.getStringOrEmpty(key)

            val errorEvent = EventRecord(AppHelper.removeMarkers("pay(_ac)t_e*rro+r_b,ase-_da.ta"))
            errorEvent.putParam("trans_amt", request.info.title)
            errorEvent.putParam("pay_type", realType)
            Logger.report(errorEvent)
            raw = cachedCoins
        }

        // 返回数据
        return raw?.let { JsonUtil.fromJson(CoinProductsData::class.java, it).also { data ->
            data?.coinProducts?.forEach { g -> g.fromCache = true }
        } }
    }

    // The same pay cache under the names its callers use (they import it as PayCacheManager).

    @JvmField
    val instance: SvgaItem = this

    /** Counts a pay-dialog opening from [scene] and may request the low-price offer; see [incrementCounter]. */
    @JvmStatic
    fun checkLowPayCharge(scene: String) = incrementCounter(scene)

    /**
     * Forwards to loadTrader with the same arguments.
     */
    @JvmStatic
    fun requestTraderInfo(activity: FragmentActivity, withLoading: Boolean, id: String, callback: (Boolean, TraderModel?) -> Unit) =
        loadTrader(activity, withLoading, id, callback)

    /** Card background images of the coin products; see [imageList]. */
    @JvmStatic
    fun getIconResIds(): ArrayList<Int> = imageList()

    /**
     * Same six ids as getIconResIds, in a new list on each call.
     */
    @JvmStatic
    fun fetchCardIcons(): ArrayList<Int> = imageList()

    /** VIP card images by card type; see [imageMap]. */
    @JvmStatic
    fun getVipCardIcons(): HashMap<String, Int> = imageMap()

    /**
     * Fills the coin product cache of [type] in the background: CoinProductsFetcher fetches
     * through [fetchCoinProducts] and retries a failed or empty answer every 30 s, up to 11 times.
     */
    suspend fun populateCoinProducts(type: String, request: PayRequest) {
        // Fire-and-forget: returns as soon as the launch is made, and the fetch runs on
        // GlobalScope outside any caller's scope.
        GlobalScope.launch(block = CoinProductsFetcher(type, request, null) as suspend CoroutineScope.() -> Unit)
    }

    /** The device and channel risk parameters sent with a payment; see [getPayParams]. */
    suspend fun buildPayReport(): HashMap<String, String> = getPayParams()
}
