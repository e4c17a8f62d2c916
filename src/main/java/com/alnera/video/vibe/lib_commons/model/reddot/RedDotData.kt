/*
 * Holds one record whose fields Gson fills from the JSON keys in the SerializedName annotations,
 * defaulting to null or 0 when a key is absent. The three overrides all walk the same six fields
 * in declaration order, so any field added must be added to each of them.
 */
package com.alnera.video.vibe.lib_commons.model.reddot

import androidx.appcompat.app.EW
import app.format.TaskFailureLogger
import app.socket.MessageLogFilter
import app.text.AppHelper
import com.google.gson.annotations.SerializedName

data class RedDotData (
    @SerializedName("uniq_id")
    val uniqId: String? = null,
    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("type_val")
    val typeVal: String? = null,
    @SerializedName("style")
    val style: Int = 0,
    @SerializedName("color")
    val color: String? = null,
    @SerializedName("num")
    val num: Int = 0
){

    /**
     * One StringBuilder is passed through every helper call, and each call appends a value
     * followed by the label for the next field. This keeps calls in field order; the last call
     * adds the closing ')' and returns the String.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Red(Dot)Dat*a(u+niq,Id="))
        MessageLogFilter.appendString(builder, uniqId, ", t(ype)=")
        EW.Fv(builder, type, ", t(ype)Val*=")
        MessageLogFilter.appendString(builder, typeVal, ", s(tyl)e=")
        EW.Fv(builder, style, ", c(olo)r=")
        MessageLogFilter.appendString(builder, color, ", n(um=")
        return TaskFailureLogger.appendIntAndChar(builder, num, ')')
    }

    /**
     * Two records are equal only when all six fields match. Being a data class, RedDotData is
     * final, so no other type can compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RedDotData) return false

        if (uniqId != other.uniqId) return false
        if (type != other.type) return false
        if (typeVal != other.typeVal) return false
        if (style != other.style) return false
        if (color != other.color) return false
        if (num != other.num) return false

        return true
    }

    /**
     * Folds the fields with multiplier 31, and null strings add 0. This stays consistent with
     * equals because it reads the same fields. With every field at its default, each step is 31 *
     * 0 + 0, so the result is 0.
     */
    override fun hashCode(): Int {
        var result = uniqId?.hashCode() ?: 0
        result = 31 * result + type
        result = 31 * result + (typeVal?.hashCode() ?: 0)
        result = 31 * result + style
        result = 31 * result + (color?.hashCode() ?: 0)
        result = 31 * result + num
        return result
    }
}
