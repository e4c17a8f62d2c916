/*
 * Holds one gift's data as Gson reads it from JSON, adds derived getters for display, selection
 * and expiry, and carries the object between Android components as a Parcelable. Constructor
 * fields hold the JSON data; body properties add UI state and cached or derived values. equals and
 * hashCode are written by hand over the same constructor fields. writeToParcel and
 * Creator.createFromParcel must read and write fields in exactly the same order, with presence
 * flags before nullable collections and nested objects. expireAt is handled as epoch seconds, and
 * three members read it in different ways.
 */
package com.alnera.video.vibe.lib_commons.model

import android.os.Parcel
import android.os.Parcelable
import androidx.appcompat.app.EW
import app.format.BooleanAppender
import app.audio2.ActivityTracker
import app.audio2.Logger
import app.audio2.ResourceUtils
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.R
import app.core2.AppContextHolder
import app.device5.LocaleUtils
import format.BuilderFinisher
import listing.ListAppender
import logging.LogAppender
import app.debug.ViewUtils
import app.text.StringUtils2
import app.text.AppHelper
import textformat.StringAppender

/**
 * Gson fills these fields by their SerializedName keys, and the defaults apply only when the
 * constructor is called without them. specie has no SerializedName, so Gson matches it by its own
 * name.
 */
