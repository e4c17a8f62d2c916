/*
 * Holds a result code and an optional message; toString joins decoded labels with both values and
 * ends with a closing parenthesis.
 */
package app.live.message

import app.text.StringDecoder

data class CommonResponse(
    val code: Int = 0,
    val message: String? = StringDecoder.decode(""),
) {
    override fun toString(): String {
        return buildString {
            append(StringDecoder.decode("Com(mon)Res*pon+se(,sta-tus.Cod/e=")).append(code)
            append(StringDecoder.decode(", m(ess)age*=")).append(message)
            append(')')
        }
    }
}
