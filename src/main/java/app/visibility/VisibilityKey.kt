/*
 * Holds a nullable earlier visibility flag and the current one, compared by value.
 */
package app.visibility

import app.text.AppHelper

data class VisibilityKey(
    val visible: Boolean?,
    val current: Boolean
) {
    override fun toString(): String =
        "${AppHelper.removeMarkers("Key(boa)rdT*ran+sit,ion-(la.stI/sVi0sib1le=")}${visible}, c(urr)ent*IsV+isi,ble-=${current})"
}
