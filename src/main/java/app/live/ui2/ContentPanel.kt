/*
 * Builds a Compose panel by driving the Composer directly. ResultList lays out a themed column
 * holding a fixed-width panel whose body depends on the GiftFloatState, and, when a loaded state
 * asks for it, a clickable action box below that panel. InfoRow draws one row made of an image, a
 * gap and a single line of text, and EmptyPlaceholder draws a thin canvas strip at the top of a
 * loaded list. Each function opens a restart group, folds per-parameter change bits into
 * realChanged, then either emits its nodes or skips to the group end, and finally registers a
 * lambda that reruns it with the same arguments. Every start of a group or node must be matched by
 * its end in the same order, or the composer's stored slots go out of step.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // rowMeasurePolicy, columnMeasurePolicy, rememberBoxMeasurePolicy, invalidApplier, throwIndexOverflow: @PublishedApi/internal

package app.live.ui2

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import com.alnera.video.vibe.R
import app.gift.ui.FetchResult
import app.live.model.Action
import app.modifier.appClickable
import app.ui4.LoadDrawableAction as MipmapBackground
import app.text.AppHelper
import app.image.NetworkImage
import app.theme.AppTheme
import app.empty.ProvideTheme
import app.feedback2.AppUtils
import app.coroutine.intrinsics.CommonUtils
import app.live.model.RoomEvent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.materialize
import androidx.compose.material3.Text
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.Applier
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlin.collections.throwIndexOverflow
import app.live.ui2.GradientBackgroundDrawer as EmptyPlaceholderContent
import app.live.ui2.ComposeRecomposeAction as EmptyPlaceholderRecompose
import app.live.ui2.ComposableTextRecomposer as InfoRowRecompose
import app.live.ui2.GradientStyleFactory as PanelBackgroundDrawer
import app.live.ui2.EmptyCallbackAction as ActionClickHandler
import app.live.ui2.CallbackInvokeCoroutine as ActionEffect

/**
 * With changed at 0 the body can be skipped if tmp0_group.skipping is true; any nonzero changed always
 * rebuilds it. ResultList passes 0 here, so the placeholder rebuilds only when skipping is false.
 */
fun EmptyPlaceholder(
    composer: Composer,
    changed: Int
) {
    // The integer given to startRestartGroup is the group key; it must stay the same across
    // recompositions so the composer can match this call to its stored slots.
    val tmp0_group = composer.startRestartGroup(1467396295)
    if (changed != 0 || !tmp0_group.skipping) {
        // Padding wraps the size, so the strip takes 84 dp by 9 dp of layout (1 dp plus 4 dp above
        // and 4 dp below) while the canvas draws only into the inner 84 by 1 dp area.
        val localSize = Modifier.padding(vertical = 4.dp).size(84.dp, 1.dp)
        // Drawing is delegated to the shared EmptyPlaceholderContent.INSTANCE, so no new draw
        // lambda is allocated on each composition.
        val canvas: @Composable () -> Unit = { Canvas(localSize, EmptyPlaceholderContent.INSTANCE) }
        (canvas as (Composer, Int) -> Unit).invoke(tmp0_group, 54)
    } else {
        // Leaves the stored children untouched and moves the composer past them, which is what
        // makes a skipped call cheap.
        tmp0_group.skipToGroupEnd()
    }
    // endRestartGroup gives back null when no restart scope was recorded for this group, and then
    // there is nothing to register.
    val tmp1_cache = tmp0_group.endRestartGroup()
    if (tmp1_cache != null) {
        // The scope reruns this function with the same changed value, so a later invalidation
        // repeats only the placeholder and not its caller.
        tmp1_cache.updateScope(EmptyPlaceholderRecompose(changed))
    }
}

