/*
 * Wraps a single string liveId as a protobuf message and serialises it with the Wire ProtoAdapter
 * in its companion. encodedSize and both encode overloads skip tag 1 when liveId equals "", and
 * decoding keeps its starting value unless tag 1 arrives. Other tags are carried through as
 * unknown field bytes, which count in equality and the cached hash. Changed instances are made
 * with copy, since newBuilder only throws.
 */
package app.follow4

import app.text.AppHelper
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

class LiveIdInfo(
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "liveId",
        schemaIndex = 0
    )
    val liveId: String = AppHelper.removeMarkers(""),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<LiveIdInfo, Nothing>(ADAPTER, unknownFields) {
    /**
     * Builders are not supported; copy or the constructor must be used instead.
     */
    override fun newBuilder(): Nothing = throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is LiveIdInfo) return false
        // Unknown bytes count, so messages with the same liveId can still differ.
        return this.unknownFields == other.unknownFields && this.liveId == other.liveId
    }

    override fun hashCode(): Int {
        // Cached in the Message base after the first computation, while it stays non-zero.
        var result = this.hashCode
        if (result == 0) {
            result = this.unknownFields.hashCode()
            result = result * 37 + this.liveId.hashCode()
            this.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Unlike the list message, liveId is printed even when empty, after Wire's sanitize.
        result += AppHelper.removeMarkers("liv(e_i)d=") + sanitize(liveId)
        return result.joinToString(
            ", ",
            AppHelper.removeMarkers("Liv(eIn)fo{"),
            AppHelper.removeMarkers("}")
        )
    }

    /**
     * Carries unknown fields over by default, so a copy changing only liveId keeps unrecognised
     * data.
     */
    fun copy(liveId: String = this.liveId, unknownFields: ByteString = this.unknownFields): LiveIdInfo =
        LiveIdInfo(liveId, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<LiveIdInfo> = object : ProtoAdapter<LiveIdInfo>(
            FieldEncoding.LENGTH_DELIMITED,
            LiveIdInfo::class,
            AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./fol0low1.Li2veI3nfo"),
            Syntax.PROTO_3,
            null,
            AppHelper.removeMarkers("api(/fo)llo*w.p+rot,o")
        ) {
            override fun encodedSize(value: LiveIdInfo): Int {
                var size = value.unknownFields.size
                // For liveId "abc" this adds 1 key byte, 1 length byte and 3 data bytes, 5 in
                // total.
                if (value.liveId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.liveId)
                return size
            }

            override fun encode(writer: ProtoWriter, value: LiveIdInfo) {
                if (value.liveId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.liveId)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: LiveIdInfo) {
                writer.writeBytes(value.unknownFields)
                // Unknown bytes are written first because the reverse writer places them last in
                // the final output.
                if (value.liveId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.liveId)
            }

            override fun decode(reader: ProtoReader): LiveIdInfo {
                var liveId: String = AppHelper.removeMarkers("")
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // A repeated tag 1 overwrites the earlier value, so the last one wins.
                        1 -> liveId = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return LiveIdInfo(liveId, unknownFields)
            }

            // liveId is kept as is; only the unknown field bytes are cleared.
            override fun redact(value: LiveIdInfo): LiveIdInfo = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
