/*
 * Function object returning info.memberInfo, read fresh on every invoke.
 */
package app.live.room

import com.alnera.video.vibe.lib_commons.model.UserInfo

class MemberInfoProvider(
    val info: UserInfo
) : () -> Any? {
    override fun invoke(): Any? {
        return info.memberInfo
    }
}
