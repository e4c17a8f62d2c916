/*
 * Holds a Gson-mapped game listing: the games, a tip type, an optional default game id and
 * optional function entrance entries, all four compared by value. Keys missing from the JSON keep
 * their initializers, so list and functionEntranceList start empty and defaultGameId starts null.
 */
package app.live.model

import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.lib_commons.model.live.GameInfo
import androidx.appcompat.app.EW
import app.crash.launch.ListFieldFormatter
import app.offline.resource.ListFormatter
import app.socket.FieldFormatter2
import app.text.StringDecoder

class LiveGameInfo2 {

    @SerializedName("list")
    val list: List<GameInfo> = arrayListOf()

    @SerializedName("tip_type")
    val tipType: Int = 0

    /**
     * A null id counts as its own value in equals and hashes to 0.
     */
    @SerializedName("default_game_id")
    val defaultGameId: String? = null

    @SerializedName("function_entrance_list")
    val functionEntranceList: List<FunctionEntranceInfo>? = arrayListOf()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LiveGameInfo2) return false

        if (list != other.list) return false
        if (tipType != other.tipType) return false
        if (defaultGameId != other.defaultGameId) return false
        if (functionEntranceList != other.functionEntranceList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = list.hashCode()
        result = 31 * result + tipType
        result = 31 * result + (defaultGameId?.hashCode() ?: 0)
        result = 31 * result + (functionEntranceList?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("Liv(eGa)meI*nfo+(li,st="))
        // Each call gets the builder, the current field and the next field's label, so the calls
        // must keep field order for labels and values to line up.
        ListFieldFormatter.appendList(builder, list, ", t(ipT)ype*=")
        EW.Fv(builder, tipType, ", d(efa)ult*Gam+eId,=")
        FieldFormatter2.appendString(builder, defaultGameId, ", f(unc)tio*nEn+tra,nce-Lis.t=")
        return ListFormatter.closeWithList(builder, functionEntranceList, ')')
    }

}
