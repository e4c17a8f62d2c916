/*
 * Pairs an optional Product with a consumed flag and compares both by value.
 */
package app.live.model

import com.alnera.video.vibe.lib_commons.services.pay.model.Product
import app.crash.launch.ListFieldFormatter
import app.text.StringDecoder

class ProductInfo {

    var product: Product? = null
    /**
     * This is a val initialized to false with no constructor parameter, so Kotlin code cannot
     * reassign it.
     */
    val consumed = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductInfo) return false

        if (product != other.product) return false
        if (consumed != other.consumed) return false

        return true
    }

    override fun hashCode(): Int {
        // Equality relies on Product's own equals and hashCode. A null product hashes to 0,
        // leaving only the flag's hash in the result.
        var result = product?.hashCode() ?: 0
        result = 31 * result + consumed.hashCode()
        return result
    }

    override fun toString(): String {
        return ListFieldFormatter.closeWithBoolean(
            StringBuilder().append(StringDecoder.decode("Liv(ePa)yPr*odu+ctI,nfo-(pr.odu/ct=")).append(product)
                .append(StringDecoder.decode(", i(sCo)nsu*med+=")), consumed, ')'
        )
    }

}
