/*
 * Wraps a Product as a list item whose view type the pay dialog's adapter can read.
 */
package com.alnera.video.vibe.lib_commons.model

import adapter.ListItem
import com.alnera.video.vibe.lib_commons.services.pay.model.Product

class PayDialogLayoutBean(val product: Product) : ListItem {


    /**
     * A "best_offer" extension tag gives TYPE_FIRST_PAY; a null extension or any other tag gives
     * TYPE_DEFAULT.
     */
    override fun getItemType(): Int {
        return if (product.productExtend?.tag == TAG_BEST_OFFER) TYPE_FIRST_PAY else TYPE_DEFAULT
    }

    companion object {
        const val TYPE_DEFAULT = 0
        const val TYPE_FIRST_PAY = 1

        const val TAG_BEST_OFFER = "best_offer"

        const val TAG = "PayDialogLayoutBean"
    }
}
