package com.alnera.video.vibe.lib_commons.model.gift

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One reward shown on a promotion activity: its image, its name and how many are given. */
@Parcelize
data class PromoteActivityGiftItemData(
    val imageUrl: String?,
    val name: String?,
    val count: Int,
) : Parcelable
