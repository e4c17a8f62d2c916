/*
 * DAO contract for stored UserInfo records, with uid lookups and bulk status updates, plus a
 * default merge that folds a list of UserBasicInfo into storage. The merge loads existing rows for
 * all of the list's uids in one query. For each incoming item it copies every field onto the
 * matching row or onto a new UserInfo, tracking whether any value differed. Rows that were not
 * found are always inserted, while found rows are updated only when something changed.
 */
package app.storage2

import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.alnera.video.vibe.lib_commons.model.UserStatus
import com.alnera.video.vibe.lib_commons.model.user.UserBasicInfo

import app.text.StringDecoder

interface UserInfoSync : EntityDao<UserInfo> {
    fun insert(entity: UserInfo)
    fun update(entity: UserInfo)

    fun findByUid(uid: String): UserInfo?
    fun findByUids(uids: List<String>): ArrayList<UserInfo>
    suspend fun fetchByUid(uid: String): UserInfo?
    suspend fun updateStatuses(statuses: Array<UserStatus>)


    fun List<UserBasicInfo>.saveBasicInfos() {
        val uids = this.map { it.uid }
        val basicInfos = this@UserInfoSync.findByUids(uids)
        forEach { info ->
            val basicInfo = basicInfos.firstOrNull { it.uid == info.uid }

            var isChanged = false

            val save = if (basicInfo == null) {
                isChanged = true // Maybe new data, isChanged default true
                UserInfo()
            } else {
                basicInfo
            }

            // Each block compares the stored value (this) before overwriting it with the incoming
            // one, and once isChanged is true the || skips the remaining comparisons.
            save.uid.run {
                isChanged = isChanged || this != info.uid
                save.uid = info.uid
            }
            save.nickName.run {
                isChanged = isChanged || this != info.nickname
                save.nickName = info.nickname
            }
            save.avatarUrl.run {
                isChanged = isChanged || this != info.getDisplayAvatarUrl()
                save.avatarUrl = info.getDisplayAvatarUrl()
            }

            save.cashLevel.run {
                isChanged = isChanged || this != info.cashLevel
                save.cashLevel = info.cashLevel
            }
            save.utype.run {
                isChanged = isChanged || this != info.utype
                save.utype = info.utype
            }

            save.specFollowStatus.run {
                isChanged = isChanged || this != info.specFollowStatus
                save.specFollowStatus = info.specFollowStatus
            }

            save.isTrader.run {
                isChanged = isChanged || this != info.isTrader
                save.isTrader = info.isTrader
            }
            save.status.run {
                isChanged = isChanged || this != info.status
                save.status = info.status
            }
            save.msgGroup.run {
                // A null msgGroup is stored as the decoded default, so a stored value equal to
                // that default counts as unchanged.
                val newMsgGroup = info.msgGroup ?: StringDecoder.decode("2")
                isChanged = isChanged || this != newMsgGroup
                save.msgGroup = newMsgGroup
            }
            save.specieLevel.run {
                isChanged = isChanged || this != info.specieLevel
                save.specieLevel = info.specieLevel
            }
            save.greetingStatus.run {
                isChanged = isChanged || this != info.greetingStatus
                save.greetingStatus = info.greetingStatus
            }
            save.highWorth.run {
                isChanged = isChanged || this != info.highWorth
                save.highWorth = info.highWorth
            }

            // For example, a found row whose twelve fields all match the incoming item causes no
            // write at all.
            if (basicInfo != null) {
                if (isChanged) {
                    this@UserInfoSync.update(save)
                }
            } else {
                this@UserInfoSync.insert(save)
            }
        }
    }
}
