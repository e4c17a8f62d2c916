/*
 * Defines a proto3 message built on Wire, with an enum play type, a room call id string and an
 * optional nested param, together with its ProtoAdapter. The adapter skips fields that hold their
 * default (the NONE play type, an empty string, a null param) and appends unknownFields, so an
 * all-default message encodes to just the retained unknown bytes. Decoding starts from those
 * defaults. It keeps unrecognized tags, and enum numbers this code does not know, in
 * unknownFields, so they survive re-encoding. Builders are not supported: values are made through
 * the constructor or copy. Redaction drops unknown fields and redacts the param.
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
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

class HandleFunGameRequest(
    @WireField(
        tag = 1,
        adapter = "com.alnera.lib.api.hiiu.FunGamePlayType#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "playType",
        schemaIndex = 0,
    )
    @JvmField
    val play_type: FunGamePlayType = FunGamePlayType.FUN_GAME_PLAY_TYPE_NONE,
    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "roomCallId",
        schemaIndex = 1,
    )
    @JvmField
    val room_call_id: String = StringDecoder.decode(""),
    @WireField(
        tag = 3,
        adapter = "com.alnera.lib.api.hiiu.HandleFunGameParmam#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        declaredName = "param",
        schemaIndex = 2,
    )
    @JvmField
    val param_: QuestionUsage? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<HandleFunGameRequest, Nothing>(ADAPTER, unknownFields)  {
    /**
     * Always throws. Create a new value with the constructor or copy instead.
     */
    override fun newBuilder(): Nothing = throw AssertionError(
        StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin")
    )

    /**
     * unknownFields take part in equality, so two messages with the same three fields but
     * different retained unknown bytes are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is HandleFunGameRequest) return false
        if (unknownFields != other.unknownFields) return false
        if (play_type != other.play_type) return false
        if (room_call_id != other.room_call_id) return false
        if (param_ != other.param_) return false
        return true
    }

    /**
     * The hash is cached in the base class's hashCode field, with 0 meaning not yet computed, so a
     * hash that works out to 0 is recomputed on every call. Each field is folded in as result * 37
     * + fieldHash, in declaration order.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + play_type.hashCode()
            result = result * 37 + room_call_id.hashCode()
            result = result * 37 + (param_?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    /**
     * Only param_ and unknownFields can be replaced. play_type and room_call_id are carried over
     * unchanged, which is all redact needs.
     */
    fun copy(param_: QuestionUsage?, unknownFields: ByteString): HandleFunGameRequest =
        HandleFunGameRequest(play_type, room_call_id, param_, unknownFields)

    /**
     * play_type and room_call_id are always printed, with the id passed through Wire's sanitize.
     * param_ appears only when it is non-null.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += StringDecoder.decode("pla(y_t)ype*=") + play_type
        result += StringDecoder.decode("roo(m_c)all*_id+=") + sanitize(room_call_id)
        if (param_ != null) result += StringDecoder.decode("par(am_)=") + param_
        return result.joinToString(
            prefix = StringDecoder.decode("Han(dle)Fun*Gam+eRe,sul-tRe.q{"),
            separator = StringDecoder.decode(", "),
            postfix = StringDecoder.decode("}")
        )
    }

    companion object {
        /**
         * The message is length-delimited when nested, and the adapter is declared as proto3
         * syntax.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<HandleFunGameRequest> = object :
            ProtoAdapter<HandleFunGameRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            HandleFunGameRequest::class,
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.H1and2leF3unG4ame5Res6ult7Req"),
            Syntax.PROTO_3,
            null,
            StringDecoder.decode("api(/pr)iva*te_+roo,m.p-rot.o")
        ) {
            // The skip conditions must match both encode overloads exactly, or the length prefix
            // written for a nested message would be wrong. For example, a value with only
            // room_call_id set sizes to the unknown bytes plus one tag-2 string record.
            override fun encodedSize(`value`: HandleFunGameRequest): Int {
                var size = value.unknownFields.size
                if (value.play_type != FunGamePlayType.FUN_GAME_PLAY_TYPE_NONE) size += FunGamePlayType.ADAPTER.encodedSizeWithTag(1, value.play_type)
                if (value.room_call_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.room_call_id)
                if (value.param_ != null) size += QuestionUsage.ADAPTER.encodedSizeWithTag(3, value.param_)
                return size
            }

            // Fields are written in tag order 1, 2, 3, and the unknown bytes follow.
            override fun encode(writer: ProtoWriter, `value`: HandleFunGameRequest) {
                if (value.play_type != FunGamePlayType.FUN_GAME_PLAY_TYPE_NONE) FunGamePlayType.ADAPTER.encodeWithTag(writer, 1, value.play_type)
                if (value.room_call_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.room_call_id)
                if (value.param_ != null) QuestionUsage.ADAPTER.encodeWithTag(writer, 3, value.param_)
                writer.writeBytes(value.unknownFields)
            }

            // A reverse writer fills its buffer from the end. Writing unknownFields first and then
            // the tags from 3 down to 1 yields the same byte layout as the forward encode.
            override fun encode(writer: ReverseProtoWriter, `value`: HandleFunGameRequest) {
                writer.writeBytes(value.unknownFields)
                if (value.param_ != null) QuestionUsage.ADAPTER.encodeWithTag(writer, 3, value.param_)
                if (value.room_call_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.room_call_id)
                if (value.play_type != FunGamePlayType.FUN_GAME_PLAY_TYPE_NONE) FunGamePlayType.ADAPTER.encodeWithTag(writer, 1, value.play_type)
            }

            // Fields missing from the input keep their defaults. If a tag appears more than once,
            // the last occurrence overwrites the earlier ones, and for tag 3 this replaces the
            // nested value rather than merging it.
            override fun decode(reader: ProtoReader): HandleFunGameRequest {
                var play_type = FunGamePlayType.FUN_GAME_PLAY_TYPE_NONE
                var room_call_id = StringDecoder.decode("")
                var param_: QuestionUsage? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // An enum number with no FunGamePlayType constant is saved as a varint
                        // unknown field. play_type then keeps its previous value, which is NONE if
                        // no valid tag 1 came before.
                        1 -> try {
                            play_type = FunGamePlayType.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        2 -> room_call_id = ProtoAdapter.STRING.decode(reader)
                        3 -> param_ = QuestionUsage.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return HandleFunGameRequest(
                    play_type = play_type,
                    room_call_id = room_call_id,
                    param_ = param_,
                    unknownFields = unknownFields
                )
            }

            // Redaction keeps play_type and room_call_id as they are, redacts the nested param
            // through its own adapter and drops all unknown bytes.
            override fun redact(`value`: HandleFunGameRequest): HandleFunGameRequest = value.copy(
                param_ = value.param_?.let(QuestionUsage.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
