/*
 * Gson model for anchor earning tasks: LiveEarnTaskInfo entries under the "list" key. The list is
 * nullable, and the constructor default is an empty list.
 */
package com.alnera.video.vibe.lib_commons.model.live

import app.text.AppHelper

import com.google.gson.annotations.SerializedName

data class LiveAnchorEarnTaskInfo(
    @SerializedName("list")
    val list: List<LiveEarnTaskInfo>? = mutableListOf()
) {
    override fun toString(): String {
        return buildString {
            append(AppHelper.decode("Liv(eAn)cho*rEa+rnT,ask-Inf.o(l/ist0="))
            append(list)
            append(')')
        }
    }
}
