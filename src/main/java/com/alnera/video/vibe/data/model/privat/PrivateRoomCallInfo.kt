/*
 * Holds the data for one private-room call (ids, channel, token, role, caller, callee and robot
 * uids with their info objects, room, status and settings objects, and several timestamps) and
 * moves it across Android Parcels. writeToParcel and CREATOR.createFromParcel must keep one field
 * order; each nullable nested object is written as an int flag, 1 or 0, followed by its own parcel
 * data when present. The role decides which of caller or callee counts as self or other in the
 * lookup helpers, while resolveInfo picks display info by preferring the robot, then an anchor
 * caller. equals and hashCode both cover all 23 constructor properties.
 */
package com.alnera.video.vibe.data.model.privat

import android.os.Parcel
import android.os.Parcelable
import androidx.appcompat.app.EW
import textformat.StringAppender
import format.BuilderFinisher as ToStringFinisher
import app.model.CallRole as ActivityStateTracker
import app.text.StringDecoder

/**
 * Every property has a default (zero, empty string, null, role NONE), so a bare instance has role
 * NONE and isCaller returns false; linkId and four of the timestamps are var and can change after
 * construction, which also changes equals and hashCode.
 */
class PrivateRoomCallInfo(
    val establishedAt: Long = 0,
    val roomCallId: String = "",
    val chatRoomId: Long = 0,
    val channel: String = "",
    val token: String = "",
    val role: ActivityStateTracker = ActivityStateTracker.PRIVATE_ROOM_CALL_ROLE_NONE,
    val callerUid: Long = 0,
    val calleeUid: Long = 0,
    val robotUid: Long = 0,
    val callerInfo: PrivateRoomUserInfo? = null,
    val calleeInfo: PrivateRoomUserInfo? = null,
    val robotInfo: PrivateRoomUserInfo? = null,
    val roomInfo: PrivateRoomInfo? = null,
    val statusIno: PrivateRoomStatusInfo? = null,
    private val durationSec: Long = 0,
    val priceSetting: PrivateRoomPriceSetting? = null,
    val specieSetting: PrivateRoomSpecieSetting? = null,
    var linkId: String = "",
    var startTs: Long = 0,
    var receiveTs: Long = 0,
    var privatePageTs: Long = 0,
    var previewDialogTs: Long = 0,
    val previewDialogClickTs: Long = 0
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<PrivateRoomCallInfo> {
        /**
         * Reads values in exactly the order writeToParcel writes them; a null string becomes an
         * empty one, a null role string throws NullPointerException through !!, and a name the
         * role enum lacks makes valueOf throw IllegalArgumentException. A nonzero int flag hands
         * the parcel to the nested CREATOR, which consumes that object's data before the next
         * field is read.
         */
        override fun createFromParcel(parcel: Parcel): PrivateRoomCallInfo = PrivateRoomCallInfo(
            parcel.readLong(),
            parcel.readString() ?: "",
            parcel.readLong(),
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString()?.let { ActivityStateTracker.valueOf(it) }!!,
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong(),
            if (parcel.readInt() != 0) PrivateRoomUserInfo.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) PrivateRoomUserInfo.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) PrivateRoomUserInfo.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) PrivateRoomInfo.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) PrivateRoomStatusInfo.CREATOR.createFromParcel(parcel) else null,
            parcel.readLong(),
            if (parcel.readInt() != 0) PrivateRoomPriceSetting.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) PrivateRoomSpecieSetting.CREATOR.createFromParcel(parcel) else null,
            parcel.readString() ?: "",
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong()
        )

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<PrivateRoomCallInfo?> = arrayOfNulls(size)
    }

    /**
     * With isUid true, uid is matched as text against callerUid and the opposite party is
     * returned: with callerUid 42, "42" gives calleeInfo, while "7" or any other non-matching
     * string gives callerInfo. With isUid false, uid is ignored and resolveInfo(false) decides, so
     * robotInfo wins whenever it is set.
     */
    fun selectUserInfo(uid: String, isUid: Boolean): PrivateRoomUserInfo? {
        return if (isUid) {
            if (uid == callerUid.toString()) {
                calleeInfo
            } else {
                callerInfo
            }
        } else resolveInfo(false)
    }

    fun getCounterpartInfo(): PrivateRoomUserInfo? {
        // A null callerInfo or userInfo makes the safe-call chain yield null, so the comparison is
        // false and calleeInfo is returned; this is the same choice resolveInfo(true) makes.
        return if (callerInfo?.userInfo?.isAnchor() == true) callerInfo else calleeInfo
    }

    fun isCaller(): Boolean {
        // Only the CALLER role counts; NONE and every other role make the helpers below treat this
        // side as the callee.
        return role == ActivityStateTracker.PRIVATE_ROOM_CALL_ROLE_CALLER
    }

    fun getSelfUid(): Long {
        // With role CALLER, callerUid 10 and calleeUid 20 this returns 10; any other role returns
        // 20.
        return if (isCaller()) callerUid else calleeUid
    }

    fun getSelfInfo(): PrivateRoomUserInfo? {
        return if (isCaller()) callerInfo else calleeInfo
    }

    fun getOtherUid(): Long {
        // Mirror of getSelfUid: the same example returns 20 for CALLER and 10 for any other role.
        return if (isCaller()) calleeUid else callerUid
    }

    fun getOtherUidText(): String {
        // Decimal text of getOtherUid, the same form selectUserInfo compares uids in.
        return getOtherUid().toString()
    }

    fun getOtherInfo(): PrivateRoomUserInfo? {
        // Mirror of getSelfInfo, keyed on the same role check.
        return if (isCaller()) calleeInfo else callerInfo
    }

    // Robot info first (unless isSelf), then the caller if they are an anchor, else the callee
    fun resolveInfo(isSelf:Boolean): PrivateRoomUserInfo? {
        // Passing isSelf as true skips robotInfo entirely.
        var info = if (!isSelf) robotInfo else null
        if (info == null) {
            // Reached when the robot is skipped or robotInfo is null; a caller whose anchor check
            // is not true, including a missing callerInfo, leads to calleeInfo, which may itself
            // be null.
            info = if (callerInfo?.userInfo?.isAnchor() == true) callerInfo else calleeInfo
        }
        return info
    }

    override fun toString(): String {
        // Field labels are held as encoded strings and passed through StringDecoder.decode or
        // handed to the append helpers; the calls follow the property order of the constructor.
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("Pri(vat)eRo*omC+all,Inf-o(e.sta/bli0she1dAt2="))
        EW.zo(builder, establishedAt, ", r(oom)Cal*lId+=")
        StringAppender.appendStringAndLabel(builder, roomCallId, ", c(hat)Roo*mId+=")
        EW.zo(builder, chatRoomId, ", c(han)nel*=")
        StringAppender.appendStringAndLabel(builder, channel, ", t(oke)n=")
        StringAppender.appendStringAndLabel(builder, token, ", r(ole)=")
        // role and the nested objects go through StringBuilder.append, which uses their own
        // toString and writes "null" for a null object.
        builder.append(role)
        builder.append(StringDecoder.decode(", c(all)erU*id="))
        EW.zo(builder, callerUid, ", c(all)eeU*id=")
        EW.zo(builder, calleeUid, ", r(obo)tUi*d=")
        EW.zo(builder, robotUid, ", c(all)erI*nfo+=")
        builder.append(callerInfo)
        builder.append(StringDecoder.decode(", c(all)eeI*nfo+="))
        builder.append(calleeInfo)
        builder.append(StringDecoder.decode(", r(obo)tIn*fo="))
        builder.append(robotInfo)
        builder.append(StringDecoder.decode(", r(oom)Inf*o="))
        builder.append(roomInfo)
        builder.append(StringDecoder.decode(", s(tat)usI*no="))
        builder.append(statusIno)
        builder.append(StringDecoder.decode(", d(ura)tio*nSe+c="))
        EW.zo(builder, durationSec, ", p(ric)eSe*tti+ng=")
        builder.append(priceSetting)
        builder.append(StringDecoder.decode(", s(pec)ieS*ett+ing,="))
        builder.append(specieSetting)
        builder.append(StringDecoder.decode(", l(ink)Id="))
        StringAppender.appendStringAndLabel(builder, linkId, ", s(tar)tTs*=")
        EW.zo(builder, startTs, ", r(ece)ive*Ts=")
        EW.zo(builder, receiveTs, ", p(riv)ate*Pag+eTs,=")
        EW.zo(builder, privatePageTs, ", p(rev)iew*Dia+log,Ts=")
        EW.zo(builder, previewDialogTs, ", p(rev)iew*Dia+log,Cli-ckT.s=")
        // The last property and the closing ')' are handed to the finishing helper, whose result
        // is returned as the string.
        return ToStringFinisher.appendLongAndFinish(builder, previewDialogClickTs, ')')
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next property's hash, with Int overflow wrapping
        // silently; a null nested object adds 0. The property order matches equals, so equal
        // objects hash alike.
        var result = establishedAt.hashCode()
        result = 31 * result + roomCallId.hashCode()
        result = 31 * result + chatRoomId.hashCode()
        result = 31 * result + channel.hashCode()
        result = 31 * result + token.hashCode()
        result = 31 * result + role.hashCode()
        result = 31 * result + callerUid.hashCode()
        result = 31 * result + calleeUid.hashCode()
        result = 31 * result + robotUid.hashCode()
        result = 31 * result + (callerInfo?.hashCode() ?: 0)
        result = 31 * result + (calleeInfo?.hashCode() ?: 0)
        result = 31 * result + (robotInfo?.hashCode() ?: 0)
        result = 31 * result + (roomInfo?.hashCode() ?: 0)
        result = 31 * result + (statusIno?.hashCode() ?: 0)
        result = 31 * result + durationSec.hashCode()
        result = 31 * result + (priceSetting?.hashCode() ?: 0)
        result = 31 * result + (specieSetting?.hashCode() ?: 0)
        result = 31 * result + linkId.hashCode()
        result = 31 * result + startTs.hashCode()
        result = 31 * result + receiveTs.hashCode()
        result = 31 * result + privatePageTs.hashCode()
        result = 31 * result + previewDialogTs.hashCode()
        result = 31 * result + previewDialogClickTs.hashCode()
        return result
    }

    override fun describeContents(): Int {
        // 0 declares no special contents such as file descriptors in the parcel data.
        return 0
    }

    /**
     * Nested objects are compared through their own equals, and the private durationSec is
     * reachable on other because access is checked per class; mutable timestamps take part, so a
     * stored object can stop matching after they change.
     */
    override fun equals(other: Any?): Boolean {
        // compare reference
        if (this === other)
            return true
        else if (other !is PrivateRoomCallInfo)
            return false

        // compare properties
        if (establishedAt != other.establishedAt) {
            return false
        } else if (roomCallId != other.roomCallId) {
            return false
        } else if (chatRoomId != other.chatRoomId) {
            return false
        } else if (channel != other.channel) {
            return false
        } else if (token != other.token) {
            return false
        } else if (role != other.role) {
            return false
        } else if (callerUid != other.callerUid) {
            return false
        } else if (calleeUid != other.calleeUid) {
            return false
        } else if (robotUid != other.robotUid) {
            return false
        } else if (callerInfo != other.callerInfo) {
            return false
        } else if (calleeInfo != other.calleeInfo) {
            return false
        } else if (robotInfo != other.robotInfo) {
            return false
        } else if (roomInfo != other.roomInfo) {
            return false
        } else if (statusIno != other.statusIno) {
            return false
        } else if (durationSec != other.durationSec) {
            return false
        } else if (priceSetting != other.priceSetting) {
            return false
        } else if (specieSetting != other.specieSetting) {
            return false
        } else if (linkId != other.linkId) {
            return false
        } else if (startTs != other.startTs) {
            return false
        } else if (receiveTs != other.receiveTs) {
            return false
        } else if (privatePageTs != other.privatePageTs) {
            return false
        } else if (previewDialogTs != other.previewDialogTs) {
            return false
        } else if (previewDialogClickTs != other.previewDialogClickTs) {
            return false
        } else return true
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order of writes below is the wire format; adding, removing or moving a field means
        // the same change in createFromParcel, or every later read picks up the wrong bytes.
        parcel.writeLong(establishedAt)
        parcel.writeString(roomCallId)
        parcel.writeLong(chatRoomId)
        parcel.writeString(channel)
        parcel.writeString(token)
        // The role travels as its enum constant name, so reordering the constants is harmless, but
        // renaming one breaks reading data written before the rename.
        parcel.writeString(role.name)
        parcel.writeLong(callerUid)
        parcel.writeLong(calleeUid)
        parcel.writeLong(robotUid)
        // callerInfo
        if (callerInfo != null) {
            // The flag tells createFromParcel whether nested data follows, and flags is passed
            // unchanged to the nested writer.
            parcel.writeInt(1)
            callerInfo.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        // calleeInfo
        if (calleeInfo != null) {
            parcel.writeInt(1)
            calleeInfo.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        // robotInfo
        if (robotInfo != null) {
            parcel.writeInt(1)
            robotInfo.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        // roomInfo
        if (roomInfo != null) {
            parcel.writeInt(1)
            roomInfo.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        // statusIno
        if (statusIno != null) {
            parcel.writeInt(1)
            statusIno.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        // durationSec sits between statusIno and priceSetting here and in createFromParcel; both
        // positions must move together.
        parcel.writeLong(durationSec)
        // priceSetting
        if (priceSetting != null) {
            parcel.writeInt(1)
            priceSetting.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        // specieSetting
        if (specieSetting != null) {
            parcel.writeInt(1)
            specieSetting.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        // linkId and the timestamps after it are written with the values they hold at the time of
        // the call.
        parcel.writeString(linkId)
        parcel.writeLong(startTs)
        parcel.writeLong(receiveTs)
        parcel.writeLong(privatePageTs)
        parcel.writeLong(previewDialogTs)
        parcel.writeLong(previewDialogClickTs)
    }
}
