/*
 * Builds a coin purchase sheet with Jetpack Compose. renderProductScreen turns the view model's
 * coin product state into a Flow, collects it starting from an empty list, and passes the list to
 * renderProductList. That function draws a header image, a close icon wired to onDismiss, and a
 * white card holding up to four rows from renderProductItem, each reporting its product through
 * onProductSelected. An empty list shows renderEmptyState in the card instead.
 */
package app.coins

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.modifier.appClickable as noRippleClickable
import app.home.PayViewModel
import app.theme.AppTheme
import androidx.lifecycle.asFlow
import widget.StrokeText
import ui.icon.renderIcon as IconRenderer
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.services.pay.model.Product
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment

@Composable
fun renderProductList(
  products: List<Product>,
  onDismiss: () -> Unit,
  onProductSelected: (Product) -> Unit
) {
  Box(
    modifier = Modifier.fillMaxWidth(),
    contentAlignment = Alignment.Companion.TopStart
  ) {
    Image(
      painter = painterResource(R.mipmap.iop),
      contentDescription = null,
      modifier = Modifier.size(width = 300.dp, height = 135.dp)
    )
    // The close icon sits at the top end with 91dp of top padding, so it lies inside the header
    // image's 135dp height, and tapping it calls onDismiss.
    Image(painter = painterResource(R.mipmap.ilb), contentDescription = null, modifier = Modifier.align(Alignment.Companion.TopEnd).padding(top = 91.dp, end = 12.dp).size(20.dp).noRippleClickable(onClick = onDismiss))
    // The card's 119dp top padding is less than the header image's 135dp height, so the card
    // covers the image's bottom 16dp; End alignment keeps the rows flush right, and only the
    // footer text is centred.
    Column(modifier = Modifier.padding(top = 119.dp).background(Color.White, RoundedCornerShape(16.dp)).padding(horizontal = 16.dp, vertical = 20.dp), verticalArrangement = Arrangement.spacedBy(6.dp), horizontalAlignment = Alignment.Companion.End) {
      // At most the first four products are shown
      products.take(4).forEachIndexed { index, product ->
        renderProductItem(onClick = { onProductSelected(product) }, index = index, product = product)
      }
      // The placeholder appears only when there are no products, and the footer text below is
      // drawn in both cases.
      if (products.isEmpty()) renderEmptyState()
      Text(text = stringResource(R.string.fi8), modifier = Modifier.align(Alignment.Companion.CenterHorizontally).padding(top = 10.dp), color = Color(0xFFA766F2), fontSize = 13.sp, fontWeight = FontWeight.Normal)
    }
  }
}

/**
 * Callers can pass their own style to replace the default that is chosen from the index.
 */
