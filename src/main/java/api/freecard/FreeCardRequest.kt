/*
 * Defines a proto3 message with three fields (an operator enum, a card type enum and a robot id
 * string) and the Wire ProtoAdapter that reads and writes it. Decoding starts each field at its
 * default and overwrites it per tag. Encoding skips any field still at its default, and both
 * encoders and encodedSize must apply the same skips so the computed size matches the written
 * bytes. Unrecognised tags and unknown enum numbers are kept in unknownFields and written back
 * out, so a decode/encode round trip keeps them. Equality and hashing cover the three fields plus
 * the unknown bytes.
 */
package api.freecard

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
 * Each WireField tag must match the numbers in the adapter's when branches and encodeWithTag
 * calls; changing one side without the other sends values to the wrong field.
 */
class FreeCardRequest(
    @field:WireField(
        adapter = "com.alnera.lib.api.freecard.OperatorType#ADAPTER",
        declaredName = "operator",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
        tag = 1
    )
    val operator_: OperatorType = OperatorType.OPERATOR_NONE,
    @field:WireField(
        adapter = "com.alnera.lib.api.freecard.FreeCardType#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
        tag = 2
    )
    val type: FreeCardType = FreeCardType.FREE_CARD_TYPE_NONE,
    @field:WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "robotUid",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
        tag = 3
    )
    val robot_uid: String = AppHelper.decode(""),
    unknownFields: ByteString = ByteString.EMPTY
) : Message<FreeCardRequest, Nothing>(ADAPTER, unknownFields) {

    companion object {
        /**
         * Shared adapter passed to the Message superclass: length-delimited, proto3 syntax, and a
         * null identity argument.
         */
        @JvmField
        val ADAPTER : ProtoAdapter<FreeCardRequest> = object : ProtoAdapter<FreeCardRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            FreeCardRequest::class,
            AppHelper.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.R1epo2rtF3ree4Car5dOp6era7tor8Req"),
            Syntax.PROTO_3,
            null,
            AppHelper.decode("api(/fr)ee_*car+d.p,rot-o")
        ) {
            override fun decode(reader: ProtoReader): FreeCardRequest {
                var operator_: OperatorType = OperatorType.OPERATOR_NONE
                var type: FreeCardType = FreeCardType.FREE_CARD_TYPE_NONE
                var robot_uid: String = AppHelper.decode("")

                // The token from beginMessage must be handed to endMessageAndGetUnknownFields. The
                // loop ends when nextTag returns -1 at the end of the message.
                val token = reader.beginMessage()
                while (true) {
                    val field = reader.nextTag().takeIf { it != -1 } ?: break
                    when (field) {
                      // Tags may arrive in any order. A repeated tag overwrites the earlier value,
                      // so the last one wins.
                      3 -> robot_uid = ProtoAdapter.STRING.decode(reader)
                      2 -> try {
                           type = FreeCardType.ADAPTER.decode(reader)
                           } catch (e: EnumConstantNotFoundException) {
                          // An enum number with no known constant is kept rather than dropped. For
                          // example, number 7 under tag 2 is stored as an unknown varint field
                          // with tag 2 and value 7, and type stays at its default.
                          reader.addUnknownField(field, FieldEncoding.VARINT, e.value.toLong())
                        }
                      1 -> try {
                        operator_ = OperatorType.ADAPTER.decode(reader)
                        } catch (e: EnumConstantNotFoundException) {
                          reader.addUnknownField(field, FieldEncoding.VARINT, e.value.toLong())
                        }
                      else -> reader.readUnknownField(field)
                    }
                  }
                val unknownFields = reader.endMessageAndGetUnknownFields(token)
                return FreeCardRequest(operator_, type, robot_uid, unknownFields)
            }

            override fun encode(writer: ProtoWriter, value: FreeCardRequest) {
                // Forward order is tag 1, then 2, then 3, then the preserved unknown bytes.
                if (value.operator_ != OperatorType.OPERATOR_NONE) {
                        OperatorType.ADAPTER.encodeWithTag(writer, 1, value.operator_)
                        }
                if (value.type != FreeCardType.FREE_CARD_TYPE_NONE) {
                        FreeCardType.ADAPTER.encodeWithTag(writer, 2, value.type)
                        }
                if (value.robot_uid != "") {
                        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.robot_uid)
                        }
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills from the end toward the start, so the calls run in reverse
            // (unknown bytes first, tag 1 last) to give the same byte layout as the forward
            // encoder.
            override fun encode(writer: ReverseProtoWriter, value: FreeCardRequest) {
                writer.writeBytes(value.unknownFields)
                if (value.robot_uid != "") {
                        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.robot_uid)
                        }
                if (value.type != FreeCardType.FREE_CARD_TYPE_NONE) {
                        FreeCardType.ADAPTER.encodeWithTag(writer, 2, value.type)
                        }
                if (value.operator_ != OperatorType.OPERATOR_NONE) {
                        OperatorType.ADAPTER.encodeWithTag(writer, 1, value.operator_)
                        }
            }

            // Adds one tagged size per non-default field. For example, an operator with enum
            // number 1 adds 2 bytes: one key byte for tag 1 and one varint byte for the value.
            override fun encodedSize(value: FreeCardRequest): Int {
                var size = value.unknownFields.size
                if (value.operator_ != OperatorType.OPERATOR_NONE) {
                        size += OperatorType.ADAPTER.encodedSizeWithTag(1, value.operator_)
                        }
                if (value.type != FreeCardType.FREE_CARD_TYPE_NONE) {
                        size += FreeCardType.ADAPTER.encodedSizeWithTag(2, value.type)
                        }
                if (value.robot_uid != "") {
                        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.robot_uid)
                        }
                return size
            }

            // Only unknownFields is dropped. The three declared fields are kept unchanged.
            override fun redact(value: FreeCardRequest): FreeCardRequest = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }
        private const val serialVersionUID: Long = 0
        }

    /**
     * Only unknownFields can be replaced; operator_, type and robot_uid are carried over as they
     * are.
     */
    fun copy(unknownFields: ByteString = this.unknownFields): FreeCardRequest =
        FreeCardRequest(operator_, type, robot_uid, unknownFields)

    /**
     * Always throws AssertionError, so instances are built through the constructor or copy.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError(AppHelper.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
        }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is FreeCardRequest) return false
        if (unknownFields != other.unknownFields) return false
        if (operator_ != other.operator_) return false
        if (type != other.type) return false
        if (robot_uid != other.robot_uid) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in the inherited field, and 0 means not yet computed. A result that
        // really is 0 is therefore recomputed on every call.
        var result = this.hashCode
        if (result != 0) return result
        result = unknownFields.hashCode()
        result = result * 37 + operator_.hashCode()
        result = result * 37 + type.hashCode()
        result = result * 37 + robot_uid.hashCode()
        this.hashCode = result
        return result
    }

    /**
     * Prints each field as name=value, joined by ", " between the prefix and postfix.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += AppHelper.decode("ope(rat)or_*=") + operator_
        result += AppHelper.decode("typ(e=") + type
        result += AppHelper.decode("rob(ot_)uid*=") + robot_uid
        return result.joinToString(
            prefix = AppHelper.decode("Rep(ort)Fre*eCa+rdO,per-ato.rRe/q{"),
            separator = ", ",
            postfix = AppHelper.decode("}")
        )
    }
}
