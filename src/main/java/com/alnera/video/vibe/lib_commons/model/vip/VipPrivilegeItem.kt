/*
 * Holds resource ids for one privilege's image, texts and tab; the anchor fields sit in the body,
 * so equals and copy ignore them.
 */
package com.alnera.video.vibe.lib_commons.model.vip

import java.io.Serializable
import app.text.removeMarkers as encoded

data class VipPrivilegeItem(
    val imgId: Int,
    val titleStrId: Int,
    val desStrId: Int,
    val tabIconId: Int,
    val tabStrId: Int
) : Serializable {
    var anchorAvatarUrl: String = "".encoded()
    var anchorNickname: String = "".encoded()
}
