/*
 * Defines a proto3 message holding one boolean flag at tag 1, where false is the default that is
 * left out of the encoded bytes. Its ADAPTER reads and writes that flag plus any unknown fields
 * kept for round trips. Redact uses copy to rebuild an instance that keeps the flag and clears the
 * unknown bytes.
 */
package app.privateroom3

import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/**
 * Unlike the usual order, unknownFields comes first in this constructor, so positional calls such
 * as those in decode and copy pass it before the flag.
 */
class ShowBlueGemsExchangeUrl(
    unknownFields: ByteString = ByteString.EMPTY,
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "showBlueGemsExchangeUrl",
        schemaIndex = 0
    )
    val showBlueGemsExchangeUrl: Boolean = false
) : Message<ShowBlueGemsExchangeUrl, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws AssertionError because there is no builder; use the constructor or copy
     * instead.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
    }

    /**
     * Two instances are equal only when both the flag and the unknown bytes match.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ShowBlueGemsExchangeUrl) return false
        if (unknownFields != other.unknownFields) return false
        if (showBlueGemsExchangeUrl != other.showBlueGemsExchangeUrl) return false
        return true
    }

    /**
     * Uses the same caching scheme as other messages, with 0 in the inherited slot meaning not yet
     * computed. The flag adds Boolean's hash: 1231 for true and 1237 for false.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + showBlueGemsExchangeUrl.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * Always prints the flag, even when it is false, unlike message-typed fields, which are
     * skipped when null.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += "${AppHelper.removeMarkers("sho(w_b)lue*_ge+ms_,exc-han.ge_/url0=")}$showBlueGemsExchangeUrl"
        return result.joinToString(
            prefix = AppHelper.removeMarkers("Not(ify)Gra*ntB+lue,Dia-mon.d{"),
            separator = AppHelper.removeMarkers(", "),
            postfix = AppHelper.removeMarkers("}")
        )
    }

    /**
     * Only unknownFields can be replaced; the flag is always carried over from this instance.
     */
    fun copy(
        unknownFields: ByteString = this.unknownFields
    ): ShowBlueGemsExchangeUrl = ShowBlueGemsExchangeUrl(unknownFields, showBlueGemsExchangeUrl)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ShowBlueGemsExchangeUrl> = object : ProtoAdapter<ShowBlueGemsExchangeUrl>(
            FieldEncoding.LENGTH_DELIMITED,
            ShowBlueGemsExchangeUrl::class,
            AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.N1oti2fyG3ran4tBl5ueD6iam7ond"),
            Syntax.PROTO_3,
            null,
            AppHelper.removeMarkers("api(/no)tif*y.p+rot,o")
        ) {
            // Adds nothing when the flag is false, matching proto3 default omission. When it is
            // true, the flag adds one tag byte and one value byte, so a true flag with no unknown
            // fields encodes to 2 bytes.
            override fun encodedSize(value: ShowBlueGemsExchangeUrl): Int {
                var size = value.unknownFields.size
                if (value.showBlueGemsExchangeUrl != false) size += BOOL.encodedSizeWithTag(1, value.showBlueGemsExchangeUrl)
                return size
            }

            // Writes the flag only when it is true, then appends the unknown bytes.
            override fun encode(writer: ProtoWriter, value: ShowBlueGemsExchangeUrl) {
                if (value.showBlueGemsExchangeUrl != false) BOOL.encodeWithTag(writer, 1, value.showBlueGemsExchangeUrl)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer builds the output from the end, so the unknown bytes go in first
            // and the flag second, and the finished bytes start with the flag as in the forward
            // encode.
            override fun encode(writer: ReverseProtoWriter, value: ShowBlueGemsExchangeUrl) {
                writer.writeBytes(value.unknownFields)
                if (value.showBlueGemsExchangeUrl != false) BOOL.encodeWithTag(writer, 1, value.showBlueGemsExchangeUrl)
            }

            // A missing tag 1 leaves the flag false, and a repeated tag 1 keeps the last value
            // read.
            override fun decode(reader: ProtoReader): ShowBlueGemsExchangeUrl {
                var showBlueGemsExchangeUrl = false
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> showBlueGemsExchangeUrl = BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ShowBlueGemsExchangeUrl(unknownFields, showBlueGemsExchangeUrl)
            }

            // Keeps the flag unchanged and only clears the unknown bytes.
            override fun redact(value: ShowBlueGemsExchangeUrl): ShowBlueGemsExchangeUrl = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }
        // Fixed serialization version for the Serializable Message base class.
        private const val serialVersionUID: Long = 0
    }
}
