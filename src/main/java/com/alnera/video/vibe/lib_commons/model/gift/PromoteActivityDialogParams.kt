package com.alnera.video.vibe.lib_commons.model.gift

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the promotion gift dialogs (PromoteGiftDialog, PromoteActivityDialog) show and claim, handed
 * to them as the "params" argument. Worked out from its callers: PromoteDialogCollector builds it
 * from the six fields of PromoteActivityState.Loaded in their order (whose toString names them:
 * items, taskId, roomType, popContent, popTitle, giftBagType), the dialogs read items, popTitle,
 * popContent and roomType, and the claim coroutines read taskId and giftBagType (compared with
 * ActivationGiftbagType values).
 */
@Parcelize
data class PromoteActivityDialogParams(
    val items: List<PromoteActivityGiftItemData>?,
    val taskId: String?,
    val roomType: Int?,
    val popContent: String?,
    val popTitle: String?,
    val giftBagType: Int,
) : Parcelable
