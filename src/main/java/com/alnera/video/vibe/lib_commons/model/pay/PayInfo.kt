/*
 * Pairs a pay tag with JSON text; the companion constant holds pay_info.
 */
package com.alnera.video.vibe.lib_commons.model.pay

class PayInfo(
    var payTag: String = "",
    var payJson: String = ""
) {

    companion object {
        const val TABLE_PAY_ENTITY = "pay_info"
    }
}
