/*
 * Defines an immutable proto3 message with a 64-bit uid, an Int foo and a String bar, plus the
 * Wire ProtoAdapter that measures, writes and parses it. Encoding and decoding use the tags uid=1,
 * foo=2 and bar=3. They skip any field at its zero value and carry unrecognized tags in
 * unknownFields. The constructor lists foo before uid, unlike the tag order, so copy passes
 * arguments in constructor order while decode uses named arguments.
 */
package record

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
 * Positional order is foo, uid, bar, unknownFields, while tag and schemaIndex put uid first, so a
 * positional call Record(5, 7L) sets foo = 5 and uid = 7.
 */
class Record(
    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    val foo: Int = 0,
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val uid: Long = 0L,
    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2
    )
    val bar: String = AppHelper.removeMarkers(""),
    unknownFields: ByteString = ByteString.EMPTY
) : Message<Record, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws; changed values have to be built with the constructor or copy.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other
                !is
                Record
        ) return false
        // Retained unknown bytes count toward equality, so otherwise identical records with
        // different unknown tags differ.
        if (unknownFields
            != other.unknownFields) return false
        if (uid != other.uid) return false
        if (foo != other.foo) return false
        if (bar != other.bar) return false
        return true
    }

    override fun hashCode(): Int {
        // Reuses the hash cached in Message, where 0 means uncomputed. The mixing order is uid,
        // foo, bar, matching tag order rather than constructor order, and foo is added as its own
        // Int value.
        var result = hashCode
        if (result == 0) {
            result =
                unknownFields.hashCode()
            result = result * 37 + uid.hashCode()
            result = result * 37 + foo
            result = result * 37 + bar.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result =
            ArrayList<String>()
        // Prints the fields in tag order, every one even when zero or empty; unknownFields are
        // left out.
        result += AppHelper.removeMarkers("uid(=") + uid
        result += AppHelper.removeMarkers("foo(=") + foo
        result += AppHelper.removeMarkers("bar(=") + bar
        return result.joinToString(
            prefix
            =
            AppHelper.removeMarkers("Not(ify)Dem*oGa+me{"),
            separator = ", ",
            postfix = AppHelper.removeMarkers("}")
        )
    }

    companion object {
        /**
         * Passes foo, uid and bar positionally to match the constructor rather than the tag order,
         * and replaces only unknownFields.
         */
        @JvmStatic
        fun copy(
            record: Record,
            unknownFields: ByteString
        ) =
            Record(
                record.foo,
                record.uid,
                record.bar,
                unknownFields
            )

        /**
         * Proto3 adapter with length-delimited encoding, a null identity, and a type URL and
         * source path given as strings.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<Record> =
            object : ProtoAdapter<Record>(
                FieldEncoding.LENGTH_DELIMITED,
                Record::class,
                AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./gam0ede1mo.2Not3ify4Dem5oGa6me"),
                Syntax.PROTO_3,
                null,
                AppHelper.removeMarkers("api(/ga)me_*dem+o.p,rot-o")
            ) {
                // Must match encode exactly. Example: uid = 1 costs 1 tag byte plus 1 varint byte;
                // uid = 2^40 needs 41 bits, so 1 plus 6 bytes; bar = "abc" costs 1 tag, 1 length
                // and 3 data bytes, 5 in all.
                override fun encodedSize(value: Record): Int {
                    var size = value.unknownFields.size
                    if (value.uid != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.uid)
                    if (value.foo != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.foo)
                    if (value.bar != "") size += ProtoAdapter.STRING.encodedSizeWithTag(
                        3,
                        value.bar
                    )
                    return size
                }

                // Forward writer: tags 1, 2 and 3 in order, then the unknown bytes.
                override fun encode(writer: ProtoWriter, value: Record) {
                    if (value.uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.uid)
                    if (value.foo != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.foo)
                    if (value.bar != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.bar)
                    writer.writeBytes(value.unknownFields)
                }

                // The reverse writer builds from the end, so the unknown bytes go first and uid
                // last, giving the same output as the forward encode.
                override fun encode(writer: ReverseProtoWriter, value: Record) {
                    writer.writeBytes(value.unknownFields)
                    if (value.bar != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.bar)
                    if (value.foo != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.foo)
                    if (value.uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.uid)
                }

                override fun decode(reader: ProtoReader): Record {
                    var uid: Long = 0L
                    var foo: Int = 0
                    var bar: String = AppHelper.removeMarkers("")
                    // Missing tags keep the zero defaults, and a repeated tag keeps its last
                    // value. Any other tag is stored through readUnknownField into the returned
                    // bytes.
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            1 -> uid = ProtoAdapter.INT64.decode(reader)
                            2 -> foo = ProtoAdapter.INT32.decode(reader)
                            3 -> bar = ProtoAdapter.STRING.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    // Named arguments put each decoded value in its own slot, even though the
                    // constructor lists foo before uid.
                    return Record(
                        uid = uid,
                        foo = foo,
                        bar = bar,
                        unknownFields = unknownFields
                    )
                }

                // Keeps uid, foo and bar, and clears only unknownFields.
                override fun redact(value: Record): Record = Record.copy(
                    value,
                    ByteString.EMPTY
                )
            }

        private const val serialVersionUID: Long = 0L
    }
}
