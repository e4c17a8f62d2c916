/*
 * Adds a second recoList to the paging shape; only reco_list and has_more have JSON names, so Gson
 * maps the other fields by property name.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

data class RefreshPartyInfo<T>(
    var list: List<T>? = null,
    @SerializedName("reco_list")
    var recoList: List<T>? = null,
    @SerializedName("has_more")
    var hasMore: Boolean = false,
    var isRefreshing: Boolean = false,
    var isSuccess: Boolean = true,
    var pos: OperationPos? = null
)
