/*
 * Loads gift lists per tab from the assets service, caches them and warms up their media.
 * loadGifts may first post locally stored gifts, filtered by cached IDs. It then fetches the
 * remote list, stores tab data and IDs in KvStore or replaces the database rows, and posts the
 * remote list. preloadGifts runs only on the replace path, after a five-second wait; it queues
 * animation and sound downloads and preloads icons with Glide. tabCache keeps the last remote list
 * per tab in memory as a plain mutable map with no lock.
 */
package app.session2

import androidx.fragment.app.FragmentActivity
import app.api3.AssetsApi2
import app.audio2.DownloadControl
import app.audio2.Logger
import app.download.DownloadSource
import app.logging.ServiceFactory
import app.storage.KvStore
import app.text.AppHelper
import kotlinx.coroutines.delay
import chat.GiftPanelView as GiftPanelFragment
import com.bumptech.glide.Glide
import com.alnera.video.vibe.DatingApplication
import com.alnera.video.vibe.lib_commons.database.DatingDataBase
import com.alnera.video.vibe.lib_commons.model.GiftInfo
import com.alnera.video.vibe.lib_commons.model.GiftModel
import androidx.lifecycle.MutableLiveData
import app.device5.JsonUtils

object GiftRepository {
    /**
     * Holds the latest remote list for each tab except "all", keyed by the remoteClass string.
     */
    val tabCache = mutableMapOf<String, List<GiftInfo>?>()

    init {
        System.currentTimeMillis()
    }

    /**
     * 预加载礼物动画
     */
    private fun preloadGifts(giftList: List<GiftInfo>) {


        // Only gifts with a non-blank animation URL and isNeedPreload exactly true are queued, so
        // a null isNeedPreload counts as false.
        val mp4Downloads = giftList
            .filter { !it.animationFileUrl.isNullOrBlank() && it.isNeedPreload == true }
        val jsonUrls = mp4Downloads
            .map {
                Logger.d(
                    AppHelper.removeMarkers("Gif(tRe)pos*ito+ry"),
                    AppHelper.removeMarkers("pre(loa)dGi*ftR+es ,gif-tId.=") + it.giftId +
                        AppHelper.removeMarkers(" ,g(ift)Nam*e=") + it.giftName +
                        AppHelper.removeMarkers(",gi(ftG)rou*p=") + it.giftGroup
                )
                DownloadSource(
                    resourceUrl = it.animationFileUrl,
                    key = AppHelper.removeMarkers("gif(t")
                )

            }
        // A sound needs only a non-blank URL and does not depend on the preload flag.
        val audioDownloads = giftList
            .filter { !it.soundUrl.isNullOrBlank() }
        val audioUrls = audioDownloads
            .map {
                DownloadSource(
                    resourceUrl = it.soundUrl,
                    key = AppHelper.removeMarkers("sup(er_)gif*t")
                )
            }

        Logger.d(
            AppHelper.removeMarkers("Gif(tRe)pos*ito+ry"),
            AppHelper.removeMarkers("pre(loa)dGi*ftR+es ,siz-e=") + jsonUrls.size +
                AppHelper.removeMarkers(" an(ima)tio*nFi+leU,rl=") + jsonUrls
        )
        // Each non-empty batch goes in as its own ArrayList; startDownload is then called once,
        // even when both batches are empty.
        if (jsonUrls.isNotEmpty()) {
            DownloadControl.updateSourceList(ArrayList(jsonUrls))
        }

        Logger.d(
            AppHelper.removeMarkers("Gif(tRe)pos*ito+ry"),
            AppHelper.removeMarkers("pre(loa)dGi*ftR+es ,siz-e=") + audioUrls.size +
                AppHelper.removeMarkers(" so(und)Url*s=") + audioUrls
        )
        if (audioUrls.isNotEmpty()) {
            DownloadControl.updateSourceList(ArrayList(audioUrls))
        }

        // 统一开始下载
        DownloadControl.startDownload()

        // Null or empty icon URLs are dropped; the application instance is used so preloading is
        // not tied to any screen.
        val imageUrls = giftList.map { it.iconUrl }.filter { !it.isNullOrEmpty() }
        imageUrls.forEach { iconUrl ->
            Glide.with(DatingApplication.instance)
                .load(iconUrl)
                .preload()
        }
    }


    /**
     * Writes the tab's group list and group names as JSON under two keys built from tab; a null or
     * empty part is not written, so an earlier value under that key stays.
     */
    private fun saveTabCache(tab: String, model: GiftModel) {
        val cacheKey = AppHelper.removeMarkers("gif(t_t)ab_") + tab
        Logger.d(
            AppHelper.removeMarkers("Gif(tRe)pos*ito+ry"),
            AppHelper.removeMarkers("sav(eGi)ftT*ab +gif,tTa-bLa.bel/Key0=") + cacheKey +
                AppHelper.removeMarkers(" gi(ftT)abL*abe+l=") + model.groupList
        )
        model.groupList?.takeIf { it.isNotEmpty() }?.let {
            KvStore.putValue(JsonUtils.toJson(model.groupList), cacheKey)
        }

        val typesCacheKey = AppHelper.removeMarkers("gif(t_t)ab_*nam+es") + tab
        Logger.d(
            AppHelper.removeMarkers("Gif(tRe)pos*ito+ry"),
            AppHelper.removeMarkers("sav(eGi)ftT*ab +gif,tTa-bMa.pKe/y=") + typesCacheKey +
                AppHelper.removeMarkers(" gr(oup)Nam*es=") + model.groupNames
        )
        model.groupNames?.takeIf { it.isNotEmpty() }?.let {
            KvStore.putValue(JsonUtils.toJson(model.groupNames), typesCacheKey)
        }
    }

