/*
 * Builds a group-picker sheet and a two-mode rating dialog. DialogContent collects a Flow of
 * GroupInfo into a keyed LazyColumn of ItemRow entries and shows an empty-state message until
 * items arrive. A tapped row either raises a toast, when it matches the current title, or passes
 * its group id on. The functions from CountPicker onward drive the Composer directly: each opens a
 * restart group, folds per-parameter change states into a bit mask, skips when every input is
 * unchanged, emits layout nodes step by step and registers itself for recomposition. RatingDialog
 * sits at the top of that tree and shows CountPicker or FeedbackReasonContent depending on
 * success.
 */
@file:OptIn(InternalComposeApi::class, ExperimentalComposeUiApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // invalidApplier, rememberBoxMeasurePolicy, columnMeasurePolicy, rowMeasurePolicy: Compose's @PublishedApi/internal

package com.alnera.video.vibe.internal.dialog

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gesture.singleClickable as throttledClickable
import androidx.compose.ui.graphics.Color.Companion.White as SheetBackground
import com.alnera.video.vibe.R
import app.group.model.GroupInfo
import kotlinx.coroutines.flow.Flow
import theme.appTypography
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.MeasurePolicy
import androidx.core.content.ContextCompat
import app.feedback2.AppUtils as ChangedFlags
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import input.InputField
import app.hash.HashCombiner
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import palette.ButtonGradients
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.material3.Icon
import app.coroutine.intrinsics.CommonUtils
import app.log.ComposeUtils
import app.text.StringDecoder.AppHelper
import theme.currentLocalAppState
import theme.dpToPxComposable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.materialize

/**
 * Bottom sheet listing the groups emitted by [flow]; shows an empty-state message when there are none.
 */
@Composable
fun DialogContent(
    flow: Flow<List<GroupInfo>>,
    title: String,
    onSelect: (String) -> Unit
) {
    // Read here, outside the item lambdas, because the click handler is not composable and could
    // not read LocalContext itself when it builds the Toast.
    val context = LocalContext.current

    // Starts from an empty list, so the empty-state branch below shows until the flow first emits,
    // and again whenever it emits an empty list.
    val state by flow.collectAsState(emptyList())
    val items = remember(state) { state }
    // Resolved during composition because stringResource is composable; the click handler only
    // reuses the resulting text.
    val caption = stringResource(R.string.izh)

    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        // Only the top corners are rounded, which suits the fragment's bottom gravity: the square
        // lower edge rests on the screen edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(SheetBackground, shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .padding(bottom = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(20.dp))
            Text(
                stringResource(R.string.fd0),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 24.dp),
                textAlign = TextAlign.Center,
                color = Color(0xFF000000),
                fontSize = 16.sp,
                style = appTypography().titleStyle
            )

            // An empty list renders LoadingIndicator, whose text is the empty-state string, in
            // place of the list.
            if (items.isEmpty()) {
                LoadingIndicator()
            } else {
                // Caps the list at 480dp, so a long group list scrolls inside the sheet instead of
                // growing it; a shorter list wraps its content.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(max = 480.dp)
                ) {
                    // Keys come from ItemTextSelector, that is groupId, so rows keep their
                    // identity when the list is reordered; LazyColumn requires unique keys, so two
                    // groups with the same groupId would clash.
                    items(
                        items = items,
                        key = ItemTextSelector
                    ) { item ->
                        ItemRow(item = item) { name ->
                            // Picking the entry that is already shown only reports it
                            if (name == title) {
                                // The comparison uses the row's display text, including the
                                // member-count suffix. A title of "Team" therefore does not match
                                // the row "Team(3)" and falls through to onSelect.
                                Toast.makeText(context, caption, Toast.LENGTH_SHORT).show()
                            } else {
                                // Sends the group id, converted to a string, to onSelect, not the
                                // displayed name.
                                ItemSelectionAction(onSelect, item).invoke()
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * A single group row; clicking it passes the displayed text to [onClick].
 */
@Composable
fun ItemRow(
    item: GroupInfo,
    onClick: (String) -> Unit
) {
    // Example: name "Team" with memberCount 3 gives "Team(3)". A memberCount of 0 or less gives
    // just "Team". A null name adds nothing, so that case gives "(3)".
    val text = buildString {
        append(item.name ?: "")
        val memberCount = item.memberCount
        if (memberCount > 0) {
            append("($memberCount)")
        }
    }

    val horizontalPadding = 16.dp

    // The click modifier comes before height and padding, so the whole 76dp row, padding included,
    // is the tap target. 76dp minus the 20dp bottom padding leaves 56dp, exactly the icon size.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .throttledClickable { onClick(text) }
            .height(76.dp)
            .padding(
                start = horizontalPadding,
                end = horizontalPadding,
                bottom = 20.dp
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The same mipmap image is drawn for every row, whatever the group.
        Image(
            painter = painterResource(id = R.mipmap.i3j),
            contentDescription = null,
            modifier = Modifier.size(56.dp)
        )

        Spacer(modifier = Modifier.width(12.dp))

        // Limited to one line with an end ellipsis, so on a long name the count suffix is the
        // first part cut off.
        Text(
            text = text,
            color = Color(0xFF262628),
            fontSize = 16.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = appTypography().bodyStyle
        )

        Spacer(modifier = Modifier.width(20.dp))
    }
}

/**
 * Message shown when the group list is empty.
 */
@Composable
fun LoadingIndicator() {
    // The fixed 140dp height keeps the sheet at a usable size when there are no groups to list.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(140.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            stringResource(R.string.fd2),
            color = Color(0xFF8A8A8A),
            fontSize = 13.sp
        )
    }
}

/**
 * Star row followed by a confirm button that is enabled only once count > 0. changedBits follows
 * Compose's layout of three bits per parameter above a low force bit: count uses bits 1-3,
 * onCountChange bits 4-6 and onConfirm bits 7-9.
 */
fun CountPicker(count: Int, onCountChange: (Int) -> Unit, onConfirm: () -> Unit, composer: Composer, changedBits: Int) {
    val k = composer.startRestartGroup(987841406)
    var bits: Int
    // A slot left at 0 (uncertain) is resolved here, with 4 meaning changed and 2 meaning same; a
    // non-zero slot from the caller is kept as given.
    if (changedBits and 6 == 0) {
        bits = (if (k.changed(count)) 4 else 2) or changedBits
    } else {
        bits = changedBits
    }
    if (changedBits and 0x30 == 0) {
        bits = bits or (if (k.changedInstance(onCountChange)) 32 else 16)
    }
    if (changedBits and 0x180 == 0) {
        bits = bits or (if (k.changedInstance(onConfirm)) 256 else 128)
    }
    // Skips only when the force bit is clear and each slot's low bit is set, meaning same or
    // static. Example: count unchanged and both lambdas the same gives 2|16|128 = 146, which
    // skips. A new count gives 148, and 148 and 0x93 = 144, so the body recomposes.
    if ((bits and 0x93) == 146 && k.skipping) {
        k.skipToGroupEnd()
    } else {
        // Forwards this call's count and onCountChange slot states unchanged, since RatingStars
        // has the same first two slots. defaultBits 12 selects the defaults for modifier (the null
        // becomes Modifier) and star count (the 0 becomes 5).
        RatingStars(count, onCountChange, null, 0, k, (bits and 0xe) or (bits and 0x70), 12)
        val c1 = Modifier
        CommonUtils.composeContent(c1.height(24.dp), k)
        // The confirm button stays disabled until at least one star is chosen.
        val z = count > 0
        val text = ComposeUtils.getStringRes(R.string.vfd, k)
        // Shifts onConfirm's slot from bits 7-9 to bits 10-12, where GradientButton tracks
        // onClick, and ors in 0x180 to mark the fixed modifier static. The text slot is left at 0,
        // so GradientButton checks it itself.
        GradientButton(
            ((bits shl 3) and 0x1c00) or 0x180,
            0,
            k,
            c1.width(222.dp).height(52.dp),
            text,
            onConfirm,
            z
        )
    }
    // endRestartGroup returns a scope only when something read in this call can invalidate it. The
    // scope re-invokes CountPicker with the same arguments and with the force bit (1) set in
    // changedBits before mixBits.
    val dba1 = k.endRestartGroup()
    if (dba1 != null) {
        dba1.updateScope { restartComposer: Composer, _: Int ->
            CountPicker(
                count,
                onCountChange,
                onConfirm,
                restartComposer,
                ChangedFlags.mixBits(changedBits or 1)
            )
        }
    }
}

/**
 * Bordered text box. isError swaps the transparent fill and neutral border for tints of the accent
 * color, which is also the text color. Slots: isError 1-3, value 4-6, onValueChange 7-9, modifier
 * 10-12. defaultBits bit 8 means modifier was omitted; a null modifier without that bit fails at
 * the !! below.
 */
fun StyledTextField(
    isError: Boolean,
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier?,
    composer: Composer,
    changedBits: Int,
    defaultBits: Int
) {
    // bits starts from changedBits, so slots the caller already resolved are kept and only zero
    // slots are compared.
    var bits = changedBits
    val k = composer.startRestartGroup(1703664648)
    // A set default bit marks that slot static (both value bits set), so it never blocks skipping
    // and its argument is not compared.
    if (defaultBits and 1 != 0) {
        bits = changedBits or 6
    } else if (changedBits and 6 == 0) {
        bits = (if (k.changed(isError)) 4 else 2) or changedBits
    }
    if (defaultBits and 2 != 0) {
        bits = bits or 0x30
    } else if (changedBits and 0x30 == 0) {
        bits = bits or (if (k.changed(value)) 32 else 16)
    }
    if (defaultBits and 4 != 0) {
        bits = bits or 0x180
    } else if (changedBits and 0x180 == 0) {
        bits = bits or (if (k.changedInstance(onValueChange)) 256 else 128)
    }
    val i3 = defaultBits and 8
    var `is` = modifier
    // When modifier is defaulted, its slot is marked static here and the null is replaced with
    // Modifier only on the compose path.
    if (i3 != 0) {
        bits = bits or 0xc00
    } else if (changedBits and 0xc00 == 0) {
        bits = bits or (if (k.changed(modifier)) 2048 else 1024)
    }
    // 0x493 tests the force bit and the low bit of all four slots; 1170 (0x492) means each of the
    // four is same or static.
    if ((bits and 0x493) == 1170 && k.skipping) {
        k.skipToGroupEnd()
    } else {
        // The default is substituted after the skip test, and the substituted value is what the
        // restart lambda captures.
        if (i3 != 0) {
            `is` = Modifier
        }
        val cqkColorContent: @Composable () -> Color = { colorResource(R.color.cqk) }
        // The @Composable lambda is cast to its (Composer, Int) form and called with this
        // composer, so colorResource runs inside the current group.
        val iZ = (cqkColorContent as (Composer, Int) -> Color).invoke(k, 0)
        // Error state uses the accent at 10% alpha for the fill and 50% for the border; otherwise
        // the fill is transparent and the border uses the crp color.
        val l = if (isError) iZ.copy(alpha = 0.1f) else Color.Transparent
        // This replaceable group wraps the border choice because only one branch reads a resource
        // through the composer; the group keeps slot positions consistent when isError flips.
        k.startReplaceableGroup(1226352288)
        val crpColorContent: @Composable () -> Color = { colorResource(R.color.crp) }
        val l1 = if (isError) iZ.copy(alpha = 0.5f)
        else (crpColorContent as (Composer, Int) -> Color).invoke(k, 0)
        k.endReplaceableGroup()

        // Radius for both the background and the border shape, so the fill and the 1dp outline
        // share the same 8dp corners.
        val corner = 8f
        val bordered = `is`!!.background(l, RoundedCornerShape(corner.dp)).border(
                1.dp,
                l1,
                RoundedCornerShape(corner.dp)
            ).padding(10.dp)
        AppHelper.removeMarkers("CC((Box))P(*2,1+,3),71@-342.3L1/30:0Box1.kt2#2w33rf4o")
        val measurePolicyContent: @Composable () -> MeasurePolicy = { rememberBoxMeasurePolicy(Alignment.TopStart, false) }
        val measurePolicy = (measurePolicyContent as (Composer, Int) -> MeasurePolicy).invoke(k, 0)
        AppHelper.removeMarkers("CC((Lay)out*)P(+!1,,2)7-9@3.206/L230,821@33257L33594:La5you6t.k7t#880mr9fh")
        // Node emission, repeated in each function below: take the compound key hash and the
        // current locals, materialize the modifier against this composer, then open a reusable
        // node that is created on insert and reused otherwise.
        val bbs = k.compoundKeyHash
        val oe = k.currentCompositionLocalMap
        val materialized = k.materialize(bordered)
        val factory = ComposeUiNode.Constructor
        AppHelper.removeMarkers("CC((Reu)sab*leC+omp,ose-Nod.e)P/(1,02)3155@2140317L49:C5omp6osa7ble8s.k9t#9:igj;gp")
        if (k.applier !is androidx.compose.runtime.Applier<*>) {
            invalidApplier()
            throw NullPointerException()
        }
        k.startReusableNode()
        if (k.inserting) {
            k.createNode(factory)
        } else {
            k.useNode()
        }
        // Measure policy, locals and modifier are pushed on every pass; Updater.set applies each
        // one only on insert or when the value differs from the last one set.
        Updater<ComposeUiNode>(k).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(k).set(oe, ComposeUiNode.SetResolvedCompositionLocals)
        val up = ComposeUiNode.SetCompositeKeyHash
        // The key hash is written only on insert or when the remembered value differs from the
        // current hash.
        if (k.inserting || k.rememberedValue() != bbs) {
            Updater<ComposeUiNode>(k).set(bbs, up)
        }
        Updater<ComposeUiNode>(k).set(materialized, ComposeUiNode.SetModifier)
        AppHelper.removeMarkers("C72(@34)68L*9:B+ox.,kt#-2w3.rfo")
        // Text size (14) and body style come from the app theme helpers; the accent color iZ is
        // passed as the text color.
        val fontSize = dpToPxComposable(14, k)
        val tS = currentLocalAppState(k).bodyStyle
        val inputStyle = InputStyles.PLAIN
        val shifted = bits shr 3
        // value and onValueChange are forwarded by slot: shifting bits right by 3 moves their
        // slots from bits 4-6 and 7-9 to bits 1-3 and 4-6. The constant supplies the states for
        // InputField's remaining slots.
        InputField.render(
            value,
            onValueChange,
            null,
            inputStyle,
            0,
            fontSize,
            iZ,
            50,
            null,
            null,
            null,
            null,
            0,
            false,
            false,
            tS,
            null,
            null,
            null,
            null,
            null,
            null,
            k,
            (shifted and 0xe) or 0xc00c00 or (shifted and 0x70),
            384,
            0,
            4157204
        )
        // Closes the Box node opened at startReusableNode. The two calls must stay paired, or
        // later nodes attach to the wrong parent.
        k.endNode()
    }
    val dba1 = k.endRestartGroup()
    if (dba1 != null) {
        // Captures the possibly defaulted modifier, so a restart passes Modifier instead of the
        // original null; defaultBits still carries bit 8, so the restart takes the default path as
        // well.
        val restartModifier = `is`
        dba1.updateScope { restartComposer: Composer, _: Int ->
            StyledTextField(
                isError,
                value,
                onValueChange,
                restartModifier,
                restartComposer,
                ChangedFlags.mixBits(changedBits or 1),
                defaultBits
            )
        }
    }
}

/**
 * Clickable label box with the same fill and border scheme as StyledTextField, driven by selected
 * instead of isError. The parameter order differs from the slot order: selected 1-3, modifier 4-6,
 * label 7-9, onClick 10-12. defaultBits 1, 2, 4 and 8 follow that slot order.
 */
fun ChoiceChip(
    changedBits: Int,
    defaultBits: Int,
    composer: Composer,
    modifier: Modifier?,
    label: String,
    onClick: () -> Unit,
    selected: Boolean
) {
    val k = composer.startRestartGroup(919181588)
    var bits: Int
    if (defaultBits and 1 != 0) {
        bits = changedBits or 6
    } else if (changedBits and 6 == 0) {
        bits = (if (k.changed(selected)) 4 else 2) or changedBits
    } else {
        bits = changedBits
    }
    val i2 = defaultBits and 2
    var `is` = modifier
    if (i2 != 0) {
        bits = bits or 0x30
    } else if (changedBits and 0x30 == 0) {
        bits = bits or (if (k.changed(modifier)) 32 else 16)
    }
    if (defaultBits and 4 != 0) {
        bits = bits or 0x180
    } else if (changedBits and 0x180 == 0) {
        bits = bits or (if (k.changed(label)) 256 else 128)
    }
    if (defaultBits and 8 != 0) {
        bits = bits or 0xc00
    } else if (changedBits and 0xc00 == 0) {
        bits = bits or (if (k.changedInstance(onClick)) 2048 else 1024)
    }
    if ((bits and 0x493) == 1170 && k.skipping) {
        k.skipToGroupEnd()
    } else {
        if (i2 != 0) {
            `is` = Modifier
        }
        val cqkColorContent: @Composable () -> Color = { colorResource(R.color.cqk) }
        val iZ = (cqkColorContent as (Composer, Int) -> Color).invoke(k, 0)
        val l = if (selected) iZ.copy(alpha = 0.1f) else Color.Transparent
        k.startReplaceableGroup(-730941841)
        val crpColorContent: @Composable () -> Color = { colorResource(R.color.crp) }
        val l1 = if (selected) iZ.copy(alpha = 0.5f)
        else (crpColorContent as (Composer, Int) -> Color).invoke(k, 0)
        k.endReplaceableGroup()

        val corner = 8f
        // clickable is applied after background and border but before padding, so the tap area
        // covers the whole bordered box, including its 10dp inner padding.
        val cVar = `is`!!.background(l, RoundedCornerShape(corner.dp)).border(
                    1.dp,
                    l1,
                    RoundedCornerShape(corner.dp)
                ).clickable(
                onClick = onClick
            ).padding(10.dp)
        AppHelper.removeMarkers("CC((Box))P(*2,1+,3),71@-342.3L1/30:0Box1.kt2#2w33rf4o")
        val measurePolicyContent: @Composable () -> MeasurePolicy = { rememberBoxMeasurePolicy(Alignment.TopStart, false) }
        val measurePolicy = (measurePolicyContent as (Composer, Int) -> MeasurePolicy).invoke(k, 0)
        AppHelper.removeMarkers("CC((Lay)out*)P(+!1,,2)7-9@3.206/L230,821@33257L33594:La5you6t.k7t#880mr9fh")
        val bbs = k.compoundKeyHash
        val oe = k.currentCompositionLocalMap
        val materialized = k.materialize(cVar)
        val factory = ComposeUiNode.Constructor
        AppHelper.removeMarkers("CC((Reu)sab*leC+omp,ose-Nod.e)P/(1,02)3155@2140317L49:C5omp6osa7ble8s.k9t#9:igj;gp")
        if (k.applier !is androidx.compose.runtime.Applier<*>) {
            invalidApplier()
            throw NullPointerException()
        }
        k.startReusableNode()
        if (k.inserting) {
            k.createNode(factory)
        } else {
            k.useNode()
        }
        Updater<ComposeUiNode>(k).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(k).set(oe, ComposeUiNode.SetResolvedCompositionLocals)
        val up = ComposeUiNode.SetCompositeKeyHash
        if (k.inserting || k.rememberedValue() != bbs) {
            Updater<ComposeUiNode>(k).set(bbs, up)
        }
        Updater<ComposeUiNode>(k).set(materialized, ComposeUiNode.SetModifier)
        AppHelper.removeMarkers("C72(@34)68L*9:B+ox.,kt#-2w3.rfo")
        // Unselected chips use the cag color for text; selected chips reuse the accent iZ,
        // matching their tinted border.
        k.startReplaceableGroup(830349403)
        val cagColorContent: @Composable () -> Color = { colorResource(R.color.cag) }
        val textColor = if (!selected) (cagColorContent as (Composer, Int) -> Color).invoke(k, 0) else iZ
        k.endReplaceableGroup()
        // The label is emitted inside the Box node opened above, before endNode closes it.
        val textContent1: @Composable () -> Unit = {
            androidx.compose.material3.Text(label, color = textColor, fontSize = dpToPxComposable(14, k), lineHeight = dpToPxComposable(17, k), style = currentLocalAppState(k).labelStyle)
        }
        (textContent1 as (Composer, Int) -> Unit).invoke(k, 0)
        k.endNode()
    }
    val dba1 = k.endRestartGroup()
    if (dba1 != null) {
        val restartModifier = `is`
        dba1.updateScope { restartComposer: Composer, _: Int ->
            ChoiceChip(
                ChangedFlags.mixBits(changedBits or 1),
                defaultBits,
                restartComposer,
                restartModifier,
                label,
                onClick,
                selected
            )
        }
    }
}

/**
 * Reason chooser made of two preset chips, a free-text field and a submit button. scope is the
 * caller's ColumnScope, needed for weight. Slots are scope 1-3 and onSubmit 4-6. The choice lives
 * in two remembered states that survive recomposition and reset when this call leaves the
 * composition.
 */
fun FeedbackReasonContent(
    scope: ColumnScope,
    onSubmit: (String) -> Unit,
    composer: Composer,
    changedBits: Int
) {
    var bits = changedBits
    val k = composer.startRestartGroup(88422276)
    if (changedBits and 6 == 0) {
        bits = (if (k.changed(scope)) 4 else 2) or changedBits
    }
    if (changedBits and 0x30 == 0) {
        bits = bits or (if (k.changedInstance(onSubmit)) 32 else 16)
    }
    if ((bits and 0x13) == 18 && k.skipping) {
        k.skipToGroupEnd()
    } else {
        val l20 = ComposeUtils.getStringRes(R.string.fii, k)
        val l21 = ComposeUtils.getStringRes(R.string.fir, k)
        k.startReplaceableGroup(1043239564)
        // Manual remember: rememberedValue returns Composer.Empty on first composition, and the
        // state created then is stored, so later passes read the same object.
        var selectedType = k.rememberedValue()
        val l2 = Composer.Empty
        if (selectedType === l2) {
            selectedType = mutableIntStateOf(0)
            k.updateRememberedValue(selectedType)
        }
        // 1 and 2 pick a preset reason, -1 the custom text, 0 nothing yet
        val typeState = selectedType as MutableIntState
        k.endReplaceableGroup()
        k.startReplaceableGroup(1043242562)
        var confirmContext = k.rememberedValue()
        if (confirmContext === l2) {
            confirmContext = mutableStateOf(AppHelper.removeMarkers(""), structuralEqualityPolicy())
            k.updateRememberedValue(confirmContext)
        }
        @Suppress("UNCHECKED_CAST")
        val verificationInput = confirmContext as MutableState<String>
        k.endReplaceableGroup()

        val contentSlot = Modifier
        // weight is only available through the caller's ColumnScope, which is why scope is a
        // parameter. The same weighted modifier is passed again after the chip column.
        CommonUtils.composeContent(with(scope) { contentSlot.weight(1f, true) }, k)
        val modifier = contentSlot.padding(horizontal = 24.dp)
        // Children are centred horizontally and spaced 8dp apart inside 24dp side padding.
        val verticalArrangement = Alignment.CenterHorizontally
        val itemsSpacing = Arrangement.spacedBy(8.dp)
        AppHelper.removeMarkers("CC((Col)umn*)P(+2,3,,1)-87@.444/2L601,818@425083L1343:C5olu6mn.7kt#82w39rfo")
        val ahzContent: @Composable () -> MeasurePolicy = { columnMeasurePolicy(itemsSpacing, verticalArrangement) }
        val ahz = (ahzContent as (Composer, Int) -> MeasurePolicy).invoke(k, 0)
        AppHelper.removeMarkers("CC((Lay)out*)P(+!1,,2)7-9@3.206/L230,821@33257L33594:La5you6t.k7t#880mr9fh")
        val bbs = k.compoundKeyHash
        val oe = k.currentCompositionLocalMap
        val c1 = k.materialize(modifier)
        val factory = ComposeUiNode.Constructor
        AppHelper.removeMarkers("CC((Reu)sab*leC+omp,ose-Nod.e)P/(1,02)3155@2140317L49:C5omp6osa7ble8s.k9t#9:igj;gp")
        if (k.applier !is androidx.compose.runtime.Applier<*>) {
            invalidApplier()
            throw NullPointerException()
        }
        k.startReusableNode()
        if (k.inserting) {
            k.createNode(factory)
        } else {
            k.useNode()
        }
        Updater<ComposeUiNode>(k).set(ahz, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(k).set(oe, ComposeUiNode.SetResolvedCompositionLocals)
        val up = ComposeUiNode.SetCompositeKeyHash
        if (k.inserting || k.rememberedValue() != bbs) {
            Updater<ComposeUiNode>(k).set(bbs, up)
        }
        Updater<ComposeUiNode>(k).set(c1, ComposeUiNode.SetModifier)
        AppHelper.removeMarkers("C89(@45)56L*9:C+olu,mn.-kt#.2w3/rfo")
        // The view and the focus manager are read with composer.consume from LocalView and
        // LocalFocusManager; the chip listeners need both to hide the keyboard and clear focus.
        val localView = LocalView
        AppHelper.removeMarkers("CC((<ge)t-c*urr+ent,>):-Com.pos/iti0onL1oca2l.k3t#94igj5gp")
        val view = k.consume(localView) as View
        val fVar = LocalFocusManager
        AppHelper.removeMarkers("CC((<ge)t-c*urr+ent,>):-Com.pos/iti0onL1oca2l.k3t#94igj5gp")
        val mostRecentBox = k.consume(fVar) as FocusManager
        val mSelectOption = typeState.intValue == 1
        val m = Modifier.fillMaxWidth()
        k.startReplaceableGroup(-108526107)
        // The listener is rebuilt only on first composition or when the view or focus-manager
        // instance changes. Otherwise the remembered lambda is reused, which keeps the chip's
        // onClick slot stable.
        val confirmBox = k.changedInstance(view) or k.changedInstance(mostRecentBox)
        var finalKey = k.rememberedValue()
        if (confirmBox || finalKey === l2) {
            // Choosing a preset clears any typed text, hides the soft keyboard when the input
            // method is active, and clears focus. The type is set before clearFocus because the
            // focus handler reacts only to gaining focus, so losing focus keeps the value 1.
            val listener: () -> Unit = {
                typeState.intValue = 1
                verificationInput.value = AppHelper.removeMarkers("")
                val manager = ContextCompat.getSystemService(view.context, InputMethodManager::class.java)
                if (manager != null && manager.isActive) {
                    manager.hideSoftInputFromWindow(view.applicationWindowToken, 0)
                }
                mostRecentBox.clearFocus(false)
            }
            finalKey = listener
            k.updateRememberedValue(finalKey)
        }
        @Suppress("UNCHECKED_CAST")
        val selectOption2 = finalKey as () -> Unit
        k.endReplaceableGroup()
        // changedBits 48 marks the chip's modifier slot (bits 4-6) static. selected, label and
        // onClick are left for ChoiceChip to compare.
        ChoiceChip(48, 0, k, m, l20, selectOption2, mSelectOption)
        val mSelectOption2 = typeState.intValue == 2
        k.startReplaceableGroup(-108512795)
        val boxList = k.changedInstance(view) or k.changedInstance(mostRecentBox)
        var string = k.rememberedValue()
        if (boxList || string === l2) {
            val secondListener: () -> Unit = {
                typeState.intValue = 2
                verificationInput.value = AppHelper.removeMarkers("")
                val key = ContextCompat.getSystemService(view.context, InputMethodManager::class.java)
                if (key != null && key.isActive) {
                    key.hideSoftInputFromWindow(view.applicationWindowToken, 0)
                }
                mostRecentBox.clearFocus(false)
            }
            string = secondListener
            k.updateRememberedValue(string)
        }
        @Suppress("UNCHECKED_CAST")
        val alertRow = string as () -> Unit
        k.endReplaceableGroup()
        ChoiceChip(48, 0, k, m, l21, alertRow, mSelectOption2)
        // customSelected is passed as isError, so the field takes the highlighted fill and border
        // while the custom reason is active.
        val customSelected = typeState.intValue == -1
        val input = verificationInput.value
        k.startReplaceableGroup(-108499280)
        var idKey = k.rememberedValue()
        // The setter only writes the state and captures nothing that changes, so it is created
        // once and never rebuilt.
        if (idKey === l2) {
            val setter: (String) -> Unit = { text ->
                verificationInput.value = text
            }
            idKey = setter
            k.updateRememberedValue(idKey)
        }
        @Suppress("UNCHECKED_CAST")
        val maxLines = idKey as (String) -> Unit
        k.endReplaceableGroup()
        k.startReplaceableGroup(-108495102)
        var maxLinesOverride = k.rememberedValue()
        if (maxLinesOverride === l2) {
            // Focusing the field selects the custom reason (-1); losing focus leaves the selection
            // unchanged.
            val onFocus: (FocusState) -> Unit = { state ->
                if (state.isFocused) {
                    typeState.intValue = -1
                }
            }
            maxLinesOverride = onFocus
            k.updateRememberedValue(maxLinesOverride)
        }
        @Suppress("UNCHECKED_CAST")
        val instance = maxLinesOverride as (FocusState) -> Unit
        k.endReplaceableGroup()
        val modifier3 = m.onFocusChanged(instance)
        // 384 marks onValueChange static, which matches the setter created once. modifier3 is
        // passed without a default bit, so it must be non-null.
        StyledTextField(
            customSelected,
            input,
            maxLines,
            modifier3,
            k,
            384,
            0
        )
        // Closes the chip column; the slots and the button that follow are emitted into the
        // caller's column.
        k.endNode()
        CommonUtils.composeContent(with(scope) { contentSlot.weight(1f, true) }, k)
        CommonUtils.composeContent(contentSlot.height(10.dp), k)
        val compositionLocalContext = ComposeUtils.getStringRes(R.string.vc6, k)
        // A preset (1 or 2) enables confirm at once; the custom reason needs at least one typed
        // character; type 0 keeps it disabled. Example: focusing the empty field gives -1 with
        // length 0, so the button stays disabled.
        val canConfirm = if (typeState.intValue == -1) {
            verificationInput.value.length > 0
        } else {
            typeState.intValue != 0
        }
        val buttonModifier = contentSlot.width(222.dp).height(52.dp)
        k.startReplaceableGroup(1043309313)
        // Rebuilt when either preset label changes or when onSubmit's slot reports a different
        // instance (value 2 in bits 4-6, which is 32). The two states are read at click time, so
        // they need no key.
        val confirmChanged = k.changed(l20) or k.changed(l21) or ((bits and 0x70) == 32)
        var confirmCached = k.rememberedValue()
        if (confirmChanged || confirmCached === l2) {
            // Submits the typed text for the custom reason and the preset label text for 1 or 2,
            // so onSubmit receives display strings, not type numbers.
            val onConfirm: () -> Unit = {
                val result = when (typeState.intValue) {
                    -1 -> verificationInput.value
                    1 -> l20
                    2 -> l21
                    else -> AppHelper.removeMarkers("")
                }
                onSubmit(result)
            }
            k.updateRememberedValue(onConfirm)
            confirmCached = onConfirm
        }
        @Suppress("UNCHECKED_CAST")
        val verifyIdentity = confirmCached as () -> Unit
        k.endReplaceableGroup()
        // 384 marks the fixed button modifier static; text, enabled and onClick are compared by
        // GradientButton.
        GradientButton(384, 0, k, buttonModifier, compositionLocalContext, verifyIdentity, canConfirm)
    }
    val dba1 = k.endRestartGroup()
    if (dba1 != null) {
        dba1.updateScope { restartComposer: Composer, _: Int ->
            FeedbackReasonContent(
                scope,
                onSubmit,
                restartComposer,
                ChangedFlags.mixBits(changedBits or 1)
            )
        }
    }
}

/**
 * Rounded gradient button with centred white text. Slots: text 1-3, enabled 4-6, modifier 7-9,
 * onClick 10-12. An omitted enabled (defaultBits bit 2) means true.
 */
fun GradientButton(
    changedBits: Int,
    defaultBits: Int,
    composer: Composer,
    modifier: Modifier?,
    text: String,
    onClick: () -> Unit,
    enabled: Boolean
) {
    val k = composer.startRestartGroup(-1305879396)
    var bits: Int
    if (defaultBits and 1 != 0) {
        bits = changedBits or 6
    } else if (changedBits and 6 == 0) {
        bits = (if (k.changed(text)) 4 else 2) or changedBits
    } else {
        bits = changedBits
    }
    val i3 = defaultBits and 2
    if (i3 != 0) {
        bits = bits or 0x30
    } else if (changedBits and 0x30 == 0) {
        bits = bits or (if (k.changed(enabled)) 32 else 16)
    }
    val i4 = defaultBits and 4
    var `is` = modifier
    if (i4 != 0) {
        bits = bits or 0x180
    } else if (changedBits and 0x180 == 0) {
        bits = bits or (if (k.changed(modifier)) 256 else 128)
    }
    if (defaultBits and 8 != 0) {
        bits = bits or 0xc00
    } else if (changedBits and 0xc00 == 0) {
        bits = bits or (if (k.changedInstance(onClick)) 2048 else 1024)
    }
    // Holds the effective enabled value. The default replaces it only on the compose path, and the
    // restart lambda reuses it.
    var baseColors = enabled
    if ((bits and 0x493) == 1170 && k.skipping) {
        k.skipToGroupEnd()
    } else {
        if (i3 != 0) {
            baseColors = true
        }
        if (i4 != 0) {
            `is` = Modifier
        }
        // ButtonGradients.colors supplies the color list for the horizontal gradient in both the
        // normal and the dimmed state.
        val normal = ButtonGradients.colors(k)
        // The disabled look sets every gradient color's alpha to 0.4, replacing that color's own
        // alpha.
        val dimmed = normal.map { alpha -> alpha.copy(alpha = 0.4f) }
        val toggleBackground = `is`!!.background(
            Brush.horizontalGradient(if (!baseColors) dimmed else normal),
            RoundedCornerShape(26f.dp)
        )
        // clickable is turned off together with the dimmed look, so taps do nothing while enabled
        // is false.
        val cVar = toggleBackground.clickable(enabled = baseColors, onClick = onClick)
        val boxModContent: @Composable () -> MeasurePolicy = { rememberBoxMeasurePolicy(Alignment.Center, false) }
        val boxMod = (boxModContent as (Composer, Int) -> MeasurePolicy).invoke(k, 0)
        val bbs = k.compoundKeyHash
        val oe = k.currentCompositionLocalMap
        val is2 = k.materialize(cVar)
        val factory = ComposeUiNode.Constructor
        AppHelper.removeMarkers("CC((Reu)sab*leC+omp,ose-Nod.e)P/(1,02)3155@2140317L49:C5omp6osa7ble8s.k9t#9:igj;gp")
        if (k.applier !is androidx.compose.runtime.Applier<*>) {
            invalidApplier()
            throw NullPointerException()
        }
        k.startReusableNode()
        if (k.inserting) {
            k.createNode(factory)
        } else {
            k.useNode()
        }
        Updater<ComposeUiNode>(k).set(boxMod, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(k).set(oe, ComposeUiNode.SetResolvedCompositionLocals)
        val up = ComposeUiNode.SetCompositeKeyHash
        if (k.inserting || k.rememberedValue() != bbs) {
            Updater<ComposeUiNode>(k).set(bbs, up)
        }
        Updater<ComposeUiNode>(k).set(is2, ComposeUiNode.SetModifier)
        AppHelper.removeMarkers("C72(@34)68L*9:B+ox.,kt#-2w3.rfo")
        val fontSize = dpToPxComposable(16, k)
        val textContent2: @Composable () -> Unit = {
            androidx.compose.material3.Text(text, color = Color.White, fontSize = fontSize, lineHeight = dpToPxComposable(19, k), style = currentLocalAppState(k).bodyStyle)
        }
        (textContent2 as (Composer, Int) -> Unit).invoke(k, 0)
        k.endNode()
    }
    val dba1 = k.endRestartGroup()
    if (dba1 != null) {
        val restartModifier = `is`
        val restartEnabled = baseColors
        dba1.updateScope { restartComposer: Composer, _: Int ->
            GradientButton(
                ChangedFlags.mixBits(changedBits or 1),
                defaultBits,
                restartComposer,
                restartModifier,
                text,
                onClick,
                restartEnabled
            )
        }
    }
}

/**
 * Star icon that is always clickable; enabled only chooses the tint. Slots: enabled 1-3, onClick
 * 4-6, modifier 7-9. With three slots the skip mask is 0x93, as in CountPicker.
 */
fun IconButton(enabled: Boolean, onClick: () -> Unit, modifier: Modifier?, composer: Composer, changedBits: Int, defaultBits: Int) {
    var bits = changedBits
    val k = composer.startRestartGroup(-1206204754)
    if (defaultBits and 1 != 0) {
        bits = changedBits or 6
    } else if (changedBits and 6 == 0) {
        bits = (if (k.changed(enabled)) 4 else 2) or changedBits
    }
    if (defaultBits and 2 != 0) {
        bits = bits or 0x30
    } else if (changedBits and 0x30 == 0) {
        bits = bits or (if (k.changedInstance(onClick)) 32 else 16)
    }
    val i3 = defaultBits and 4
    var `is` = modifier
    if (i3 != 0) {
        bits = bits or 0x180
    } else if (changedBits and 0x180 == 0) {
        bits = bits or (if (k.changed(modifier)) 256 else 128)
    }
    if ((bits and 0x93) == 146 && k.skipping) {
        k.skipToGroupEnd()
    } else {
        if (i3 != 0) {
            `is` = Modifier
        }
        val k0pPainterContent: @Composable () -> Painter = { painterResource(R.drawable.k0p) }
        val painter = (k0pPainterContent as (Composer, Int) -> Painter).invoke(k, 0)
        // Chooses between two packed ARGB constants for the tint; the clickable below ignores
        // enabled, so a dim star still reports taps.
        val tint = Color(if (enabled) 4294954071L else 4291940815L)
        val normal = `is`!!.clickable(onClick = onClick)
        val starIcon: @Composable () -> Unit = {
            Icon(painter, AppHelper.removeMarkers("sta(r"), normal, tint)
        }
        (starIcon as (Composer, Int) -> Unit).invoke(k, 0)
    }
    val dba1 = k.endRestartGroup()
    if (dba1 != null) {
        val restartModifier = `is`
        dba1.updateScope { restartComposer: Composer, _: Int ->
            IconButton(
                enabled,
                onClick,
                restartModifier,
                restartComposer,
                ChangedFlags.mixBits(changedBits or 1),
                defaultBits
            )
        }
    }
}

/**
 * Row of count stars (5 when defaulted). Stars 1 to selected are drawn enabled, and tapping a star
 * reports its 1-based position. Slots: selected 1-3, onSelect 4-6, modifier 7-9, count 10-12.
 */
fun RatingStars(selected: Int, onSelect: (Int) -> Unit, modifier: Modifier?, count: Int, composer: Composer, changedBits: Int, defaultBits: Int) {
    var bits = changedBits
    val k = composer.startRestartGroup(-1555092393)
    if (defaultBits and 1 != 0) {
        bits = changedBits or 6
    } else if (changedBits and 6 == 0) {
        bits = (if (k.changed(selected)) 4 else 2) or changedBits
    }
    if (defaultBits and 2 != 0) {
        bits = bits or 0x30
    } else if (changedBits and 0x30 == 0) {
        bits = bits or (if (k.changedInstance(onSelect)) 32 else 16)
    }
    val i5 = defaultBits and 4
    var f = modifier
    if (i5 != 0) {
        bits = bits or 0x180
    } else if (changedBits and 0x180 == 0) {
        bits = bits or (if (k.changed(modifier)) 256 else 128)
    }
    val i6 = defaultBits and 8
    var value = count
    if (i6 != 0) {
        bits = bits or 0xc00
    } else if (changedBits and 0xc00 == 0) {
        bits = bits or (if (k.changed(count)) 2048 else 1024)
    }
    if ((bits and 0x493) == 1170 && k.skipping) {
        k.skipToGroupEnd()
    } else {
        val c1 = Modifier
        if (i5 != 0) {
            f = c1
        }
        if (i6 != 0) {
            value = 5
        }
        // Stars sit in a Row, spaced 10dp apart and centred vertically.
        val spacing = Arrangement.spacedBy(10.dp)
        val vertical = Alignment.CenterVertically
        AppHelper.removeMarkers("CC((Row))P(*2,1+,3),99@-512.4L5/8,1000@151827L1330:4Row5.kt6#2w73rf8o")
        val rowBits = (((bits shr 6) and 0xe) or 0x1b0) shr 3
        val rowPolicyContent: @Composable () -> MeasurePolicy = { rowMeasurePolicy(spacing, vertical) }
        val rowPolicy = (rowPolicyContent as (Composer, Int) -> MeasurePolicy).invoke(k, 0)
        AppHelper.removeMarkers("CC((Lay)out*)P(+!1,,2)7-9@3.206/L230,821@33257L33594:La5you6t.k7t#880mr9fh")
        val bbs = k.compoundKeyHash
        val oe = k.currentCompositionLocalMap
        // Requires either a non-null modifier or defaultBits bit 4, which replaced the modifier
        // with Modifier above.
        val materialized = k.materialize(f!!)
        val factory = ComposeUiNode.Constructor
        AppHelper.removeMarkers("CC((Reu)sab*leC+omp,ose-Nod.e)P/(1,02)3155@2140317L49:C5omp6osa7ble8s.k9t#9:igj;gp")
        if (k.applier !is androidx.compose.runtime.Applier<*>) {
            invalidApplier()
            throw NullPointerException()
        }
        k.startReusableNode()
        if (k.inserting) {
            k.createNode(factory)
        } else {
            k.useNode()
        }
        Updater<ComposeUiNode>(k).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(k).set(oe, ComposeUiNode.SetResolvedCompositionLocals)
        val up = ComposeUiNode.SetCompositeKeyHash
        if (k.inserting || k.rememberedValue() != bbs) {
            Updater<ComposeUiNode>(k).set(bbs, up)
        }
        Updater<ComposeUiNode>(k).set(materialized, ComposeUiNode.SetModifier)
        AppHelper.removeMarkers("C10(1@5)232*L9:+Row,.kt-#2w.3rf/o")
        k.startReplaceableGroup(1964078361)
        // Runs for i2 = 1..value and stops after value; a value below 1 draws no stars. Example:
        // selected 3 and value 5 give enabled = true for stars 1-3 and false for stars 4 and 5.
        if (1 <= value) {
            var i2 = 1
            while (true) {
                val z = i2 <= selected
                k.startReplaceableGroup(1964082070)
                // The click lambda for each star is rebuilt when onSelect's slot reports a
                // different instance (32 in bits 4-6) or the position changes. zq copies i2
                // because a lambda that captured the var itself would see its later values.
                val z1 = ((bits and 0x70) == 32) or k.changed(i2)
                var o = k.rememberedValue()
                if (z1 || o === Composer.Empty) {
                    val zq = i2
                    val onStarClick: () -> Unit = {
                        onSelect(zq)
                    }
                    o = onStarClick
                    k.updateRememberedValue(o)
                }
                @Suppress("UNCHECKED_CAST")
                val annotatedString2 = o as () -> Unit
                k.endReplaceableGroup()
                // 384 marks the 32dp size modifier static; enabled and the click lambda are
                // compared by IconButton.
                IconButton(z, annotatedString2, c1.size(32.dp), k, 384, 0)
                if (i2 == value) break
                i2++
            }
        }
        // Closes the loop's group and then the Row node, the reverse of the order in which they
        // were opened.
        k.endReplaceableGroup()
        k.endNode()
    }
    val dba1 = k.endRestartGroup()
    if (dba1 != null) {
        val restartModifier = f
        // The restart keeps the defaulted count and modifier, so a restart draws the same number
        // of stars.
        val restartCount = value
        dba1.updateScope { restartComposer: Composer, _: Int ->
            RatingStars(
                selected,
                onSelect,
                restartModifier,
                restartCount,
                restartComposer,
                ChangedFlags.mixBits(changedBits or 1),
                defaultBits
            )
        }
    }
}

/**
 * Card dialog that shows the star picker when success is false and the reason form when it is
 * true, with a close icon whose action also depends on success. Slots run success, count,
 * onSelect, onClose, onConfirm, onSubmit, onReasonClose, modifier in 3-bit steps from bit 1.
 * defaultBits 1 through 0x80 follow that order; only modifier gets a substituted default.
 */
fun RatingDialog(
    success: Boolean,
    count: Int,
    onSelect: (Int) -> Unit,
    onClose: () -> Unit,
    onConfirm: () -> Unit,
    onSubmit: (String) -> Unit,
    onReasonClose: () -> Unit,
    modifier: Modifier?,
    composer: Composer,
    changedBits: Int,
    defaultBits: Int
) {
    val k = composer.startRestartGroup(422504496)
    var bits: Int
    if (defaultBits and 1 != 0) {
        bits = changedBits or 6
    } else if (changedBits and 6 == 0) {
        bits = (if (k.changed(success)) 4 else 2) or changedBits
    } else {
        bits = changedBits
    }
    if (defaultBits and 2 != 0) {
        bits = bits or 0x30
    } else if (changedBits and 0x30 == 0) {
        bits = bits or (if (k.changed(count)) 32 else 16)
    }
    if (defaultBits and 4 != 0) {
        bits = bits or 0x180
    } else if (changedBits and 0x180 == 0) {
        bits = bits or (if (k.changedInstance(onSelect)) 256 else 128)
    }
    if (defaultBits and 8 != 0) {
        bits = bits or 0xc00
    } else if (changedBits and 0xc00 == 0) {
        bits = bits or (if (k.changedInstance(onClose)) 2048 else 1024)
    }
    if (defaultBits and 0x10 != 0) {
        bits = bits or 0x6000
    } else if (changedBits and 0x6000 == 0) {
        bits = bits or (if (k.changedInstance(onConfirm)) 16384 else 8192)
    }
    if (defaultBits and 0x20 != 0) {
        bits = bits or 0x30000
    } else if (changedBits and 0x30000 == 0) {
        bits = bits or (if (k.changedInstance(onSubmit)) 131072 else 65536)
    }
    if (defaultBits and 0x40 != 0) {
        bits = bits or 0x180000
    } else if (changedBits and 0x180000 == 0) {
        bits = bits or (if (k.changedInstance(onReasonClose)) 1048576 else 524288)
    }
    val i4 = defaultBits and 0x80
    var `is` = modifier
    if (i4 != 0) {
        bits = bits or 0xc00000
    } else if (changedBits and 0xc00000 == 0) {
        bits = bits or (if (k.changed(modifier)) 8388608 else 4194304)
    }
    // 0x492493 tests the force bit and the low bit of all eight slots; 4793490 (0x492492) means
    // each of them is same or static.
    if ((bits and 0x492493) == 4793490 && k.skipping) {
        k.skipToGroupEnd()
    } else {
        val c1 = Modifier
        if (i4 != 0) {
            `is` = c1
        }
        // The outer size is fixed at 280dp wide, and 442dp tall for the reason form or 339dp for
        // the star picker.
        val ty1 = `is`!!.width(280.dp).height((if (success) 442f else 339f).dp)
        val textStyle = Alignment.TopCenter
        val outerPolicyContent: @Composable () -> MeasurePolicy = { rememberBoxMeasurePolicy(textStyle, false) }
        val outerPolicy = (outerPolicyContent as (Composer, Int) -> MeasurePolicy).invoke(k, 0)
        val bbs = k.compoundKeyHash
        val oe = k.currentCompositionLocalMap
        val outerModifier = k.materialize(ty1)
        val factory = ComposeUiNode.Constructor
        AppHelper.removeMarkers("CC((Reu)sab*leC+omp,ose-Nod.e)P/(1,02)3155@2140317L49:C5omp6osa7ble8s.k9t#9:igj;gp")
        // The applier is read once and checked again before each of the three nested nodes;
        // factory and the setter references are shared the same way.
        val applier = k.applier
        if (applier !is androidx.compose.runtime.Applier<*>) {
            invalidApplier()
            throw NullPointerException()
        }
        k.startReusableNode()
        if (k.inserting) {
            k.createNode(factory)
        } else {
            k.useNode()
        }
        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        Updater<ComposeUiNode>(k).set(outerPolicy, setMeasurePolicy)
        val setLocals = ComposeUiNode.SetResolvedCompositionLocals
        Updater<ComposeUiNode>(k).set(oe, setLocals)
        val up = ComposeUiNode.SetCompositeKeyHash
        if (k.inserting || k.rememberedValue() != bbs) {
            Updater<ComposeUiNode>(k).set(bbs, up)
        }
        val setModifier = ComposeUiNode.SetModifier
        Updater<ComposeUiNode>(k).set(outerModifier, setModifier)
        AppHelper.removeMarkers("C72(@34)68L*9:B+ox.,kt#-2w3.rfo")
        val boxScope: BoxScope = BoxScopeInstance
        // The white card starts 47dp below the top of the outer box and is 360dp or 245dp tall,
        // depending on success.
        val cardPadding = c1.padding(top = 47.dp)
        val fillWidth = Modifier.fillMaxWidth()
        val cardModifier = cardPadding.then(fillWidth).height((if (success) 360f else 245f).dp).background(
            Color.White,
            RoundedCornerShape(16f.dp)
        )
        AppHelper.removeMarkers("CC((Box))P(*2,1+,3),71@-342.3L1/30:0Box1.kt2#2w33rf4o")
        val cardPolicyContent: @Composable () -> MeasurePolicy = { rememberBoxMeasurePolicy(Alignment.TopStart, false) }
        val cardPolicy = (cardPolicyContent as (Composer, Int) -> MeasurePolicy).invoke(k, 0)
        AppHelper.removeMarkers("CC((Lay)out*)P(+!1,,2)7-9@3.206/L230,821@33257L33594:La5you6t.k7t#880mr9fh")
        val bbs1 = k.compoundKeyHash
        val oe1 = k.currentCompositionLocalMap
        val cardMaterialized = k.materialize(cardModifier)
        AppHelper.removeMarkers("CC((Reu)sab*leC+omp,ose-Nod.e)P/(1,02)3155@2140317L49:C5omp6osa7ble8s.k9t#9:igj;gp")
        if (applier !is androidx.compose.runtime.Applier<*>) {
            invalidApplier()
            throw NullPointerException()
        }
        k.startReusableNode()
        if (k.inserting) {
            k.createNode(factory)
        } else {
            k.useNode()
        }
        Updater<ComposeUiNode>(k).set(cardPolicy, setMeasurePolicy)
        Updater<ComposeUiNode>(k).set(oe1, setLocals)
        if (k.inserting || k.rememberedValue() != bbs1) {
            Updater<ComposeUiNode>(k).set(bbs1, up)
        }
        Updater<ComposeUiNode>(k).set(cardMaterialized, setModifier)
        AppHelper.removeMarkers("C72(@34)68L*9:B+ox.,kt#-2w3.rfo")
        // Full-width header image, 155dp tall and cropped, aligned with textStyle, which here
        // holds Alignment.TopCenter.
        val sakImage: @Composable () -> Unit = {
            Image(painterResource(R.mipmap.sak), null, with(boxScope) { fillWidth.height(155.dp).align(textStyle) }, contentScale = ContentScale.Crop)
        }
        (sakImage as (Composer, Int) -> Unit).invoke(k, 0)
        val i9mPainterContent: @Composable () -> Painter = { painterResource(R.mipmap.i9m) }
        val closePainter = (i9mPainterContent as (Composer, Int) -> Painter).invoke(k, 0)
        val closeDescription = AppHelper.removeMarkers("clo(se")
        // Close icon: 24dp, at the card's top-end corner, inset 8dp from the top and the end.
        val closeAligned = with(boxScope) { c1.align(Alignment.TopEnd) }
        val edge = 8f
        val closePadded = closeAligned.padding(top = edge.dp, end = edge.dp)
        val iconSize = 24f
        val closeSized = closePadded.size(iconSize.dp)
        k.startReplaceableGroup(1183903200)
        // The close action is rebuilt on first composition or when success, onClose or
        // onReasonClose reports a different value (value 2 in its slot: 4, 2048 and 1048576),
        // because the lambda captures all three.
        val z = ((bits and 0x380000) == 1048576) or ((bits and 0xe) == 4) or ((bits and 0x1c00) == 2048)
        var dialogFrame = k.rememberedValue()
        if (z || dialogFrame === Composer.Empty) {
            // With success true the close icon calls onReasonClose, otherwise onClose.
            val enterAction: () -> Unit = {
                if (success) {
                    onReasonClose()
                } else {
                    onClose()
                }
            }
            dialogFrame = enterAction
            k.updateRememberedValue(dialogFrame)
        }
        @Suppress("UNCHECKED_CAST")
        val composeUtils = dialogFrame as () -> Unit
        k.endReplaceableGroup()
        // Emitted after the header image inside the same card Box, so it is drawn above the image.
        val closeImage: @Composable () -> Unit = {
            Image(closePainter, closeDescription, closeSized.clickable(onClick = composeUtils))
        }
        (closeImage as (Composer, Int) -> Unit).invoke(k, 0)
        // The column begins 62dp below the card top, inside the header image's 155dp height, and
        // is drawn over the image.
        val modifier2 = fillWidth.padding(top = 62.dp)
        val font = Alignment.CenterHorizontally
        AppHelper.removeMarkers("CC((Col)umn*)P(+2,3,,1)-87@.444/2L601,818@425083L1343:C5olu6mn.7kt#82w39rfo")
        val ahzContent: @Composable () -> MeasurePolicy = { columnMeasurePolicy(Arrangement.Top, font) }
        val ahz = (ahzContent as (Composer, Int) -> MeasurePolicy).invoke(k, 0)
        AppHelper.removeMarkers("CC((Lay)out*)P(+!1,,2)7-9@3.206/L230,821@33257L33594:La5you6t.k7t#880mr9fh")
        val bbs2 = k.compoundKeyHash
        val oe2 = k.currentCompositionLocalMap
        val columnMaterialized = k.materialize(modifier2)
        AppHelper.removeMarkers("CC((Reu)sab*leC+omp,ose-Nod.e)P/(1,02)3155@2140317L49:C5omp6osa7ble8s.k9t#9:igj;gp")
        if (applier !is androidx.compose.runtime.Applier<*>) {
            invalidApplier()
            throw NullPointerException()
        }
        k.startReusableNode()
        if (k.inserting) {
            k.createNode(factory)
        } else {
            k.useNode()
        }
        Updater<ComposeUiNode>(k).set(ahz, setMeasurePolicy)
        Updater<ComposeUiNode>(k).set(oe2, setLocals)
        if (k.inserting || k.rememberedValue() != bbs2) {
            Updater<ComposeUiNode>(k).set(bbs2, up)
        }
        Updater<ComposeUiNode>(k).set(columnMaterialized, setModifier)
        AppHelper.removeMarkers("C89(@45)56L*9:C+olu,mn.-kt#.2w3/rfo")
        val input: ColumnScope = ColumnScopeInstance
        // The title string depends on success: fu_ for the reason form, v__ for the star picker.
        val errorVisible = ComposeUtils.getStringRes(if (success) R.string.fu_ else R.string.v__, k)
        val titleGap = 15f
        val feedbackText = dpToPxComposable(titleGap, k)
        val lineHeight = dpToPxComposable(18, k)
        val intrinsicWidth = currentLocalAppState(k).title
        val cagColorContent: @Composable () -> Color = { colorResource(R.color.cag) }
        val titleColor = (cagColorContent as (Composer, Int) -> Color).invoke(k, 0)
        val textContent3: @Composable () -> Unit = {
            androidx.compose.material3.Text(errorVisible, modifier = fillWidth.padding(horizontal = edge.dp), color = titleColor, fontSize = feedbackText, textAlign = TextAlign.Center, lineHeight = lineHeight, style = intrinsicWidth)
        }
        (textContent3 as (Composer, Int) -> Unit).invoke(k, 0)
        // The 15f used for the title text size also sets the gap below the title, as 15dp.
        CommonUtils.composeContent(c1.height(titleGap.dp), k)
        // Distinct group keys for the two branches let the composer discard one branch's slots
        // when success flips, instead of reusing them for the other.
        if (success) {
            k.startReplaceableGroup(652910900)
            // Moves onSubmit's slot from bits 16-18 down by 12 to bits 4-6,
            // FeedbackReasonContent's onSubmit slot, and ors in 6 to mark the ColumnScope instance
            // static.
            FeedbackReasonContent(input, onSubmit, k, ((bits shr 12) and 0x70) or 6)
            k.endReplaceableGroup()
        } else {
            k.startReplaceableGroup(653061715)
            val shifted = bits shr 3
            // Remaps three slots: count (bits 4-6) and onSelect (bits 7-9) shift right by 3 into
            // CountPicker's slots 1-3 and 4-6, and onConfirm (bits 13-15) shifts right by 6 into
            // bits 7-9.
            CountPicker(
                count,
                onSelect,
                onConfirm,
                k,
                (shifted and 0x70) or (shifted and 0xe) or ((bits shr 6) and 0x380)
            )
            k.endReplaceableGroup()
        }
        CommonUtils.composeContent(c1.height(iconSize.dp), k)
        // This endNode closes the content column and the next one closes the card, so the image
        // that follows belongs to the outer box.
        k.endNode()
        k.endNode()
        // Emitted into the outer box after the card, so it is drawn on top of the card: 158 by
        // 93dp, centred at the top.
        val salImage: @Composable () -> Unit = {
            Image(painterResource(R.mipmap.sal), null, with(boxScope) { c1.width(158.dp).height(93.dp).align(textStyle) })
        }
        (salImage as (Composer, Int) -> Unit).invoke(k, 0)
        // Closes the outer box; the three startReusableNode calls in this function are matched by
        // three endNode calls.
        k.endNode()
    }
    val dba1 = k.endRestartGroup()
    if (dba1 != null) {
        // The restart passes the substituted modifier; success, count and the callbacks are passed
        // as captured.
        val restartModifier = `is`
        dba1.updateScope { restartComposer: Composer, _: Int ->
            RatingDialog(
                success,
                count,
                onSelect,
                onClose,
                onConfirm,
                onSubmit,
                onReasonClose,
                restartModifier,
                restartComposer,
                ChangedFlags.mixBits(changedBits or 1),
                defaultBits
            )
        }
    }
}
