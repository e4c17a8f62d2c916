/*
 * Parcelable value carrying the inputs for a call-tips dialog: call duration, per-minute price,
 * two avatar strings, a source tag and the target user id. Parceling writes and reads the fields
 * in one fixed order that is not the constructor order. Both sides must keep that order in step.
 * equals and hashCode both cover all six fields, so instances with equal content compare and hash
 * as equal.
 */
package com.alnera.video.vibe.internal.dialog

import android.os.Parcel
import android.os.Parcelable
import androidx.appcompat.app.EW
import androidx.compose.runtime.cD5_2
import app.hash.HashHelper
import app.socket.FieldFormatter2
import app.text.StringDecoder

class AnchorCallTipsDialogParams(
    val duration: Int,
    val pricePerMinute: Int,
    val targetAvatar: String,
    val selfAvatar: String,
    val from: String,
    val targetUid: String,
) : Parcelable {

    /**
     * Naming the companion CREATOR gives the class a static field of that name, which the Android
     * Parcelable machinery looks up when it unparcels.
     */
    companion object CREATOR : Parcelable.Creator<AnchorCallTipsDialogParams> {

        /**
         * Reads in exactly the order that writeToParcel writes: targetAvatar, selfAvatar,
         * duration, pricePerMinute, from, targetUid. Named arguments let this order differ from
         * the constructor's. A null string in the parcel becomes an empty string, so the non-null
         * properties always hold a value.
         */
        override fun createFromParcel(parcel: Parcel): AnchorCallTipsDialogParams {
            return AnchorCallTipsDialogParams(
                targetAvatar = parcel.readString() ?: "",
                selfAvatar = parcel.readString() ?: "",
                duration = parcel.readInt(),
                pricePerMinute = parcel.readInt(),
                from = parcel.readString() ?: "",
                targetUid = parcel.readString() ?: ""
            )
        }

        override fun newArray(size: Int): Array<AnchorCallTipsDialogParams?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    /**
     * Reordering these writes without reordering createFromParcel the same way would shift values
     * into the wrong fields, or read strings where ints were written.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(targetAvatar)
        dest.writeString(selfAvatar)
        dest.writeInt(duration)
        dest.writeInt(pricePerMinute)
        dest.writeString(from)
        dest.writeString(targetUid)
    }

    /**
     * Uses the usual multiply-by-31 combination over all six fields, in the same order that equals
     * compares them, so equal objects produce equal hashes. Int overflow simply wraps.
     */
    override fun hashCode(): Int {
        val i = targetAvatar.hashCode() * 31
        val i1 = ((HashHelper.hashInto(selfAvatar, i, 31) + duration) * 31 + pricePerMinute) * 31
        val i2 = HashHelper.hashInto(from, i1, 31)
        return targetUid.hashCode() + i2
    }

    /**
     * Every field must match; the first mismatch returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AnchorCallTipsDialogParams) {
            return false
        }
        if (targetAvatar != other.targetAvatar) {
            return false
        }
        if (selfAvatar != other.selfAvatar) {
            return false
        }
        if (duration != other.duration) {
            return false
        }
        if (pricePerMinute != other.pricePerMinute) {
            return false
        }
        if (from != other.from) {
            return false
        }
        if (targetUid != other.targetUid) {
            return false
        }
        return true
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("Anc(hor)Cal*lTi+psD,ial-ogP.ara/ms(0tar1get2Ava3tar4="))
        FieldFormatter2.appendField(builder, targetAvatar, ", s(elf)Ava*tar+=")
        FieldFormatter2.appendField(builder, selfAvatar, ", d(ura)tio*n=")
        EW.Fv(builder, duration, ", p(ric)ePe*rMi+nut,e=")
        EW.Fv(builder, pricePerMinute, ", f(rom)=")
        FieldFormatter2.appendField(builder, from, ", t(arg)etU*id=")
        return cD5_2.zo(builder, targetUid, ')')
    }
}
