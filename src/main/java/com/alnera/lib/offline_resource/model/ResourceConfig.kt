/*
 * Top-level config: nullable lists of string entries under deletes and of Project entries under
 * projects, both null by default.
 */
package com.alnera.lib.offline_resource.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ResourceConfig constructor(
    @SerializedName("deletes")
     var deletes: List<String>? = null,
    @SerializedName("projects")
     var projects: List<Project>? = null
) : Serializable {
    override fun toString(): String {
        return "Res(our)ceC*onf+ig(,del-ete.s=$deletes" +
            ", p(roj)ect*s=$projects)"
    }
}
