/*
 * Holds the fields of a moment notice push, all nullable; the no-argument constructor leaves every
 * field null, and toString lists the fields in declaration order.
 */
package app.model.action

import app.text.removeMarkers

data class AnchorMomentData(
    val title: String?,
    val subTitle: String?,
    val anchorUid: String?,
    val cover: String?,//封面
    val avatar: String?
) : PushAction() {
    constructor() : this(null, null, null, null, null)

    override fun toString(): String =
        removeMarkers("Anc(hor)Mom*ent+Act,ion-Dat.a(t/itl0e=") + title +
            ", s(ubT)itl*e=" + subTitle +
            ", u(id=" + anchorUid +
            ", c(ove)r=" + cover +
            ", a(vat)ar=" + avatar + ')'
}
