package app.live.ui2

import Prp.eZK
import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import chz.br8
import co5.csF
import com.alnera.video.vibe.R
import config.PanelConfig
import modifiers.ClickModifiers
import modifiers.MipmapBackground
import record.Records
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

/**
 * With changed at 0 the body can be skipped if tmp0_group.zo() is true; any nonzero changed always
 * rebuilds it. ResultList passes 0 here, so the placeholder rebuilds only when zo() is false.
 */
fun EmptyPlaceholder(
    composer: Composer,
    changed: Int
) {
    val tmp0_group = composer.Fv(1467396295)
    if (changed != 0 || !tmp0_group.zo()) {
        val localSize = Modifier.padding(vertical = 4.dp).size(84.dp, 1.dp)
        chz.amA.iZ(localSize, EmptyPlaceholderContent.INSTANCE, tmp0_group, 54)
    } else {
        tmp0_group.ax0()
    }
    val tmp1_cache = tmp0_group.byx()
    if (tmp1_cache != null) {
        // Registers a restart that calls this function again with the same changed value, so a
        // later pass follows the same skip rule.
        tmp1_cache.`is` = EmptyPlaceholderRecompose(changed)
    }
}

fun InfoRow(
    modifier: Modifier,
    title: String,
    subtitle: String,
    time: Long,
    composer: Composer,
    changed: Int,
    changedFlags: Int
) {
    val group = composer.Fv(907260461)
    // Each parameter has a 3-bit slot in realChanged: modifier in bits 1-3, title in 4-6, subtitle
    // in 7-9, time in 10-12. A set changedFlags bit writes 6 into the slot. An empty slot is
    // filled with 4 when the check reports true and 2 when it reports false. A slot the caller
    // already filled is left alone.
    var realChanged = if ((changedFlags and 1) != 0) changed or 6
        else if ((changed and 6) == 0) {
            (if (group.aOW(modifier)) 4 else 2) or changed
        } else changed
    realChanged = if ((changedFlags and 2) != 0) realChanged or 48
        else if ((changed and 48) == 0) {
            realChanged or (if (group.aOW(title)) 32 else 16)
        } else realChanged
    realChanged = if ((changedFlags and 4) != 0) realChanged or 384
        else if ((changed and 384) == 0) {
            realChanged or (if (group.aOW(subtitle)) 256 else 128)
        } else realChanged
    // time is checked with group.n0, not group.aOW like the other three.
    realChanged = if ((changedFlags and 8) != 0) realChanged or 3072
        else if ((changed and 3072) == 0) {
            realChanged or (if (group.n0(time)) 2048 else 1024)
        } else realChanged
    var resolvedModifier = modifier
    // Skip when nothing relevant changed and the composer allows it.
    if ((realChanged and 1171) != 1170 || !group.zo()) {
        val companionModifier = Modifier.Companion.c1
        // Only an unset modifier falls back to the companion modifier. resolvedModifier is what
        // the restart at the end captures.
        if ((changedFlags and 1) != 0) {
            resolvedModifier = companionModifier
        }
        val rowAlignment = Alignment.Companion.zq
        emq.is_2.ab1("CC((Row))P(*2,1+,3),99@-512.4L5/8,1000@151827L1330:4Row5.kt6#2w73rf8o")
        val rowArrangement = Arrangement.iZ
        // Evaluates to 48 whatever realChanged holds. Bits 4-6 of the shifted value are always
        // zero, and 384 shr 3 is 48.
        val shiftedChanged = ((realChanged and 14) or 384) shr 3
        val measurePolicy = csF.iZ(rowArrangement, rowAlignment, group, (shiftedChanged and 112) or (shiftedChanged and 14))
        emq.is_2.ab1("CC((Lay)out*)P(+!1,,2)7-9@3.206/L230,821@33257L33594:La5you6t.k7t#880mr9fh")
        val compositeKeyHash = group.bbs
        val localMap = group.bb1()
        val materialized = group.materialize(resolvedModifier)
        val nodeFactory = ComposeUiNode.Companion.c1
        emq.is_2.ab1("CC((Reu)sab*leC+omp,ose-Nod.e)P/(1,02)3155@2140317L49:C5omp6osa7ble8s.k9t#9:igj;gp")
        if (group.iZ_5 !is androidx.compose.runtime.is_2) {
            eZK.Fv()
        }
        group.ass()
        if (group.bhz) {
            group.up(nodeFactory)
        } else {
            group.QV()
        }
        Updater.iZ(group, measurePolicy, ComposeUiNode.Companion.qD)
        Updater.iZ(group, localMap, ComposeUiNode.Companion.n0_3)
        val setCompositeKeyHash = ComposeUiNode.Companion.up
        if (group.bhz || group.anr() != compositeKeyHash) {
            aLB.is_2.`is`(compositeKeyHash, group, compositeKeyHash, setCompositeKeyHash)
        }
        Updater.iZ(group, materialized, ComposeUiNode.Companion.is_4)
        emq.is_2.ab1("C10(1@5)232*L9:+Row,.kt-#2w.3rf/o")
        val leadingModifier = companionModifier.size(20.dp, 17.dp)
        val changedShifted = realChanged shr 3
        sYC.iq.iZ(
            title, null, null, subtitle, leadingModifier, null, null, 0.0f, null, null,
            group, (changedShifted and 14) or 24576 or ((realChanged shl 3) and 7168), 998
        )
        FDt.iZ.n0(companionModifier.width(3.dp), group)
        Text(subtitle, color = time, fontSize = EXE.ox.ag2(11), overflow = 2, maxLines = 1)
        group.bg2(true)
    } else group.ax0()
    val endScope = group.byx()
    if (endScope != null) {
        // The restart keeps the original changed and changedFlags, so a default modifier is
        // applied again on the next pass.
        endScope.`is` = InfoRowRecompose(resolvedModifier, title, subtitle, time, changed, changedFlags)
    }
}

