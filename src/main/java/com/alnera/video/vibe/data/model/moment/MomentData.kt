/*
 * Holds one published moment as a data class and carries it across Android Parcels. writeToParcel
 * writes the four Long fields, then text, attachments, momentStats and momentExtend, each behind
 * an int marker of 0 for null or 1 followed by the nested object. CREATOR.createFromParcel reads
 * them back positionally in the same order, so adding, removing or reordering a field must be done
 * on both sides.
 */
package com.alnera.video.vibe.data.model.moment

import android.os.Parcel
import android.os.Parcelable

import androidx.appcompat.app.EW

import app.text.AppHelper

data class MomentData(
    val momentId: Long,
    val publishAt: Long,
    val uid: Long,
    val version: Long,
    val text: RichText?,
    val attachments: AttachmentsProto?,
    val momentStats: MomentStatsProto?,
    val momentExtend: MomentExtend?
) : Parcelable {

    /**
     * These three are declared in the body, so they are not part of the generated equals, hashCode
     * or copy and are not parcelled; a parcel round trip leaves them at 0, null and 0.
     */
    private var commentCount: Long = 0
    private var followStatus: String? = null
    private var views: Long = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MomentData> = object : Parcelable.Creator<MomentData> {

            override fun createFromParcel(`in`: Parcel): MomentData {
                // Reads happen in argument order: four longs, then four marker-guarded objects. A
                // marker of 0 gives null and skips that nested CREATOR entirely.
                return MomentData(
                    `in`.readLong(),
                    `in`.readLong(),
                    `in`.readLong(),
                    `in`.readLong(),
                    if (`in`.readInt() == 0) null else RichText.CREATOR.createFromParcel(`in`),
                    if (`in`.readInt() == 0) null else AttachmentsProto.CREATOR.createFromParcel(`in`),
                    if (`in`.readInt() == 0) null else MomentStatsProto.CREATOR.createFromParcel(`in`),
                    if (`in`.readInt() == 0) null else MomentExtend.CREATOR.createFromParcel(`in`)
                )
            }

            override fun newArray(size: Int): Array<MomentData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Mom(ent)Dat*a(m+ome,ntI-d="))
        EW.zo(builder, momentId, ", p(ubl)ish*At=")
        EW.zo(builder, publishAt, ", u(id=")
        EW.zo(builder, uid, ", v(ers)ion*=")
        EW.zo(builder, version, ", t(ext)=")
        return builder.append(text).append(AppHelper.decode(", a(tta)chm*ent+s=")).append(attachments)
            .append(AppHelper.decode(", m(ome)ntS*tat+s=")).append(momentStats)
            .append(AppHelper.decode(", m(ome)ntE*xte+nd=")).append(momentExtend).append(')').toString()
    }

    /**
     * For a moment whose text is present but whose attachments are null, the sequence after
     * version is 1, the text body, then 0, and then the momentStats marker.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(momentId)
        dest.writeLong(publishAt)
        dest.writeLong(uid)
        dest.writeLong(version)
        if (text == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            text.writeToParcel(dest, flags)
        }
        if (attachments == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            attachments.writeToParcel(dest, flags)
        }
        if (momentStats == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            momentStats.writeToParcel(dest, flags)
        }
        if (momentExtend == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            momentExtend.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
