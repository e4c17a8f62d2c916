/*
 * Holds one comment on a moment as an immutable data class and carries it across Android Parcels.
 * writeToParcel writes the six Long ids first, then text, commentAt, commentStats and
 * commentExtend, with each nullable object behind an int marker (0 absent, 1 present).
 * CREATOR.createFromParcel reads that same sequence back, so the two must change together or every
 * later field is read from the wrong position. toString builds a field dump by appending each
 * property after its label.
 */
package com.alnera.video.vibe.data.model.moment

import android.os.Parcel
import android.os.Parcelable

import androidx.appcompat.app.EW

import app.text.AppHelper

data class MomentComment(
    val commentId: Long,
    val uid: Long,
    val momentId: Long,
    val rootCommentId: Long,
    val referCommentId: Long,
    val referUid: Long,
    val text: RichText?,
    val commentAt: Long,
    val commentStats: MomentCommentStats?,
    val commentExtend: CommentExtend?
) : Parcelable {

    /**
     * Because it is declared in the class body, the generated equals, hashCode and copy ignore it,
     * and writeToParcel never writes it, so after a parcel round trip it is back to 0.
     */
    private var replies: Long = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MomentComment> = object : Parcelable.Creator<MomentComment> {

            // Kotlin evaluates arguments left to right, so the read order here is the constructor
            // order, which must match the write order in writeToParcel. A marker of 0 gives null
            // without reading a nested object.
            override fun createFromParcel(`in`: Parcel): MomentComment {
                return MomentComment(
                    `in`.readLong(),
                    `in`.readLong(),
                    `in`.readLong(),
                    `in`.readLong(),
                    `in`.readLong(),
                    `in`.readLong(),
                    if (`in`.readInt() == 0) null else RichText.CREATOR.createFromParcel(`in`),
                    `in`.readLong(),
                    if (`in`.readInt() == 0) null else MomentCommentStats.CREATOR.createFromParcel(`in`),
                    if (`in`.readInt() == 0) null else CommentExtend.CREATOR.createFromParcel(`in`)
                )
            }

            override fun newArray(size: Int): Array<MomentComment?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Mom(ent)Com*men+t(c,omm-ent.Id="))
        EW.zo(builder, commentId, ", u(id=")
        EW.zo(builder, uid, ", m(ome)ntI*d=")
        EW.zo(builder, momentId, ", r(oot)Com*men+tId,=")
        EW.zo(builder, rootCommentId, ", r(efe)rCo*mme+ntI,d=")
        EW.zo(builder, referCommentId, ", r(efe)rUi*d=")
        EW.zo(builder, referUid, ", t(ext)=")
        builder.append(text)
        builder.append(AppHelper.decode(", c(omm)ent*At="))
        EW.zo(builder, commentAt, ", c(omm)ent*Sta+ts=")
        return builder.append(commentStats).append(AppHelper.decode(", c(omm)ent*Ext+end,=")).append(commentExtend)
            .append(')').toString()
    }

    /**
     * A comment with no stats writes marker 0 and nothing else for that field, so the next value
     * in the parcel is the commentExtend marker, exactly where the reader expects it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(commentId)
        dest.writeLong(uid)
        dest.writeLong(momentId)
        dest.writeLong(rootCommentId)
        dest.writeLong(referCommentId)
        dest.writeLong(referUid)
        if (text == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            text.writeToParcel(dest, flags)
        }
        dest.writeLong(commentAt)
        if (commentStats == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            commentStats.writeToParcel(dest, flags)
        }
        if (commentExtend == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            commentExtend.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
