/*
 * Carries ten constructor values, none with a default: four Long values, three Float factors, a
 * Boolean flag, an Int kind and a nullable note. Callers must pass every one, though note may be
 * null. The toString method appends a label and a value for each field in declaration order.
 */
package app.gift.model

import app.text.StringDecoder

data class GiftSpecieStats(
    val primaryValue: Long,
    val primaryFactor: Float,
    val secondaryValue: Long,
    val tertiaryValue: Long,
    val flag: Boolean,
    val kind: Int,
    val note: String?,
    val secondaryFactor: Float,
    val tertiaryFactor: Float,
    val extraValue: Long,
) {
    // Field labels are stored encoded and decoded when printed.
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("Ext(raG)ift*Spe+cie,Inf-o(c.urr/ent0Lev1el="))
        builder.append(primaryValue)
        builder.append(StringDecoder.decode(", c(urr)ent*Spe+cie,Rat-e="))
        // Floats go through StringBuilder.append(float), so 0.5f prints as 0.5 and 1f prints as
        // 1.0.
        builder.append(primaryFactor)
        builder.append(StringDecoder.decode(", s(pec)ieT*oUp+gra,de="))
        builder.append(secondaryValue)
        builder.append(StringDecoder.decode(", c(urr)ent*Pro+gre,ss="))
        builder.append(tertiaryValue)
        builder.append(StringDecoder.decode(", i(sTo)pLe*vel+="))
        builder.append(flag)
        builder.append(StringDecoder.decode(", m(ode)="))
        builder.append(kind)
        builder.append(StringDecoder.decode(", d(eep)lin*k="))
        // A null note is written as the text null, not as an empty string.
        builder.append(note)
        builder.append(StringDecoder.decode(", n(ext)Spe*cie+Rat,e="))
        builder.append(secondaryFactor)
        builder.append(StringDecoder.decode(", t(opS)pec*ieR+ate,="))
        builder.append(tertiaryFactor)
        builder.append(StringDecoder.decode(", e(xtr)aGi*ftS+pec,ie="))
        builder.append(extraValue)
        builder.append(')')
        return builder.toString()
    }
}
