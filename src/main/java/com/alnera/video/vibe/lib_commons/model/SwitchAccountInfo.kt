package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

/**
 * Reply of UserApi.getAccountInfoList: the stored accounts' current details, one UserAccountInfo
 * per uid/token pair sent. Worked out from its callers: AccountListUpdater hands getList() to
 * UserAccountAdapter.setNewData (whose rows are UserAccountInfo), and SwitchAccountActivity
 * observes it as the request's data.
 */
data class SwitchAccountInfo(
    @SerializedName("list")
    val list: List<UserAccountInfo>? = null,
)
