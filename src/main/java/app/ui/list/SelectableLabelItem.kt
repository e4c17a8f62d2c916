package app.ui.list

import androidx.appcompat.app.EW
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import app.align.Alignments
import app.audio2.FunctionEntrance
import app.collections.MapLookups
import app.draw.ClipModifiers
import app.graphics.BackgroundShapes
import app.graphics.Colors
import app.layout.MeasurePolicies
import app.lazy.ItemScope
import app.node.UiNode
import app.runtime.RuntimeErrors
import app.shape.CornerShapes
import app.state.SelectionMap
import app.text.AppHelper
import app.textstyle.HorizontalAlign
import app.theme.AppTheme
import app.units.TextUnits
import app.util2.AppUtils
import app.widget.StyledText
import kotlin.jvm.internal.Lambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.size
import androidx.compose.ui.materialize

/**
 * Item content for a lazy list that shows one label from items. The arity of 4 matches scope,
 * index, composer and change flags.
 */
class SelectableLabelItem(
    val items: List<String>,
    val selectionState: SelectionMap
) : Lambda<Unit>(4), (ItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: ItemScope, index: Int, fv: Composer, changed: Int) {
        AppHelper.removeMarkers("C57(9@2)592*9L2+6:L,azy-Gri.dDs/l.k0t#717912vq")
        // Change flags: 0x6 covers the scope argument, 0x30 the index argument
        var flags = if (changed and 6 == 0) {
            (if (fv.aOW(scope)) 4 else 2) or changed
        } else {
            changed
        }
        // If the caller gave no state for index, the composer compares it with the stored value:
        // 32 means changed, 16 means unchanged.
        if (changed and 0x30 == 0) {
            flags = flags or (if (fv.`is`(index)) 32 else 16)
        }
        // When the bits under 0x93 equal 146, Wt is allowed to skip. A skipped call goes to ax0,
        // which keeps the previous output.
        if (fv.Wt(flags and 1, flags and 0x93 != 146)) {
            // An index outside items throws here.
            val item = items[index]
            // Only the scope and index bits are kept for the calls below.
            val itemFlags = flags and 0x70 or (flags and 0xe)
            fv.aOY(1097904981)
            val sized = ClipModifiers.clip(
                Modifier.size(136.dp, 55.dp),
                CornerShapes.rounded(32)
            )
            fv.aOY(451064059)
            val selection = selectionState
            // Only an explicit true in the selection map counts as selected. A missing entry reads
            // as unselected.
            val backgroundColor = if (MapLookups.get(index, selection) == true) {
                AppUtils.ShiftUp(4291692269L)
            } else {
                Colors.withAlpha(
                    AppTheme.colors(fv).foreground,
                    if (FunctionEntrance.INSTANCE.isDebug) 0.2f else 0.1f
                )
            }
            fv.aGb()
            val withBackground = androidx.compose.foundation.iZ.c1(sized, backgroundColor, BackgroundShapes.DEFAULT)
            fv.aOY(451076355)
            // The remembered click action is rebuilt only when the index changed
            val indexChanged = !(((itemFlags and 0x70 xor 0x30) <= 32 || !fv.`is`(index)) && itemFlags and 0x30 != 32)
            var remembered = fv.anr()
            // The action is also built on first composition, when only the empty sentinel is
            // stored.
            if (indexChanged || remembered === Composer.iZ.iZ) {
                remembered = ToggleItemAction(selection, index)
                fv.ab1(remembered)
            }
            @Suppress("UNCHECKED_CAST")
            val onClick = remembered as () -> Unit
            fv.aGb()
            val clickable = androidx.compose.foundation.ox.c3(withBackground, false, null, onClick, 7)
            val measurePolicy = MeasurePolicies.forAlignment(
                "CC((Box))P(*2,1+,3),71@-342.3L1/30:0Box1.kt2#2w33rf4o",
                Alignments.CENTER,
                false,
                "CC((Lay)out*)P(+!1,,2)7-9@3.206/L230,821@33257L33594:La5you6t.k7t#880mr9fh"
            )
            val keyHash = fv.aJX()
            val locals = fv.M9()
            val nodeModifier = fv.materialize(clickable)
            val factory = UiNode.nodeConstructor
            AppHelper.removeMarkers("CC((Reu)sab*leC+omp,ose-Nod.e)P/(1,02)3155@2140317L49:C5omp6osa7ble8s.k9t#9:igj;gp")
            // Emitting a node needs this applier type. Any other type is reported before the node
            // is created.
            if (fv.zq() !is androidx.compose.runtime.is_2) {
                RuntimeErrors.invalidApplier()
            }
            fv.ass()
            // On insert a new node comes from the factory. Otherwise the existing node is reused.
            if (fv.qD()) {
                fv.up(factory)
            } else {
                fv.QV()
            }
            Updater.iZ(fv, measurePolicy, UiNode.setMeasurePolicy)
            Updater.iZ(fv, locals, UiNode.setLocals)
            val setKeyHash = UiNode.setKeyHash
            // The key hash is written only on insert or when it differs from the stored value.
            if (fv.qD() || fv.anr() != keyHash) {
                EW.`is`(keyHash, fv, keyHash, setKeyHash)
            }
            Updater.iZ(fv, nodeModifier, UiNode.setModifier)
            AppHelper.removeMarkers("C72(@34)68L*9:B+ox.,kt#-2w3.rfo")
            fv.aOY(-758841441)
            // The text colour uses the same selection test as the background, so both change
            // together.
            val textColor = if (MapLookups.get(index, selection) == true) {
                Colors.ON_SELECTED
            } else {
                AppTheme.colors(fv).foreground
            }
            fv.aGb()
            val style = AppTheme.typography(fv).body
            StyledText.show(
                item, null, textColor, TextUnits.sp(16), null, null, null, 0L, null, HorizontalAlign(3), 0L, 0,
                false, 0, 0, null, style, fv, itemFlags shr 6 and 0xe or 0xc00, 0, 65010
            )
            // VU closes the node opened by ass. aGb then closes the group opened at the start of
            // the body.
            fv.VU()
            fv.aGb()
        } else {
            fv.ax0()
        }
    }
}
