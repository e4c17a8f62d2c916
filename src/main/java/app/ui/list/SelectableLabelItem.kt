@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // rememberBoxMeasurePolicy and invalidApplier: Compose's @PublishedApi/internal

package app.ui.list

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.lazy.grid.LazyGridItemScope as ItemScope
import app.audio2.FunctionEntrance
import app.cache3.TextStyleSet
import app.text.AppHelper
import app.theme.AppTheme
import app.theme.ColorScheme
import app.theme.ColorSchemes
import app.util2.AppUtils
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
    val selectionState: SnapshotStateMap<Int, Boolean>
) : Lambda<Unit>(4), (ItemScope, Int, Composer, Int) -> Unit {
    @OptIn(InternalComposeApi::class, ExperimentalComposeUiApi::class)
    override fun invoke(scope: ItemScope, index: Int, fv: Composer, changed: Int) {
        AppHelper.removeMarkers("C57(9@2)592*9L2+6:L,azy-Gri.dDs/l.k0t#717912vq")
        // Change flags: 0x6 covers the scope argument, 0x30 the index argument
        var flags = if (changed and 6 == 0) {
            (if (fv.changed(scope)) 4 else 2) or changed
        } else {
            changed
        }
        // If the caller gave no state for index, the composer compares it with the stored value:
        // 32 means changed, 16 means unchanged.
        if (changed and 0x30 == 0) {
            flags = flags or (if (fv.changed(index)) 32 else 16)
        }
        // When the bits under 0x93 equal 146 and the composer is skipping, the call skips. A
        // skipped call goes to skipToGroupEnd, which keeps the previous output.
        if (flags and 0x93 != 146 || !fv.skipping) {
            // An index outside items throws here.
            val item = items[index]
            // Only the scope and index bits are kept for the calls below.
            val itemFlags = flags and 0x70 or (flags and 0xe)
            fv.startReplaceableGroup(1097904981)
            val sized = Modifier.size(136.dp, 55.dp).clip(
                RoundedCornerShape(32)
            )
            fv.startReplaceableGroup(451064059)
            val selection = selectionState
            // Only an explicit true in the selection map counts as selected. A missing entry reads
            // as unselected.
            // The theme's colours are the scheme ThemeProvider provides; its text colour is the
            // foreground that both the unselected background and the unselected text take.
            val colorsContent: @Composable () -> ColorScheme = { ColorSchemes.LocalColorScheme.current }
            val backgroundColor = if (selection[index] == true) {
                Color(AppUtils.ShiftUp(4291692269L).toULong())
            } else {
                Color((colorsContent as (Composer, Int) -> ColorScheme).invoke(fv, 0).textPrimary.toULong()).copy(
                    alpha = if (FunctionEntrance.INSTANCE.isDebug) 0.2f else 0.1f
                )
            }
            fv.endReplaceableGroup()
            val withBackground = sized.background(backgroundColor, RectangleShape)
            fv.startReplaceableGroup(451076355)
            // The remembered click action is rebuilt only when the index changed
            val indexChanged = !(((itemFlags and 0x70 xor 0x30) <= 32 || !fv.changed(index)) && itemFlags and 0x30 != 32)
            var remembered = fv.rememberedValue()
            // The action is also built on first composition, when only the empty sentinel is
            // stored.
            if (indexChanged || remembered === Composer.Empty) {
                remembered = ToggleItemAction(selection, index)
                fv.updateRememberedValue(remembered)
            }
            @Suppress("UNCHECKED_CAST")
            val onClick = remembered as () -> Unit
            fv.endReplaceableGroup()
            val clickable = withBackground.clickable(onClick = onClick)
            AppHelper.removeMarkers("CC((Box))P(*2,1+,3),71@-342.3L1/30:0Box1.kt2#2w33rf4o")
            val policyContent: @Composable () -> MeasurePolicy = { rememberBoxMeasurePolicy(Alignment.Center, false) }
            val measurePolicy = (policyContent as (Composer, Int) -> MeasurePolicy).invoke(fv, 0)
            AppHelper.removeMarkers("CC((Lay)out*)P(+!1,,2)7-9@3.206/L230,821@33257L33594:La5you6t.k7t#880mr9fh")
            val keyHash = fv.compoundKeyHash
            val locals = fv.currentCompositionLocalMap
            val nodeModifier = fv.materialize(clickable)
            val factory = ComposeUiNode.Constructor
            AppHelper.removeMarkers("CC((Reu)sab*leC+omp,ose-Nod.e)P/(1,02)3155@2140317L49:C5omp6osa7ble8s.k9t#9:igj;gp")
            // Emitting a node needs this applier type. Any other type is reported before the node
            // is created.
            if (fv.applier !is Applier<*>) {
                invalidApplier()
            }
            fv.startReusableNode()
            // On insert a new node comes from the factory. Otherwise the existing node is reused.
            if (fv.inserting) {
                fv.createNode(factory)
            } else {
                fv.useNode()
            }
            Updater<ComposeUiNode>(fv).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(fv).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written only on insert or when it differs from the stored value.
            if (fv.inserting || fv.rememberedValue() != keyHash) {
                Updater<ComposeUiNode>(fv).set(keyHash, setKeyHash)
            }
            Updater<ComposeUiNode>(fv).set(nodeModifier, ComposeUiNode.SetModifier)
            AppHelper.removeMarkers("C72(@34)68L*9:B+ox.,kt#-2w3.rfo")
            fv.startReplaceableGroup(-758841441)
            // The text colour uses the same selection test as the background, so both change
            // together.
            // On the selected background (0xFFCE06ED) the text is white.
            val textColor = if (selection[index] == true) {
                Color.White
            } else {
                Color((colorsContent as (Composer, Int) -> ColorScheme).invoke(fv, 0).textPrimary.toULong())
            }
            fv.endReplaceableGroup()
            val typographyContent: @Composable () -> TextStyleSet = { AppTheme.typography }
            val style = (typographyContent as (Composer, Int) -> TextStyleSet).invoke(fv, 0).body
            val text: @Composable () -> Unit = {
                Text(item, color = textColor, fontSize = 16.sp, textAlign = TextAlign.Center, style = style)
            }
            (text as (Composer, Int) -> Unit).invoke(fv, itemFlags shr 6 and 0xe or 0xc00)
            // endNode closes the node opened by startReusableNode. endReplaceableGroup then closes
            // the group opened at the start of the body.
            fv.endNode()
            fv.endReplaceableGroup()
        } else {
            fv.skipToGroupEnd()
        }
    }
}
