/*
 * Composes the editor screen as a hand-built layout node: a full-width, wrap-height column padded
 * 16dp on every side, stacked from the top and centred horizontally, with a gradient-and-image
 * banner drawn behind it. Inside go ToolbarRow, a 6dp gap, MediaPicker over state.rules, a 24dp
 * gap, an ActionButton that sends SaveAction through ResetAction, and a last 24dp gap. The drawing
 * and button callbacks sit in remembered slots and are rebuilt only when Context or onTextChanged
 * change. Groups must open and close in the order shown, and the children must run between node
 * creation and endNode.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // columnMeasurePolicy and invalidApplier: Compose's @PublishedApi/internal

package app.input

import android.content.Context
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.Alignment
import app.coroutine.intrinsics.CommonUtils
import app.live.model.ActionConfig
import app.live.model.RoomEvent
import app.modifier.appClickable
import app.text.AppHelper
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.materialize

class EditorScreen(
    private val onBack: () -> Unit,
    private val onSave: () -> Unit,
    private val state: ActionConfig,
    private val onPageSelected: (Int) -> Unit,
    private val onTextChanged: (RoomEvent) -> Unit
) : (Composer, Int) -> Unit {
    @OptIn(InternalComposeApi::class, ExperimentalComposeUiApi::class)
    override fun invoke(composer: Composer, changed: Int) {
        // Skips only when bit 1 of changed is set and bit 0 is clear (changed = 2) and the
        // composer allows it; changed = 3 or 0 recomposes.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val contentBackground = Modifier
        val fillWidth = Modifier.fillMaxWidth()
        val column = fillWidth.wrapContentHeight()
        val screenPadding = 16f
        val screenModifier = column.padding(PaddingValues(screenPadding.dp, screenPadding.dp))
        // The outer group brackets the Context read and the remembered drawer so their slots keep
        // fixed positions across recompositions.
        composer.startReplaceableGroup(-349343824)
        val localContext = androidx.compose.ui.platform.LocalContext
        AppHelper.removeMarkers("CC((<ge)t-c*urr+ent,>):-Com.pos/iti0onL1oca2l.k3t#94igj5gp")
        val context = composer.consume(localContext) as Context
        composer.startReplaceableGroup(-1130883286)
        val changedContext = composer.changedInstance(context)
        var drawerProvider = composer.rememberedValue()
        // Composer.Empty marks the first pass; after that a new ImageBannerBuilder is made only
        // when a different Context instance arrives.
        if (changedContext || drawerProvider == Composer.Empty) {
            drawerProvider = ImageBannerBuilder(context)
            composer.updateRememberedValue(drawerProvider)
        }
        composer.endReplaceableGroup()
        // drawWithCache runs the builder again when the drawn size changes, so the image height is
        // recomputed for each new width.
        val bannerModifier = screenModifier.drawWithCache(
            drawerProvider as CacheDrawScope.() -> DrawResult
        )
        composer.endReplaceableGroup()
        val clickableBanner = bannerModifier.appClickable(true, NoOpAction)
        val layoutPolicy = Alignment.CenterHorizontally
        // Not composed here: columnChildren runs only after the node and its properties are set,
        // so everything it emits becomes this column's children.
        val columnChildren = {
            val onBackClick = onBack
            val onSaveClick = onSave
            val itemsModifier = fillWidth
            // ToolbarRow, MediaPicker and ActionButton are drawn through composable lambdas invoked
            // with this composer.
            val toolbar: @Composable () -> Unit = { ToolbarRow(
                onBack = onBackClick,
                onSave = onSaveClick,
                modifier = itemsModifier
            ) }
            (toolbar as (Composer, Int) -> Unit).invoke(composer, 0x180)
            CommonUtils.composeContent(contentBackground.height(6.dp), composer)
            // Bit 0 of the defaults leaves the modifier at its default.
            val picker: @Composable () -> Unit = { MediaPicker(
                existingItems = state.rules,
                isSelectable = state.visible,
                onCountChange = onPageSelected,
                onMemberClick = onTextChanged
            ) }
            (picker as (Composer, Int) -> Unit).invoke(composer, 0)
            CommonUtils.composeContent(contentBackground.height(24.dp), composer)
            val buttonRowBase = fillWidth.padding(horizontal = 24.dp)
            val buttonAlpha = if (state.enabled) 1.0f else 0.4f
            val buttonModifier = buttonRowBase.alpha(buttonAlpha)
            composer.startReplaceableGroup(-261837894)
            val onTextChangedChanged = composer.changed(onTextChanged)
            var onSecondaryProvider = composer.rememberedValue()
            if (onTextChangedChanged || onSecondaryProvider == Composer.Empty) {
                // Rebuilt only on the first pass or when onTextChanged changes; the button then
                // reports SaveAction.instance through it.
                onSecondaryProvider = ResetAction(onTextChanged)
                composer.updateRememberedValue(onSecondaryProvider)
            }
            composer.endReplaceableGroup()
            val button: @Composable () -> Unit = { ActionButton(
                enabled = true,
                onClick = onSecondaryProvider as () -> Unit,
                modifier = buttonModifier
            ) }
            (button as (Composer, Int) -> Unit).invoke(composer, 0x00000006)
            CommonUtils.composeContent(contentBackground.height(24.dp), composer)
        }
        AppHelper.removeMarkers("CC((Col)umn*)P(+2,3,,1)-87@.444/2L601,818@425083L1343:C5olu6mn.7kt#82w39rfo")
        val policy: @Composable () -> MeasurePolicy = { columnMeasurePolicy(Arrangement.Top, layoutPolicy) }
        // Arrangement.Top with horizontal centring: children stack from the top edge and each is
        // centred across the width.
        val columnPolicy = (policy as (Composer, Int) -> MeasurePolicy).invoke(composer, 48)
        AppHelper.removeMarkers("CC((Lay)out*)P(+!1,,2)7-9@3.206/L230,821@33257L33594:La5you6t.k7t#880mr9fh")
        // The key hash and composition locals are captured before the node starts and are written
        // into it below.
        val compositeKeyHash = composer.compoundKeyHash
        val currentComposer = composer.currentCompositionLocalMap
        // measurePolicy holds the materialized clickableBanner modifier and is applied through
        // SetModifier; columnPolicy is the measure policy.
        val measurePolicy = composer.materialize(clickableBanner)
        val materializedMeasureNode = ComposeUiNode.Constructor
        AppHelper.removeMarkers("CC((Reu)sab*leC+omp,ose-Nod.e)P/(1,02)3155@2140317L49:C5omp6osa7ble8s.k9t#9:igj;gp")
        if (composer.applier !is Applier<*>) {
            invalidApplier()
        }
        composer.startReusableNode()
        // On first insertion a new ComposeUiNode is created; on recomposition the existing node at
        // this position is reused.
        if (composer.inserting) {
            composer.createNode(materializedMeasureNode)
        } else {
            composer.useNode()
        }
        // Updater.set writes a property only when inserting or when the value differs from the one
        // stored last time.
        Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(currentComposer, ComposeUiNode.SetResolvedCompositionLocals)
        val measureBlocks = ComposeUiNode.SetCompositeKeyHash
        // The key hash is only read back when the node already exists.
        if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
            Updater<ComposeUiNode>(composer).set(compositeKeyHash, measureBlocks)
        }
        Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetModifier)
        AppHelper.removeMarkers("C89(@45)56L*9:C+olu,mn.-kt#.2w3/rfo")
        // Children must be emitted before endNode so they attach to this node rather than to its
        // parent.
        columnChildren()
        composer.endNode()
    }
}