@Composable
fun renderProductItem(
  modifier: Modifier = Modifier,
  onClick: () -> Unit,
  index: Int,
  product: Product,
  // The first product gets a highlighted style, the others a plain one
  style: ProductItemStyle = if (index == 0) {
    ProductItemStyle(
      backgroundBrush = Brush.Companion.verticalGradient(listOf(Color(0xFFE644FF), Color(0xFFA74EFF))),
      textColor = Color.White,
      buttonBrush = SolidColor(Color.White),
      priceColor = Color(0xFFAC4DFF)
    )
  } else {
    ProductItemStyle(
      backgroundBrush = SolidColor(Color(0xFFEFDEFE)),
      textColor = Color.Black,
      buttonBrush = Brush.Companion.verticalGradient(listOf(Color(0xFFF34BCD), Color(0xFFFF82BF))),
      priceColor = Color.White
    )
  }
) {
  // The badge text is resolved in order: a non-empty subTitle wins; otherwise the tag best_offer
  // gives the localized string; otherwise it is null. A null productExtend also gives null. For
  // example, subTitle "" with tag best_offer shows the string resource.
  val subTitleText = product.productExtend?.let { extend ->
    if (!extend.subTitle.isNullOrEmpty()) extend.subTitle
    else if (extend.tag == "best_offer") stringResource(R.string.v1c)
    else null
  }
  // Null and empty text both count as no subtitle, so no badge is drawn for either.
  val hasSubTitle = !subTitleText.isNullOrEmpty()
  val cardShape = RoundedCornerShape(16.dp)

  // The click handler is on the outer Box, so taps on the badge as well as the card select the
  // product.
  Box(modifier = modifier.fillMaxWidth().clickable { onClick() }, contentAlignment = Alignment.Companion.CenterStart) {
    // The 4dp top padding pushes the card down, so the badge aligned to the Box's top start
    // overlaps the card's upper edge.
    Row(modifier = Modifier.padding(top = 4.dp).fillMaxWidth().clip(cardShape).background(style.backgroundBrush), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Companion.CenterVertically) {
      Spacer(modifier = Modifier.width(8.dp))
      // The icon gets the 1-based position, so the four visible rows pass 1 to 4.
      IconRenderer(Modifier.padding(top = 4.dp, bottom = 7.dp).size(width = 66.dp, height = 45.dp), index + 1)
      Spacer(modifier = Modifier.width(1.dp))
      Text(text = product.displayCoins.toString(), color = style.textColor, fontSize = AppTheme.textSize(16), fontWeight = FontWeight.Bold, overflow = TextOverflow.Ellipsis, maxLines = 1)
      // The weighted spacer takes all leftover width, which pushes the price pill to the row's end
      // however short the coin text is.
      Spacer(modifier = Modifier.weight(1f))
      // The pill has a fixed 98dp width, and its price text is cut to one ellipsized line when it
      // doesn't fit.
      Box(modifier = Modifier.clip(RoundedCornerShape(120.dp)).width(98.dp).background(style.buttonBrush).padding(horizontal = 18.dp, vertical = 6.dp), contentAlignment = Alignment.Companion.Center) {
        Text(text = product.formatPriceText(), color = style.priceColor, fontSize = AppTheme.textSize(12), fontWeight = FontWeight.Bold, overflow = TextOverflow.Ellipsis, maxLines = 1)
      }
      Spacer(modifier = Modifier.width(12.dp))
    }
    if (hasSubTitle) {
      Box(modifier = Modifier.align(Alignment.Companion.TopStart).padding(start = 16.dp), contentAlignment = Alignment.Companion.TopStart) {
        Image(painter = painterResource(R.mipmap.sag), contentDescription = null, modifier = Modifier.size(width = 51.dp, height = 19.dp))
        // Stroke takes pixels, so the 1.2dp outline is converted with the current density. The
        // fallback to "" only satisfies the nullable type, because hasSubTitle already ensures
        // text is present.
        StrokeText(text = subTitleText ?: "", modifier = Modifier.align(Alignment.Companion.TopCenter).padding(top = 2.dp), color = Color.White, strokeColor = Color(0xFFFF5381), fontSize = AppTheme.textSize(9), fontWeight = FontWeight.Bold, stroke = Stroke(width = with(LocalDensity.current) { 1.2.dp.toPx() }))
      }
    }
  }
}

@Composable
fun renderEmptyState() {
  Box(
    modifier = Modifier
      .fillMaxWidth()
      .height(80.dp)
      .clip(RoundedCornerShape(12.dp))
      .background(Color(0xFFF5F5F5), RectangleShape),
    contentAlignment = Alignment.Companion.Center
  ) {
    Image(
      painter = painterResource(R.mipmap.sxz),
      contentDescription = null,
      modifier = Modifier.size(50.dp)
    )
  }
}

@Composable
fun renderProductScreen(viewModel: PayViewModel, onDismiss: () -> Unit, onProductSelected: (Product) -> Unit) {
  // Because the initial value is an empty list, the first frames show the empty placeholder until
  // the flow emits products.
  val products by CoinProductsFlow(viewModel.coinProductsState.asFlow()).collectAsState(initial = emptyList())
  renderProductList(products = products, onDismiss = onDismiss, onProductSelected = onProductSelected)
}