fun ResultList(
    modifier: Modifier,
    state: PanelConfig.Layout,
    onItemClick: (Records.Data) -> Unit,
    onRetry: () -> Unit,
    onAction: (RoomEvent) -> Unit,
    giftState: GiftFloatState,
    composer: Composer,
    changed: Int,
    changedFlags: Int
) {
    val group = composer.Fv(-579852057)
    // Same 3-bit slot layout as InfoRow, extended to six parameters. The three lambdas are checked
    // with group.ayx and the other values with group.aOW.
    var realChanged = if ((changedFlags and 1) != 0) changed or 6
        else if ((changed and 6) == 0) {
            (if (group.aOW(modifier)) 4 else 2) or changed
        } else changed
    realChanged = if ((changedFlags and 2) != 0) realChanged or 48
        else if ((changed and 48) == 0) {
            realChanged or (if (group.aOW(state)) 32 else 16)
        } else realChanged
    realChanged = if ((changedFlags and 4) != 0) realChanged or 384
        else if ((changed and 384) == 0) {
            realChanged or (if (group.ayx(onItemClick)) 256 else 128)
        } else realChanged
    realChanged = if ((changedFlags and 8) != 0) realChanged or 3072
        else if ((changed and 3072) == 0) {
            realChanged or (if (group.ayx(onRetry)) 2048 else 1024)
        } else realChanged
    realChanged = if ((changedFlags and 16) != 0) realChanged or 24576
        else if ((changed and 24576) == 0) {
            realChanged or (if (group.ayx(onAction)) 16384 else 8192)
        } else realChanged
    realChanged = if ((changedFlags and 32) != 0) realChanged or 196608
        else if ((changed and 196608) == 0) {
            realChanged or (if (group.aOW(giftState)) 131072 else 65536)
        } else realChanged
    var resolvedModifier = modifier
    // 74899 is 1 + 2 + 16 + 128 + 1024 + 8192 + 65536, the low bit of each of the six slots plus
    // bit 0. 74898 drops bit 0, so the test only passes when no slot holds its "reports true"
    // value and bit 0 is clear.
    if ((realChanged and 74899) != 74898 || !group.zo()) {
        if ((changedFlags and 1) != 0) {
            resolvedModifier = Modifier.Companion.c1
        }
        val contentModifier = resolvedModifier
        val content = { contentComposer: Composer, contentChanged: Int ->
            if ((contentChanged and 3) == 2 && contentComposer.zo()) {
                contentComposer.ax0()
            } else {
                val outerModifier = contentModifier.fillMaxWidth()
                val layout = state
                // Horizontal alignment follows the layout's mirroring.
                val horizontalAlignment = if (layout.isMirrored()) Alignment.Companion.EY else Alignment.Companion.M9
                emq.is_2.ab1("CC((Col)umn*)P(+2,3,,1)-87@.444/2L601,818@425083L1343:C5olu6mn.7kt#82w39rfo")
                val columnArrangement = Arrangement.c3
                val outerMeasurePolicy = co5.Wt_2.iZ(columnArrangement, horizontalAlignment, contentComposer, 0)
                emq.is_2.ab1("CC((Lay)out*)P(+!1,,2)7-9@3.206/L230,821@33257L33594:La5you6t.k7t#880mr9fh")
                val outerKeyHash = contentComposer.aJX()
                val outerLocalMap = contentComposer.M9()
                val outerMaterialized = contentComposer.materialize(outerModifier)
                val nodeFactory = ComposeUiNode.Companion.c1
                emq.is_2.ab1("CC((Reu)sab*leC+omp,ose-Nod.e)P/(1,02)3155@2140317L49:C5omp6osa7ble8s.k9t#9:igj;gp")
                if (contentComposer.zq() !is androidx.compose.runtime.is_2) {
                    eZK.Fv()
                }
                contentComposer.ass()
                if (contentComposer.qD()) {
                    contentComposer.up(nodeFactory)
                } else {
                    contentComposer.QV()
                }
                val setMeasurePolicy = ComposeUiNode.Companion.qD
                Updater.iZ(contentComposer, outerMeasurePolicy, setMeasurePolicy)
                val setLocalMap = ComposeUiNode.Companion.n0_3
                Updater.iZ(contentComposer, outerLocalMap, setLocalMap)
                val setCompositeKeyHash = ComposeUiNode.Companion.up
                if (contentComposer.qD() || contentComposer.anr() != outerKeyHash) {
                    androidx.appcompat.app.EW.`is`(outerKeyHash, contentComposer, outerKeyHash, setCompositeKeyHash)
                }
                val setModifier = ComposeUiNode.Companion.is_4
                Updater.iZ(contentComposer, outerMaterialized, setModifier)
                emq.is_2.ab1("C89(@45)56L*9:C+olu,mn.-kt#.2w3/rfo")
                val companionModifier = Modifier.Companion.c1
                val panelSizeModifier = companionModifier.wrapContentHeight().width(102.dp)
                val panelState = giftState
                val backgroundMode = panelState.backgroundMode()
                // Every aOY key in this block is closed by exactly one aGb on each branch. A new
                // branch or early exit must keep these pairs balanced.
                contentComposer.aOY(1257025193)
                val localContext = androidx.compose.ui.platform.is_2.c1
                emq.is_2.ab1("CC((<ge)t-c*urr+ent,>):-Com.pos/iti0onL1oca2l.k3t#94igj5gp")
                val context = contentComposer.aUw(localContext) as Context
                val emptyValue = Composer.iZ.iZ
                val backgroundModifier: Modifier
                // Mode 0 fills the panel with R.color.panel_background. Any other value draws
                // through a PanelBackgroundDrawer kept across passes.
                if (backgroundMode == 0) {
                    contentComposer.aOY(1284042812)
                    backgroundModifier = androidx.compose.foundation.iZ.c1(
                        panelSizeModifier,
                        e7N.iZ.iZ(R.color.panel_background, contentComposer), cDo.ty.iZ(6)
                    )
                    contentComposer.aGb()
                } else {
                    contentComposer.aOY(1284051509)
                    contentComposer.aOY(1284051943)
                    val contextChanged = contentComposer.ayx(context)
                    var remembered = contentComposer.anr()
                    // The drawer is rebuilt only when the context check reports a change or the
                    // slot still holds emptyValue. Otherwise the stored instance is reused.
                    if (contextChanged || remembered === emptyValue) {
                        remembered = PanelBackgroundDrawer(context)
                        contentComposer.ab1(remembered)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val drawBlock = remembered as (Any?) -> Unit
                    contentComposer.aGb()
                    backgroundModifier = androidx.compose.ui.draw.iZ.c1(panelSizeModifier, drawBlock)
                    contentComposer.aGb()
                }
                val paddedModifier = backgroundModifier.padding(5.dp)
                contentComposer.aGb()
                // The whole panel takes onRetry, with panelState.isCollapsed() as the second
                // argument.
                val panelModifier = ClickModifiers.clickable(paddedModifier, panelState.isCollapsed(), onRetry, 62)
                val innerAlignment = Alignment.Companion.Kw
                emq.is_2.ab1("CC((Col)umn*)P(+2,3,,1)-87@.444/2L601,818@425083L1343:C5olu6mn.7kt#82w39rfo")
                val innerMeasurePolicy = co5.Wt_2.iZ(columnArrangement, innerAlignment, contentComposer, 48)
                emq.is_2.ab1("CC((Lay)out*)P(+!1,,2)7-9@3.206/L230,821@33257L33594:La5you6t.k7t#880mr9fh")
                val innerKeyHash = contentComposer.aJX()
                val innerLocalMap = contentComposer.M9()
                val innerMaterialized = contentComposer.materialize(panelModifier)
                emq.is_2.ab1("CC((Reu)sab*leC+omp,ose-Nod.e)P/(1,02)3155@2140317L49:C5omp6osa7ble8s.k9t#9:igj;gp")
                if (contentComposer.zq() !is androidx.compose.runtime.is_2) {
                    eZK.Fv()
                }
                contentComposer.ass()
                if (contentComposer.qD()) {
                    contentComposer.up(nodeFactory)
                } else {
                    contentComposer.QV()
                }
                Updater.iZ(contentComposer, innerMeasurePolicy, setMeasurePolicy)
                Updater.iZ(contentComposer, innerLocalMap, setLocalMap)
                if (contentComposer.qD() || contentComposer.anr() != innerKeyHash) {
                    androidx.appcompat.app.EW.`is`(innerKeyHash, contentComposer, innerKeyHash, setCompositeKeyHash)
                }
                Updater.iZ(contentComposer, innerMaterialized, setModifier)
                emq.is_2.ab1("C89(@45)56L*9:C+olu,mn.-kt#.2w3/rfo")
                val itemTextColor = Color(4294958250L)
                val panelTitle = GMV.is_2.Kw(R.string.panel_title, contentComposer)
                val titleFontSize = LuW.iZ.cJD(11, contentComposer)
                Text(panelTitle, color = Color.c3, fontSize = titleFontSize, overflow = 1, maxLines = 1)
                // Loading and any state not listed below open and close an empty keyed group. They
                // still show the header title but no list body.
                if (panelState is GiftFloatState.Loading) {
                    contentComposer.aOY(1399808642)
                    contentComposer.aGb()
                } else if (panelState is GiftFloatState.Empty) {
                    contentComposer.aOY(444482240)
                    val rowAlignment = Alignment.Companion.zq
                    emq.is_2.ab1("CC((Row))P(*2,1+,3),99@-512.4L5/8,1000@151827L1330:4Row5.kt6#2w73rf8o")
                    val rowMeasurePolicy = csF.iZ(Arrangement.iZ, rowAlignment, contentComposer, 48)
                    emq.is_2.ab1("CC((Lay)out*)P(+!1,,2)7-9@3.206/L230,821@33257L33594:La5you6t.k7t#880mr9fh")
                    val rowKeyHash = contentComposer.aJX()
                    val rowLocalMap = contentComposer.M9()
                    val rowMaterialized = contentComposer.materialize(companionModifier)
                    emq.is_2.ab1("CC((Reu)sab*leC+omp,ose-Nod.e)P/(1,02)3155@2140317L49:C5omp6osa7ble8s.k9t#9:igj;gp")
                    if (contentComposer.zq() !is androidx.compose.runtime.is_2) {
                        eZK.Fv()
                    }
                    contentComposer.ass()
                    if (contentComposer.qD()) {
                        contentComposer.up(nodeFactory)
                    } else {
                        contentComposer.QV()
                    }
                    Updater.iZ(contentComposer, rowMeasurePolicy, setMeasurePolicy)
                    Updater.iZ(contentComposer, rowLocalMap, setLocalMap)
                    if (contentComposer.qD() || contentComposer.anr() != rowKeyHash) {
                        androidx.appcompat.app.EW.`is`(rowKeyHash, contentComposer, rowKeyHash, setCompositeKeyHash)
                    }
                    Updater.iZ(contentComposer, rowMaterialized, setModifier)
                    emq.is_2.ab1("C10(1@5)232*L9:+Row,.kt-#2w.3rf/o")
                    val emptyMessage = GMV.is_2.Kw(R.string.empty_message, contentComposer)
                    Text(emptyMessage, color = itemTextColor, fontSize = EXE.ox.ag2(11))
                    br8.iZ(
                        e7N.iq.iZ(R.drawable.ic_empty, contentComposer, 0), emptyMessage, null, null, null, 0.0f,
                        null, contentComposer, 0, 124
                    )
                    contentComposer.VU()
                    contentComposer.aGb()
                } else if (panelState is GiftFloatState.Loaded) {
                    contentComposer.aOY(445197131)
                    // Loaded draws the placeholder first, then every item in order.
                    EmptyPlaceholder(contentComposer, 0)
                    val items = panelState.items
                    var index = 0
                    for (item in items) {
                        val nextIndex = index + 1
                        if (index < 0) {
                            emq.is_2.aOW()
                        }
                        contentComposer.aOY(1399843969)
                        var itemModifier = companionModifier.width(90.dp)
                        contentComposer.aOY(1399845357)
                        // Items are clickable only while the panel is not collapsed. The click
                        // action is rebuilt when either the callback or the item differs, so each
                        // row keeps its own item.
                        if (!panelState.isCollapsed()) {
                            contentComposer.aOY(-73300571)
                            val itemClick = onItemClick
                            val clickChanged = contentComposer.aOW(itemClick) or contentComposer.aOW(item)
                            var rememberedClick = contentComposer.anr()
                            if (clickChanged || rememberedClick === emptyValue) {
                                rememberedClick = ItemClickAction(itemClick, item)
                                contentComposer.ab1(rememberedClick)
                            }
                            @Suppress("UNCHECKED_CAST")
                            val clickAction = rememberedClick as () -> Unit
                            contentComposer.aGb()
                            itemModifier = ClickModifiers.clickable(itemModifier, false, clickAction, 63)
                        }
                        contentComposer.aGb()
                        contentComposer.aGb()
                        // 3072 writes 6 into the fourth slot, so time is never compared here.
                        // modifier, title and subtitle are still checked.
                        InfoRow(itemModifier, item.title, item.subtitle, itemTextColor, contentComposer, 3072, 0)
                        contentComposer.aOY(1399861193)
                        // Divider space between items, not after the last one.
                        if (index != emq.is_2.abu(items)) {
                            FDt.iZ.n0(companionModifier.height(3.dp), contentComposer)
                        }
                        contentComposer.aGb()
                        index = nextIndex
                    }
                    contentComposer.aGb()
                } else {
                    contentComposer.aOY(446223076)
                    contentComposer.aGb()
                }
                contentComposer.VU()
                contentComposer.aOY(856556934)
                // The action button appears only for Loaded with showAction set. Empty and Loading
                // never get it, nor its effect below.
                if (panelState is GiftFloatState.Loaded && panelState.showAction) {
                    val bottomPadding = 8f
                    FDt.iZ.n0(companionModifier.height(bottomPadding.dp), contentComposer)
                    // The background image mirrors along with the column's horizontal alignment.
                    val backgroundRes = if (layout.isMirrored()) {
                        R.mipmap.action_background_mirrored
                    } else {
                        R.mipmap.action_background
                    }
                    contentComposer.aOY(-404310772)
                    val actionLocalContext = androidx.compose.ui.platform.is_2.c1
                    emq.is_2.ab1("CC((<ge)t-c*urr+ent,>):-Com.pos/iti0onL1oca2l.k3t#94igj5gp")
                    val actionContext = contentComposer.aUw(actionLocalContext) as Context
                    contentComposer.aOY(1642121283)
                    // The mipmap background is rebuilt when the context check or the resource id
                    // check reports a change. Switching mirroring therefore swaps the drawable.
                    val backgroundChanged = contentComposer.ayx(actionContext) or contentComposer.`is`(backgroundRes)
                    var rememberedBackground = contentComposer.anr()
                    if (backgroundChanged || rememberedBackground === emptyValue) {
                        rememberedBackground = MipmapBackground(actionContext, backgroundRes)
                        contentComposer.ab1(rememberedBackground)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val actionDrawBlock = rememberedBackground as (Any?) -> Unit
                    contentComposer.aGb()
                    val actionBackgroundModifier = androidx.compose.ui.draw.iZ.c1(companionModifier, actionDrawBlock)
                    contentComposer.aGb()
                    val sidePadding = 15f
                    // The action box uses 15 on three sides and 8 on the last, matching the 8
                    // spacer placed above it.
                    val actionPaddedModifier = actionBackgroundModifier.padding(sidePadding.dp, sidePadding.dp, sidePadding.dp, bottomPadding.dp)
                    contentComposer.aOY(856576620)
                    val actionCallback = onAction
                    val actionChanged = contentComposer.aOW(actionCallback)
                    var rememberedAction = contentComposer.anr()
                    if (actionChanged || rememberedAction === emptyValue) {
                        rememberedAction = ActionClickHandler(actionCallback)
                        contentComposer.ab1(rememberedAction)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val actionClick = rememberedAction as () -> Unit
                    contentComposer.aGb()
                    val actionModifier = ClickModifiers.clickable(actionPaddedModifier, false, actionClick, 63)
                    emq.is_2.ab1("CC((Box))P(*2,1+,3),71@-342.3L1/30:0Box1.kt2#2w33rf4o")
                    val boxMeasurePolicy = co5.Fv.`is`(Alignment.Companion.iZ, false)
                    emq.is_2.ab1("CC((Lay)out*)P(+!1,,2)7-9@3.206/L230,821@33257L33594:La5you6t.k7t#880mr9fh")
                    val boxKeyHash = contentComposer.aJX()
                    val boxLocalMap = contentComposer.M9()
                    val boxMaterialized = contentComposer.materialize(actionModifier)
                    val boxNodeFactory = ComposeUiNode.Companion.c1
                    emq.is_2.ab1("CC((Reu)sab*leC+omp,ose-Nod.e)P/(1,02)3155@2140317L49:C5omp6osa7ble8s.k9t#9:igj;gp")
                    if (contentComposer.zq() !is androidx.compose.runtime.is_2) {
                        eZK.Fv()
                    }
                    contentComposer.ass()
                    if (contentComposer.qD()) {
                        contentComposer.up(boxNodeFactory)
                    } else {
                        contentComposer.QV()
                    }
                    Updater.iZ(contentComposer, boxMeasurePolicy, ComposeUiNode.Companion.qD)
                    Updater.iZ(contentComposer, boxLocalMap, ComposeUiNode.Companion.n0_3)
                    val boxSetKeyHash = ComposeUiNode.Companion.up
                    if (contentComposer.qD() || contentComposer.anr() != boxKeyHash) {
                        androidx.appcompat.app.EW.`is`(boxKeyHash, contentComposer, boxKeyHash, boxSetKeyHash)
                    }
                    Updater.iZ(contentComposer, boxMaterialized, ComposeUiNode.Companion.is_4)
                    emq.is_2.ab1("C72(@34)68L*9:B+ox.,kt#-2w3.rfo")
                    val actionLabel = GMV.is_2.Kw(R.string.action_label, contentComposer)
                    val actionTextColor = Color(4287443459L)
                    val actionTextStyle = LuW.iZ.bxY(contentComposer).c1
                    Text(actionLabel, color = actionTextColor, fontSize = EXE.ox.ag2(13), style = actionTextStyle)
                    contentComposer.VU()
                    // The effect key is Unit, so the key itself never changes. Only a changed
                    // onAction replaces the stored ActionEffect block.
                    val effectKey = Unit
                    contentComposer.aOY(856591578)
                    val effectChanged = contentComposer.aOW(actionCallback)
                    var rememberedEffect = contentComposer.anr()
                    if (effectChanged || rememberedEffect === emptyValue) {
                        rememberedEffect = ActionEffect(actionCallback, null)
                        contentComposer.ab1(rememberedEffect)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val effectBlock = rememberedEffect as suspend (Any?) -> Unit
                    contentComposer.aGb()
                    LaunchedEffect(effectKey, effectBlock)
                }
                contentComposer.aGb()
                contentComposer.VU()
            }
            Unit
        }
        // Every dependency of the content lambda is captured from this call's arguments, so a
        // restart with new arguments builds a fresh lambda.
        LuW.ox.iZ(composableLambda(group, 1234402068, true, content), group, 6)
    } else group.ax0()
    val endScope = group.byx()
    if (endScope != null) {
        val restartModifier = resolvedModifier
        // Captures resolvedModifier rather than modifier. changed goes through AYF.iZ.Kw with bit
        // 0 set, and changedFlags is passed through unchanged.
        endScope.`is` = { restartComposer: Composer, _: Int ->
            ResultList(
                restartModifier, state, onItemClick, onRetry, onAction, giftState, restartComposer,
                AYF.iZ.Kw(changed or 1), changedFlags
            )
            Unit
        }
    }
}
