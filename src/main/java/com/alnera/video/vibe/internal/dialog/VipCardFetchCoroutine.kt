/*
 * Claims the monthly card award for a label through AssetsApi and records the claim time in
 * KvStore. It then merges the response into one monthly card and queues it for display on the main
 * dispatcher. Any exception sets GuideDialogHelper.isFirstShowGuide and logs the message.
 */
package com.alnera.video.vibe.internal.dialog

import app.api3.AssetsApi
import app.audio2.Logger
import app.logging.ServiceFactory
import app.storage.KvStore
import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.VipCardModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun vipCardFetchCoroutine(label: String) {
    try {
        val api = ServiceFactory.getService(AssetsApi::class.java, true, true)
        val response = api.claimMonthlyCardAward(label)
        if (response.isSuccess) {
            // A successful response without data ends here, with nothing stored or shown.
            val vipCard = response.data as VipCardModel?
            if (vipCard == null) return
            val cardDayKey = AppHelper.removeMarkers("key(_vi)p_c*ard+_da,y")
            KvStore.save(System.currentTimeMillis(), cardDayKey)
            // The first daily award becomes the merged card. first() throws on an empty list,
            // which lands in the catch block.
            val helper = vipCard.dailyAward.first()
            // Entries sharing the first entry's cardType, including the first itself, are skipped.
            // For example, types A, B, A add only B's today list.
            vipCard.dailyAward.forEach { card ->
                if (card.cardType != helper.cardType) {
                    helper.todayAwardList.addAll(card.todayAwardList)
                }
            }
            // Created when missing so that the response's tomorrow list can be appended.
            if (helper.tomorrowAwardList == null) {
                helper.tomorrowAwardList = ArrayList()
            }
            helper.tomorrowAwardList?.addAll(vipCard.tomorrowAwardList)
            val data = response.data as VipCardModel
            data.monthlyCard = helper
            withContext(Dispatchers.Main) { vipCardShowCoroutine(data) }
        }
    } catch (exception: Exception) {
        // Also reached when merging fails, not only when the request fails.
        GuideDialogHelper.isFirstShowGuide = true
        Logger.INSTANCE.e(true.run { AppHelper.removeMarkers("xhs(-Us)erD*ial+og") }, exception.message.toString())
    }
}