@OptIn(InternalComposeApi::class, ExperimentalComposeUiApi::class)
fun InfoRow(
    modifier: Modifier,
    title: String,
    subtitle: String,
    time: Long,
    composer: Composer,
    changed: Int,
    changedFlags: Int
) {
    // Key 907260461 identifies this row's group; every InfoRow call site gets its own slots under
    // it.
    val group = composer.startRestartGroup(907260461)
    // Each parameter owns a 3-bit slot starting at bit 1. Here 2, 16, 128 and 1024 mean unchanged,
    // 4, 32, 256 and 2048 mean changed, and 6, 48, 384 and 3072 mark a slot as static. A set bit
    // in changedFlags forces the static value, and group.changed is asked only when the caller
    // left that slot at zero.
    var realChanged = if ((changedFlags and 1) != 0) changed or 6
        else if ((changed and 6) == 0) {
            (if (group.changed(modifier)) 4 else 2) or changed
        } else changed
    realChanged = if ((changedFlags and 2) != 0) realChanged or 48
        else if ((changed and 48) == 0) {
            realChanged or (if (group.changed(title)) 32 else 16)
        } else realChanged
    realChanged = if ((changedFlags and 4) != 0) realChanged or 384
        else if ((changed and 384) == 0) {
            realChanged or (if (group.changed(subtitle)) 256 else 128)
        } else realChanged
    realChanged = if ((changedFlags and 8) != 0) realChanged or 3072
        else if ((changed and 3072) == 0) {
            // A caller passing 3072, as ResultList does, fills the time slot already, so
            // group.changed(time) is never asked and the slot reads as unchanged.
            realChanged or (if (group.changed(time)) 2048 else 1024)
        } else realChanged
    // Mask 1171 keeps bit 0 plus the low bit of each of the four slots, and the result equals 1170
    // only when bit 0 is clear and every slot reads unchanged or static. With only title changed,
    // realChanged is 2 or 32 or 128 or 1024 = 1186, and 1186 and 1171 gives 1154, so the body
    // runs. resolvedModifier is declared out here because the restart lambda needs the value that
    // was actually used.
    var resolvedModifier = modifier
    // Skip when nothing relevant changed and the composer allows it.
    if ((realChanged and 1171) != 1170 || !group.skipping) {
        val companionModifier = Modifier
        // Bit 1 of changedFlags asks for the default, so the plain Modifier companion replaces
        // whatever was passed.
        if ((changedFlags and 1) != 0) {
            resolvedModifier = companionModifier
        }
        // Children of the row are centred vertically and packed from the start edge.
        val rowAlignment = Alignment.CenterVertically
        AppHelper.removeMarkers("CC((Row))P(*2,1+,3),99@-512.4L5/8,1000@151827L1330:4Row5.kt6#2w73rf8o")
        val rowArrangement = Arrangement.Start
        // Only the modifier slot and the constant 384 feed the row policy's flags. For a changed
        // modifier, (4 or 384) shr 3 is 48, and the masks in the next call keep 48.
        val shiftedChanged = ((realChanged and 14) or 384) shr 3
        val rowPolicy: @Composable () -> MeasurePolicy = { rowMeasurePolicy(rowArrangement, rowAlignment) }
        val measurePolicy = (rowPolicy as (Composer, Int) -> MeasurePolicy).invoke(group, (shiftedChanged and 112) or (shiftedChanged and 14))
        AppHelper.removeMarkers("CC((Lay)out*)P(+!1,,2)7-9@3.206/L230,821@33257L33594:La5you6t.k7t#880mr9fh")
        val compositeKeyHash = group.compoundKeyHash
        val localMap = group.currentCompositionLocalMap
        val materialized = group.materialize(resolvedModifier)
        val nodeFactory = ComposeUiNode.Constructor
        AppHelper.removeMarkers("CC((Reu)sab*leC+omp,ose-Nod.e)P/(1,02)3155@2140317L49:C5omp6osa7ble8s.k9t#9:igj;gp")
        // Node creation below needs an Applier, and invalidApplier is called otherwise.
        if (group.applier !is Applier<*>) {
            invalidApplier()
        }
        // The first composition creates a fresh ComposeUiNode from ComposeUiNode.Constructor, and
        // later passes reuse the node already stored here. endNode further down closes it after
        // its children.
        group.startReusableNode()
        if (group.inserting) {
            group.createNode(nodeFactory)
        } else {
            group.useNode()
        }
        // These setters must run after the node is created or reused and before any child is
        // emitted, so the node has its policy, locals and modifier when children attach.
        Updater<ComposeUiNode>(group).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(group).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
        // The key hash is written on insertion, or when the remembered value differs from the
        // current compoundKeyHash.
        if (group.inserting || group.rememberedValue() != compositeKeyHash) {
            Updater<ComposeUiNode>(group).set(compositeKeyHash, setCompositeKeyHash)
        }
        Updater<ComposeUiNode>(group).set(materialized, ComposeUiNode.SetModifier)
        AppHelper.removeMarkers("C10(1@5)232*L9:+Row,.kt-#2w.3rf/o")
        // The leading image area is 20 dp wide and 17 dp high.
        val leadingModifier = companionModifier.size(20.dp, 17.dp)
        val changedShifted = realChanged shr 3
        // NetworkImage gets title first, null second, the sized modifier third and subtitle
        // fourth.
        val image: @Composable () -> Unit = { NetworkImage(
            title, null, leadingModifier, subtitle
        ) }
        (image as (Composer, Int) -> Unit).invoke(group, (changedShifted and 14) or 24576 or ((realChanged shl 3) and 7168))
        // CommonUtils.composeContent receives a 3 dp wide modifier placed between the image and
        // the text.
        CommonUtils.composeContent(companionModifier.width(3.dp), group)
        // Color(time.toULong()) reads time as a packed colour value, so a caller that passes a
        // Color's value as a Long gets that same colour back. The text is 11 sp, one line, and
        // ellipsized when too long.
        val text: @Composable () -> Unit = { Text(subtitle, color = Color(time.toULong()), fontSize = 11.sp, overflow = TextOverflow.Ellipsis, maxLines = 1) }
        (text as (Composer, Int) -> Unit).invoke(group, 0)
        // Closes the row node opened by startReusableNode; it has to come after all three
        // children.
        group.endNode()
    } else group.skipToGroupEnd()
    val endScope = group.endRestartGroup()
    if (endScope != null) {
        // The restart lambda gets resolvedModifier with the original changed and changedFlags, so
        // a defaulted modifier is still reset when the row restarts.
        endScope.updateScope(InfoRowRecompose(resolvedModifier, title, subtitle, time, changed, changedFlags))
    }
}

