/*
 * Defines a flat protobuf message describing one reward entry: an id, a resource type, three
 * resource strings, an amount and its unit. It comes with a Wire ProtoAdapter that encodes,
 * decodes, measures and redacts it. Fields follow proto3 identity rules, so a field equal to its
 * default is neither counted in the size nor written. An unrecognized resType number is not lost
 * on decode: it is kept in unknownFields and re-emitted on the next encode.
 */
package app.decoration

import app.text.StringDecoder
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Because of OMIT_IDENTITY, a decoded message cannot tell an absent field from one sent with its
 * default value, such as id 0 or amount 0.
 */
class RewardPkgItem(
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val id: Long = 0L,
    @WireField(
        tag = 2,
        adapter = "com.alnera.lib.api.mcommon.ResType#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "resType",
        schemaIndex = 1
    )
    val resType: ResType = ResType.RES_TYPE_NONE,
    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "resId",
        schemaIndex = 2
    )
    val resId: String = StringDecoder.AppHelper.removeMarkers(""),
    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "resName",
        schemaIndex = 3
    )
    val resName: String = StringDecoder.AppHelper.removeMarkers(""),
    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "resIcon",
        schemaIndex = 4
    )
    val resIcon: String = StringDecoder.AppHelper.removeMarkers(""),
    @WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 5
    )
    val amount: Int = 0,
    @WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "amountUnit",
        schemaIndex = 6
    )
    val amountUnit: String = StringDecoder.AppHelper.removeMarkers(""),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<RewardPkgItem, Nothing>(ADAPTER, unknownFields) {
    // Always throws AssertionError, so instances come only from the constructor, copy or
    // ADAPTER.decode.
    public override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    // Equality checks unknownFields first, then each of the seven fields in declaration order.
    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RewardPkgItem) return false
        if (unknownFields != other.unknownFields) return false
        if (id != other.id) return false
        if (resType != other.resType) return false
        if (resId != other.resId) return false
        if (resName != other.resName) return false
        if (resIcon != other.resIcon) return false
        if (amount != other.amount) return false
        if (amountUnit != other.amountUnit) return false
        return true
    }

    // Cached in super.hashCode, with 0 meaning not yet computed. amount is added as its own Int
    // value, so, for example, amount 3 contributes exactly 3 at its step before the next
    // multiplication by 37.
    public override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + id.hashCode()
            result = result * 37 + resType.hashCode()
            result = result * 37 + resId.hashCode()
            result = result * 37 + resName.hashCode()
            result = result * 37 + resIcon.hashCode()
            result = result * 37 + amount
            result = result * 37 + amountUnit.hashCode()
            super.hashCode = result
        }
        return result
    }

    // Unlike a nullable message, every field is always printed, even when it holds its default.
    // String fields pass through sanitize, while numbers and the enum are appended as they are.
    public override fun toString(): String = buildList<String> {
        this.add(StringDecoder.AppHelper.removeMarkers("id=") + id)
        this.add(StringDecoder.AppHelper.removeMarkers("res(_ty)pe=") + resType)
        this.add(StringDecoder.AppHelper.removeMarkers("res(_id)=") + sanitize(resId))
        this.add(StringDecoder.AppHelper.removeMarkers("res(_na)me=") + sanitize(resName))
        this.add(StringDecoder.AppHelper.removeMarkers("res(_ic)on=") + sanitize(resIcon))
        this.add(StringDecoder.AppHelper.removeMarkers("amo(unt)=") + amount)
        this.add(StringDecoder.AppHelper.removeMarkers("amo(unt)_un*it=") + sanitize(amountUnit))
    }.joinToString(
        prefix = StringDecoder.AppHelper.removeMarkers("Rew(ard)Pkg*Ite+m{"), separator = ", ", postfix = StringDecoder.AppHelper.removeMarkers("}")
    )

    // Keeps all seven field values and only swaps the unknown bytes. redact uses it to drop them.
    public fun copy(unknownFields: ByteString): RewardPkgItem = RewardPkgItem(id, resType, resId, resName,
            resIcon, amount, amountUnit, unknownFields)

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<RewardPkgItem> = object : ProtoAdapter<RewardPkgItem>(
            FieldEncoding.LENGTH_DELIMITED, 
            RewardPkgItem::class, 
            StringDecoder.AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./mco0mmo1n.R2ewa3rdP4kgI5tem"), 
            Syntax.PROTO_3, 
            null, 
            StringDecoder.AppHelper.removeMarkers("api(/mc)omm*on.+pro,to")
        ) {
            // Must match the byte count written by both encode methods. For example, id = 5 adds 2
            // bytes (one key byte for tag 1 and one varint byte). amount = -1 adds 11 bytes,
            // because a negative INT32 is written as a 10-byte sign-extended varint after its
            // 1-byte key.
            public override fun encodedSize(value: RewardPkgItem): Int {
                var size = value.unknownFields.size
                if (value.id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.id)
                if (value.resType != ResType.RES_TYPE_NONE) size +=
                        ResType.ADAPTER.encodedSizeWithTag(2, value.resType)
                if (value.resId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.resId)
                if (value.resName != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.resName)
                if (value.resIcon != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.resIcon)
                if (value.amount != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(6, value.amount)
                if (value.amountUnit != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.amountUnit)
                return size
            }

            // Fields are written in ascending tag order, each only when it differs from its
            // default, and the unknown bytes come last.
            public override fun encode(writer: ProtoWriter, `value`: RewardPkgItem) {
                if (value.id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id)
                if (value.resType != ResType.RES_TYPE_NONE) ResType.ADAPTER.encodeWithTag(writer, 2,
                        value.resType)
                if (value.resId != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.resId)
                if (value.resName != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.resName)
                if (value.resIcon != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.resIcon)
                if (value.amount != 0) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.amount)
                if (value.amountUnit != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.amountUnit)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer prepends, so the unknown bytes are written first and tags 7 down
            // to 1 follow. The final layout then matches the forward encode byte for byte.
            public override fun encode(writer: ReverseProtoWriter, `value`: RewardPkgItem) {
                writer.writeBytes(value.unknownFields)
                if (value.amountUnit != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.amountUnit)
                if (value.amount != 0) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.amount)
                if (value.resIcon != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.resIcon)
                if (value.resName != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.resName)
                if (value.resId != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.resId)
                if (value.resType != ResType.RES_TYPE_NONE) ResType.ADAPTER.encodeWithTag(writer, 2,
                        value.resType)
                if (value.id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id)
            }

            // Every local starts at the same default as the constructor, so any tag missing from
            // the input leaves that default in place. A repeated tag replaces the earlier value.
            public override fun decode(reader: ProtoReader): RewardPkgItem {
                var id: Long = 0
                var resType: ResType = ResType.RES_TYPE_NONE
                var resId: String = StringDecoder.AppHelper.removeMarkers("")
                var resName: String = StringDecoder.AppHelper.removeMarkers("")
                var resIcon: String = StringDecoder.AppHelper.removeMarkers("")
                var amount: Int = 0
                var amountUnit: String = StringDecoder.AppHelper.removeMarkers("")
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> id = ProtoAdapter.INT64.decode(reader)
                        // When the wire carries a number that no ResType constant matches, resType
                        // keeps whatever value it already had. The raw number is recorded as a
                        // VARINT unknown field under tag 2, so encoding this message again
                        // re-emits it.
                        2 -> try {
                            resType = ResType.ADAPTER.decode(reader)
                        } catch (e: EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT,
                                    e.value.toLong())
                        }
                        3 -> resId = ProtoAdapter.STRING.decode(reader)
                        4 -> resName = ProtoAdapter.STRING.decode(reader)
                        5 -> resIcon = ProtoAdapter.STRING.decode(reader)
                        6 -> amount = ProtoAdapter.INT32.decode(reader)
                        7 -> amountUnit = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return RewardPkgItem(
                    id = id,
                    resType = resType,
                    resId = resId,
                    resName = resName,
                    resIcon = resIcon,
                    amount = amount,
                    amountUnit = amountUnit,
                    unknownFields = unknownFields
                )
            }

            // Field values are kept unchanged and only the unknown bytes are removed.
            public override fun redact(`value`: RewardPkgItem): RewardPkgItem = value.copy(
                    unknownFields = ByteString.EMPTY)
        }

        private const val serialVersionUID: Long = 0L
    }
}
