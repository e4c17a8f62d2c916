/*
 * Describes one lucky-gift win for a target user: the multiplier, a multiplier to show, the coins,
 * the coins to display, the win type and the message type. It is filled from JSON by Gson and can
 * be passed between Android components as a Parcelable. writeToParcel and the CREATOR must keep
 * the same field order, because a Parcel has no field names.
 */
package com.alnera.video.vibe.lib_commons.model

import app.format.TaskFailureLogger
import app.socket.MessageLogFilter
import android.os.Parcel
import android.os.Parcelable
import androidx.appcompat.app.EW
import app.text.AppHelper
import com.google.gson.annotations.SerializedName

data class LuckyGiftItem(
    @SerializedName("target_uid")
    var targetUid: String? = null,
    @SerializedName("lucky_gift_won_mul")
    var luckyGiftWonMul: Int = 0,
    @SerializedName("lucky_gift_won_mul_show")
    val luckyGiftWonMulShow: Int = 0,
    @SerializedName("lucky_gift_won_coins")
    var luckyGiftWonCoins: Int = 0,
    @SerializedName("display_lucky_gift_won_coins")
    var displayLuckyGiftWonCoins: Int = 0,
    @SerializedName("lucky_gift_won_type")
    var luckyGiftWonType: Int = 0,
    /**
     * 用于区别礼物消息的类型
     */
    @SerializedName("lucky_gift_won_msg_type")
    var luckyGiftWonMsgType: Int = 0

) : Parcelable {

    /**
     * Returns 0 because no field is a file descriptor, so no special content flags apply.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the nullable string first, then the six ints in constructor order. If you insert or
     * reorder a write here, make the same change in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(targetUid)
        parcel.writeInt(luckyGiftWonMul)
        parcel.writeInt(luckyGiftWonMulShow)
        parcel.writeInt(luckyGiftWonCoins)
        parcel.writeInt(displayLuckyGiftWonCoins)
        parcel.writeInt(luckyGiftWonType)
        parcel.writeInt(luckyGiftWonMsgType)
    }

    /**
     * Builds the text through helper calls, each adding a value followed by the next label. The
     * message type closes the text with ')'.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.removeMarkers("Luc(kyG)ift*Ite+m(t,arg-etU.id="))
        MessageLogFilter.appendTexts(builder, targetUid, ", l(uck)yGi*ftW+onM,ul=")
        EW.Fv(builder, luckyGiftWonMul, ", l(uck)yGi*ftW+onM,ulS-how.=")
        EW.Fv(builder, luckyGiftWonMulShow, ", l(uck)yGi*ftW+onC,oin-s=")
        EW.Fv(builder, luckyGiftWonCoins, ", d(isp)lay*Luc+kyG,ift-Won.Coi/ns=")
        EW.Fv(builder, displayLuckyGiftWonCoins, ", l(uck)yGi*ftW+onT,ype-=")
        EW.Fv(builder, luckyGiftWonType, ", l(uck)yGi*ftW+onM,sgT-ype.=")
        return TaskFailureLogger.appendIntWithSuffix(builder, luckyGiftWonMsgType, ')')
    }

    companion object CREATOR : Parcelable.Creator<LuckyGiftItem> {
        /**
         * Reads the values in exactly the order writeToParcel wrote them and passes them to the
         * constructor by position. readString can give null, which targetUid accepts.
         */
        override fun createFromParcel(parcel: Parcel): LuckyGiftItem {
            return LuckyGiftItem(
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        /**
         * Used by the Parcelable framework when it unpacks arrays. Every slot starts as null.
         */
        override fun newArray(size: Int): Array<LuckyGiftItem?> {
            return arrayOfNulls(size)
        }
    }
}
