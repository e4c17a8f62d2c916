/*
 * Callback for user config data: a non-null, non-empty photo wall config is stored on the
 * HotLiveFilterPopup and its UI refreshed; otherwise nothing changes.
 */
package app.chat2

import com.alnera.video.vibe.lib_commons.model.UserConfigData

/**
 * 用户配置回调：照片墙配置非空时保存并刷新界面。
 */
internal class PhotoWallConfigHandler(
    private val viewModel: HotLiveFilterPopup
) : Function1<UserConfigData, Unit> {

    override fun invoke(userConfigData: UserConfigData) {
        val photoWallConfig = userConfigData.photoWallConfig
        if (!photoWallConfig.isNullOrEmpty()) {
            viewModel.photoWallConfigs = photoWallConfig
            viewModel.refreshUi()
        }
    }
}
