/*
 * Describes one private room theme, with its type, icon URLs, name and description, and carries it
 * through Android Parcels. Every constructor property is written as a string in declaration order,
 * and ParcelCreator reads them back in that same order. The enum themeType travels as its name.
 * The body-declared isSelect flag sits outside that scheme: it is not parceled, compared, hashed
 * or printed, so it resets to false on copy() or on unparceling.
 */
package com.alnera.video.vibe.data.model.privat

import android.os.Parcel
import android.os.Parcelable
import format.BuilderFinisher as BuilderUtils
import app.hash.HashCombiner
import app.model.ThemeType
import app.socket.MessageLogFilter
import app.text.AppHelper

data class PrivateRoomThemeInfo(
    val themeType: ThemeType,
    val themeIconUrl: String?,
    val themeName: String?,
    val titleIconUrl: String?,
    val infoOptionIconUrl: String?,
    val themeDesc: String?
): Parcelable
{
    var isSelect = false

    // The no-argument form sets themeType to PRIVATE_ROOM_THEME_NONE and themeDesc to null. The
    // four middle strings get whatever AppHelper.removeMarkers returns for its argument.
    constructor() : this(themeType = ThemeType.PRIVATE_ROOM_THEME_NONE, themeIconUrl = AppHelper.removeMarkers(""), themeName = AppHelper.removeMarkers(""), titleIconUrl = AppHelper.removeMarkers(""), infoOptionIconUrl = AppHelper.removeMarkers(""), themeDesc = null)

    override fun describeContents(): Int
    {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int)
    {
        parcel.run()
        {
            // themeType is non-null, so a name is always written here, and createFromParcel relies
            // on that with readString()!!.
            writeString(themeType.name)
            writeString(themeIconUrl)
            writeString(themeName)
            writeString(titleIconUrl)
            writeString(infoOptionIconUrl)
            writeString(themeDesc)
        }
    }

    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        if (other !is PrivateRoomThemeInfo) return false

        if (themeType != other.themeType) return false
        if (themeIconUrl != other.themeIconUrl) return false
        if (themeName != other.themeName) return false
        if (titleIconUrl != other.titleIconUrl) return false
        if (infoOptionIconUrl != other.infoOptionIconUrl) return false
        if (themeDesc != other.themeDesc) return false

        return true
    }

    override fun hashCode(): Int
    {
        // Starts from the enum hash times 31 and folds each of the four middle strings in through
        // HashCombiner.combine with multiplier 31. themeDesc's hash, or 0 when it is null, is
        // added last without a further multiply. As with any enum, themeType's hash is
        // identity-based, so results vary between processes.
        var result = themeType.hashCode() * 31
        result = HashCombiner.combine(themeIconUrl, result, 31)
        result = HashCombiner.combine(themeName, result, 31)
        result = HashCombiner.combine(titleIconUrl, result, 31)
        result = HashCombiner.combine(infoOptionIconUrl, result, 31)
        result += (themeDesc?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String
    {
        // run returns its last expression, so the String that BuilderUtils.appendEnd returns is
        // the result of toString. That call receives the builder, themeDesc and the closing
        // parenthesis.
        return StringBuilder().run()
        {
            append(AppHelper.removeMarkers("Pri(vat)eRo*omT+hem,eIn-fo(.the/meT0ype1="))
            append(themeType)
            append(AppHelper.removeMarkers(", t(hem)eIc*onU+rl="))
            MessageLogFilter.appendTexts(this, themeIconUrl, ", t(hem)eNa*me=")
            MessageLogFilter.appendTexts(this, themeName, ", t(itl)eIc*onU+rl=")
            MessageLogFilter.appendTexts(this, titleIconUrl, ", i(nfo)Opt*ion+Ico,nUr-l=")
            MessageLogFilter.appendTexts(this, infoOptionIconUrl, ", t(hem)eDe*sc=")
            BuilderUtils.appendEnd(this, themeDesc, ')')
        }
    }

    companion object
    {
        @JvmField val CREATOR: Parcelable.Creator<PrivateRoomThemeInfo> = ParcelCreator()
    }

    class ParcelCreator: Parcelable.Creator<PrivateRoomThemeInfo>
    {
        override fun createFromParcel(parcel: Parcel): PrivateRoomThemeInfo
        {
            // Reads six strings in the writer's order. A themeType name unknown to ThemeType makes
            // valueOf throw IllegalArgumentException.
            return PrivateRoomThemeInfo(
                themeType = ThemeType.valueOf(parcel.readString()!!),
                themeIconUrl = parcel.readString(),
                themeName = parcel.readString(),
                titleIconUrl = parcel.readString(),
                infoOptionIconUrl = parcel.readString(),
                themeDesc = parcel.readString())
        }

        override fun newArray(size: Int): Array<PrivateRoomThemeInfo?>
        {
            return arrayOfNulls(size)
        }
    }
}
