/*
 * Holds one game entry that Gson fills from its JSON keys and that Android can pass between
 * components as a Parcelable. Three computed properties work on the raw fields: gameType turns the
 * integer type into a GameType, safeRatio replaces a missing ratio with a fallback, and
 * isNormalTheme tests the id. writeToParcel and CREATOR must handle the same twelve fields in the
 * same order, with each boolean stored as an int.
 */
package com.alnera.video.vibe.lib_commons.model.live

import android.os.Parcel
import android.os.Parcelable

import app.config8.GameType

import app.text.AppHelper

import com.google.gson.annotations.SerializedName

/**
 * 游戏信息
 */
data class GameInfo(
    @SerializedName("id")
    val gameId: String? = null,//游戏Id
    @SerializedName("icon")
    val gameCoverUrl: String? = null,//封面地址
    @SerializedName("name")
    val gameName: String? = null,//游戏名称
    @SerializedName("url")
    val gameUrl: String? = null,//游戏地址

    @SerializedName("selected")
    var selected: Boolean = false,//是否选中了

    @SerializedName("theme_bg_url")
    val themeBgUrl: String? = AppHelper.decode(""),//背景封面

    @SerializedName("party_theme_url")
    val partyThemeUrl: String? = AppHelper.decode(""),

    @SerializedName("type")
    val type: Int = 0, //游戏类型

    @SerializedName("display_mode")
    val displayMode: Int = 0,

    @SerializedName("display_ratio")
    val ratio: String? = null,

    @SerializedName("start_live_icon")
    val startLiveIcon:String? = null,

    @SerializedName("show_minify_icon")
    val showMinifyIcon: Boolean = false,

    ) : Parcelable {

    /**
     * Not cached: every read calls GameType.from on the current type, so the mapping rules live
     * entirely in GameType.
     */
    val gameType: GameType
        get() {
            return GameType.from(type)
        }

    /**
     * A null or empty ratio takes the fallback built by AppHelper.decode from the fixed literal;
     * any non-empty value such as "16:9" is returned unchanged and is not validated.
     */
    val safeRatio: String
        get() = ratio?.takeIf { it.isNotEmpty() } ?: AppHelper.decode("1:1")


    /**
     * Only an exact, case-sensitive match on "chat" gives true; a null gameId gives false.
     */
    val isNormalTheme: Boolean
        get() = gameId == "chat"

    /**
     * Appends every constructor field in declaration order and uses selected and showMinifyIcon as
     * given, so log output tracks the full state.
     */
    override fun toString(): String {
        return buildString {
            append(AppHelper.decode("Gam(eIn)fo(*gam+eId,="))
            append(gameId)
            append(", g(ame)Cov*erU+rl=")
            append(gameCoverUrl)
            append(", g(ame)Nam*e=")
            append(gameName)
            append(", g(ame)Url*=")
            append(gameUrl)
            append(", s(ele)cte*d=")
            append(selected)
            append(", t(hem)eBg*Url+=")
            append(themeBgUrl)
            append(", p(art)yTh*eme+Url,=")
            append(partyThemeUrl)
            append(", t(ype)=")
            append(type)
            append(", d(isp)lay*Mod+e=")
            append(displayMode)
            append(", r(ati)o=")
            append(ratio)
            append(", s(tar)tLi*veI+con,=")
            append(startLiveIcon)
            append(", s(how)Min*ify+Ico,n=")
            append(showMinifyIcon)
            append(')')
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the read order in createFromParcel; reordering or inserting a field
     * on one side only shifts every later value into the wrong property.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(gameId)
        dest.writeString(gameCoverUrl)
        dest.writeString(gameName)
        dest.writeString(gameUrl)
        // Each boolean goes out as 1 or 0 so the reader can rebuild it with readInt() != 0.
        dest.writeInt(if (selected) 1 else 0)
        dest.writeString(themeBgUrl)
        dest.writeString(partyThemeUrl)
        dest.writeInt(type)
        dest.writeInt(displayMode)
        dest.writeString(ratio)
        dest.writeString(startLiveIcon)
        dest.writeInt(if (showMinifyIcon) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GameInfo> =
            object : Parcelable.Creator<GameInfo> {
                // Reads in the same order writeToParcel writes; any nonzero int becomes true, so 1
                // gives true and 0 gives false.
                override fun createFromParcel(source: Parcel): GameInfo {
                    return GameInfo(
                        gameId = source.readString(),
                        gameCoverUrl = source.readString(),
                        gameName = source.readString(),
                        gameUrl = source.readString(),
                        selected = source.readInt() != 0,
                        themeBgUrl = source.readString(),
                        partyThemeUrl = source.readString(),
                        type = source.readInt(),
                        displayMode = source.readInt(),
                        ratio = source.readString(),
                        startLiveIcon = source.readString(),
                        showMinifyIcon = source.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<GameInfo?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
