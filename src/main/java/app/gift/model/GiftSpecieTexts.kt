/*
 * Gathers five text fields into one value. Each field defaults to StringDecoder.decode applied to
 * an empty input, so an instance can be built without naming any of them. The toString method
 * prints the fields in declaration order, each after its own label.
 */
package app.gift.model

import app.text.StringDecoder

data class GiftSpecieTexts(
    val primaryText: String = StringDecoder.decode(""),
    val secondaryText: String = StringDecoder.decode(""),
    val tertiaryText: String = StringDecoder.decode(""),
    val quaternaryText: String = StringDecoder.decode(""),
    val quinaryText: String = StringDecoder.decode(""),
) {
    // Field labels are stored encoded and decoded when printed.
    override fun toString(): String {
        // Each call runs StringDecoder.decode five times, once per label, and nothing is cached
        // between prints.
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("Sup(erL)uck*yGi+ftS,oun-dRe.sou/rce0(wo1nSo2und3Url4="))
        builder.append(primaryText)
        builder.append(StringDecoder.decode(", b(igW)onS*oun+dUr,l="))
        builder.append(secondaryText)
        builder.append(StringDecoder.decode(", c(oin)sEn*try+Sou,ndU-rl="))
        builder.append(tertiaryText)
        builder.append(StringDecoder.decode(", w(onA)nim*ati+onU,rl="))
        builder.append(quaternaryText)
        builder.append(StringDecoder.decode(", b(igW)onA*nim+ati,onU-rl="))
        builder.append(quinaryText)
        builder.append(')')
        return builder.toString()
    }
}
