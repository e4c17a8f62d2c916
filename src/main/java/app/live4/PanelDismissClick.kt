package app.live4

import android.view.View

/**
 * 音乐面板点击处理类
 * 点击时调用面板的 toggleEmptyState
 * @param panel MusicPanel 实例，提供音乐面板相关操作
 */
class PanelDismissClick(private val panel: MusicPanel) : Function1<View, Unit> {
    override fun invoke(view: View) {
        // The clicked view is ignored; every click only toggles the panel's empty state.
        panel.toggleEmptyState()
    }
}
