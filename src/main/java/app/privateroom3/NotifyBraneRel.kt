/*
 * Defines a proto3 message that holds one optional nested NotifyBraneRelGame under tag 1 plus any
 * unrecognised bytes, together with the ProtoAdapter that sizes, writes, reads and redacts it.
 * Decoding walks the tags once. It hands tag 1 to the nested adapter and keeps every other tag as
 * unknown bytes. Both encoders write those bytes after the known field, so fields this adapter
 * does not understand pass through a decode and re-encode unchanged.
 */
package app.privateroom3

import app.branerel.NotifyBraneRelGame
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
 * A null greedy_king_game means the field is absent: the adapter neither sizes nor writes it, and
 * decode leaves it null when tag 1 never arrives.
 */
class NotifyBraneRel(
  @field:WireField(
    tag = 1,
    adapter = "com.alnera.lib.hiiu.api.gamegreedyking.NotifyBraneRelGame#ADAPTER",
    jsonName = "braneRelGame",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val greedy_king_game: NotifyBraneRelGame? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<NotifyBraneRel, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws, so this message has no builder and instances are made only through the
   * constructor.
   */
  override fun newBuilder(): Nothing = throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is NotifyBraneRel) return false
    // Unknown bytes take part in equality, so two messages with the same greedy_king_game but
    // different unrecognised fields compare unequal.
    if (unknownFields != other.unknownFields) return false
    if (greedy_king_game != other.greedy_king_game) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    // Zero marks the cached hash as not yet computed, so a combined hash that happens to be 0 is
    // recomputed on each call rather than cached.
    if (result == 0) {
      result = unknownFields.hashCode()
      // A null field adds 0, so an empty message hashes to the unknown-fields hash times 37.
      result = result * 37 + (greedy_king_game?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Only a present field is listed, so an empty message prints just the prefix and postfix.
    if (greedy_king_game != null) result += (AppHelper.removeMarkers("gre(edy)_ki*ng_+gam,e=") + greedy_king_game)
    return result.joinToString(prefix = AppHelper.removeMarkers("Not(ify)Gre*edy+Kin,gGa-me{"), separator = AppHelper.removeMarkers(", "), postfix = AppHelper.removeMarkers("}"))
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<NotifyBraneRel> = object :
        ProtoAdapter<NotifyBraneRel>(
      FieldEncoding.LENGTH_DELIMITED, 
      NotifyBraneRel::class, 
      AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.N1oti2fyG3ree4dyK5ing6Gam7e"),
      Syntax.PROTO_3,
      null,
      AppHelper.removeMarkers("api(/no)tif*y.p+rot,o")
    ) {
      override fun encodedSize(`value`: NotifyBraneRel): Int {
        var size = value.unknownFields.size
        // The size covers the tag, the length prefix and the nested body, and it must match what
        // encode writes because a length-delimited parent relies on it.
        if (value.greedy_king_game != null) size += NotifyBraneRelGame.ADAPTER.encodedSizeWithTag(1,
            value.greedy_king_game)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: NotifyBraneRel) {
        if (value.greedy_king_game != null) NotifyBraneRelGame.ADAPTER.encodeWithTag(writer, 1,
            value.greedy_king_game)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: NotifyBraneRel) {
        // The reverse writer fills from the end, so writing the unknown bytes first puts them
        // last, giving the same byte order as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.greedy_king_game != null) NotifyBraneRelGame.ADAPTER.encodeWithTag(writer, 1,
            value.greedy_king_game)
      }

      @Suppress("DEPRECATION")
      override fun decode(reader: ProtoReader): NotifyBraneRel {
        var braneRelGame: NotifyBraneRelGame? = null
        // forEachTag collects and returns the bytes that readUnknownField consumes for every tag
        // other than 1.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 occurs more than once, each decode overwrites the last, so the final
            // occurrence wins.
            1 -> braneRelGame = NotifyBraneRelGame.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return NotifyBraneRel(
          greedy_king_game = braneRelGame,
          unknownFields = unknownFields
        )
      }

      // Redaction drops the unknown bytes and passes a present nested message to its own adapter's
      // redact; null stays null.
      override fun redact(`value`: NotifyBraneRel): NotifyBraneRel = NotifyBraneRel(
        greedy_king_game = value.greedy_king_game?.let(NotifyBraneRelGame.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0
  }
}