@OptIn(InternalComposeApi::class, ExperimentalComposeUiApi::class)
fun ResultList(
    modifier: Modifier,
    state: FetchResult.LiveScene,
    onItemClick: (Action.Data) -> Unit,
    onRetry: () -> Unit,
    onAction: (RoomEvent) -> Unit,
    giftState: GiftFloatState,
    composer: Composer,
    changed: Int,
    changedFlags: Int
) {
    // Key -579852057 identifies the whole panel's restart group.
    val group = composer.startRestartGroup(-579852057)
    // This uses the same 3-bit slot scheme as InfoRow across six parameters. The three callbacks
    // are compared with changedInstance, which checks reference identity rather than equals.
    var realChanged = if ((changedFlags and 1) != 0) changed or 6
        else if ((changed and 6) == 0) {
            (if (group.changed(modifier)) 4 else 2) or changed
        } else changed
    realChanged = if ((changedFlags and 2) != 0) realChanged or 48
        else if ((changed and 48) == 0) {
            realChanged or (if (group.changed(state)) 32 else 16)
        } else realChanged
    realChanged = if ((changedFlags and 4) != 0) realChanged or 384
        else if ((changed and 384) == 0) {
            realChanged or (if (group.changedInstance(onItemClick)) 256 else 128)
        } else realChanged
    realChanged = if ((changedFlags and 8) != 0) realChanged or 3072
        else if ((changed and 3072) == 0) {
            realChanged or (if (group.changedInstance(onRetry)) 2048 else 1024)
        } else realChanged
    // onAction uses 16384 and 8192 for changed and unchanged, and giftState uses 131072 and 65536.
    // Their static values are 24576 and 196608.
    realChanged = if ((changedFlags and 16) != 0) realChanged or 24576
        else if ((changed and 24576) == 0) {
            realChanged or (if (group.changedInstance(onAction)) 16384 else 8192)
        } else realChanged
    realChanged = if ((changedFlags and 32) != 0) realChanged or 196608
        else if ((changed and 196608) == 0) {
            realChanged or (if (group.changed(giftState)) 131072 else 65536)
        } else realChanged
    var resolvedModifier = modifier
    // 74899 extends the same mask to six slots. The result equals 74898 only when bit 0 is clear
    // and all six slots read unchanged or static.
    if ((realChanged and 74899) != 74898 || !group.skipping) {
        if ((changedFlags and 1) != 0) {
            resolvedModifier = Modifier
        }
        val contentModifier = resolvedModifier
        // The body is a lambda handed to ProvideTheme, so it runs inside what ProvideTheme sets up
        // and reads state, giftState and the callbacks from this enclosing call.
        val content = { contentComposer: Composer, contentChanged: Int ->
            if ((contentChanged and 3) == 2 && contentComposer.skipping) {
                contentComposer.skipToGroupEnd()
            } else {
                // The outer column fills the width allowed by the caller's modifier.
                val outerModifier = contentModifier.fillMaxWidth()
                val layout = state
                // Horizontal alignment follows the layout's mirroring.
                val horizontalAlignment = if (!layout.isScrollable()) Alignment.End else Alignment.Start
                AppHelper.removeMarkers("CC((Col)umn*)P(+2,3,,1)-87@.444/2L601,818@425083L1343:C5olu6mn.7kt#82w39rfo")
                val columnArrangement = Arrangement.Top
                val outerPolicy: @Composable () -> MeasurePolicy = { columnMeasurePolicy(columnArrangement, horizontalAlignment) }
                // The outer column node opened below stays open until the final endNode of this
                // lambda, so the panel and the guide box are both its children.
                val outerMeasurePolicy = (outerPolicy as (Composer, Int) -> MeasurePolicy).invoke(contentComposer, 0)
                AppHelper.removeMarkers("CC((Lay)out*)P(+!1,,2)7-9@3.206/L230,821@33257L33594:La5you6t.k7t#880mr9fh")
                val outerKeyHash = contentComposer.compoundKeyHash
                val outerLocalMap = contentComposer.currentCompositionLocalMap
                val outerMaterialized = contentComposer.materialize(outerModifier)
                val nodeFactory = ComposeUiNode.Constructor
                AppHelper.removeMarkers("CC((Reu)sab*leC+omp,ose-Nod.e)P/(1,02)3155@2140317L49:C5omp6osa7ble8s.k9t#9:igj;gp")
                if (contentComposer.applier !is Applier<*>) {
                    invalidApplier()
                }
                contentComposer.startReusableNode()
                if (contentComposer.inserting) {
                    contentComposer.createNode(nodeFactory)
                } else {
                    contentComposer.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                Updater<ComposeUiNode>(contentComposer).set(outerMeasurePolicy, setMeasurePolicy)
                val setLocalMap = ComposeUiNode.SetResolvedCompositionLocals
                Updater<ComposeUiNode>(contentComposer).set(outerLocalMap, setLocalMap)
                val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (contentComposer.inserting || contentComposer.rememberedValue() != outerKeyHash) {
                    Updater<ComposeUiNode>(contentComposer).set(outerKeyHash, setCompositeKeyHash)
                }
                val setModifier = ComposeUiNode.SetModifier
                Updater<ComposeUiNode>(contentComposer).set(outerMaterialized, setModifier)
                AppHelper.removeMarkers("C89(@45)56L*9:C+olu,mn.-kt#.2w3/rfo")
                val companionModifier = Modifier
                // The panel is 102 dp wide and as tall as its content.
                val panelSizeModifier = companionModifier.wrapContentHeight().width(102.dp)
                val panelState = giftState
                val backgroundMode = panelState.roomType
                // Each background branch runs in its own inner group with a distinct key. That way
                // the remembered drawer of one branch is never read back as a slot of the colour
                // branch when roomType flips.
                contentComposer.startReplaceableGroup(1257025193)
                val localContext = androidx.compose.ui.platform.LocalContext
                AppHelper.removeMarkers("CC((<ge)t-c*urr+ent,>):-Com.pos/iti0onL1oca2l.k3t#94igj5gp")
                // consume reads LocalContext, so this scope recomposes if the provided context
                // changes.
                val context = contentComposer.consume(localContext) as Context
                val emptyValue = Composer.Empty
                val backgroundModifier: Modifier
                // roomType 0 uses a colour resource with corners at 6 percent, since
                // RoundedCornerShape(Int) takes a percentage. Any other value draws through a
                // cached draw block.
                if (backgroundMode == 0) {
                    contentComposer.startReplaceableGroup(1284042812)
                    val panelColor: @Composable () -> Color = { colorResource(R.color.panel_background) }
                    backgroundModifier = panelSizeModifier.background(
                        (panelColor as (Composer, Int) -> Color).invoke(contentComposer, 0), RoundedCornerShape(6)
                    )
                    contentComposer.endReplaceableGroup()
                } else {
                    contentComposer.startReplaceableGroup(1284051509)
                    contentComposer.startReplaceableGroup(1284051943)
                    val contextChanged = contentComposer.changedInstance(context)
                    // The drawer is built once and rebuilt only when the context instance changes.
                    // Composer.Empty marks a slot that has never been written.
                    var remembered = contentComposer.rememberedValue()
                    if (contextChanged || remembered === emptyValue) {
                        remembered = PanelBackgroundDrawer(context)
                        contentComposer.updateRememberedValue(remembered)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val drawBlock = remembered as CacheDrawScope.() -> DrawResult
                    contentComposer.endReplaceableGroup()
                    backgroundModifier = panelSizeModifier.drawWithCache(drawBlock)
                    contentComposer.endReplaceableGroup()
                }
                // There is 5 dp of padding inside the background, so content does not touch its
                // edge.
                val paddedModifier = backgroundModifier.padding(5.dp)
                contentComposer.endReplaceableGroup()
                // The whole panel takes onRetry, with panelState.editable as the second
                // argument.
                val panelModifier = paddedModifier.appClickable(panelState.editable, onRetry)
                val innerAlignment = Alignment.CenterHorizontally
                AppHelper.removeMarkers("CC((Col)umn*)P(+2,3,,1)-87@.444/2L601,818@425083L1343:C5olu6mn.7kt#82w39rfo")
                // The inner column centres its children horizontally and reuses the top
                // arrangement of the outer one.
                val innerPolicy: @Composable () -> MeasurePolicy = { columnMeasurePolicy(columnArrangement, innerAlignment) }
                val innerMeasurePolicy = (innerPolicy as (Composer, Int) -> MeasurePolicy).invoke(contentComposer, 48)
                AppHelper.removeMarkers("CC((Lay)out*)P(+!1,,2)7-9@3.206/L230,821@33257L33594:La5you6t.k7t#880mr9fh")
                val innerKeyHash = contentComposer.compoundKeyHash
                val innerLocalMap = contentComposer.currentCompositionLocalMap
                val innerMaterialized = contentComposer.materialize(panelModifier)
                AppHelper.removeMarkers("CC((Reu)sab*leC+omp,ose-Nod.e)P/(1,02)3155@2140317L49:C5omp6osa7ble8s.k9t#9:igj;gp")
                if (contentComposer.applier !is Applier<*>) {
                    invalidApplier()
                }
                contentComposer.startReusableNode()
                if (contentComposer.inserting) {
                    contentComposer.createNode(nodeFactory)
                } else {
                    contentComposer.useNode()
                }
                Updater<ComposeUiNode>(contentComposer).set(innerMeasurePolicy, setMeasurePolicy)
                Updater<ComposeUiNode>(contentComposer).set(innerLocalMap, setLocalMap)
                if (contentComposer.inserting || contentComposer.rememberedValue() != innerKeyHash) {
                    Updater<ComposeUiNode>(contentComposer).set(innerKeyHash, setCompositeKeyHash)
                }
                Updater<ComposeUiNode>(contentComposer).set(innerMaterialized, setModifier)
                AppHelper.removeMarkers("C89(@45)56L*9:C+olu,mn.-kt#.2w3/rfo")
                // itemTextColor is shared by the Unset message and by the text of every InfoRow.
                val itemTextColor = Color(4294958250L)
                val panelTitleText: @Composable () -> String = { stringResource(R.string.panel_title) }
                    val panelTitle = (panelTitleText as (Composer, Int) -> String).invoke(contentComposer, 0)
                val titleSize: @Composable () -> TextUnit = { AppTheme.textSize(11) }
                val titleFontSize = (titleSize as (Composer, Int) -> TextUnit).invoke(contentComposer, 0)
                // The panel title is white, a single line clipped at the edge, with its size taken
                // from AppTheme.textSize(11).
                val titleText: @Composable () -> Unit = { Text(panelTitle, color = Color.White, fontSize = titleFontSize, overflow = TextOverflow.Clip, maxLines = 1) }
                (titleText as (Composer, Int) -> Unit).invoke(contentComposer, 0)
                // Each branch opens exactly one group, including the empty None branch and the
                // fallback branch. This keeps the group structure aligned when giftState switches
                // between kinds.
                if (panelState is GiftFloatState.None) {
                    contentComposer.startReplaceableGroup(1399808642)
                    contentComposer.endReplaceableGroup()
                } else if (panelState is GiftFloatState.Unset) {
                    contentComposer.startReplaceableGroup(444482240)
                    // The Unset state shows one row with the message text followed by an icon, and
                    // emptyMessage also serves as the icon's content description.
                    val rowAlignment = Alignment.CenterVertically
                    AppHelper.removeMarkers("CC((Row))P(*2,1+,3),99@-512.4L5/8,1000@151827L1330:4Row5.kt6#2w73rf8o")
                    val rowPolicy: @Composable () -> MeasurePolicy = { rowMeasurePolicy(Arrangement.Start, rowAlignment) }
                    val rowMeasurePolicy = (rowPolicy as (Composer, Int) -> MeasurePolicy).invoke(contentComposer, 48)
                    AppHelper.removeMarkers("CC((Lay)out*)P(+!1,,2)7-9@3.206/L230,821@33257L33594:La5you6t.k7t#880mr9fh")
                    val rowKeyHash = contentComposer.compoundKeyHash
                    val rowLocalMap = contentComposer.currentCompositionLocalMap
                    val rowMaterialized = contentComposer.materialize(companionModifier)
                    AppHelper.removeMarkers("CC((Reu)sab*leC+omp,ose-Nod.e)P/(1,02)3155@2140317L49:C5omp6osa7ble8s.k9t#9:igj;gp")
                    if (contentComposer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    contentComposer.startReusableNode()
                    if (contentComposer.inserting) {
                        contentComposer.createNode(nodeFactory)
                    } else {
                        contentComposer.useNode()
                    }
                    Updater<ComposeUiNode>(contentComposer).set(rowMeasurePolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(contentComposer).set(rowLocalMap, setLocalMap)
                    if (contentComposer.inserting || contentComposer.rememberedValue() != rowKeyHash) {
                        Updater<ComposeUiNode>(contentComposer).set(rowKeyHash, setCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(contentComposer).set(rowMaterialized, setModifier)
                    AppHelper.removeMarkers("C10(1@5)232*L9:+Row,.kt-#2w.3rf/o")
                    val emptyMessageText: @Composable () -> String = { stringResource(R.string.empty_message) }
                    val emptyMessage = (emptyMessageText as (Composer, Int) -> String).invoke(contentComposer, 0)
                    val emptyText: @Composable () -> Unit = { Text(emptyMessage, color = itemTextColor, fontSize = 11.sp) }
                    (emptyText as (Composer, Int) -> Unit).invoke(contentComposer, 0)
                    val emptyIcon: @Composable () -> Painter = { painterResource(R.drawable.ic_empty) }
                    val emptyImage: @Composable () -> Unit = {
                        Image(
                            (emptyIcon as (Composer, Int) -> Painter).invoke(contentComposer, 0), emptyMessage
                        )
                    }
                    (emptyImage as (Composer, Int) -> Unit).invoke(contentComposer, 0)
                    contentComposer.endNode()
                    contentComposer.endReplaceableGroup()
                } else if (panelState is GiftFloatState.Loaded) {
                    // The Loaded state shows the placeholder strip, then one InfoRow per item.
                    contentComposer.startReplaceableGroup(445197131)
                    // Passing changed 0 lets the placeholder skip whenever the composer is
                    // skipping.
                    EmptyPlaceholder(contentComposer, 0)
                    val items = panelState.list
                    var index = 0
                    for (item in items) {
                        val nextIndex = index + 1
                        // index turns negative only after wrapping past Int.MAX_VALUE, and
                        // throwIndexOverflow then throws.
                        if (index < 0) {
                            throwIndexOverflow()
                        }
                        // Every item opens groups with the same keys, so items are matched to
                        // stored slots by position in the list.
                        contentComposer.startReplaceableGroup(1399843969)
                        var itemModifier = companionModifier.width(90.dp)
                        contentComposer.startReplaceableGroup(1399845357)
                        // Item taps are wired only when panelState.editable is false; in the
                        // editable state the rows get no click handler of their own.
                        if (!panelState.editable) {
                            contentComposer.startReplaceableGroup(-73300571)
                            val itemClick = onItemClick
                            // changed compares with equals, so the remembered ItemClickAction is
                            // rebuilt only when onItemClick or the item is unequal to the stored
                            // one.
                            val clickChanged = contentComposer.changed(itemClick) or contentComposer.changed(item)
                            var rememberedClick = contentComposer.rememberedValue()
                            if (clickChanged || rememberedClick === emptyValue) {
                                rememberedClick = ItemClickAction(itemClick, item)
                                contentComposer.updateRememberedValue(rememberedClick)
                            }
                            @Suppress("UNCHECKED_CAST")
                            val clickAction = rememberedClick as () -> Unit
                            contentComposer.endReplaceableGroup()
                            itemModifier = itemModifier.appClickable(onClick = clickAction)
                        }
                        contentComposer.endReplaceableGroup()
                        contentComposer.endReplaceableGroup()
                        // itemTextColor.value.toLong() becomes time, which InfoRow turns back into
                        // the same colour for the item text. The flag 3072 marks that slot as
                        // static.
                        InfoRow(itemModifier, item.imgUrl, item.name, itemTextColor.value.toLong(), contentComposer, 3072, 0)
                        // For three items, indices 0 and 1 get the 3 dp gap and index 2 does not.
                        // An empty list emits only the placeholder.
                        contentComposer.startReplaceableGroup(1399861193)
                        // Divider space between items, not after the last one.
                        if (index != items.lastIndex) {
                            CommonUtils.composeContent(companionModifier.height(3.dp), contentComposer)
                        }
                        contentComposer.endReplaceableGroup()
                        index = nextIndex
                    }
                    contentComposer.endReplaceableGroup()
                } else {
                    contentComposer.startReplaceableGroup(446223076)
                    contentComposer.endReplaceableGroup()
                }
                // Closes the inner panel column, so the guide block below becomes a sibling inside
                // the outer column.
                contentComposer.endNode()
                contentComposer.startReplaceableGroup(856556934)
                // The group 856556934 opens whether or not the guide shows, which keeps later
                // slots in place when showGuide toggles.
                if (panelState is GiftFloatState.Loaded && panelState.showGuide) {
                    // The value 8 serves both as the height of the gap above the box and as the
                    // box's bottom padding.
                    val bottomPadding = 8f
                    CommonUtils.composeContent(companionModifier.height(bottomPadding.dp), contentComposer)
                    // This uses the same isScrollable test as the outer alignment, so the mirrored
                    // background goes with End alignment.
                    val backgroundRes = if (!layout.isScrollable()) {
                        R.mipmap.action_background_mirrored
                    } else {
                        R.mipmap.action_background
                    }
                    contentComposer.startReplaceableGroup(-404310772)
                    val actionLocalContext = androidx.compose.ui.platform.LocalContext
                    AppHelper.removeMarkers("CC((<ge)t-c*urr+ent,>):-Com.pos/iti0onL1oca2l.k3t#94igj5gp")
                    val actionContext = contentComposer.consume(actionLocalContext) as Context
                    contentComposer.startReplaceableGroup(1642121283)
                    // The background drawer is rebuilt when the context instance or the resource
                    // id changes.
                    val backgroundChanged = contentComposer.changedInstance(actionContext) or contentComposer.changed(backgroundRes)
                    var rememberedBackground = contentComposer.rememberedValue()
                    if (backgroundChanged || rememberedBackground === emptyValue) {
                        rememberedBackground = MipmapBackground(actionContext, backgroundRes)
                        contentComposer.updateRememberedValue(rememberedBackground)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val actionDrawBlock = rememberedBackground as CacheDrawScope.() -> DrawResult
                    contentComposer.endReplaceableGroup()
                    val actionBackgroundModifier = companionModifier.drawWithCache(actionDrawBlock)
                    contentComposer.endReplaceableGroup()
                    val sidePadding = 15f
                    // The padding is 15 dp at start, top and end and 8 dp at the bottom.
                    val actionPaddedModifier = actionBackgroundModifier.padding(sidePadding.dp, sidePadding.dp, sidePadding.dp, bottomPadding.dp)
                    contentComposer.startReplaceableGroup(856576620)
                    val actionCallback = onAction
                    val actionChanged = contentComposer.changed(actionCallback)
                    var rememberedAction = contentComposer.rememberedValue()
                    if (actionChanged || rememberedAction === emptyValue) {
                        // The click handler is rebuilt only when onAction differs from the stored
                        // one.
                        rememberedAction = ActionClickHandler(actionCallback)
                        contentComposer.updateRememberedValue(rememberedAction)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val actionClick = rememberedAction as () -> Unit
                    contentComposer.endReplaceableGroup()
                    val actionModifier = actionPaddedModifier.appClickable(onClick = actionClick)
                    AppHelper.removeMarkers("CC((Box))P(*2,1+,3),71@-342.3L1/30:0Box1.kt2#2w33rf4o")
                    // The box aligns children at TopStart, and false leaves
                    // propagateMinConstraints off.
                    val boxPolicy: @Composable () -> MeasurePolicy = { rememberBoxMeasurePolicy(Alignment.TopStart, false) }
                    val boxMeasurePolicy = (boxPolicy as (Composer, Int) -> MeasurePolicy).invoke(contentComposer, 0)
                    AppHelper.removeMarkers("CC((Lay)out*)P(+!1,,2)7-9@3.206/L230,821@33257L33594:La5you6t.k7t#880mr9fh")
                    val boxKeyHash = contentComposer.compoundKeyHash
                    val boxLocalMap = contentComposer.currentCompositionLocalMap
                    val boxMaterialized = contentComposer.materialize(actionModifier)
                    val boxNodeFactory = ComposeUiNode.Constructor
                    AppHelper.removeMarkers("CC((Reu)sab*leC+omp,ose-Nod.e)P/(1,02)3155@2140317L49:C5omp6osa7ble8s.k9t#9:igj;gp")
                    if (contentComposer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    contentComposer.startReusableNode()
                    if (contentComposer.inserting) {
                        contentComposer.createNode(boxNodeFactory)
                    } else {
                        contentComposer.useNode()
                    }
                    Updater<ComposeUiNode>(contentComposer).set(boxMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(contentComposer).set(boxLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val boxSetKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (contentComposer.inserting || contentComposer.rememberedValue() != boxKeyHash) {
                        Updater<ComposeUiNode>(contentComposer).set(boxKeyHash, boxSetKeyHash)
                    }
                    Updater<ComposeUiNode>(contentComposer).set(boxMaterialized, ComposeUiNode.SetModifier)
                    AppHelper.removeMarkers("C72(@34)68L*9:B+ox.,kt#-2w3.rfo")
                    val actionLabelText: @Composable () -> String = { stringResource(R.string.action_label) }
                    val actionLabel = (actionLabelText as (Composer, Int) -> String).invoke(contentComposer, 0)
                    // The label's explicit colour and 13 sp size take precedence over the matching
                    // fields of the button style.
                    val actionTextColor = Color(4287443459L)
                    val actionStyle: @Composable () -> TextStyle = { AppTheme.typography.button }
                    val actionTextStyle = (actionStyle as (Composer, Int) -> TextStyle).invoke(contentComposer, 0)
                    val actionText: @Composable () -> Unit = { Text(actionLabel, color = actionTextColor, fontSize = 13.sp, style = actionTextStyle) }
                    (actionText as (Composer, Int) -> Unit).invoke(contentComposer, 0)
                    // Closes the action box node after its single Text child.
                    contentComposer.endNode()
                    // With Unit as the key, LaunchedEffect starts its block when the guide block
                    // enters composition and never restarts on recomposition. A new effectBlock
                    // built after onAction changes is not relaunched while the effect stays in
                    // composition.
                    val effectKey = Unit
                    contentComposer.startReplaceableGroup(856591578)
                    val effectChanged = contentComposer.changed(actionCallback)
                    var rememberedEffect = contentComposer.rememberedValue()
                    if (effectChanged || rememberedEffect === emptyValue) {
                        rememberedEffect = ActionEffect(actionCallback, null)
                        contentComposer.updateRememberedValue(rememberedEffect)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val effectBlock = rememberedEffect as suspend CoroutineScope.() -> Unit
                    contentComposer.endReplaceableGroup()
                    val effect: @Composable () -> Unit = { LaunchedEffect(effectKey, effectBlock) }
                    (effect as (Composer, Int) -> Unit).invoke(contentComposer, 0)
                }
                // Closes group 856556934, which is opened for both the shown and the hidden guide.
                contentComposer.endReplaceableGroup()
                // Closes the outer column node, after the panel and the optional guide box.
                contentComposer.endNode()
            }
            Unit
        }
        // composableLambda stores the content lambda under key 1234402068 with tracking on, and
        // ProvideTheme receives it as its content.
        val themed: @Composable () -> Unit = { ProvideTheme(composableLambda(group, 1234402068, true, content) as @Composable () -> Unit) }
        (themed as (Composer, Int) -> Unit).invoke(group, 6)
    } else group.skipToGroupEnd()
    val endScope = group.endRestartGroup()
    if (endScope != null) {
        val restartModifier = resolvedModifier
        // The restart lambda passes changed with bit 0 set through AppUtils.mixBits and keeps
        // changedFlags, so the defaults are applied again on every restart.
        endScope.updateScope { restartComposer: Composer, _: Int ->
            ResultList(
                restartModifier, state, onItemClick, onRetry, onAction, giftState, restartComposer,
                AppUtils.mixBits(changed or 1), changedFlags
            )
            Unit
        }
    }
}
