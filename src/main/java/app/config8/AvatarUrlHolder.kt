/*
 * Holds a lazily built avatar URL: on first read it looks up the profile service and passes a
 * fixed path plus its image host to MiscUtils.build.
 */
package app.config8

import app.locator.ResourceHelper
import profile2.ProfileDataSource as ProfileService
import unnamed.MiscUtils
import loops.LoopCounter

object AvatarUrlHolder {
    val avatarUrl = lazy {
        val profileService = ResourceHelper.get(ProfileService::class.java) as ProfileService
        MiscUtils.build(
            "/us(er/)dat*ing+/av,ata-r/9.9/9/9/90999199929.j3pg?4x-o5ss-6pro7ces8s=s9tyl:e/h",
            LoopCounter.newBuilder(profileService.getImageHost())
        )
    }
}
