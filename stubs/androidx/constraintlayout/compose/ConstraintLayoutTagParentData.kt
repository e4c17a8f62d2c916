// Stand-in for constraintlayout-compose (androidx.constraintlayout.compose.ConstraintLayoutTagParentData):
// no registry here serves constraintlayout-compose. Only the members called in this tree.
package androidx.constraintlayout.compose

/** Parent data of a ConstraintLayout child carrying its constraint-layout id and tag. */
interface ConstraintLayoutTagParentData {
    val constraintLayoutId: String
    val constraintLayoutTag: String
}
