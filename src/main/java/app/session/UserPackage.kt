/*
 * Pairs an optional UserInfo with an optional PackageItem; either may be null.
 */
package app.session

import com.alnera.video.vibe.data.model.user.PackageItem
import com.alnera.video.vibe.data.model.user.UserInfo

data class UserPackage(
    val userInfo: UserInfo? = null,
    val packageItem: PackageItem? = null,
)
