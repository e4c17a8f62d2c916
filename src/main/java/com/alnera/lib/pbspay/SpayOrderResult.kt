/*
 * Wire protobuf message for the proto3 type SpayOrderResult: three string identifiers, a
 * SpayStatus and a message string, plus any unrecognized bytes kept in unknownFields. The
 * companion ADAPTER does all binary work. encodedSize and both encode methods skip the same
 * default-valued fields, so the size they report matches the bytes written. decode rebuilds an
 * instance field by field and keeps unrecognized tags and unknown enum numbers as raw bytes.
 * equals, hashCode, copy, redact and the Parcelable CREATOR all operate on the same five fields
 * plus unknownFields.
 */
package com.alnera.lib.pbspay

import android.os.Parcelable
import app.text.StringDecoder
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Immutable value class whose constructor parameters are the proto fields; OMIT_IDENTITY marks
 * proto3 fields that are left out of the wire form when they hold their default value.
 */
class SpayOrderResult(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        schemaIndex = 0,
        jsonName = "orderNo",
        label = WireField.Label.OMIT_IDENTITY,
    )
    val order_no: String = StringDecoder.decode(""),
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        schemaIndex = 1,
        jsonName = "payOrderId",
        label = WireField.Label.OMIT_IDENTITY,
    )
    val pay_order_id: String = StringDecoder.decode(""),
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        schemaIndex = 2,
        jsonName = "platOrderId",
        label = WireField.Label.OMIT_IDENTITY,
    )
    val plat_order_id: String = StringDecoder.decode(""),
    @field:WireField(
        tag = 4,
        adapter = "com.alnera.lib.pbspay.SpayStatus#ADAPTER",
        schemaIndex = 3,
        label = WireField.Label.OMIT_IDENTITY,
    )
    val status: SpayStatus = SpayStatus.SPAY_STATUS_NONE,
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        schemaIndex = 4,
        label = WireField.Label.OMIT_IDENTITY,
    )
    val msg: String = StringDecoder.decode(""),
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<SpayOrderResult, Nothing>(ADAPTER, unknownFields) {
    /**
     * Builders are not supported for this class: the call always throws AssertionError, so derive
     * changed instances with copy instead.
     */
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    /**
     * Value equality over unknownFields and all five fields, so two messages decoded from bytes
     * that differ only in unrecognized data compare unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SpayOrderResult) return false
        if (unknownFields != other.unknownFields) return false
        if (order_no != other.order_no) return false
        if (pay_order_id != other.pay_order_id) return false
        if (plat_order_id != other.plat_order_id) return false
        if (status != other.status) return false
        if (msg != other.msg) return false
        return true
    }

    /**
     * Caches the hash in the inherited hashCode field, where 0 means "not yet computed"; a message
     * whose real hash happens to be 0 is recomputed on every call, but the result is the same.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies by 37 and adds the next field's hash with Int overflow
            // wrapping, e.g. a running value of 1 and a field hash of 2 gives 39.
            result = result * 37 + order_no.hashCode()
            result = result * 37 + pay_order_id.hashCode()
            result = result * 37 + plat_order_id.hashCode()
            result = result * 37 + status.hashCode()
            result = result * 37 + msg.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * Lists every field, including defaults; string fields go through Wire's sanitize before
     * printing while status uses its own toString.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """order_no=${sanitize(order_no)}"""
        result += """pay_order_id=${sanitize(pay_order_id)}"""
        result += """plat_order_id=${sanitize(plat_order_id)}"""
        result += """status=$status"""
        result += """msg=${sanitize(msg)}"""
        return result.joinToString(prefix = StringDecoder.decode("Spa(yOr)der*Res+ult,{"), separator = StringDecoder.decode(", "), postfix = StringDecoder.decode("}"))
    }

    /**
     * The only way to derive a changed instance; any argument left out keeps the current value,
     * including unknownFields.
     */
    fun copy(
        order_no: String = this.order_no,
        pay_order_id: String = this.pay_order_id,
        plat_order_id: String = this.plat_order_id,
        status: SpayStatus = this.status,
        msg: String = this.msg,
        unknownFields: ByteString = this.unknownFields
    ): SpayOrderResult = SpayOrderResult(order_no, pay_order_id, plat_order_id, status, msg,
            unknownFields)

    companion object {
        // Shared codec used for encoding, decoding, redact and the Parcelable CREATOR; it is
        // LENGTH_DELIMITED so it can be nested in other messages.
        @JvmField
        val ADAPTER: ProtoAdapter<SpayOrderResult> = object :
                ProtoAdapter<SpayOrderResult>(
            FieldEncoding.LENGTH_DELIMITED, 
            SpayOrderResult::class, 
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/p.bsp/ay.0Spa1yOr2der3Res4ult"), 
            Syntax.PROTO_3, 
            null, 
            StringDecoder.decode("pro(tob)uf/*api+/pa,y/p-ay..pro/to")
        ) {
            // Must count exactly the fields encode writes, under the same conditions, or length
            // prefixes computed from it will not match the bytes. Example: order_no "ab" adds 4
            // bytes: one key byte for tag 1, one length byte, two content bytes.
            override fun encodedSize(value: SpayOrderResult): Int {
                var size = value.unknownFields.size
                if (value.order_no != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.order_no)
                if (value.pay_order_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.pay_order_id)
                if (value.plat_order_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.plat_order_id)
                // status is left out when it is SPAY_STATUS_NONE, mirroring the check in both
                // encode methods.
                if (value.status != SpayStatus.SPAY_STATUS_NONE) size += SpayStatus.ADAPTER.encodedSizeWithTag(4, value.status)
                if (value.msg != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.msg)
                return size
            }

            // Writes fields in ascending tag order, omitting empty strings and SPAY_STATUS_NONE,
            // then appends the preserved unknown bytes unchanged.
            override fun encode(writer: ProtoWriter, value: SpayOrderResult) {
                if (value.order_no != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.order_no)
                if (value.pay_order_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.pay_order_id)
                if (value.plat_order_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.plat_order_id)
                if (value.status != SpayStatus.SPAY_STATUS_NONE) SpayStatus.ADAPTER.encodeWithTag(writer, 4, value.status)
                if (value.msg != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.msg)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter builds output from the end backwards, so steps run in the
            // opposite order to the forward encode; the finished bytes therefore come out in the
            // same order, tags 1 to 5 first and unknownFields last.
            override fun encode(writer: ReverseProtoWriter, value: SpayOrderResult) {
                writer.writeBytes(value.unknownFields)
                if (value.msg != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.msg)
                if (value.status != SpayStatus.SPAY_STATUS_NONE) SpayStatus.ADAPTER.encodeWithTag(writer, 4, value.status)
                if (value.plat_order_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.plat_order_id)
                if (value.pay_order_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.pay_order_id)
                if (value.order_no != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.order_no)
            }

            // Starts every field at its default, so a field missing from the input keeps that
            // default; when a tag repeats, the last occurrence overwrites earlier ones.
            override fun decode(reader: ProtoReader): SpayOrderResult {
                var order_no: String = StringDecoder.decode("")
                var pay_order_id: String = StringDecoder.decode("")
                var plat_order_id: String = StringDecoder.decode("")
                var status: SpayStatus = SpayStatus.SPAY_STATUS_NONE
                var msg: String = StringDecoder.decode("")
                // forEachTag returns the bytes collected by readUnknownField and addUnknownField,
                // which become the new message's unknownFields.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> order_no = ProtoAdapter.STRING.decode(reader)
                        2 -> pay_order_id = ProtoAdapter.STRING.decode(reader)
                        3 -> plat_order_id = ProtoAdapter.STRING.decode(reader)
                        // A status number that SpayStatus does not define is not fatal: status
                        // stays at SPAY_STATUS_NONE and the raw number is preserved instead.
                        4 ->try {
                            status = SpayStatus.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            // Stores the unrecognized number as a varint under tag 4 so
                            // re-encoding the message writes it back out.
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        5 -> msg = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return SpayOrderResult(
                    order_no = order_no,
                    pay_order_id = pay_order_id,
                    plat_order_id = plat_order_id,
                    status = status,
                    msg = msg,
                    unknownFields = unknownFields
                )
            }

            // Redaction only drops unknownFields; every named field, including the strings, is
            // kept as is.
            override fun redact(value: SpayOrderResult): SpayOrderResult = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        // Parcelable support that writes and reads the message through ADAPTER's binary form.
        @JvmField
        val CREATOR: Parcelable.Creator<SpayOrderResult> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}
