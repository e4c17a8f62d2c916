/*
 * Maps a product to its type string, used as the transform when joining the product list.
 */
package app.coins

import com.alnera.video.vibe.lib_commons.services.pay.model.Product

object ProductTypeMapper : Function1<Product, CharSequence> {
    override fun invoke(product: Product): CharSequence {
        return product.productType
    }
}
