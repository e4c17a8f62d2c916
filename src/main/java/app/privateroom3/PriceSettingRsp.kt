/*
 * Carries a uid and an optional nested PrivateRoomPriceSetting2 as a proto3 message. The companion
 * ADAPTER handles size, encoding, decoding and redaction. Each adapter method deals with the uid
 * itself and hands the nested value to PrivateRoomPriceSetting2.ADAPTER as a length-delimited
 * field under tag 2. Unrecognised tags are kept as raw bytes and written after the known fields,
 * so they survive a decode and re-encode. A uid of 0 and a null price_setting are left out of the
 * output, and decode restores them as those defaults.
 */
package app.privateroom3

import app.text.StringDecoder
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

class PriceSettingRsp(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val uid: Long = 0L,
    @field:WireField(
        tag = 2,
        adapter = "com.alnera.lib.api.hiiu.PrivateRoomPriceSetting#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "priceSetting",
        schemaIndex = 1
    )
    val price_setting: PrivateRoomPriceSetting2? = null,
    unknown: ByteString = ByteString.EMPTY,
) : Message<PriceSettingRsp, Nothing>(ADAPTER, unknown) {

    override fun newBuilder(): Nothing {
        // Always throws. There is no builder, so use the constructor, copy or ADAPTER.decode
        // instead.
        throw AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PriceSettingRsp) return false
        if (unknownFields != other.unknownFields) return false
        if (uid != other.uid) return false
        // Nested settings are compared with their own equals, and a null value never equals a
        // non-null one.
        if (price_setting != other.price_setting) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        // The result is cached in super.hashCode, where 0 means not yet computed. A null
        // price_setting contributes 0 to the hash.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + uid.hashCode()
            result = result * 37 + (price_setting?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += StringDecoder.removeMarkers("uid(=") + uid
        // The uid is always printed, even when 0, while price_setting is printed only when it is
        // non-null.
        if (price_setting != null) result += StringDecoder.removeMarkers("pri(ce_)set*tin+g=") + price_setting
        return result.joinToString(
            prefix = StringDecoder.removeMarkers("Get(Pri)ceS*ett+ing,Rsp-{"),
            separator = StringDecoder.removeMarkers(", "),
            postfix = StringDecoder.removeMarkers("}")
        )
    }

    fun copy(
        uid: Long = this.uid,
        price_setting: PrivateRoomPriceSetting2? = this.price_setting,
        unknown: ByteString = this.unknownFields,
    ): PriceSettingRsp = PriceSettingRsp(uid, price_setting, unknown)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<PriceSettingRsp> = object : ProtoAdapter<PriceSettingRsp>(
            FieldEncoding.LENGTH_DELIMITED,
            PriceSettingRsp::class,
            StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.G1etP2ric3eSe4tti5ngR6sp"),
            Syntax.PROTO_3,
            null,
            StringDecoder.removeMarkers("api(/pr)iva*te_+roo,m.p-rot.o")
        ) {
            override fun encodedSize(value: PriceSettingRsp): Int {
                var size = value.unknownFields.size
                if (value.uid != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.uid)
                // The check is for null, not for default values, so a present but all-default
                // setting is still written. It costs at least 2 bytes: one tag byte and a zero
                // length.
                if (value.price_setting != null) size += PrivateRoomPriceSetting2.ADAPTER.encodedSizeWithTag(2, value.price_setting)
                return size
            }

            override fun encode(writer: ProtoWriter, value: PriceSettingRsp) {
                if (value.uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.uid)
                if (value.price_setting != null) PrivateRoomPriceSetting2.ADAPTER.encodeWithTag(writer, 2, value.price_setting)
                writer.writeBytes(value.unknownFields)
            }

            // Fields are written in reverse order because the reverse writer builds the output
            // from the end. The final byte order matches the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: PriceSettingRsp) {
                writer.writeBytes(value.unknownFields)
                if (value.price_setting != null) PrivateRoomPriceSetting2.ADAPTER.encodeWithTag(writer, 2, value.price_setting)
                if (value.uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.uid)
            }

            override fun decode(reader: ProtoReader): PriceSettingRsp {
                var uid: Long = 0L
                var priceSetting: PrivateRoomPriceSetting2? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> uid = ProtoAdapter.INT64.decode(reader)
                        // A repeated tag 2 replaces the earlier nested value rather than merging
                        // into it.
                        2 -> priceSetting = PrivateRoomPriceSetting2.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PriceSettingRsp(
                    uid = uid,
                    price_setting = priceSetting,
                    unknown = unknownFields
                )
            }

            // The nested setting is redacted through its own adapter and the unknown bytes are
            // dropped. The uid is kept as it is.
            override fun redact(value: PriceSettingRsp): PriceSettingRsp = value.copy(
                price_setting = value.price_setting?.let(PrivateRoomPriceSetting2.ADAPTER::redact),
                unknown = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