    @JvmStatic
    fun hideFragmentView(activity: FragmentActivity, tag: String) {
        val fragmentInstance = activity.supportFragmentManager.findFragmentByTag(tag)
        // Nothing happens when no fragment has this tag or when it is of another type.
        if (fragmentInstance is GiftPanelFragment) {
            fragmentInstance.hideFloatingBanner(true)
            Logger.warning(
                AppHelper.removeMarkers("Gif(tRe)pos*ito+ry"),
                AppHelper.removeMarkers("hid(eGi)ftV*iew+ wi,th -tag.: ") + tag
            )
        }
    }


    /**
     * 加载礼物列表
     * @param remoteClass String 礼物栏目类型
     */
    suspend fun loadGifts(
        needUpdate: Boolean = false,
        remoteClass: String = AppHelper.removeMarkers("im"),
        loadLocal: Boolean = false,
        clearLocalData: String = AppHelper.removeMarkers(""),
        feedbackListener: MutableLiveData<List<GiftInfo>>? = null
    ) {
        // 获取缓存的取id列表
        val cacheKey = AppHelper.removeMarkers("gif(t_") + remoteClass
        // 1. 先加载本地缓存的礼物
        val localGifts = if (!needUpdate && !loadLocal) {
            // Local rows are read only when neither needUpdate nor loadLocal is set; a null query
            // result becomes an empty list.
            DatingDataBase.getInstance().accountDao.queryGifts() ?: mutableListOf<GiftInfo>()
        } else {
            mutableListOf<GiftInfo>()
        }
        // The ID set stored by an earlier call without needUpdate decides which rows belong to
        // this tab; with no stored set nothing is posted early.
        val existIDs = KvStore.mmkv().decodeStringSet(cacheKey, emptySet<String>()) ?: emptySet()
        // For example, rows for gifts 1, 2 and 3 with stored IDs {2, 3} post gifts 2 and 3 before
        // the network call.
        if (localGifts.isNotEmpty() && existIDs.isNotEmpty()) {
            // 从本地缓存中筛选包含在giftIds中的礼物数据
            val cachedGifts  = localGifts.filter { it.giftId in existIDs }
            Logger.d(
                AppHelper.removeMarkers("Gif(tRe)pos*ito+ry"),
                AppHelper.removeMarkers("sce(neC)ach*eNa+me=") + cacheKey +
                    AppHelper.removeMarkers(" lo(cal)Dat*a=") + cachedGifts
            )
            // 使用缓存数据成功后回调
            feedbackListener?.postValue(cachedGifts)
        }

        // The third argument is 0 for "intimacy_space" and 1 for any other tab.
        try {
            // 2. 请求网络更新礼物数据
            val resp = ServiceFactory.getService(AssetsApi2::class.java, true, true)
                .getGiftList(
                    remoteClass,
                    clearLocalData,
                    if (remoteClass == "intimacy_space") 0 else 1
                )
            // An unsuccessful response returns silently, so a listener keeps only the early local
            // value, if one was posted.
            if (!resp.isSuccess) return


            val remoteList = resp.data.list
            // 亲密度栏目不保存缓存
            if (remoteClass != "intimacy_space") {
                // "intimacy_space" skips both the KvStore writes and the database replacement.
                saveTabCache(remoteClass, resp.data)
                // 3. 更新礼物数据
                when {
                    // Without needUpdate only the ID set is replaced and the database rows stay as
                    // they are, so the next early post filters the old rows by the new IDs.
                    !needUpdate -> {
                        // 更新缓存ID
                        val allIDs = remoteList.map { it.giftId }.toSet()
                        KvStore.mmkv().encode(cacheKey, allIDs)
                    }

                    else -> {
                        // 数据需要更新时，清空旧数据并插入新数据
                        DatingDataBase.getInstance().accountDao.clearGifts()
                        DatingDataBase.getInstance().accountDao.insertGifts(remoteList)
                        // Preloading starts only after this five-second suspension, and the final
                        // post waits for both.
                        delay(5000L)
                        // 礼物启动预加载
                        preloadGifts(remoteList)
                    }
                }
            }

            // 更新tab缓存
            if (remoteClass != "all") {
                // "all" is never put into tabCache, though it still goes through the KvStore or
                // database steps above.
                tabCache[remoteClass] = remoteList
            }
            // 回调礼物更新
            feedbackListener?.postValue(remoteList)
        } catch (e: Exception) {
            // Any exception, including one from the database or KvStore writes, is only logged,
            // and the listener gets no remote value.
            Logger.info(AppHelper.removeMarkers("gif(t"), e.message)
        }
    }
}
