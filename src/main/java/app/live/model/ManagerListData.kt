/*
 * Holds a Gson-mapped list of manager profiles with a total count; equals, hashCode and toString
 * all use the same two fields, so equal objects hash alike.
 */
package app.live.model

import com.google.gson.annotations.SerializedName
import app.text.StringDecoder

class ManagerListData {

    @SerializedName("total")
    val total: Int = 0

    @SerializedName("manager_list")
    val managerList: List<UserProfile3>? = ArrayList()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ManagerListData) return false
        if (total != other.total) return false
        if (managerList != other.managerList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = total
        result = 31 * result + (managerList?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return buildString {
            append(StringDecoder.AppHelper.removeMarkers("Par(tyA)dmi*nIn+fo(,tot-al="))
                .append(total)
                .append(StringDecoder.AppHelper.removeMarkers(", a(dmi)nLi*st=")).append(managerList)
                .append(')')
        }
    }
}
