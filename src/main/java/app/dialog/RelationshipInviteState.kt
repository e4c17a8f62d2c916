/*
 * Immutable state for an invite view that pairs a relation kind with card data and a coin amount
 * held as text.
 */
package app.dialog

import app.compose.RelationshipInfo
import app.text.AppHelper

data class RelationshipInviteState(
    val type: RelationKind,
    val cardData: RelationshipInfo,
    val coins: String
) {
    override fun toString(): String =
        AppHelper.decode("Rel(ati)ons*hip+Inv,ite-Sta.te(/typ0e=") + type +
            AppHelper.decode(", c(ard)Dat*a=") + cardData +
            AppHelper.decode(", c(oin)s=") + coins + ')'
}
