/*
 * Holds an immutable order record as a proto3 message and converts it to and from protobuf bytes
 * through the companion ADAPTER, which CREATOR also uses to pass instances through Android
 * parcels. Encoding walks the fields in tag order (1, 4, 5, 6, 7, 10) and skips any field still at
 * its identity value, so such a field costs no bytes; the reverse writer emits the same fields
 * from last to first. Decoding starts each local at its default, overwrites it for each tag seen,
 * and keeps unrecognized tags as unknownFields. equals, hashCode and encoding all carry those
 * unknown fields along, and redaction passes payment through Payment.ADAPTER and drops them.
 */
package com.alnera.lib.pbspay

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import com.alnera.lib.pbspay.OrderStatus
import okio.ByteString
import app.text.StringDecoder

/**
 * Tags 2, 3, 8 and 9 are not declared here, so data on them is kept in unknownFields when decoded
 * and written back unchanged.
 */
public class BaseOrder(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "orderId",
        schemaIndex = 0,
    )
    public val order_id: String = StringDecoder.removeMarkers(""),
    @field:WireField(
        tag = 4,
        adapter = "com.alnera.lib.pbspay.OrderStatus#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    public val status: OrderStatus = OrderStatus.ORDER_STATUS_NONE,
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "createAt",
        schemaIndex = 2,
    )
    public val create_at: Long = 0L,
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "payAt",
        schemaIndex = 3,
    )
    public val pay_at: Long = 0L,
    @field:WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "cancelAt",
        schemaIndex = 4,
    )
    public val cancel_at: Long = 0L,
    @field:WireField(
        tag = 10,
        adapter = "com.alnera.lib.pbspay.Payment#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 5,
    )
    public val payment: Payment? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<BaseOrder, Nothing>(ADAPTER, unknownFields) {
    // Always throws, so a changed order has to be made with the constructor or copy; the return
    // type Nothing tells callers the call never returns normally.
    public override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is BaseOrder) return false
        // Equality also needs the raw unknown bytes to match, so an order decoded from bytes that
        // held an extra unrecognized tag differs from one built with the same declared fields.
        return unknownFields == other.unknownFields &&
                order_id == other.order_id &&
                status == other.status &&
                create_at == other.create_at &&
                pay_at == other.pay_at &&
                cancel_at == other.cancel_at &&
                payment == other.payment
    }

    override fun hashCode(): Int {
        // The hash is cached in the base message class, and zero means not computed yet, so a
        // value whose hash really is zero is recomputed on every call, with the same result.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + order_id.hashCode()
            result = result * 37 + status.hashCode()
            result = result * 37 + create_at.hashCode()
            result = result * 37 + pay_at.hashCode()
            result = result * 37 + cancel_at.hashCode()
            // payment may be null, and Kotlin's hashCode on a null reference gives 0, so an order
            // without a payment still hashes.
            result = result * 37 + payment.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Only the string field is passed through sanitize; the enum and the numbers print as they
        // are.
        result += """order_id=${sanitize(order_id)}"""
        result += """status=$status"""
        result += """create_at=$create_at"""
        result += """pay_at=$pay_at"""
        result += """cancel_at=$cancel_at"""
        // A missing payment is left out of the text rather than printed as null.
        if (payment != null) result += """payment=$payment"""
        return result.joinToString(prefix = StringDecoder.removeMarkers("Bas(eOr)der*{"), separator = StringDecoder.removeMarkers(", "), postfix = StringDecoder.removeMarkers("}"))
    }

    // Copies every field except the payment and the unknown fields, which are replaced.
    public fun copy(payment: Payment?, unknownFields: ByteString): BaseOrder =
        BaseOrder(order_id, status, create_at, pay_at, cancel_at, payment, unknownFields)

    public companion object {
        private const val serialVersionUID: Long = 0L

        // LENGTH_DELIMITED because an embedded BaseOrder is written as a length-prefixed block;
        // PROTO_3 matches the rule here that identity values are not written.
        @JvmField
        public val ADAPTER: ProtoAdapter<BaseOrder> = object : ProtoAdapter<BaseOrder>(
            FieldEncoding.LENGTH_DELIMITED,
            BaseOrder::class,
            StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/p.bsp/ay.0Bas1eOr2der"),
            Syntax.PROTO_3,
            null,
            StringDecoder.removeMarkers("pro(tob)uf/*api+/pa,y/c-omm.on./pro0to")
        ) {
            // Must count exactly the bytes that encode writes, so each term sits behind the same
            // identity check. Example: an order with only create_at = 5 and no unknown fields
            // gives one key byte for tag 5 plus one varint byte, so 2.
            override fun encodedSize(value: BaseOrder): Int {
                var size = value.unknownFields.size
                if (value.order_id != "")
                    size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.order_id)
                if (value.status != OrderStatus.ORDER_STATUS_NONE)
                    size += OrderStatus.ADAPTER.encodedSizeWithTag(4, value.status)
                if (value.create_at != 0L)
                    size += ProtoAdapter.INT64.encodedSizeWithTag(5, value.create_at)
                if (value.pay_at != 0L)
                    size += ProtoAdapter.INT64.encodedSizeWithTag(6, value.pay_at)
                if (value.cancel_at != 0L)
                    size += ProtoAdapter.INT64.encodedSizeWithTag(7, value.cancel_at)
                if (value.payment != null)
                    size += Payment.ADAPTER.encodedSizeWithTag(10, value.payment)
                return size
            }

            // Writes fields in ascending tag order, then appends the raw unknown bytes last.
            override fun encode(writer: ProtoWriter, value: BaseOrder) {
                if (value.order_id != "")
                    ProtoAdapter.STRING.encodeWithTag(writer, 1, value.order_id)
                if (value.status != OrderStatus.ORDER_STATUS_NONE)
                    OrderStatus.ADAPTER.encodeWithTag(writer, 4, value.status)
                if (value.create_at != 0L)
                    ProtoAdapter.INT64.encodeWithTag(writer, 5, value.create_at)
                if (value.pay_at != 0L)
                    ProtoAdapter.INT64.encodeWithTag(writer, 6, value.pay_at)
                if (value.cancel_at != 0L)
                    ProtoAdapter.INT64.encodeWithTag(writer, 7, value.cancel_at)
                if (value.payment != null)
                    Payment.ADAPTER.encodeWithTag(writer, 10, value.payment)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from the end, so the steps run in the opposite
            // order and produce the same bytes as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: BaseOrder) {
                writer.writeBytes(value.unknownFields)
                if (value.payment != null)
                    Payment.ADAPTER.encodeWithTag(writer, 10, value.payment)
                if (value.cancel_at != 0L)
                    ProtoAdapter.INT64.encodeWithTag(writer, 7, value.cancel_at)
                if (value.pay_at != 0L)
                    ProtoAdapter.INT64.encodeWithTag(writer, 6, value.pay_at)
                if (value.create_at != 0L)
                    ProtoAdapter.INT64.encodeWithTag(writer, 5, value.create_at)
                if (value.status != OrderStatus.ORDER_STATUS_NONE)
                    OrderStatus.ADAPTER.encodeWithTag(writer, 4, value.status)
                if (value.order_id != "")
                    ProtoAdapter.STRING.encodeWithTag(writer, 1, value.order_id)
            }

            // Fields may arrive in any order or more than once; a later occurrence overwrites the
            // earlier value, and absent tags keep their defaults.
            override fun decode(reader: ProtoReader): BaseOrder {
                var order_id: String = StringDecoder.removeMarkers("")
                var status: OrderStatus = OrderStatus.ORDER_STATUS_NONE
                var create_at: Long = 0L
                var pay_at: Long = 0L
                var cancel_at: Long = 0L
                var payment: Payment? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> order_id = ProtoAdapter.STRING.decode(reader)
                        // An enum number that OrderStatus does not know is not an error: status
                        // keeps its earlier value and the number is stored as an unknown varint
                        // field, so encoding the result writes it back.
                        4 -> try {
                            status = OrderStatus.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        5 -> create_at = ProtoAdapter.INT64.decode(reader)
                        6 -> pay_at = ProtoAdapter.INT64.decode(reader)
                        7 -> cancel_at = ProtoAdapter.INT64.decode(reader)
                        // A second tag 10 replaces the first payment rather than merging with it.
                        10 -> payment = Payment.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return BaseOrder(
                    order_id = order_id,
                    status = status,
                    create_at = create_at,
                    pay_at = pay_at,
                    cancel_at = cancel_at,
                    payment = payment,
                    unknownFields = unknownFields
                )
            }

            // Only payment is redacted, recursively; order_id, status and the times are kept, and
            // the unknown bytes are dropped.
            override fun redact(value: BaseOrder): BaseOrder = value.copy(
                payment = value.payment?.let(Payment.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        // Parcels are read and written through ADAPTER, so they carry the same protobuf bytes as
        // encode.
        @JvmField
        public val CREATOR: Parcelable.Creator<BaseOrder> = AndroidMessage.newCreator(ADAPTER)
    }
}
