/*
 * Holds a Gson-mapped record of a float amount, a list of instruction strings, an integer currency
 * value and an icon string, with value equality across all four fields. equals and hashCode read
 * the same fields in the same order, so equal objects hash alike. toString writes labels from
 * StringDecoder and the field values into one builder, in field order.
 */
package app.live.model

import com.google.gson.annotations.SerializedName
import androidx.appcompat.app.EW
import androidx.compose.runtime.cD5_2
import app.crash.launch.ListFieldFormatter
import app.text.StringDecoder

class GameSpecieInfo {

    @SerializedName("specie")
    var specie: Float = 0f

    @SerializedName("instruction")
    var instruction: List<String>? = arrayListOf()

    @SerializedName("specie_currency")
    val specieCurrency: Int = 0

    @SerializedName("currency_icon")
    val currencyIcon: String? = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GameSpecieInfo) return false

        // compareTo is used rather than != so that two NaN values count as equal and 0f differs
        // from -0f. This matches Float.hashCode below, keeping equals and hashCode consistent.
        if (specie.compareTo(other.specie) != 0) return false
        if (instruction != other.instruction) return false
        if (specieCurrency != other.specieCurrency) return false
        if (currencyIcon != other.currencyIcon) return false

        return true
    }

    override fun hashCode(): Int {
        var result = specie.hashCode()
        result = 31 * result + (instruction?.hashCode() ?: 0)
        result = 31 * result + specieCurrency
        result = 31 * result + (currencyIcon?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("Liv(eGa)meS*pec+ieI,nfo-(sp.eci/e="))
        builder.append(specie)
        builder.append(StringDecoder.decode(", i(nst)ruc*tio+n="))
        ListFieldFormatter.appendList(builder, instruction, ", s(pec)ieC*urr+enc,y=")
        EW.Fv(builder, specieCurrency, ", c(urr)enc*yIc+on=")
        return cD5_2.zo(builder, currencyIcon, ')')
    }

}
