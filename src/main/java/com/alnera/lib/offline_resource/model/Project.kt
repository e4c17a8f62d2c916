/*
 * Describes one resource project as Gson-mapped, Serializable data: id, update time, type,
 * priority, full and diff URLs with their MD5 values, length, an optional nested Extend and a
 * password field. Ordering compares priority alone. A sort therefore ignores every other field.
 */
package com.alnera.lib.offline_resource.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * With every parameter defaulted, an instance can be built with no arguments. type starts at 1,
 * while the other numbers start at 0.
 */
data class Project constructor(
     var id: String? = "",
    @SerializedName("utime")
     var uTime: Long = 0L,
     var type: Int = 1,
    @SerializedName("sub_type")
     var subType: String? = "",
     var priority: Int = 0,
    @SerializedName("full_url")
     var fullUrl: String? = "",
    @SerializedName("full_md5")
     var fullMD5: String? = "",
    @SerializedName("diff_url")
     var diffUrl: String? = "",
    @SerializedName("diff_md5")
     var diffMD5: String? = "",
    @SerializedName("is_split_pkg")
     var isSplitPkg: Int = 0,
     var length: Long = 0L,
     var actionType: String? = "",
     var extend: Extend? = null,
    @SerializedName("decrypt_pwd")
     var decryptPwd: String? = ""
) : Serializable, Comparable<Project> {
    override fun toString(): String {
        return "Pro(jec)t(i*d=$id" +
            ", u(Tim)e=$uTime" +
            ", t(ype)=$type" +
            ", s(ubT)ype*=$subType" +
            ", p(rio)rit*y=$priority" +
            ", f(ull)Url*=$fullUrl" +
            ", f(ull)MD5*=$fullMD5" +
            ", d(iff)Url*=$diffUrl" +
            ", d(iff)MD5*=$diffMD5" +
            ", i(sSp)lit*Pkg+=$isSplitPkg" +
            ", l(eng)th=$length" +
            ", a(cti)onT*ype+=$actionType" +
            ", e(xte)nd=$extend" +
            ", d(ecr)ypt*Pwd+=$decryptPwd)"
    }

    // Higher priority sorts first
    override fun compareTo(other: Project): Int {
        // The receiver and argument are swapped against natural order. With priority 5 against 2,
        // this returns 2.compareTo(5), which is negative, so the 5 comes first. Equal priorities
        // give 0 even when other fields differ.
        return other.priority.compareTo(priority)
    }
}
