/*
 * Models a proto3 request that carries an id string, a toolbox switch type and an on/off flag, and
 * serializes it with the Wire library. The class holds immutable field values plus any
 * unrecognized bytes. The companion ADAPTER does all reading and writing, and equals, hashCode and
 * redact work from those same fields. Values equal to their proto3 identity are left off the wire,
 * and bytes under unknown tags survive a decode and re-encode round trip.
 */
package app.live.proto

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

/**
 * 更新直播间工具开关
 */
class LiveToolboxSwitchReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "liveId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val live_id: String = AppHelper.removeMarkers(""),
  @field:WireField(
    tag = 2,
    adapter = "com.alnera.lib.api.live.LiveToolboxSwitchType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  val type: LiveToolboxSwitchType = LiveToolboxSwitchType.LIVE_TOOLBOX_SWITCH_TYPE_NONE,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2
  )
  val enable: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<LiveToolboxSwitchReq, Nothing>(ADAPTER, unknownFields) {
  /**
   * Builders are not supported for this type, and calling this always throws AssertionError, so
   * create instances through the constructor or copy.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  /**
   * Two requests are equal only when their unknown bytes match as well as all three fields, so
   * equal values decoded alongside extra unknown tags compare unequal.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is LiveToolboxSwitchReq) return false
    if (unknownFields != other.unknownFields) return false
    if (live_id != other.live_id) return false
    if (type != other.type) return false
    if (enable != other.enable) return false
    return true
  }

  /**
   * The hash is computed on first use and cached in the base Message field. Zero means "not yet
   * computed", so a combination that happens to hash to zero is recomputed on every call.
   */
  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + live_id.hashCode()
      result = result * 37 + type.hashCode()
      result = result * 37 + enable.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // live_id goes through sanitize before printing, while type and enable are printed as they
    // are.
    result += """${AppHelper.removeMarkers("liv(e_i)d=")}${sanitize(live_id)}"""
    result += """${AppHelper.removeMarkers("typ(e=")}$type"""
    result += """${AppHelper.removeMarkers("ena(ble)=")}$enable"""
    return result.joinToString(prefix = AppHelper.removeMarkers("Swi(tch)Liv*eTo+olb,oxV-isi.ble/Ent0ryR1eq{"), separator = ", ", postfix = AppHelper.removeMarkers("}"))
  }

  /**
   * Only the unknown bytes can be replaced here; all three fields are carried over from this
   * instance.
   */
  public fun copy(
    unknownFields: ByteString
  ): LiveToolboxSwitchReq = LiveToolboxSwitchReq(live_id, type, enable, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<LiveToolboxSwitchReq> = object : ProtoAdapter<LiveToolboxSwitchReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      LiveToolboxSwitchReq::class, 
      AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./liv0e.S1wit2chL3ive4Too5lbo6xVi7sib8leE9ntr:yRe;q"), 
      Syntax.PROTO_3, 
      null, 
      AppHelper.removeMarkers("api(/li)ve.*pro+to")
    ) {
      // This must apply the same skip rules as both encode methods, because the size is used to
      // frame the encoded bytes. With enable=true and the other fields at identity, the result is
      // 2 bytes: one key byte for tag 3 and one varint byte.
      override fun encodedSize(value: LiveToolboxSwitchReq): Int {
        var size = value.unknownFields.size
        if (value.live_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.live_id)
        if (value.type != LiveToolboxSwitchType.LIVE_TOOLBOX_SWITCH_TYPE_NONE)
            size += LiveToolboxSwitchType.ADAPTER.encodedSizeWithTag(2, value.type)
        if (value.enable) size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.enable)
        return size
      }

      // Writes tags in ascending order and appends the unknown bytes last. An empty id, a NONE
      // type and a false flag are each omitted.
      override fun encode(writer: ProtoWriter, value: LiveToolboxSwitchReq) {
        if (value.live_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.live_id)
        if (value.type != LiveToolboxSwitchType.LIVE_TOOLBOX_SWITCH_TYPE_NONE)
            LiveToolboxSwitchType.ADAPTER.encodeWithTag(writer, 2, value.type)
        if (value.enable) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.enable)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its output from back to front, so the steps run in the opposite
      // order to give the same byte layout as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: LiveToolboxSwitchReq) {
        writer.writeBytes(value.unknownFields)
        if (value.enable) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.enable)
        if (value.type != LiveToolboxSwitchType.LIVE_TOOLBOX_SWITCH_TYPE_NONE)
            LiveToolboxSwitchType.ADAPTER.encodeWithTag(writer, 2, value.type)
        if (value.live_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.live_id)
      }

      // Each local starts at its identity value, so an absent tag keeps the default. A tag that
      // repeats overwrites the earlier value.
      override fun decode(reader: ProtoReader): LiveToolboxSwitchReq {
        var live_id: String = AppHelper.removeMarkers("")
        var type: LiveToolboxSwitchType = LiveToolboxSwitchType.LIVE_TOOLBOX_SWITCH_TYPE_NONE
        var enable: Boolean = false
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> live_id = ProtoAdapter.STRING.decode(reader)
            // An enum number that LiveToolboxSwitchType does not define is kept as a tag 2 varint
            // in unknownFields while type stays NONE, so a later encode still emits the original
            // number.
            2 -> try {
              type = LiveToolboxSwitchType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            3 -> enable = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return LiveToolboxSwitchReq(
          live_id = live_id,
          type = type,
          enable = enable,
          unknownFields = unknownFields
        )
      }

      // No field is marked for redaction, so only the unknown bytes are dropped.
      override fun redact(value: LiveToolboxSwitchReq): LiveToolboxSwitchReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
