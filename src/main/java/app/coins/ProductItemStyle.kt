package app.coins

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * How renderProductItem draws one coin product: the card's background, the coin count's colour,
 * the price button's background and the price's colour (the first product gets a highlighted
 * style, the others a plain one).
 */
data class ProductItemStyle(
    val backgroundBrush: Brush,
    val textColor: Color,
    val buttonBrush: Brush,
    val priceColor: Color,
)
