/*
 * Keeps one mic region view per mic id and pushes each mic list refresh into them. Within each
 * income type, refreshMicData marks the entry with the lowest positive rank as anonymous and
 * stamps the given score. It then creates missing views and binds every entry. It stops the local
 * video stream when the current user has no mic and reports when that user's video went from on to
 * off. Last, it applies queued income items that are newer than the score. Listeners set on the
 * group reach every view, and updateMicStatus plays an emoji effect on the view showing a given
 * uid.
 */
package com.alnera.video.vibe.widget

import android.content.Context
import android.view.View
import app.chatroom3.LiveRoomReporter
import app.live.model.ContributorRankItem
import app.live.model.EmojiInfo
import app.text.AppHelper
import app.user.UserManager
import com.alnera.video.vibe.live.data.LiveMicUserInfo

class RoomVideoPartyMicRegionViewGroup constructor(
    context: Context
) : DynamicLayoutViewGroup(context, null, 0) {

    // 存储当前所有的麦位数据
    var currentData: List<LiveMicUserInfo> = emptyList()

    /**
     * Views are only added here, never removed, so a mic id missing from a later refresh keeps its
     * last binding.
     */
    val micViewMap = mutableMapOf<Int, RoomVideoPartyMicRegionView>()

    val pendingIncomes = mutableListOf<ContributorRankItem>()

    // --- 对外暴露点击监听 ---
    var onAvatarClickListener: ((LiveMicUserInfo) -> Unit)? = null
        set(value) {
            field = value
            micViewMap.values.forEach { it.onAvatarClickListener = value }
        }

    var onBeanClickListener: ((LiveMicUserInfo) -> Unit)? = null
        set(value) {
            field = value
            micViewMap.values.forEach { it.onBeanClickListener = value }
        }

    var onGemClickListener: ((LiveMicUserInfo) -> Unit)? = null
        set(value) {
            field = value
            micViewMap.values.forEach { it.onGemClickListener = value }
        }

    fun refreshMicData(score: Long, data: List<LiveMicUserInfo>) {
        val myUid = UserManager.getUid()

        // 1. 捕捉自己原本的视频开启状态
        val myOldInfo = currentData.find { it.uid == myUid }
        // Read before currentData is replaced further down.
        val wasVideoOpen = myOldInfo?.videoStatus == "on"

        // --- 处理排行榜 ---
        val activeWeeklies = data.filter { (it.micIncomeInfo?.getRank() ?: 0) > 0 }
        val weeklyGroups = activeWeeklies.groupBy { it.micIncomeInfo?.getType() ?: 0 }
        // Ties keep the first entry in list order; e.g. ranks 3 and 1 in one type pick the rank-1
        // entry.
        val representatives = weeklyGroups.mapValues { entry ->
            entry.value.minByOrNull { it.micIncomeInfo?.getRank() ?: 0 }
        }

        var isSelfOnMic = false
        var isMyVideoOpenAfterRefresh = false

        // --- [核心处理] 分发数据 ---
        data.forEach { info ->
            // A. 判断匿名逻辑
            val typeInfo = info.micIncomeInfo
            val mvp = representatives[typeInfo?.getType() ?: 0]
            // Safe calls skip entries without income info; every other entry has both fields reset
            // on each refresh.
            typeInfo?.anonymous = info.uid == (mvp?.uid ?: 0)
            typeInfo?.score = score

            // B. 处理 View 逻辑
            val micId = info.micId
            val micView = micViewMap.getOrPut(micId) {
                RoomVideoPartyMicRegionView(context, null, 0).apply {
                    onBeanClickListener = this@RoomVideoPartyMicRegionViewGroup.onBeanClickListener
                    onGemClickListener = this@RoomVideoPartyMicRegionViewGroup.onGemClickListener
                    onAvatarClickListener = this@RoomVideoPartyMicRegionViewGroup.onAvatarClickListener
                    this@RoomVideoPartyMicRegionViewGroup.addView(this)
                }
            }

            micView.bind(info, info.micId)

            // C. 判断刷新后我是否还在开启中
            if (info.uid == myUid) {
                isMyVideoOpenAfterRefresh = info.videoStatus == "on"
                isSelfOnMic = true
            }
        }

        // 自己不在麦位上时停止本地视频流
        if (!isSelfOnMic) {
            RoomVideoPartyMicRegionView.VideoStreamHelper.stopVideoStream(UserManager.getUidAsInt())
        }

        // 自己的视频由开启变为关闭时上报
        if (wasVideoOpen && !isMyVideoOpenAfterRefresh) {
            val logContent = AppHelper.removeMarkers("cam(era)_le*ave")
            val logResponse = AppHelper.removeMarkers("suc(ces)s")
            LiveRoomReporter.reportMicOperation(0L, logContent, logResponse)
        }

        // 刷新本地缓存
        currentData = data

        // --- [队列处理] 延期到达的收入数据 ---
        if (pendingIncomes.isNotEmpty()) {
            val iterator = pendingIncomes.iterator()
            while (iterator.hasNext()) {
                val result = iterator.next()
                val incomeScore = result.score
                // With score 100, an item scored 120 is applied and removed if its uid has a view,
                // otherwise kept for a later refresh; items scored 100 or less, or null, are
                // dropped.
                if (incomeScore != null && incomeScore > score) {
                    val targetView = micViewMap.values.find { it.currentInfo?.uid == result.getUid() }
                    if (targetView != null) {
                        targetView.setIncome(result)
                        iterator.remove()
                    }
                } else {
                    iterator.remove()
                }
            }
        }
    }

    /**
     * 在对应麦位上播放或停止表情特效
     */
    fun updateMicStatus(info: EmojiInfo, isSelf: Boolean) {
        val targetUid = if (isSelf) UserManager.getUid() else info.getUid()

        micViewMap.values.find { it.currentInfo?.uid == targetUid }?.let { micView ->
            if (micView.currentInfo?.micStatus == "taken") {
                micView.effectView.visibility = View.VISIBLE
                micView.effectView.let { view ->
                    if (view.isPlaying) {
                        view.stopPlayback()
                    }
                }

                micView.effectView.startPlayback(
                    type = 1,
                    key = info.getGifUrl().hashCode().toString(),
                    url = info.getGifUrl(),
                    loop = false
                )
            } else {
                micView.effectView.stopPlayback()
                micView.effectView.visibility = View.GONE
            }
        }
    }
}
