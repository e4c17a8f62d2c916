/*
 * Groups the avatar, chat and profile frames, each a BagResItem read from JSON. The getters return
 * null for any item whose canWear() is false, while the setters store the item unchanged, so an
 * item that was set can still read back as null.
 */
package com.alnera.video.vibe.lib_commons.model.bag

import com.google.gson.annotations.SerializedName
import app.text.AppHelper
import java.io.Serializable

/**
 * Personal decorations data
 */
data class PersonalDecorationsData(
    @SerializedName("avatar_frame")
    private var avatarFrame: BagResItem? = null,
    @SerializedName("chat_frame")
    private var chatFrame: BagResItem? = null,
    @SerializedName("profile_frame")
    private var profileFrame: BagResItem? = null
) : Serializable {

    /**
     * The null check comes first and short-circuits, so canWear() runs only on a non-null item;
     * the other two getters follow the same rule.
     */
    fun getAvatarFrame() = if (avatarFrame == null || !avatarFrame!!.canWear()) null else avatarFrame

    fun setAvatarFrame(item: BagResItem?) {
        this.avatarFrame = item
    }

    fun getChatFrame() = if (chatFrame == null || !chatFrame!!.canWear()) null else chatFrame

    fun setChatFrame(item: BagResItem?) {
        this.chatFrame = item
    }

    fun getProfileFrame() = if (profileFrame == null || !profileFrame!!.canWear()) null else profileFrame

    fun setProfileFrame(item: BagResItem?) {
        this.profileFrame = item
    }

    /**
     * Prints the raw fields, so an item that the getters hide still shows up here.
     */
    override fun toString(): String {
        return AppHelper.decode("Per(son)alD*eco+rat,ion-sDa.ta(/ava0tar1Fra2me=") + avatarFrame +
                AppHelper.decode(", c(hat)Fra*me=") + chatFrame +
                AppHelper.decode(", p(rof)ile*Fra+me=") + profileFrame + ")"
    }
}
