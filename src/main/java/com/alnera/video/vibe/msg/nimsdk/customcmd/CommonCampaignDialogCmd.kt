/*
 * Models a campaign pop-up notification with thirteen nullable fields. Gson fills the fields from
 * JSON keys through @SerializedName, and the class can be passed between Android components as a
 * Parcelable. writeToParcel and CampaignDialogCmdCreator.createFromParcel must handle the fields
 * in the same order. The two color getters turn the private color strings into color ints, and
 * equals, hashCode and toString cover every field, private ones included.
 */
package com.alnera.video.vibe.msg.nimsdk.customcmd

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.cD5_2
import app.crash.launch.TextBuilders
import app.socket.MessageLogFilter
import app.text.AppHelper
import com.google.gson.annotations.SerializedName

/**
 * Several JSON keys differ from the property names: msg fills title, msg_color fills titleColor,
 * pop_item_image fills itemBackgroundImg and background_img_color fills backgroundColor; popType
 * and both color strings are private, so other classes see the colors only as parsed ints.
 */
public class CommonCampaignDialogCmd(
    @SerializedName("uid")
    public val uid: String?,
    @SerializedName("msg")
    public val title: String?,
    @SerializedName("rank_msg")
    public val rankMsg: String?,
    @SerializedName("rewards")
    public val rewards: List<CampaignReward>?,
    @SerializedName("background_img")
    public val backgroundImg: String?,
    @SerializedName("link")
    public val link: String?,
    @SerializedName("pop_id")
    public val popId: String?,
    @SerializedName("pop_type")
    private val popType: String?,
    @SerializedName("pop_title")
    public val popTitle: String?,
    @SerializedName("msg_color")
    private val titleColor: String?,
    @SerializedName("pop_item_image")
    public val itemBackgroundImg: String?,
    @SerializedName("background_img_color")
    private val backgroundColor: String?,
    @SerializedName("pop_button_image")
    public val buttonImgUrl: String?
) : NotificationCmd(), Parcelable {
    /**
     * Builds an instance with every field null, so each color getter then parses its default
     * string.
     */
    public constructor() : this(null, null, null, null, null, null, null, null, null, null, null, null, null)

    /**
     * Recomputed on every read: a null titleColor uses the default string from AppHelper.decode,
     * and a value Color.parseColor rejects, such as "#12345" with five hex digits, makes
     * runCatching return Color.WHITE instead of throwing.
     */
    public val titleColorValue: Int
        get() = runCatching { Color.parseColor(titleColor ?: AppHelper.decode("#FF(645)774")) }.getOrElse { Color.WHITE }

    /**
     * Same rule for backgroundColor: null takes the default, an unparsable value yields
     * Color.WHITE.
     */
    public val backgroundColorValue: Int
        get() = runCatching { Color.parseColor(backgroundColor ?: AppHelper.decode("#FF(FFF)FFF")) }.getOrElse { Color.WHITE }

    /**
     * Appends the fields in declaration order, with label text from AppHelper.decode; rewards goes
     * through TextBuilders.appendList because it is a list, and buttonImgUrl goes to cD5_2.zo with
     * ')'.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Com(mon)Cam*pai+gnD,ial-ogC.md(/uid0="))
        MessageLogFilter.appendField(builder, uid, ", t(itl)e=")
        MessageLogFilter.appendField(builder, title, ", r(ank)Msg*=")
        MessageLogFilter.appendField(builder, rankMsg, ", r(ewa)rds*=")
        TextBuilders.appendList(builder, rewards, ", b(ack)gro*und+Img,=")
        MessageLogFilter.appendField(builder, backgroundImg, ", l(ink)=")
        MessageLogFilter.appendField(builder, link, ", p(opI)d=")
        MessageLogFilter.appendField(builder, popId, ", p(opT)ype*=")
        MessageLogFilter.appendField(builder, popType, ", p(opT)itl*e=")
        MessageLogFilter.appendField(builder, popTitle, ", t(itl)eCo*lor+=")
        MessageLogFilter.appendField(builder, titleColor, ", i(tem)Bac*kgr+oun,dIm-g=")
        MessageLogFilter.appendField(builder, itemBackgroundImg, ", b(ack)gro*und+Col,or=")
        MessageLogFilter.appendField(builder, backgroundColor, ", b(utt)onI*mgU+rl=")
        return cD5_2.zo(builder, buttonImgUrl, ')')
    }

    override fun describeContents(): Int = 0

    /**
     * Kotlin == treats two nulls as equal, and rewards is compared by list equality, which relies
     * on CampaignReward's equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommonCampaignDialogCmd) return false

        if (uid != other.uid) return false
        if (title != other.title) return false
        if (rankMsg != other.rankMsg) return false
        if (rewards != other.rewards) return false
        if (backgroundImg != other.backgroundImg) return false
        if (link != other.link) return false
        if (popId != other.popId) return false
        if (popType != other.popType) return false
        if (popTitle != other.popTitle) return false
        if (titleColor != other.titleColor) return false
        if (itemBackgroundImg != other.itemBackgroundImg) return false
        if (backgroundColor != other.backgroundColor) return false
        if (buttonImgUrl != other.buttonImgUrl) return false

        return true
    }

    /**
     * Folds the fields in the same order as equals with multiplier 31, a null counting as 0; a
     * field added to equals must be added here too, or equal objects could hash differently.
     */
    override fun hashCode(): Int {
        var hash = uid?.hashCode() ?: 0
        hash = 31 * hash + (title?.hashCode() ?: 0)
        hash = 31 * hash + (rankMsg?.hashCode() ?: 0)
        hash = 31 * hash + (rewards?.hashCode() ?: 0)
        hash = 31 * hash + (backgroundImg?.hashCode() ?: 0)
        hash = 31 * hash + (link?.hashCode() ?: 0)
        hash = 31 * hash + (popId?.hashCode() ?: 0)
        hash = 31 * hash + (popType?.hashCode() ?: 0)
        hash = 31 * hash + (popTitle?.hashCode() ?: 0)
        hash = 31 * hash + (titleColor?.hashCode() ?: 0)
        hash = 31 * hash + (itemBackgroundImg?.hashCode() ?: 0)
        hash = 31 * hash + (backgroundColor?.hashCode() ?: 0)
        hash = 31 * hash + (buttonImgUrl?.hashCode() ?: 0)
        return hash
    }

    /**
     * The creator reads in exactly this order; moving one write shifts every later value into the
     * wrong field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uid)
        dest.writeString(title)
        dest.writeString(rankMsg)
        // Reads the property once so the null check and the loop use the same list.
        val rewards = rewards
        // A null list writes only the flag 0; a two-item list writes 1, 2 and then each reward; an
        // empty list writes 1, 0 and is read back as an empty list, not null.
        if (rewards == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(rewards.size)
            for (listElement in rewards) {
                listElement.writeToParcel(dest, flags)
            }
        }
        dest.writeString(backgroundImg)
        dest.writeString(link)
        dest.writeString(popId)
        dest.writeString(popType)
        dest.writeString(popTitle)
        dest.writeString(titleColor)
        dest.writeString(itemBackgroundImg)
        dest.writeString(backgroundColor)
        dest.writeString(buttonImgUrl)
    }

    public class CampaignDialogCmdCreator : Parcelable.Creator<CommonCampaignDialogCmd> {
        override fun createFromParcel(source: Parcel): CommonCampaignDialogCmd {
            val uid = source.readString()
            val title = source.readString()
            val rankMsg = source.readString()
            // A nonzero flag means the next int is the size, and MutableList calls
            // CampaignReward.CREATOR that many times in order; a zero flag gives null.
            val rewards: MutableList<CampaignReward>? = if (source.readInt() != 0) {
                MutableList(source.readInt()) { CampaignReward.CREATOR.createFromParcel(source) }
            } else {
                null
            }
            val backgroundImg = source.readString()
            val link = source.readString()
            val popId = source.readString()
            val popType = source.readString()
            val popTitle = source.readString()
            val titleColor = source.readString()
            val itemBackgroundImg = source.readString()
            val backgroundColor = source.readString()
            val buttonImgUrl = source.readString()
            return CommonCampaignDialogCmd(
                uid,
                title,
                rankMsg,
                rewards,
                backgroundImg,
                link,
                popId,
                popType,
                popTitle,
                titleColor,
                itemBackgroundImg,
                backgroundColor,
                buttonImgUrl
            )
        }

        override fun newArray(size: Int): Array<CommonCampaignDialogCmd?> = arrayOfNulls(size)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<CommonCampaignDialogCmd> = CommonCampaignDialogCmd.CampaignDialogCmdCreator()
    }
}
