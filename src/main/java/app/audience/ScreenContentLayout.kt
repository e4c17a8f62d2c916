/*
 * Builds a ranking rules panel by hand against the Composer. A full-width box, capped at 574 dp
 * and drawn with a rounded gradient background, holds a background icon, the ranking header wired
 * to onAction, and a vertically scrolling column. The column holds the room, game and gift rules,
 * separated by 6 dp gaps. Each layout node follows the same sequence: resolve its measure policy,
 * read the key hash and locals, materialize the modifier, start a reusable node, create or reuse
 * it, then set the policy, locals, key hash and modifier. The nodes are closed in reverse order at
 * the end.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // rememberBoxMeasurePolicy, columnMeasurePolicy and invalidApplier: Compose's @PublishedApi/internal

package app.audience

import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier

import androidx.compose.ui.Alignment
import app.coroutine.intrinsics.CommonUtils
import app.text.AppHelper
import app.util2.AppUtils

import com.alnera.video.vibe.R
import graphics.ColorRole
import graphics.ColorValue
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.materialize

/**
 * The only state is onAction, which is passed to RankingHeader on every pass that does not skip.
 */
class ScreenContentLayout(private val onAction: () -> Unit) : (Composer, Int) -> Unit {
  @OptIn(InternalComposeApi::class, ExperimentalComposeUiApi::class)
  override fun invoke(p1: Composer, p2: Int) {
    // The body runs unless the low two bits of p2 equal 2 and p1.skipping holds. For example, p2 of 2
    // or 6 can skip, but 3 never does.
    if ((p2 and 3) == 2 && p1.skipping) {
      p1.skipToGroupEnd()
    } else {
      // emptyModifier is the base for the two gap heights, and fillModifier is shared by the box,
      // the icon and the column.
      val emptyModifier = Modifier
      val fillModifier = Modifier.fillMaxWidth()
      // The height is capped, not fixed: the box grows with its content up to 574 dp and always
      // fills the width.
      val boxSizeModifier = fillModifier.heightIn(max = 574.dp)
      // Two-stop gradient used as the box background; the arguments after the colour list are
      // passed through exactly as given.
      val brush = ColorRole.gradient(
          listOf(
              ColorValue(AppUtils.ShiftUp(4294958269L)),
              ColorValue(AppUtils.ShiftUp(4294965748L))
          ),
          0.0f,
          14
      )
      // spacing sets both the 16 dp corner radius and the column's bottom padding, so changing it
      // changes both.
      val spacing = 16f
      val boxModifier = boxSizeModifier.background(
          brush,
          RoundedCornerShape(spacing.dp)
      )
      AppHelper.removeMarkers("CC((Box))P(*2,1+,3),71@-342.3L1/30:0Box1.kt2#2w33rf4o")
      // The box and column policies, the background painter, the scroll state and the composables
      // below are composed through composable lambdas invoked with p1.
      val boxPolicyContent: @Composable () -> MeasurePolicy = { rememberBoxMeasurePolicy(Alignment.TopStart, false) }
      // Resolves a box policy with TopStart alignment that does not pass minimum constraints on to
      // its children.
      val boxPolicy = (boxPolicyContent as (Composer, Int) -> MeasurePolicy).invoke(p1, 0)
      AppHelper.removeMarkers("CC((Lay)out*)P(+!1,,2)7-9@3.206/L230,821@33257L33594:La5you6t.k7t#880mr9fh")
      // These three values are taken before startReusableNode and are written to the node after it
      // is created or reused.
      val boxKeyHash = p1.compoundKeyHash
      val boxLocals = p1.currentCompositionLocalMap
      val boxMaterialized = p1.materialize(boxModifier)
      val nodeConstructor = ComposeUiNode.Constructor
      AppHelper.removeMarkers("CC((Reu)sab*leC+omp,ose-Nod.e)P/(1,02)3155@2140317L49:C5omp6osa7ble8s.k9t#9:igj;gp")
      // outer box node
      if (p1.applier !is Applier<*>) {
        // Reached only when the applier is not an Applier; the throw after invalidApplier() means
        // execution never goes past this branch.
        invalidApplier()
        throw NullPointerException()
      }
      p1.startReusableNode()
      // inserting decides between building a node with nodeConstructor and calling useNode(). Both nodes use
      // the same constructor.
      if (p1.inserting) {
        p1.createNode(nodeConstructor)
      } else {
        p1.useNode()
      }
      val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
      Updater<ComposeUiNode>(p1).set(boxPolicy, setMeasurePolicy)
      val setLocals = ComposeUiNode.SetResolvedCompositionLocals
      Updater<ComposeUiNode>(p1).set(boxLocals, setLocals)
      val setKeyHash = ComposeUiNode.SetCompositeKeyHash
      // The key hash is written only when inserting holds or p1.rememberedValue() differs, so an unchanged hash is
      // skipped.
      if (p1.inserting || p1.rememberedValue() != boxKeyHash) {
        Updater<ComposeUiNode>(p1).set(boxKeyHash, setKeyHash)
      }
      val setModifier = ComposeUiNode.SetModifier
      Updater<ComposeUiNode>(p1).set(boxMaterialized, setModifier)
      AppHelper.removeMarkers("C72(@34)68L*9:B+ox.,kt#-2w3.rfo")
      // The icon paints R.mipmap.soi across the box width, tinted with ColorValue.DEFAULT
      // converted through toULong.
      val backgroundContent: @Composable () -> Painter = { painterResource(R.mipmap.soi) }
      val background = (backgroundContent as (Composer, Int) -> Painter).invoke(p1, 0)
      val color = ColorValue.DEFAULT
      val image: @Composable () -> Unit = {
        Icon(background, AppHelper.removeMarkers(""), fillModifier, Color(color.toULong()))
      }
      (image as (Composer, Int) -> Unit).invoke(p1, 3504)
      // The header is the box's second child after the icon, so it is placed at TopStart as well
      // and drawn over the image.
      val header: @Composable () -> Unit = { RankingScreens.RankingHeader(onAction) }
      (header as (Composer, Int) -> Unit).invoke(p1, 0)
      val scrollStateContent: @Composable () -> ScrollState = { rememberScrollState() }
      // Modifier order matters here. The 48 dp top padding sits outside the scroll and stays
      // fixed, while the 16 dp bottom padding is inside the scrolled content and moves with it.
      val columnModifier = fillModifier.padding(top = 48.dp).verticalScroll(
              (scrollStateContent as (Composer, Int) -> ScrollState).invoke(p1, 0)
          ).padding(bottom = spacing.dp)
      AppHelper.removeMarkers("CC((Col)umn*)P(+2,3,,1)-87@.444/2L601,818@425083L1343:C5olu6mn.7kt#82w39rfo")
      // The column stacks its children from the top at start alignment. It becomes a child of the
      // box because the box node is still open.
      val columnPolicyContent: @Composable () -> MeasurePolicy = {
        columnMeasurePolicy(
          Arrangement.Top,
          Alignment.Start
        )
      }
      val columnPolicy = (columnPolicyContent as (Composer, Int) -> MeasurePolicy).invoke(p1, 0)
      AppHelper.removeMarkers("CC((Lay)out*)P(+!1,,2)7-9@3.206/L230,821@33257L33594:La5you6t.k7t#880mr9fh")
      val columnKeyHash = p1.compoundKeyHash
      val columnLocals = p1.currentCompositionLocalMap
      val columnMaterialized = p1.materialize(columnModifier)
      AppHelper.removeMarkers("CC((Reu)sab*leC+omp,ose-Nod.e)P/(1,02)3155@2140317L49:C5omp6osa7ble8s.k9t#9:igj;gp")
      // inner column node
      if (p1.applier !is Applier<*>) {
        invalidApplier()
        throw NullPointerException()
      }
      p1.startReusableNode()
      if (p1.inserting) {
        p1.createNode(nodeConstructor)
      } else {
        p1.useNode()
      }
      Updater<ComposeUiNode>(p1).set(columnPolicy, setMeasurePolicy)
      Updater<ComposeUiNode>(p1).set(columnLocals, setLocals)
      if (p1.inserting || p1.rememberedValue() != columnKeyHash) {
        Updater<ComposeUiNode>(p1).set(columnKeyHash, setKeyHash)
      }
      Updater<ComposeUiNode>(p1).set(columnMaterialized, setModifier)
      AppHelper.removeMarkers("C89(@45)56L*9:C+olu,mn.-kt#.2w3/rfo")
      // The three rule sections go into the scrolling column in the order room, game, gift.
      // Between them, composeContent receives a 6 dp height modifier.
      val roomRules: @Composable () -> Unit = { RankingScreens.RoomRankingRules() }
      (roomRules as (Composer, Int) -> Unit).invoke(p1, 0)
      val gap = 6f
      CommonUtils.composeContent(emptyModifier.height(gap.dp), p1)
      val gameRules: @Composable () -> Unit = { RankingScreens.GameRankingRules() }
      (gameRules as (Composer, Int) -> Unit).invoke(p1, 0)
      CommonUtils.composeContent(emptyModifier.height(gap.dp), p1)
      val giftRules: @Composable () -> Unit = { RankingScreens.GiftRankingRules() }
      (giftRules as (Composer, Int) -> Unit).invoke(p1, 0)
      // These two endNode() calls pair with the two nodes started above, inner column first. Dropping
      // one leaves them unbalanced.
      p1.endNode()
      p1.endNode()
    }
  }
}
