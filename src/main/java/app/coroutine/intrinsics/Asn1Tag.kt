package app.coroutine.intrinsics

/** The ASN.1 types the DER reader knows, with their DER tag numbers. */
enum class Asn1Tag(private val value: Int) {
    SEQUENCE(0x30),
    INTEGER(0x02),
    NILL(0x05),
    OBJECT(0x06),
    BITSTRING(0x03),
    OCTETSTRING(0x04);

    /** The tag byte that opens an element of this type. */
    fun tagValue(): Byte = value.toByte()
}
