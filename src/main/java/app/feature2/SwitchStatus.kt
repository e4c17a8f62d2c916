/*
 * Carries a flag (field 1), two nested messages (fields 2 and 3) and a 64-bit count (field 10),
 * and its companion ADAPTER converts it to and from the proto3 wire form. Following proto3
 * identity rules, encodedSize and both encode variants skip false, null and 0, so a default-valued
 * message encodes to its unknown bytes alone. decode starts each field at that same default and
 * overwrites it for each matching tag, so when a tag repeats the last value wins. redact passes
 * the nested messages through their own adapters and clears the unknown bytes.
 */
package app.feature2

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
 * The tag numbers, not the declaration order, decide what goes on the wire; schemaIndex numbers
 * the fields 0 to 3 in declaration order, while the tags jump from 3 to 10.
 */
class SwitchStatus(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val have: Boolean = false,
  @field:WireField(
    tag = 2,
    adapter = "com.alnera.lib.api.appfeature.TranslationSwitchInfo#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "switchInfo",
    schemaIndex = 1
  )
  val switch_info: SwitchSettings? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.alnera.lib.api.appfeature.TranslationFunctionScene#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "specialHaveScenes",
    schemaIndex = 2
  )
  val special_have_scenes: ExoticMessage? = null,
  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "remainNum",
    schemaIndex = 3
  )
  val remain_num: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<SwitchStatus, Nothing>(ADAPTER, unknownFields) {
  /**
   * Only the two message fields and the unknown bytes can be replaced; have and remain_num are
   * always taken from this instance, which is all redact needs.
   */
  fun copy(
    switch_info: SwitchSettings?,
    special_have_scenes: ExoticMessage?,
    unknownFields: ByteString
  ): SwitchStatus = SwitchStatus(have, switch_info, special_have_scenes, remain_num, unknownFields)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SwitchStatus) return false
    if (unknownFields != other.unknownFields) return false
    if (have != other.have) return false
    if (switch_info != other.switch_info) return false
    if (special_have_scenes != other.special_have_scenes) return false
    if (remain_num != other.remain_num) return false
    return true
  }

  /**
   * Zero means not yet computed, so the five-step fold is cached in the base class after the first
   * call. Null messages count as 0; for example, unknown bytes hashing to 1 with every other part
   * 0 give 1*37*37*37*37 = 1874161.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + have.hashCode()
      result = result * 37 + (switch_info?.hashCode() ?: 0)
      result = result * 37 + (special_have_scenes?.hashCode() ?: 0)
      result = result * 37 + remain_num.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun newBuilder(): Nothing = throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun toString(): String {
    val result = mutableListOf<String>()
    // have and remain_num are printed even at their defaults, while the two messages appear only
    // when they are not null.
    result += AppHelper.removeMarkers("hav(e=") + have
    if (switch_info != null) result += AppHelper.removeMarkers("swi(tch)_in*fo=") + switch_info
    if (special_have_scenes != null) result += AppHelper.removeMarkers("spe(cia)l_h*ave+_sc,ene-s=") + special_have_scenes
    result += AppHelper.removeMarkers("rem(ain)_nu*m=") + remain_num
    return result.joinToString(
      prefix = AppHelper.removeMarkers("Hav(eTr)ans*lat+ion,Fun-cti.onR/sp{"),
      separator = ", ",
      postfix = AppHelper.removeMarkers("}")
    )
  }

  companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<SwitchStatus> = object :
        ProtoAdapter<SwitchStatus>(
      FieldEncoding.LENGTH_DELIMITED, 
      SwitchStatus::class, 
      AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./app0fea1tur2e.H3ave4Tra5nsl6ati7onF8unc9tio:nRs;p"),
      Syntax.PROTO_3,
      null,
      AppHelper.removeMarkers("api(/cl)ien*t.p+rot,o")
    ) {
      override fun encodedSize(`value`: SwitchStatus): Int {
        var size = value.unknownFields.size
        // Example: have true and remain_num 5, with no messages and no unknown bytes, gives 2
        // bytes for tag 1 plus 2 for tag 10, so 4. A negative remain_num is a 10-byte varint, so
        // that field costs 11 bytes.
        if (value.have != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.have)
        if (value.switch_info != null) size += SwitchSettings.ADAPTER.encodedSizeWithTag(2, value.switch_info)
        if (value.special_have_scenes != null) size += ExoticMessage.ADAPTER.encodedSizeWithTag(3,
            value.special_have_scenes)
        if (value.remain_num != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(10, value.remain_num)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: SwitchStatus) {
        if (value.have != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.have)
        if (value.switch_info != null) SwitchSettings.ADAPTER.encodeWithTag(writer, 2, value.switch_info)
        if (value.special_have_scenes != null) ExoticMessage.ADAPTER.encodeWithTag(writer, 3,
            value.special_have_scenes)
        // The unknown bytes come after the known fields, in ascending tag order.
        if (value.remain_num != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 10, value.remain_num)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter builds from the end, so the fields go in reverse: unknown bytes first,
      // then tag 10, 3, 2 and 1. The finished bytes match the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: SwitchStatus) {
        writer.writeBytes(value.unknownFields)
        if (value.remain_num != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 10, value.remain_num)
        if (value.special_have_scenes != null) ExoticMessage.ADAPTER.encodeWithTag(writer, 3,
            value.special_have_scenes)
        if (value.switch_info != null) SwitchSettings.ADAPTER.encodeWithTag(writer, 2, value.switch_info)
        if (value.have != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.have)
      }

      override fun decode(reader: ProtoReader): SwitchStatus {
        var have: Boolean = false
        var switch_info: SwitchSettings? = null
        var special_have_scenes: ExoticMessage? = null
        var remain_num: Long = 0L
        // forEachTag runs this block once per tag and returns the unknown bytes that
        // readUnknownField collected for tags other than 1, 2, 3 and 10.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> have = ProtoAdapter.BOOL.decode(reader)
            2 -> switch_info = SwitchSettings.ADAPTER.decode(reader)
            // A nested message that appears twice is replaced, not merged: only its last
            // occurrence is kept.
            3 -> special_have_scenes = ExoticMessage.ADAPTER.decode(reader)
            10 -> remain_num = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SwitchStatus(
          have = have,
          switch_info = switch_info,
          special_have_scenes = special_have_scenes,
          remain_num = remain_num,
          unknownFields = unknownFields
        )
      }

      // Each nested message present is redacted by its own adapter; null stays null through the
      // safe call, and the scalar fields are kept as they are.
      override fun redact(`value`: SwitchStatus): SwitchStatus = value.copy(
        switch_info = value.switch_info?.let(SwitchSettings.ADAPTER::redact),
        special_have_scenes = value.special_have_scenes?.let(ExoticMessage.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
