/*
 * Holds one relationship notification as immutable values: token, event type, text, time, the
 * target's uid and avatar, direction, relation kind and gift icon.
 */
package app.dialog

import app.model2.RelationStatusCode
import app.text.AppHelper

/**
 * Data class for relationship notifications
 */
data class RelationshipNotificationItem(
    val token: String,
    val eventType: RelationStatusCode,
    val content: String,
    val time: String,
    val targetAvatarUrl: String?,
    val toSelf: Boolean,
    val targetUid: String?,
    val relationshipType: RelationKind,
    val giftIcon: String?
) {
    /**
     * Overrides the data-class default so that the labels come from AppHelper.decode. A nullable
     * field that holds null is printed as null, because string concatenation renders a null
     * reference that way.
     */
    override fun toString(): String =
        AppHelper.decode("Rel(ati)ons*hip+Not,ifi-cat.ion/Ite0mDa1ta(2tok3en=") + token +
            AppHelper.decode(", e(ven)tTy*pe=") + eventType +
            AppHelper.decode(", c(ont)ent*=") + content +
            AppHelper.decode(", t(ime)=") + time +
            AppHelper.decode(", t(arg)etA*vat+arU,rl=") + targetAvatarUrl +
            AppHelper.decode(", t(oSe)lf=") + toSelf +
            AppHelper.decode(", t(arg)etU*id=") + targetUid +
            AppHelper.decode(", r(ela)tio*nsh+ipT,ype-=") + relationshipType +
            AppHelper.decode(", g(ift)Ico*n=") + giftIcon + ')'
}
