/*
 * Holds a protobuf message (proto3) and its Wire adapter. The message carries an optional user, a
 * currency type, an old and a new rate, an old and a new total, two popup strings and a start
 * flag. On every write path a field is skipped when it holds its identity value: null,
 * CURRENCY_TYPE_NONE, 0, "" or false. encodedSize and both encode methods must therefore use the
 * same checks, or the declared length will not match the bytes written. Decoding starts from the
 * defaults and overwrites a field for each tag it reads. Tags it does not recognise are kept as
 * unknownFields bytes and are written out again on encode.
 */
package game.lobby

import app.decoration.CurrencyType
import app.decoration.UserInfo3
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

/**
 * Immutable value type. A field left at its identity value is not written on the wire, so a
 * decoder sees it as its default. unknownFields holds the raw bytes of any tags this class does
 * not read.
 */
class CurrencyRateChange(
    @field:WireField(tag = 1, adapter = "com.alnera.lib.api.mcommon.UserInfo#ADAPTER", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 0)
    val user: UserInfo3? = null,
    @field:WireField(tag = 2, adapter = "com.alnera.lib.api.mcommon.CurrencyType#ADAPTER", label = WireField.Label.OMIT_IDENTITY, jsonName = "currencyType", schemaIndex = 1)
    val currencyType: CurrencyType = CurrencyType.CURRENCY_TYPE_NONE,
    @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#FLOAT", label = WireField.Label.OMIT_IDENTITY, jsonName = "oldRate", schemaIndex = 2)
    val oldRate: Float = 0.0f,
    @field:WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#FLOAT", label = WireField.Label.OMIT_IDENTITY, jsonName = "newRate", schemaIndex = 3)
    val newRate: Float = 0.0f,
    @field:WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.OMIT_IDENTITY, jsonName = "oldTotalSpecie", schemaIndex = 4)
    val oldTotalSpecie: Long = 0L,
    @field:WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.OMIT_IDENTITY, jsonName = "newTotalSpecie", schemaIndex = 5)
    val newTotalSpecie: Long = 0L,
    @field:WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "popContent", schemaIndex = 6)
    val popContent: String = StringDecoder.decode(""),
    @field:WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "popTitle", schemaIndex = 7)
    val popTitle: String = StringDecoder.decode(""),
    @field:WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#BOOL", label = WireField.Label.OMIT_IDENTITY, jsonName = "canStartLive", schemaIndex = 8)
    val canStartLive: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<CurrencyRateChange, Nothing>(ADAPTER, unknownFields) {

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CurrencyRateChange> = object : ProtoAdapter<CurrencyRateChange>(
            FieldEncoding.LENGTH_DELIMITED,
            CurrencyRateChange::class,
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./gam0e.G1ame2Spe3cie4Gui5deR6sp"),
            Syntax.PROTO_3,
            null,
            StringDecoder.decode("api(/ga)me.*pro+to")
        ) {
            // Returns exactly the number of bytes that encode writes, so every condition here must
            // match the one in encode. Example: with only newTotalSpecie = 100 set, the key for
            // tag 6 takes 1 byte and the varint 100 takes 1 byte, giving 2 bytes plus the size of
            // unknownFields.
            override fun encodedSize(value: CurrencyRateChange): Int {
                var size = value.unknownFields.size
                if (value.user != null) size += UserInfo3.ADAPTER.encodedSizeWithTag(1, value.user)
                if (value.currencyType != CurrencyType.CURRENCY_TYPE_NONE) size += CurrencyType.ADAPTER.encodedSizeWithTag(2, value.currencyType)
                // Float.equals treats -0.0f as different from 0.0f, so a negative zero is still
                // written and survives a round trip.
                if (!value.oldRate.equals(0.0f)) size += ProtoAdapter.FLOAT.encodedSizeWithTag(3, value.oldRate)
                if (!value.newRate.equals(0.0f)) size += ProtoAdapter.FLOAT.encodedSizeWithTag(4, value.newRate)
                if (value.oldTotalSpecie != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(5, value.oldTotalSpecie)
                if (value.newTotalSpecie != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(6, value.newTotalSpecie)
                if (value.popContent != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.popContent)
                if (value.popTitle != "") size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.popTitle)
                if (value.canStartLive) size += ProtoAdapter.BOOL.encodedSizeWithTag(9, value.canStartLive)
                return size
            }

            // Writes the fields in ascending tag order and appends the unknown bytes last, so a
            // re-encoded message keeps the fields it did not understand.
            override fun encode(writer: ProtoWriter, value: CurrencyRateChange) {
                if (value.user != null) UserInfo3.ADAPTER.encodeWithTag(writer, 1, value.user)
                if (value.currencyType != CurrencyType.CURRENCY_TYPE_NONE) CurrencyType.ADAPTER.encodeWithTag(writer, 2, value.currencyType)
                if (!value.oldRate.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 3, value.oldRate)
                if (!value.newRate.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 4, value.newRate)
                if (value.oldTotalSpecie != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.oldTotalSpecie)
                if (value.newTotalSpecie != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.newTotalSpecie)
                if (value.popContent != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.popContent)
                if (value.popTitle != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.popTitle)
                if (value.canStartLive) ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.canStartLive)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter builds its output from the end towards the start. Fields are
            // therefore visited from 9 down to 1, with the unknown bytes first, which yields the
            // same byte order as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: CurrencyRateChange) {
                writer.writeBytes(value.unknownFields)
                if (value.canStartLive) ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.canStartLive)
                if (value.popTitle != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.popTitle)
                if (value.popContent != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.popContent)
                if (value.newTotalSpecie != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.newTotalSpecie)
                if (value.oldTotalSpecie != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.oldTotalSpecie)
                if (!value.newRate.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 4, value.newRate)
                if (!value.oldRate.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 3, value.oldRate)
                if (value.currencyType != CurrencyType.CURRENCY_TYPE_NONE) CurrencyType.ADAPTER.encodeWithTag(writer, 2, value.currencyType)
                if (value.user != null) UserInfo3.ADAPTER.encodeWithTag(writer, 1, value.user)
            }

            // Each local starts at the default the constructor uses, so a tag that never appears
            // leaves its field at that default.
            override fun decode(reader: ProtoReader): CurrencyRateChange {
                var user: UserInfo3? = null
                var currencyType: CurrencyType = CurrencyType.CURRENCY_TYPE_NONE
                var oldRate = 0.0f
                var newRate = 0.0f
                var oldTotalSpecie = 0L
                var newTotalSpecie = 0L
                var popContent: String = StringDecoder.decode("")
                var popTitle: String = StringDecoder.decode("")
                var canStartLive = false
                // The token ties this nested read to endMessageAndGetUnknownFields below; the two
                // calls must stay paired.
                val token = reader.beginMessage()
                while (true) {
                    val tag = reader.nextTag()
                    // nextTag returns -1 once the bytes of this message have been consumed.
                    if (tag == -1) break
                    when (tag) {
                        // If a tag occurs more than once, the later value simply replaces the
                        // earlier one.
                        1 -> user = UserInfo3.ADAPTER.decode(reader)
                        2 -> {
                            try {
                                // A number that CurrencyType does not define throws
                                // EnumConstantNotFoundException instead of returning a value.
                                currencyType = CurrencyType.ADAPTER.decode(reader)
                            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                                // The unrecognised number is stored as an unknown varint under tag
                                // 2, and currencyType keeps its earlier value. Example: if 99 is
                                // read first, currencyType stays CURRENCY_TYPE_NONE and 99 is
                                // written back out as tag 2 on re-encode.
                                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                            }
                        }
                        3 -> oldRate = ProtoAdapter.FLOAT.decode(reader)
                        4 -> newRate = ProtoAdapter.FLOAT.decode(reader)
                        5 -> oldTotalSpecie = ProtoAdapter.INT64.decode(reader)
                        6 -> newTotalSpecie = ProtoAdapter.INT64.decode(reader)
                        7 -> popContent = ProtoAdapter.STRING.decode(reader)
                        8 -> popTitle = ProtoAdapter.STRING.decode(reader)
                        9 -> canStartLive = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // The unknown fields gathered during the loop, including any unrecognised enum
                // numbers, become this message's unknownFields.
                return CurrencyRateChange(
                    user = user,
                    currencyType = currencyType,
                    oldRate = oldRate,
                    newRate = newRate,
                    oldTotalSpecie = oldTotalSpecie,
                    newTotalSpecie = newTotalSpecie,
                    popContent = popContent,
                    popTitle = popTitle,
                    canStartLive = canStartLive,
                    unknownFields = reader.endMessageAndGetUnknownFields(token)
                )
            }

            // Redacts the nested user through its own adapter and drops the unknown bytes. Every
            // other field is copied unchanged.
            override fun redact(value: CurrencyRateChange): CurrencyRateChange = value.copy(
                user = value.user?.let { UserInfo3.ADAPTER.redact(it) },
                unknownFields = ByteString.EMPTY
            )
        }
        /**
         * Fixed serialization version for the serializable Message base.
         */
        private const val serialVersionUID: Long = 0L
    }

    // Copies this message with the given user and unknown fields, keeping all other fields.
    fun copy(user: UserInfo3?, unknownFields: ByteString): CurrencyRateChange = CurrencyRateChange(
        user,
        currencyType,
        oldRate,
        newRate,
        oldTotalSpecie,
        newTotalSpecie,
        popContent,
        popTitle,
        canStartLive,
        unknownFields
    )

    // Always throws. The Nothing return type tells callers that no builder can be obtained for
    // this class.
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    // Unknown bytes are compared first, then each field in tag order; the check stops at the first
    // difference.
    override fun equals(other: Any?): Boolean = when {
        other === this -> true
        other !is CurrencyRateChange -> false
        unknownFields != other.unknownFields -> false
        user != other.user -> false
        currencyType != other.currencyType -> false
        oldRate != other.oldRate -> false
        newRate != other.newRate -> false
        oldTotalSpecie != other.oldTotalSpecie -> false
        newTotalSpecie != other.newTotalSpecie -> false
        popContent != other.popContent -> false
        popTitle != other.popTitle -> false
        canStartLive != other.canStartLive -> false
        else -> true
    }

    // The result is cached in the base class's hashCode field, and 0 means not yet computed. A
    // message whose combined hash really is 0 is therefore recomputed on every call. Each step
    // multiplies by 37 before adding the next field's hash.
    override fun hashCode(): Int {
        var result = super.hashCode
        return if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (user?.hashCode() ?: 0)
            result = result * 37 + currencyType.hashCode()
            result = result * 37 + oldRate.hashCode()
            result = result * 37 + newRate.hashCode()
            result = result * 37 + oldTotalSpecie.hashCode()
            result = result * 37 + newTotalSpecie.hashCode()
            result = result * 37 + popContent.hashCode()
            result = result * 37 + popTitle.hashCode()
            result = result * 37 + canStartLive.hashCode()
            super.hashCode = result
            result
        } else result
    }

    // The user entry is added only when it is non-null. Every other field is listed even when it
    // holds its default.
    override fun toString(): String = ArrayList<String>().apply {
        user?.let { add(StringDecoder.decode("use(r=") + it) }
        add(StringDecoder.decode("cur(ren)cy_*typ+e=") + currencyType)
        add(StringDecoder.decode("old(_ra)te=") + oldRate)
        add(StringDecoder.decode("new(_ra)te=") + newRate)
        add(StringDecoder.decode("old(_to)tal*_sp+eci,e=") + oldTotalSpecie)
        add(StringDecoder.decode("new(_to)tal*_sp+eci,e=") + newTotalSpecie)
        add(StringDecoder.decode("pop(_co)nte*nt=") + popContent)
        add(StringDecoder.decode("pop(_ti)tle*=") + popTitle)
        add(StringDecoder.decode("can(_st)art*_li+ve=") + canStartLive)
    }.joinToString(
        separator = ", ",
        prefix = StringDecoder.decode("Gam(eSp)eci*eGu+ide,Rsp-{"),
        postfix = StringDecoder.decode("}")
    )

}
