package app.textutil

import validation.NumberValidator

/**
 * Whether this text is a plain decimal number, by NumberValidator's rule (digits, an optional
 * leading minus and one optional fractional part). A null text is not a number.
 */
fun String?.isNumeric(): Boolean = this != null && NumberValidator.isNumeric(this)
