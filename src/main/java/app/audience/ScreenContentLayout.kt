package app.audience

import androidx.appcompat.app.EW
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater

import app.align.Alignment
import app.coroutine.intrinsics.CommonUtils
import app.render.util.ComposeUtils
import app.text.AppHelper
import app.util2.AppUtils

import com.alnera.video.vibe.R
import graphics.ColorRole
import graphics.ColorValue
import image.ImageComposables
import layout.BoxLayouts
import layout.ColumnLayouts
import layout.LayoutKeys
import node.ComposeNodeLib
import res.ImageResources
import runtime.ComposeErrors
import shape.SpacingDp
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.materialize

class ScreenContentLayout(private val onAction: () -> Unit) : (Composer, Int) -> Unit {
  override fun invoke(p1: Composer, p2: Int) {
    // The body runs unless the low two bits of p2 equal 2 and p1.zo() holds. For example, p2 of 2
    // or 6 can skip, but 3 never does.
    if ((p2 and 3) == 2 && p1.zo()) {
      p1.ax0()
    } else {
      // Used only as the base for the two spacers between rule sections.
      val emptyModifier = Modifier.Companion.c1
      val fillModifier = Modifier.fillMaxWidth()
      val boxSizeModifier = fillModifier.heightIn(max = 574.dp)
      val brush = ColorRole.gradient(
          listOf(
              ColorValue(AppUtils.ShiftUp(4294958269L)),
              ColorValue(AppUtils.ShiftUp(4294965748L))
          ),
          0.0f,
          14
      )
      // Serves both as the box corner radius and as the column's last padding value.
      val spacing = 16f
      val boxModifier = androidx.compose.foundation.iZ.iZ(
          boxSizeModifier,
          brush,
          SpacingDp.cornerShape(spacing),
          4
      )
      AppHelper.removeMarkers("CC((Box))P(*2,1+,3),71@-342.3L1/30:0Box1.kt2#2w33rf4o")
      val boxPolicy = BoxLayouts.measurePolicy(Alignment.Alignments.TOP_LEFT, false)
      AppHelper.removeMarkers("CC((Lay)out*)P(+!1,,2)7-9@3.206/L230,821@33257L33594:La5you6t.k7t#880mr9fh")
      val boxKeyHash = p1.aJX()
      val boxLocals = p1.M9()
      val boxMaterialized = p1.materialize(boxModifier)
      val nodeConstructor = ComposeNodeLib.CONSTRUCTOR
      AppHelper.removeMarkers("CC((Reu)sab*leC+omp,ose-Nod.e)P/(1,02)3155@2140317L49:C5omp6osa7ble8s.k9t#9:igj;gp")
      // outer box node
      if (p1.zq() !is androidx.compose.runtime.is_2<*>) {
        ComposeErrors.invalidApplier()
        throw NullPointerException()
      }
      p1.ass()
      // qD() decides between building a node with nodeConstructor and calling QV(). Both nodes use
      // the same constructor.
      if (p1.qD()) {
        p1.up(nodeConstructor)
      } else {
        p1.QV()
      }
      val setMeasurePolicy = ComposeNodeLib.SET_MEASURE_POLICY
      Updater.iZ(p1, boxPolicy, setMeasurePolicy)
      val setLocals = ComposeNodeLib.SET_LOCALS
      Updater.iZ(p1, boxLocals, setLocals)
      val setKeyHash = ComposeNodeLib.SET_KEY_HASH
      // The key hash is written only when qD() holds or p1.anr() differs, so an unchanged hash is
      // skipped.
      if (p1.qD() || p1.anr() != boxKeyHash) {
        EW.`is`(boxKeyHash, p1, boxKeyHash, setKeyHash)
      }
      val setModifier = ComposeNodeLib.SET_MODIFIER
      Updater.iZ(p1, boxMaterialized, setModifier)
      AppHelper.removeMarkers("C72(@34)68L*9:B+ox.,kt#-2w3.rfo")
      val background = ImageResources.painter(R.mipmap.soi, p1, 0)
      val color = ColorValue.DEFAULT
      // Emitted first inside the box, before the header and the column.
      ImageComposables.image(background, AppHelper.removeMarkers(""), fillModifier, color, p1, 3504, 0)
      // The header receives the same onAction passed to this layout.
      RankingScreens.RankingHeader(onAction, p1, 0)
      val columnModifier = ComposeUtils.reverseScrollModifier(
              fillModifier.padding(top = 48.dp),
              ComposeUtils.rememberScrollState(p1)
          ).padding(bottom = spacing.dp)
      AppHelper.removeMarkers("CC((Col)umn*)P(+2,3,,1)-87@.444/2L601,818@425083L1343:C5olu6mn.7kt#82w39rfo")
      val columnPolicy = ColumnLayouts.measurePolicy(
          LayoutKeys.TOP,
          Alignment.Alignments.START_HORIZONTAL,
          p1,
          0
      )
      AppHelper.removeMarkers("CC((Lay)out*)P(+!1,,2)7-9@3.206/L230,821@33257L33594:La5you6t.k7t#880mr9fh")
      val columnKeyHash = p1.aJX()
      val columnLocals = p1.M9()
      val columnMaterialized = p1.materialize(columnModifier)
      AppHelper.removeMarkers("CC((Reu)sab*leC+omp,ose-Nod.e)P/(1,02)3155@2140317L49:C5omp6osa7ble8s.k9t#9:igj;gp")
      // inner column node
      if (p1.zq() !is androidx.compose.runtime.is_2<*>) {
        ComposeErrors.invalidApplier()
        throw NullPointerException()
      }
      p1.ass()
      if (p1.qD()) {
        p1.up(nodeConstructor)
      } else {
        p1.QV()
      }
      Updater.iZ(p1, columnPolicy, setMeasurePolicy)
      Updater.iZ(p1, columnLocals, setLocals)
      if (p1.qD() || p1.anr() != columnKeyHash) {
        EW.`is`(columnKeyHash, p1, columnKeyHash, setKeyHash)
      }
      Updater.iZ(p1, columnMaterialized, setModifier)
      AppHelper.removeMarkers("C89(@45)56L*9:C+olu,mn.-kt#.2w3/rfo")
      // Three rule sections appear in fixed order, each separated by a spacer of height 6.
      RankingScreens.RoomRankingRules(p1, 0)
      val gap = 6f
      CommonUtils.composeContent(emptyModifier.height(gap.dp), p1)
      RankingScreens.GameRankingRules(p1, 0)
      CommonUtils.composeContent(emptyModifier.height(gap.dp), p1)
      RankingScreens.GiftRankingRules(p1, 0)
      // These two VU() calls pair with the two nodes started above, inner column first. Dropping
      // one leaves them unbalanced.
      p1.VU()
      p1.VU()
    }
  }
}