data class GiftInfo(
    @SerializedName("coins") var coins: Int = 0,
    @SerializedName("display_coins") var displayCoins: Int = 0,
    @SerializedName("ctime") var ctime: String? = AppHelper.removeMarkers(
        ""
    ),
    @SerializedName("gift_rank") var giftRank: String? =
        AppHelper.removeMarkers(""),
    @SerializedName("gift_name") var giftName: String? =
        AppHelper.removeMarkers(""),
    @SerializedName("gift_name_i18n") var giftNames: Map<String, String>? = null,
    @SerializedName("icon_url") var iconUrl: String? =
        AppHelper.removeMarkers(""),
    @SerializedName("id") var giftId: String? =
        AppHelper.removeMarkers(""),
    @SerializedName("animation_duration_sec") var animationDurationSec: Int = 0,
    @SerializedName("animation_file_type") var animationFileType: String? =
        AppHelper.removeMarkers(""),
    @SerializedName("animation_file_url") var animationFileUrl: String? =
        AppHelper.removeMarkers(""),
    var specie: Int = 0,
    @SerializedName("gift_type") var giftType: String? =
        AppHelper.removeMarkers("gif(t_n)orm*al"),
    @SerializedName("specie_rate") var specieRate: String? = null,
    @SerializedName("gift_cnt_gear") var giftAmountList: List<GiftCountGear>? = null,
    @SerializedName("gift_group") var giftGroup: String? =
        AppHelper.removeMarkers(""),
    @SerializedName("required_level") var requiredLevel: Int = 0,
    @SerializedName("gift_group_sort") var giftGroupSort: String? =
        AppHelper.removeMarkers(""),
    @SerializedName("gift_group_icon") var giftGroupIcon: String? =
        AppHelper.removeMarkers(""),
    @SerializedName("activity_info") var giftActivityInfo: GiftActivityInfo? = null,
    @SerializedName("count") var count: Int = 0,
    @SerializedName("expire_at") val expireAt: Long = 0L,
    @SerializedName("gift_property") var giftProperty: Int = 0,
    @SerializedName("specie_type") var specieType: Int = 0,
    @SerializedName("new_combo") var newCombo: Boolean = false,
    @SerializedName("ext_desc") var extDesc: String? = null,
    @SerializedName("icon_ani_url") var iconAnimUrl: String? = null,
    @SerializedName("icon_ani_type") var iconAnimType: String? = null,
    @SerializedName("sound_file_url") var soundUrl: String? = null,
    @SerializedName("preload") var preload: Int = 0
) : Parcelable {
    // Declared in the body rather than the constructor, so copy() and the componentN functions do
    // not carry it, and equals, hashCode and toString do not include it.
    @SerializedName("interactive_ani_file_url")
    var extAnimUrl: String? = null

    // UI selection state and a temporary detail object; neither is compared in equals or hashed,
    // so changing them never changes equality.
    var isSelect: Boolean = false
    var tempGiftDetail: BatchGiftDetails? = null

    // Uses the foreground activity's context when there is one, otherwise the app context. It
    // looks up the translated name for the app language. A null map, a missing key or an empty
    // translation each fall back to giftName.
    val localGiftName: String?
        get() = giftNames?.let { names ->
            val context = ActivityTracker.foregroundActivity ?: ViewUtils.appContext
            names[LocaleUtils.getAppLanguage(context)]?.let { if (StringUtils2.isEmpty(it)) giftName else it }
        } ?: giftName

    // Both the animation URL and its type must be non-empty; either one missing means a static
    // icon.
    val isIconAnimatable: Boolean
        get() = !iconAnimUrl.isNullOrEmpty() && !iconAnimType.isNullOrEmpty()

    val isSuperWinGift: Boolean
        get() = giftType == "gift_super_lucky"

    val isFreeLuckyGift: Boolean
        get() = giftType == "gift_free_lucky"

    val isNeedPreload: Boolean
        get() = preload == 1

    // Needs a non-empty animation URL and a file type equal to the SVGA or MP4 value; any other
    // type, including null, gives false.
    val isAnimGift: Boolean
        get() = !StringUtils2.isEmpty(animationFileUrl) && (animationFileType == GiftAnimType.SVGA.value || animationFileType == GiftAnimType.MP4.value)

    // Only a positive expireAt shows a validity period; 0 and negative values hide it.
    fun showValidityPeriod(): Boolean {
        return expireAt > 0L
    }

    // Caches the parsed giftGroupIcon so the JSON is parsed only on the first read of
    // groupIconObj.
    private var giftGroupIconObj: JsonObject? = null
    val groupIconObj: JsonObject
        get() {
            if (giftGroupIconObj == null) {
                // Parses once and keeps the result, so later changes to giftGroupIcon are not
                // seen. If the text is not a JSON object, asJsonObject throws instead of returning
                // null.
                giftGroupIconObj = JsonParser.parseString(giftGroupIcon).asJsonObject
            }
            return giftGroupIconObj!!
        }

    // Takes the amount of the first gear with isDefault == 1. If the list is null or no gear is
    // default, it returns 1.
    val selectAmount: Int
        get() = giftAmountList?.firstOrNull { it.isDefault == 1 }?.amount ?: 1

    // Index of the last gear marked as default, 0 when there is none
    val selectAmountPosition: Int
        get() {
            var position = 0
            // Each later default gear overwrites position, so with defaults at indexes 1 and 3
            // this gives 3, while selectAmount uses the gear at index 1.
            giftAmountList?.forEachIndexed { index, gear ->
                if (gear.isDefault == 1) position = index
            }
            return position
        }

    // Mirrors count: reading syncs from it, writing updates it
    var giftBagCount: Int = 0
        get() {
            // The backing field is overwritten from count on every read, so count stays the source
            // of truth and a value set only on the field never survives a read.
            field = count
            return field
        }
        set(value) {
            field = value
            count = value
        }

    val remainingHours: String?
        get() {
            // A negative expireAt returns the same string as an already-passed time.
            if (expireAt < 0) return ResourceUtils.getString3(R.string.vk6)

            // expireAt is compared with the current time in epoch seconds. A value of 0 gives a
            // negative result here, so it takes the branch below.
            val remainingSec = expireAt - System.currentTimeMillis() / 1000
            if (remainingSec <= 0) return ResourceUtils.getString3(R.string.vk6)

            val hours = (remainingSec / 3600).toInt()
            val remainder = remainingSec % 3600
            // Rounds up to whole hours. For example, 7201 seconds left gives hours 2 with
            // remainder 1, so 3. Exactly 7200 gives 2, and 1 second gives 1.
            val finalHours = if (remainder > 0) hours + 1 else hours
            val logger = Logger
            val tag = AppHelper.removeMarkers("Gif(tMo)del")
            val builder = StringBuilder()
            // Builds a diagnostic message from remainingSec and finalHours and passes it, with the
            // Logger and tag, to LogAppender; the return value does not depend on it.
            StringAppender.appendLabeledLong("get(Rem)ain*ing+Hou,rs -rem.ain/ing0Sec1ond2s=", builder, remainingSec, ",ho(urs)=")
            LogAppender.appendIntAndLog(builder, finalHours, logger, tag)

            // getQuantityString picks the plural form for finalHours and also formats finalHours
            // into the text.
            return AppContextHolder.context.resources.getQuantityString(R.plurals.if0, finalHours, finalHours)
        }

    val animUrl: String?
        get() = animationFileUrl

    // Compares every constructor field in declaration order, including the whole giftNames map,
    // the gear list and activity info by their own equals. Any field added to the constructor must
    // be added here and in hashCode to keep the two consistent.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GiftInfo) return false
        if (this.coins != other.coins) return false
        if (this.displayCoins != other.displayCoins) return false
        if (this.ctime != other.ctime) return false
        if (this.giftRank != other.giftRank) return false
        if (this.giftName != other.giftName) return false
        if (this.giftNames != other.giftNames) return false
        if (this.iconUrl != other.iconUrl) return false
        if (this.giftId != other.giftId) return false
        if (this.animationDurationSec != other.animationDurationSec) return false
        if (this.animationFileType != other.animationFileType) return false
        if (this.animationFileUrl != other.animationFileUrl) return false
        if (this.specie != other.specie) return false
        if (this.giftType != other.giftType) return false
        if (this.specieRate != other.specieRate) return false
        if (this.giftAmountList != other.giftAmountList) return false
        if (this.giftGroup != other.giftGroup) return false
        if (this.requiredLevel != other.requiredLevel) return false
        if (this.giftGroupSort != other.giftGroupSort) return false
        if (this.giftGroupIcon != other.giftGroupIcon) return false
        if (this.giftActivityInfo != other.giftActivityInfo) return false
        if (this.count != other.count) return false
        if (this.expireAt != other.expireAt) return false
        if (this.giftProperty != other.giftProperty) return false
        if (this.specieType != other.specieType) return false
        if (this.newCombo != other.newCombo) return false
        if (this.extDesc != other.extDesc) return false
        if (this.iconAnimUrl != other.iconAnimUrl) return false
        if (this.iconAnimType != other.iconAnimType) return false
        if (this.soundUrl != other.soundUrl) return false
        if (this.preload != other.preload) return false
        return true
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier fold over the same fields as equals, with 0 for nulls. Int
        // overflow just wraps, which is fine for hashing.
        var result = coins
        result = 31 * result + displayCoins
        result = 31 * result + (ctime?.hashCode() ?: 0)
        result = 31 * result + (giftRank?.hashCode() ?: 0)
        result = 31 * result + (giftName?.hashCode() ?: 0)
        result = 31 * result + (giftNames?.hashCode() ?: 0)
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        result = 31 * result + (giftId?.hashCode() ?: 0)
        result = 31 * result + animationDurationSec
        result = 31 * result + (animationFileType?.hashCode() ?: 0)
        result = 31 * result + (animationFileUrl?.hashCode() ?: 0)
        result = 31 * result + specie
        result = 31 * result + (giftType?.hashCode() ?: 0)
        result = 31 * result + (specieRate?.hashCode() ?: 0)
        result = 31 * result + (giftAmountList?.hashCode() ?: 0)
        result = 31 * result + (giftGroup?.hashCode() ?: 0)
        result = 31 * result + requiredLevel
        result = 31 * result + (giftGroupSort?.hashCode() ?: 0)
        result = 31 * result + (giftGroupIcon?.hashCode() ?: 0)
        result = 31 * result + (giftActivityInfo?.hashCode() ?: 0)
        result = 31 * result + count
        // Long.hashCode folds both halves of the 64-bit value into an Int.
        result = 31 * result + expireAt.hashCode()
        result = 31 * result + giftProperty
        result = 31 * result + specieType
        result = 31 * result + newCombo.hashCode()
        result = 31 * result + (extDesc?.hashCode() ?: 0)
        result = 31 * result + (iconAnimUrl?.hashCode() ?: 0)
        result = 31 * result + (iconAnimType?.hashCode() ?: 0)
        result = 31 * result + (soundUrl?.hashCode() ?: 0)
        result = 31 * result + preload
        return result
    }

    fun animExtUrl(): String {
        // Never returns null: a missing extAnimUrl is replaced by the removeMarkers result.
        return extAnimUrl ?: AppHelper.removeMarkers("")
    }

    // 0 means no expiry; negative values count as expired
    fun checkExpireAt(): Boolean {
        // Example: with now at 1000 seconds, expireAt 1500 gives true, and expireAt 1000 gives
        // false because the difference must be strictly positive.
        return expireAt == 0L || (expireAt >= 0L && expireAt - System.currentTimeMillis() / 1000 > 0)
    }

    fun filterGiftGroup(s: String): Boolean {
        // A null giftGroup yields a null list, so the call below returns false.
        val list = giftGroup?.let { it.split(AppHelper.removeMarkers("|")) }
        // Needs an exact, case-sensitive match with one whole segment. A segment that only
        // contains s does not count.
        return list?.firstOrNull { s == it } != null
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order here is the read order in Creator.createFromParcel. Moving, adding or
        // removing a write without the same change there shifts every later read.
        dest.writeInt(coins)
        dest.writeInt(displayCoins)
        dest.writeString(ctime)
        dest.writeString(giftRank)
        dest.writeString(giftName)
        // A nullable map is written as flag 1, then the size, then key/value pairs in iteration
        // order; null is written as a single 0.
        giftNames?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { entry ->
                dest.writeString(entry.key)
                dest.writeString(entry.value)
            }
        } ?: run { dest.writeInt(0) }

        dest.writeString(iconUrl)
        dest.writeString(giftId)
        dest.writeInt(animationDurationSec)
        dest.writeString(animationFileType)
        dest.writeString(animationFileUrl)
        dest.writeInt(specie)
        dest.writeString(giftType)
        dest.writeString(specieRate)
        // Each gear writes itself in turn after the flag and size, and the reader rebuilds them
        // through GiftCountGear.CREATOR in the same order.
        giftAmountList?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { gear ->
                gear.writeToParcel(dest, flags)
            }
        } ?: run { dest.writeInt(0) }

        dest.writeString(giftGroup)
        dest.writeInt(requiredLevel)
        dest.writeString(giftGroupSort)
        dest.writeString(giftGroupIcon)
        giftActivityInfo?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: run { dest.writeInt(0) }

        dest.writeInt(count)
        dest.writeLong(expireAt)
        dest.writeInt(giftProperty)
        dest.writeInt(specieType)
        // Parcel has no boolean write used here, so the flag travels as 1 or 0; the reader treats
        // any non-zero value as true.
        dest.writeInt(if (newCombo) 1 else 0)
        dest.writeString(extDesc)
        dest.writeString(iconAnimUrl)
        dest.writeString(iconAnimType)
        dest.writeString(soundUrl)
        dest.writeInt(preload)
    }

    override fun toString(): String {
        // Field labels and values are appended in constructor order; preload and the closing
        // parenthesis are added by BuilderFinisher.
        val builder = StringBuilder()
        builder.append(AppHelper.removeMarkers("Gif(tIn)fo(*coi+ns="))
        EW.Fv(builder, coins, ", d(isp)lay*Coi+ns=")
        EW.Fv(builder, displayCoins, ", c(tim)e=")
        StringAppender.appendString(builder, ctime, ", g(ift)Ran*k=")
        StringAppender.appendString(builder, giftRank, ", g(ift)Nam*e=")
        StringAppender.appendString(builder, giftName, ", g(ift)Nam*es=")
        builder.append(giftNames)
        builder.append(AppHelper.removeMarkers(", i(con)Url*="))
        StringAppender.appendString(builder, iconUrl, ", g(ift)Id=")
        StringAppender.appendString(builder, giftId, ", a(nim)ati*onD+ura,tio-nSe.c=")
        EW.Fv(builder, animationDurationSec, ", a(nim)ati*onF+ile,Typ-e=")
        StringAppender.appendString(builder, animationFileType, ", a(nim)ati*onF+ile,Url-=")
        StringAppender.appendString(builder, animationFileUrl, ", s(pec)ie=")
        EW.Fv(builder, specie, ", g(ift)Typ*e=")
        StringAppender.appendString(builder, giftType, ", s(pec)ieR*ate+=")
        StringAppender.appendString(builder, specieRate, ", g(ift)Amo*unt+Lis,t=")
        ListAppender.appendList(builder, giftAmountList, ", g(ift)Gro*up=")
        StringAppender.appendString(builder, giftGroup, ", r(equ)ire*dLe+vel,=")
        EW.Fv(builder, requiredLevel, ", g(ift)Gro*upS+ort,=")
        StringAppender.appendString(builder, giftGroupSort, ", g(ift)Gro*upI+con,=")
        StringAppender.appendString(builder, giftGroupIcon, ", g(ift)Act*ivi+tyI,nfo-=")
        builder.append(giftActivityInfo)
        builder.append(AppHelper.removeMarkers(", c(oun)t="))
        EW.Fv(builder, count, ", e(xpi)reA*t=")
        EW.zo(builder, expireAt, ", g(ift)Pro*per+ty=")
        EW.Fv(builder, giftProperty, ", s(pec)ieT*ype+=")
        EW.Fv(builder, specieType, ", n(ewC)omb*o=")
        BooleanAppender.appendBoolean(builder, newCombo, ", e(xtD)esc*=")
        StringAppender.appendString(builder, extDesc, ", i(con)Ani*mUr+l=")
        StringAppender.appendString(builder, iconAnimUrl, ", i(con)Ani*mTy+pe=")
        StringAppender.appendString(builder, iconAnimType, ", s(oun)dUr*l=")
        StringAppender.appendString(builder, soundUrl, ", p(rel)oad*=")
        return BuilderFinisher.finish(builder, preload, ')')
    }

    class Creator : Parcelable.Creator<GiftInfo> {
        override fun createFromParcel(parcel: Parcel): GiftInfo {
            return GiftInfo(
                coins = parcel.readInt(),
                displayCoins = parcel.readInt(),
                ctime = parcel.readString(),
                giftRank = parcel.readString(),
                giftName = parcel.readString(),
                giftNames = parcel.readInt().takeIf { it != 0 }?.let {
                    val size = parcel.readInt()
                    val map = LinkedHashMap<String?, String?>(size)
                    repeat(size) {
                        val key = parcel.readString()
                        val value = parcel.readString()
                        map[key] = value
                    }
                    // The map is built with nullable types because readString can return null,
                    // then cast to the declared non-null map type.
                    @Suppress("UNCHECKED_CAST")
                    map as Map<String, String>
                },
                iconUrl = parcel.readString(),
                giftId = parcel.readString(),
                animationDurationSec = parcel.readInt(),
                animationFileType = parcel.readString(),
                animationFileUrl = parcel.readString(),
                specie = parcel.readInt(),
                giftType = parcel.readString(),
                specieRate = parcel.readString(),
                giftAmountList = if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    val list = ArrayList<GiftCountGear>(size)
                    repeat(size) {
                        list.add(GiftCountGear.CREATOR.createFromParcel(parcel))
                    }
                    list
                },
                giftGroup = parcel.readString(),
                requiredLevel = parcel.readInt(),
                giftGroupSort = parcel.readString(),
                giftGroupIcon = parcel.readString(),
                giftActivityInfo = if (parcel.readInt() == 0) null else GiftActivityInfo.CREATOR.createFromParcel(parcel),
                count = parcel.readInt(),
                expireAt = parcel.readLong(),
                giftProperty = parcel.readInt(),
                specieType = parcel.readInt(),
                newCombo = parcel.readInt() != 0,
                extDesc = parcel.readString(),
                iconAnimUrl = parcel.readString(),
                iconAnimType = parcel.readString(),
                soundUrl = parcel.readString(),
                preload = parcel.readInt()
            )
        }

        /**
         * Returns an array of nulls for the platform to fill during array unparceling.
         */
        override fun newArray(size: Int): Array<GiftInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
         * mechanism looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<GiftInfo> = Creator()
    }
}
