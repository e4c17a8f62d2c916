/*
 * Callback that ignores its string argument and starts a GroupChatSetting follow request for the
 * stored group through DeviceUtils.
 */
package com.alnera.video.vibe.internal.activity

import analytics.DeviceUtils
import app.call3.FollowType

internal class GroupChatSettingOpener(
    private val activity: GroupChatSettingActivity,
    private val groupId: String
) : (String?) -> Unit {
    override fun invoke(value: String?) {
        DeviceUtils.startRequest(activity, groupId, FollowType.GroupChatSetting)
    }
}
