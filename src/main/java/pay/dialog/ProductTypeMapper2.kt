/*
 * Function object that maps a Product to its productType, returned as Any?.
 */
package pay.dialog

import com.alnera.video.vibe.lib_commons.services.pay.model.Product

object ProductTypeMapper2 : (Product) -> Any? {
    override fun invoke(product: Product): Any? {
        return product.productType
    }
}
