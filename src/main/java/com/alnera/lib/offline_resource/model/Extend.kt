/*
 * Holds one project's extension settings as a Gson-mapped, Serializable data class. Most flags are
 * Int fields that default to 0. SerializedName maps each camelCase property to its snake_case JSON
 * key; web keeps its own name.
 */
package com.alnera.lib.offline_resource.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The String fields default to empty strings but are nullable, so JSON nulls can still arrive.
 * subList defaults to null, not to an empty list.
 */
data class Extend constructor(
     var web: String? = "",
    @SerializedName("custom_id")
     var customId: String? = "",
    @SerializedName("is_auto")
     var isAuto: Int = 0,
    @SerializedName("no_unzip")
     var noUnzip: Int = 0,
    @SerializedName("web_match_rule")
     var webMatchRule: Int = 0,
    @SerializedName("update_index")
     var updateIndex: Int = 0,

     // 是否有子包
    @SerializedName("is_sub")
     var isSubPackage: Int = 0,

     // 子包列表
    @SerializedName("sub_list")
     var subList: List<String>? = null,

    @SerializedName("is_redirect")
    var isRedirect: Int = 0
) : Serializable {
    /**
     * Replaces the generated data-class text with one that prints all nine properties.
     */
    override fun toString(): String {
        return "Ext(end)(we*b=$web" +
            ", c(ust)omI*d=$customId" +
            ", i(sAu)to=$isAuto" +
            ", n(oUn)zip*=$noUnzip" +
            ", w(ebM)atc*hRu+le=$webMatchRule" +
            ", u(pda)teI*nde+x=$updateIndex" +
            ", i(sSu)bPa*cka+ge=$isSubPackage" +
            ", s(ubL)ist*=$subList" +
            ", i(sRe)dir*ect+=$isRedirect)"
    }
}
