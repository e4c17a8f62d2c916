/*
 * Holds one proto3 message that pairs a requirement type with a free-text value, plus any
 * unrecognized wire bytes, as an immutable value. The companion ADAPTER reads the body tag by tag
 * into locals that start at their defaults, then builds the message. On output it skips default
 * fields in both the forward and reverse writers, and encodedSize has to match those same skips.
 * equals and hashCode include unknownFields, and copy is the only way to derive a changed value.
 */
package elvivan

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

class GiftRequirement(
    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.elvivan.GiftRequirementType#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    public val type: GiftRequirementType,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
        declaredName = "value",
    )
    public val value_: String,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<GiftRequirement, Nothing>(ADAPTER, unknownFields) {
    /**
     * Fills the proto3 defaults, so this equals a decode of an empty body:
     * GIFT_REQUIREMENT_TYPE_NONE, the default string and no unknown fields.
     */
    public constructor() : this(GiftRequirementType.GIFT_REQUIREMENT_TYPE_NONE, AppHelper.removeMarkers(""))

    /**
     * Always throws; derive changed values with copy.
     */
    override fun newBuilder(): Nothing = throw
            AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GiftRequirement) return false
        // Unknown bytes are compared first, so equal type and text are not enough when the
        // preserved fields differ.
        if (unknownFields != other.unknownFields) return false
        if (type != other.type) return false
        if (value_ != other.value_) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in the base Message with 0 meaning not yet computed, so a real hash
        // of 0 is simply recomputed on each call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + type.hashCode()
            result = result * 37 + value_.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += AppHelper.removeMarkers("typ(e=") + type
        result += AppHelper.removeMarkers("val(ue_)=") + value_
        return result.joinToString(prefix = AppHelper.removeMarkers("Gif(tRe)qui*rem+ent,{"), separator =
            ", ", postfix = (AppHelper.removeMarkers("}")))
    }

    public fun copy(
        type: GiftRequirementType = this.type,
        value_: String = this.value_,
        unknownFields: ByteString = this.unknownFields,
    ): GiftRequirement = GiftRequirement(type, value_, unknownFields)

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<GiftRequirement> = object : ProtoAdapter<GiftRequirement>(
            FieldEncoding.LENGTH_DELIMITED, 
            GiftRequirement::class, 
            AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/p.bre/ven0ue.1Gif2tRe3qui4rem5ent"),
            Syntax.PROTO_3, 
            null, 
            AppHelper.removeMarkers("pro(tob)uf/*api+/re,ven-ue/.gif/t.p0rot1o")
        ) {
            override fun encodedSize(`value`: GiftRequirement): Int {
                var size = value.unknownFields.size
                if (value.type != GiftRequirementType.GIFT_REQUIREMENT_TYPE_NONE) size +=
                        GiftRequirementType.ADAPTER.encodedSizeWithTag(1, value.type)
                // An empty string is the default and adds nothing; "ab" adds 4 bytes: one tag
                // byte, one length byte and two UTF-8 bytes.
                if (value.value_ != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.value_)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: GiftRequirement) {
                // Tag order 1 then 2, then the unknown bytes; these skip conditions must stay
                // identical to encodedSize.
                if (value.type != GiftRequirementType.GIFT_REQUIREMENT_TYPE_NONE) GiftRequirementType.ADAPTER.encodeWithTag(writer, 1, value.type)
                if (value.value_ != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.value_)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, `value`: GiftRequirement) {
                // Reverse writer, so the steps are in reverse order; the finished bytes read tag
                // 1, tag 2, then unknown fields, as in the forward encode.
                writer.writeBytes(value.unknownFields)
                if (value.value_ != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.value_)
                if (value.type != GiftRequirementType.GIFT_REQUIREMENT_TYPE_NONE)
                        GiftRequirementType.ADAPTER.encodeWithTag(writer, 1, value.type)
            }

            override fun decode(reader: ProtoReader): GiftRequirement {
                var requirementType: GiftRequirementType = GiftRequirementType.GIFT_REQUIREMENT_TYPE_NONE
                // Starts at the default so a body without tag 2 yields the same value_ as the
                // no-argument constructor.
                var value: String = (AppHelper.removeMarkers(""))
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> try {
                            // An unmatched enum number leaves requirementType at its earlier value
                            // and is kept as a raw unknown field under tag 1, so it survives a
                            // round trip.
                            requirementType = GiftRequirementType.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            // Unknown enum values are kept as unknown fields
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        // The bytes are decoded as UTF-8 text, and a later tag 2 replaces an
                        // earlier one.
                        2 -> value = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return GiftRequirement(
                    type = requirementType,
                    value_ = value,
                    unknownFields = unknownFields
                )
            }

            // Only unknown fields are cleared; value_ keeps whatever text it holds.
            override fun redact(`value`: GiftRequirement): GiftRequirement = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
