/*
 * Holds an item record of fourteen values (ids, type codes, name, resource URLs, coin count,
 * effective days, an online flag and two Long time values) and carries it as a Parcelable.
 * writeToParcel and CREATOR rely on one shared field order, with a matching typed call at each
 * position.
 */
package com.alnera.video.vibe.data.model.decoration

import android.os.Parcel
import android.os.Parcelable

data class Decoration(
    val itemId: String,
    val itemType: String,
    val itemUtype: Int,
    val itemName: String,
    val itemRscType: String,
    val itemRscUrl: String,
    val itemAnimUrl: String,
    val itemDisplayUrl: String,
    val coins: Int,
    val effectiveDay: Int,
    val ext: String,
    val isOnline: Int,
    val ctime: Long,
    val utime: Long
) : Parcelable {
    /**
     * Builds an instance with every string empty and every number zero.
     */
    constructor() : this(
        "",  // itemId
        "",  // itemType
        0,   // itemUtype
        "",  // itemName
        "",  // itemRscType
        "",  // itemRscUrl
        "",  // itemAnimUrl
        "",  // itemDisplayUrl
        0,   // coins
        0,   // effectiveDay
        "",  // ext
        0,   // isOnline
        0L,  // ctime
        0L   // utime
    )

    /**
     * Writes strings, ints and longs in declaration order. Each slot must be read back with the
     * same typed call: for example, the third slot is the Int itemUtype, and reading it with
     * readString would shift every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(itemId)
        parcel.writeString(itemType)
        parcel.writeInt(itemUtype)
        parcel.writeString(itemName)
        parcel.writeString(itemRscType)
        parcel.writeString(itemRscUrl)
        parcel.writeString(itemAnimUrl)
        parcel.writeString(itemDisplayUrl)
        parcel.writeInt(coins)
        parcel.writeInt(effectiveDay)
        parcel.writeString(ext)
        parcel.writeInt(isOnline)
        parcel.writeLong(ctime)
        parcel.writeLong(utime)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Decoration> {
        /**
         * Passes arguments by position, so their order must match both the constructor parameters
         * and the write order. Every string uses !!, so a null string throws NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): Decoration = Decoration(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readLong(),
            parcel.readLong()
        )
        /**
         * Returns an array of the requested size, holding only nulls.
         */
        override fun newArray(size: Int): Array<Decoration?> = arrayOfNulls(size)
    }
}
