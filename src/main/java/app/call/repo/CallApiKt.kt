package app.call.repo

import app.model2.PageData
import app.model2.RelationType
import app.result.PageQuery
import app.result.Result2

/**
 * CallApi.sendMessage under the argument names its Kotlin caller gives (PromoDialogFragment's
 * invitation list): CallApi is a Java interface, whose parameter names Kotlin does not take, so
 * this passes the page position, target id and list kind on to it in order.
 */
suspend fun CallApi.sendMessage(pageHeader: PageQuery, targetId: String, listType: RelationType): Result2<PageData> =
    sendMessage(pageHeader, targetId, listType)
