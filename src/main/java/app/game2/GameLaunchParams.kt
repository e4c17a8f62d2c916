/*
 * Holds Gson-mapped launch settings for a game, including a nested GameConfig2. It gives them
 * value equality, a matching hash and a labelled text form. equals, hashCode and toString each
 * cover all nine fields in declaration order, so a new field must be added to all three.
 */
package app.game2

import com.google.gson.annotations.SerializedName
import app.format.TaskFailureLogger
import app.socket.MessageLogFilter
import androidx.appcompat.app.EW
import app.text.AppHelper

class GameLaunchParams(
    @SerializedName("appChannel") private var appChannel: String,
    @SerializedName("appId") private var appId: Long,
    @SerializedName("userId") private var userId: String,
    @SerializedName("code") private var code: String,
    @SerializedName("roomId") private var roomId: String,
    @SerializedName("gameMode") private var gameMode: String,
    @SerializedName("language") private var language: String,
    @SerializedName("gameConfig") private var gameConfig: GameConfig2,
    @SerializedName("gsp") private var gsp: Int
) {
    /**
     * Builds defaults through the Int constructor, which sets appId 0, gsp 101 and GameConfig2(0)
     * and takes every string field from AppHelper.removeMarkers.
     */
    constructor() : this(0)

    constructor(gsp: Int) : this(
        AppHelper.removeMarkers(""),
        0,
        AppHelper.removeMarkers(""),
        AppHelper.removeMarkers(""),
        AppHelper.removeMarkers(""),
        AppHelper.removeMarkers(""),
        AppHelper.removeMarkers("2"),
        GameConfig2(0),
        101
    )

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other !is GameLaunchParams)
            return false

        if (appChannel != other.appChannel)
            return false

        if (appId != other.appId)
            return false

        if (userId != other.userId)
            return false

        if (code != other.code)
            return false

        if (roomId != other.roomId)
            return false

        if (gameMode != other.gameMode)
            return false

        if (language != other.language)
            return false

        // Compares the nested config through GameConfig2.equals, so its scene mode and currency
        // icon both count.
        if (gameConfig != other.gameConfig)
            return false

        if (gsp != other.gsp)
            return false

        return true
    }

    override fun hashCode(): Int {
        var result = appChannel.hashCode()
        // Folds the 64-bit appId into an Int by xoring its upper half into its lower half. For
        // appId 4294967296 (1 shl 32), the high half 1 xor the low half 0 gives 1.
        result = 31 * result + (appId xor (appId ushr 32)).toInt()
        result = 31 * result + userId.hashCode()
        result = 31 * result + code.hashCode()
        result = 31 * result + roomId.hashCode()
        result = 31 * result + gameMode.hashCode()
        result = 31 * result + language.hashCode()
        result = 31 * result + gameConfig.hashCode()
        result = 31 * result + gsp
        return result
    }

    override fun toString(): String = buildString {
        append(AppHelper.removeMarkers("Gam(eCo)nfi*gDa+ta(,app-Cha.nne/l="))
        // Each helper call gets the builder, one field, and the label text for the next field, so
        // labels and values alternate in declaration order.
        MessageLogFilter.appendTexts(this, appChannel, ", a(ppI)d=")
        EW.zo(this, appId, ", u(ser)Id=")
        MessageLogFilter.appendTexts(this, userId, ", c(ode)=")
        MessageLogFilter.appendTexts(this, code, ", r(oom)Id=")
        MessageLogFilter.appendTexts(this, roomId, ", g(ame)Mod*e=")
        MessageLogFilter.appendTexts(this, gameMode, ", l(ang)uag*e=")
        MessageLogFilter.appendTexts(this, language, ", g(ame)Con*fig+=")
        // The nested config is appended through its own toString.
        append(gameConfig)
        append(AppHelper.removeMarkers(", g(sp="))
        // The same call that appends gsp also adds the closing parenthesis.
        TaskFailureLogger.appendIntAndChar(this, gsp, ')')
    }
}
