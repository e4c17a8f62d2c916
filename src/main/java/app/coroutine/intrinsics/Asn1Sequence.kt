package app.coroutine.intrinsics

/** A DER SEQUENCE and the elements it holds, in order. */
class Asn1Sequence(@JvmField val children: List<Asn1Element>) : Asn1Element(Asn1Tag.SEQUENCE, null)
