package app.coroutine.intrinsics

/** One DER element: its tag and its content bytes (null for NULL and for a sequence). */
open class Asn1Element(@JvmField val tag: Asn1Tag, val content: ByteArray?)
