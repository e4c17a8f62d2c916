/*
 * Pairs a language's display name with its code, and offers a no-argument constructor that fills
 * both fields from decoder calls.
 */
package chat.model

import androidx.compose.runtime.cD5_2
import app.text.StringDecoder as StringCipher
import textformat.StringAppender

data class LanguageInfo(
    val languageName: String,
    val languageCode: String
) {
    constructor() : this(StringCipher.decode(""), StringCipher.decode(""))

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringCipher.decode("MyL(ang)uag*eIn+fo(,lan-gua.geC/ode0="))
        StringAppender.appendString(builder, languageName, ", l(ang)uag*eNa+me=")
        return cD5_2.zo(builder, languageCode, ')')
    }
}
