/*
 * Commits the music panel's pending choices when the user confirms. Every item's temporary
 * selection becomes its real one, the count is logged, the current track is stopped if it is no
 * longer selected, a loading state is shown, and an InsertMusicCoroutine is launched with the Main
 * type in the host's lifecycle scope. With no temporary selections, the click does nothing.
 */
package app.live4

import android.view.View
import app.analytics3.Analytics
import app.coroutine.ThreadUtils
import androidx.lifecycle.lifecycleScope
import app.text.StringDecoder
import com.alnera.video.vibe.lib_commons.model.MusicInfo
import kotlinx.coroutines.CoroutineScope

/**
 * 音乐确认添加点击处理类
 * 处理用户在音乐选择面板中点击确认添加按钮的事件
 * @param panel MusicPanel 实例，提供音乐面板相关操作
 */
class MusicConfirmClick(private val panel: MusicPanel) : Function1<View, Unit> {
    override fun invoke(view: View) {
        // 当临时选中的音乐集合不为空时进行处理
        if (panel.adapter.getTempSelectedItems().isNotEmpty()) {
            // 获取适配器
            val adapter = panel.adapter

            // 创建与音乐列表容量相同的新列表
            val newMusicList = ArrayList<MusicInfo>(adapter.musicList.size)

            // 遍历音乐列表，将临时选中状态同步到实际选中状态
            adapter.musicList.forEach {
                // Items whose temporary flag is false are deselected as well, and newMusicList
                // receives every item, not only the selected ones.
                it.select = it.tempSelect
                newMusicList.add(it)
            }

            // 获取已选中的音乐项
            val selectedItems = adapter.getSelectedItems()

            // 发送音乐扫描面板事件统计
            Analytics.EventTracker.logMusicScanPanel(
                StringDecoder.removeMarkers("add(_mu)sic"), selectedItems.size.toString(), (panel.roomParams?.roomType ?: -1).toString(), panel.userRole
            )

            // 如果当前音乐不在新的选中列表中，则停止播放
            val currentMusic = adapter.currentMusic
            // none is true for an empty list, so if nothing ends up selected the current track is
            // always stopped. With A current and B and C selected, neither matches and A stops.
            if (currentMusic != null && selectedItems.none { currentMusic.commonInfo(it) }) {
                panel.playPauseButton?.tag = null
                adapter.currentMusic = null
                panel.pauseMusic()
            }

            // 显示加载状态
            panel.showLoadingState()

            // 启动协程插入音乐
            ThreadUtils.launch(panel.host.lifecycleScope, ThreadUtils.Type.Main, block = InsertMusicCoroutine(panel, selectedItems, null) as suspend CoroutineScope.() -> Unit)
        }
    }
}
