/*
 * Holds one proto3 message that pairs a winner id and result with a loser id and result, and
 * converts it to and from wire bytes through the companion ADAPTER. The known tags are 3 to 6. A
 * field arriving with tag 1 or 2 is not decoded into any property; it is kept in unknownFields and
 * re-emitted on encode. Every encoder skips fields equal to 0. The forward and reverse encoders
 * write the fields in opposite step order, yet they yield the same bytes. Changes are made only
 * through copy, because newBuilder always throws.
 */
package app.privateroom3

import app.text.removeMarkers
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
 * schemaIndex is the declaration order, from 0 to 3. tag is the wire number, from 3 to 6, and it
 * must match the numbers used in the adapter.
 */
class FunGameResult(
    @field:WireField(
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
        tag = 3
    ) val winer: Long = 0L,
    @field:WireField(
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        jsonName = "winerResult",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
        tag = 4
    ) val winerResult: Int = 0,
    @field:WireField(
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
        tag = 5
    ) val loser: Long = 0L,
    @field:WireField(
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        jsonName = "loserResult",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3,
        tag = 6
    ) val loserResult: Int = 0,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<FunGameResult, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws AssertionError, so callers must use the constructor or copy instead of a
     * builder.
     */
    public override fun newBuilder(): Nothing {
        throw AssertionError(
      removeMarkers(
        text = "Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"
      )
    )}

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is FunGameResult) return false
    // Unknown bytes count toward equality, so messages that differ only in unknown fields are not
    // equal.
    if (unknownFields != other.unknownFields) return false
    if (winer != other.winer) return false
    if (winerResult != other.winerResult) return false
    if (loser != other.loser) return false
    if (loserResult != other.loserResult) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in super.hashCode, with 0 meaning not yet computed. A real hash of 0 is
    // therefore recomputed on each call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + winer.hashCode()
      result = result * 37 + winerResult.hashCode()
      result = result * 37 + loser.hashCode()
      result = result * 37 + loserResult.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
        // All four fields are always listed, including those still at 0.
        result += """${removeMarkers(
      text = "win(er="
    )}$winer"""
        result += """${removeMarkers(
      text = "win(er_)res*ult+="
    )}$winerResult"""
        result += """${removeMarkers(
      text = "los(er="
    )}$loser"""
        result += """${removeMarkers(
      text = "los(er_)res*ult+="
    )}$loserResult"""
    return result.joinToString(removeMarkers(
      text = ", "
    ), removeMarkers(
      text = "Fun(Gam)eRe*sul+t{"
    ), removeMarkers(
      text = "}"
    ))
  }

  public fun copy(
    winer: Long = this.winer,
    winerResult: Int = this.winerResult,
    loser: Long = this.loser,
    loserResult: Int = this.loserResult,
    unknownFields: ByteString = this.unknownFields,
  ): FunGameResult = FunGameResult(winer, winerResult, loser, loserResult, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<FunGameResult> = object : ProtoAdapter<FunGameResult>(
      FieldEncoding.LENGTH_DELIMITED,
      FunGameResult::class,
      removeMarkers(
          text =
              "typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.F1unG2ame3Res4ult"
      ),
      Syntax.PROTO_3,
      null,
      removeMarkers(text = "api(/pr)iva*te_+roo,m.p-rot.o")
    ) {
      public override fun encodedSize(`value`: FunGameResult): Int {
        var size = value.unknownFields.size
        // This has to mirror encode's zero checks exactly. For example, winer = 5 adds 2 bytes,
        // one key byte for tag 3 and one value byte. A winerResult of -1 adds 11 bytes, because
        // protobuf int32 writes negatives as 10-byte varints.
        if (value.winer != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.winer)
        if (value.winerResult != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.winerResult)
        if (value.loser != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(5, value.loser)
        if (value.loserResult != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(6, value.loserResult)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: FunGameResult) {
        if (value.winer != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.winer)
        if (value.winerResult != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.winerResult)
        if (value.loser != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.loser)
        if (value.loserResult != 0) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.loserResult)
        // Unknown fields captured during decode are appended after the known ones.
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: FunGameResult) {
        // The reverse writer builds the output from the end, so unknown bytes come first here and
        // tag 3 comes last. This mirrors the forward encoder.
        writer.writeBytes(value.unknownFields)
        if (value.loserResult != 0) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.loserResult)
        if (value.loser != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.loser)
        if (value.winerResult != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.winerResult)
        if (value.winer != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.winer)
      }

      public override fun decode(reader: ProtoReader): FunGameResult {
        var winer: Long = 0L
        var winerResult: Int = 0
        var loser: Long = 0L
        var loserResult: Int = 0
        // Any tag other than 3 to 6 goes to readUnknownField, and forEachTag returns those bytes.
        // A repeated tag keeps its last value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            3 -> winer = ProtoAdapter.INT64.decode(reader)
            4 -> winerResult = ProtoAdapter.INT32.decode(reader)
            5 -> loser = ProtoAdapter.INT64.decode(reader)
            6 -> loserResult = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return FunGameResult(
          winer = winer,
          winerResult = winerResult,
          loser = loser,
          loserResult = loserResult,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is cleared. The ids and results stay as they are.
      public override fun redact(`value`: FunGameResult): FunGameResult = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
