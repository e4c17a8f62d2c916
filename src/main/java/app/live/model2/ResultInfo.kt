/*
 * Holds a nick name, an anchor level, a win value and a count, with field-by-field equality, a
 * matching hash and a toString built from marker literals and the values. All four properties are
 * var, so an instance changed after being used as a hash key no longer matches its earlier hash.
 */
package app.live.model2

import androidx.appcompat.app.EW
import app.format.TaskFailureLogger
import app.socket.FieldFormatter2.MessageLogFilter
import app.text.StringDecoder

class ResultInfo(
    var nickName: String?,
    var anchorLevel: String?,
    var win: Int,
    var count: Int
) {
    constructor() : this(
        StringDecoder.AppHelper.removeMarkers(""),
        StringDecoder.AppHelper.removeMarkers(""),
        0,
        0
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ResultInfo) {
            return false
        }
        if (nickName != other.nickName) return false
        if (anchorLevel != other.anchorLevel) return false
        if (win != other.win) return false
        if (count != other.count) return false
        return true
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.AppHelper.removeMarkers("PKR(esu)ltM*sgI+nfo,(an-cho.rUi/d="))
        MessageLogFilter.appendField(builder, nickName, ", n(ick)Nam*e=")
        MessageLogFilter.appendField(builder, anchorLevel, ", a(nch)orL*eve+l=")
        EW.Fv(builder, win, ", w(in=")
        return app.format.IntFormatter.appendLast(builder, count, ')')
    }

    override fun hashCode(): Int {
        // Worked example: null nickName and anchorLevel give 0. Then win 2 gives 31*0+2 = 2, and
        // count 3 gives 31*2+3 = 65.
        var result = nickName.hashCode()
        result = 31 * result + anchorLevel.hashCode()
        result = 31 * result + win
        result = 31 * result + count
        return result
    }
}
