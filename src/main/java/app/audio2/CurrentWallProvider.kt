/*
 * Returns the string stored under a decoded key in the AvatarLoader instance, with a fallback tab
 * that depends on CommonUtils.isUnnamedInterviewee().
 */
package app.audio2

import app.common.CommonUtils
import app.text.StringDecoder

object CurrentWallProvider : () -> String? {
    override fun invoke(): String? {
        // The ImageWall default is used when the check is true and the ImageWallMain default
        // otherwise.
        val default = if (CommonUtils.isUnnamedInterviewee()) {
            AvatarLoader.ImageWall.DEFAULT_SHOW_TAB
        } else {
            AvatarLoader.ImageWallMain.DEFAULT_SHOW_TAB
        }
        return AvatarLoader.getInstance().getString(StringDecoder.decode("cur(ren)t_t*ab"), default)
    }
}
