/*
 * A function object that maps a Product to its productType.
 */
package pay.dialog

import com.alnera.video.vibe.lib_commons.services.pay.model.Product

object ProductTypeMapper : (Product) -> Any? {
    override fun invoke(p: Product): Any? = p.productType
}
