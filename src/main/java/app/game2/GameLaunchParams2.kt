/*
 * Holds the values needed to launch one game session: app key, token, user, room and game
 * identifiers, a numeric game-entry ID and a locale. GameLoader.openGame calls isComplete first
 * and stops unless every field is set. It then uses the strings for SDK setup and the shared
 * config, and uses lang to pick the game entry.
 */
package app.game2

import app.text.StringDecoder

data class GameLaunchParams2(
    val lang: Int,           // ID of the game entry to look up
    val appKey: String?,
    val token: String?,
    val userId: String?,
    val roomId: String?,
    val gameId: String?,
    val locale: String?
) {
    /**
     * Compares all seven properties. Two null strings count as equal, so instances built from the
     * same values match whatever order the checks run in.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GameLaunchParams2) return false
        if (appKey != other.appKey) return false
        if (token != other.token) return false
        if (userId != other.userId) return false
        if (roomId != other.roomId) return false
        if (gameId != other.gameId) return false
        if (lang != other.lang) return false
        if (locale != other.locale) return false
        return true
    }

    /**
     * Folds the fields with the multiplier 31, and each null string adds 0. Example: all strings
     * null and lang 5 gives 0 up to gameId, then 0*31+5 = 5, then 5*31+0 = 155.
     */
    override fun hashCode(): Int {
        var result = appKey?.hashCode() ?: 0
        result = result * 31 + (token?.hashCode() ?: 0)
        result = result * 31 + (userId?.hashCode() ?: 0)
        result = result * 31 + (roomId?.hashCode() ?: 0)
        result = result * 31 + (gameId?.hashCode() ?: 0)
        result = result * 31 + lang
        result = result * 31 + (locale?.hashCode() ?: 0)
        return result
    }

    /**
     * Treats empty strings the same as null, and treats lang 0 as unset, so any missing value
     * makes openGame return without doing anything.
     */
    fun isComplete(): Boolean {
        return !appKey.isNullOrEmpty() &&
               !token.isNullOrEmpty() &&
               !userId.isNullOrEmpty() &&
               !roomId.isNullOrEmpty() &&
               !gameId.isNullOrEmpty() &&
               lang != 0 &&
               !locale.isNullOrEmpty()
    }

    /**
     * Builds a label=value listing from marker-stripped constants and closes it with ')'. openGame
     * appends this text to its debug log.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.AppHelper.removeMarkers("Lin(gXi)anC*asu+alG,ame-Inf.o(a/ppI0d="))
        builder.append(appKey).append(StringDecoder.AppHelper.removeMarkers(", a(ppK)ey="))
        builder.append(token).append(StringDecoder.AppHelper.removeMarkers(", t(oke)n="))
        builder.append(userId).append(StringDecoder.AppHelper.removeMarkers(", u(id="))
        builder.append(roomId).append(StringDecoder.AppHelper.removeMarkers(", r(oom)Id="))
        builder.append(gameId).append(StringDecoder.AppHelper.removeMarkers(", g(ame)Id="))
        builder.append(lang).append(StringDecoder.AppHelper.removeMarkers(", l(ang)="))
        builder.append(locale).append(')')
        return builder.toString()
    }
}
