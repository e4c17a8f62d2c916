/*
 * Holds the nullable fields of a live push; the empty constructor sets all five to null, while
 * parse fills them with removeMarkers fallbacks.
 */
package app.model.action

import app.text.removeMarkers

data class LiveData(
    val anchorUid: String?,
    val liveId: String?,
    val liveCover: String?,
    val title: String?,
    val subTitle: String?
) : PushAction() {
    constructor(): this(null, null, null, null, null)

    override fun toString(): String =
        removeMarkers("Liv(eAc)tio*nDa+ta(,anc-hor.Uid/=") + anchorUid +
            ", l(ive)Id=" + liveId +
            ", l(ive)Cov*er=" + liveCover +
            ", t(itl)e=" + title +
            ", s(ubT)itl*e=" + subTitle + ')'
}
