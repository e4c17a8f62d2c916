/*
 * Holds both parties' names and avatar URLs, the relationship kind, and optional gift and ring
 * references.
 */
package app.compose

import app.dialog.RelationKind

data class RelationshipInfo(
    val type: RelationKind,
    val selfAvatarUrl: String?,
    val targetAvatarUrl: String?,
    val selfName: String,
    val targetName: String,
    val giftImgUrl: String?,
    val giftName: String?,
    val ringResKey: String?,
)
