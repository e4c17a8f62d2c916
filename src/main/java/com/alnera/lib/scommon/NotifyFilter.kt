/*
 * Holds a protobuf message with three repeated fields (two string lists and a list of nested
 * VersionRange entries) and converts it to and from wire bytes through the companion ADAPTER.
 * Decoding collects every occurrence of tags 1, 2 and 3 into lists. Any other tag is kept as raw
 * unknownFields, and encoding writes those bytes back after the known fields. Instances are
 * immutable and are changed only through copy. The same ADAPTER also backs the Parcelable CREATOR.
 */
package com.alnera.lib.scommon

import android.os.Parcelable
import annotations.HiddenAnnotation
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize
import okio.ByteString
import app.text.StringDecoder

class NotifyFilter(
  langs: kotlin.collections.List<kotlin.String> = emptyList(),
  cous: kotlin.collections.List<kotlin.String> = emptyList(),
  ver_range: kotlin.collections.List<VersionRange> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<NotifyFilter, Nothing>(ADAPTER, unknownFields) {
  @WireField(
	adapter = "com.squareup.wire.ProtoAdapter#STRING",
	label = WireField.Label.REPEATED,
	schemaIndex = 0,
	tag = 1
  )
  /**
   * Each list passes through immutableCopyOf together with a field name before it is exposed, and
   * cous and ver_range below are handled the same way.
   */
  val langs: kotlin.collections.List<kotlin.String> = immutableCopyOf(StringDecoder.decode("lan(gs"), langs)

  @WireField(
	adapter = "com.squareup.wire.ProtoAdapter#STRING",
	label = WireField.Label.REPEATED,
	schemaIndex = 1,
	tag = 2
  )
  val cous: kotlin.collections.List<kotlin.String> = immutableCopyOf(StringDecoder.decode("cou(s"), cous)

  @WireField(
	adapter = "com.alnera.lib.scommon.VersionRange#ADAPTER",
	jsonName = "verRange",
	label = WireField.Label.REPEATED,
	schemaIndex = 2,
	tag = 3
  )
  /**
   * Tag 3 holds nested messages, each encoded and decoded by VersionRange.ADAPTER. jsonName gives
   * the field a camel-case JSON name while the property keeps the underscore.
   */
  val ver_range: kotlin.collections.List<VersionRange> = immutableCopyOf(StringDecoder.decode("ver(_ra)nge"), ver_range)

  /**
   * This always throws, so a changed instance must be built with copy.
   */
  @HiddenAnnotation
  override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is NotifyFilter) return false
    // Unknown fields take part in equality, so two filters with identical lists but different
    // unrecognised bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (langs != other.langs) return false
    if (cous != other.cous) return false
    if (ver_range != other.ver_range) return false
    return true
  }

  override fun hashCode(): Int {
    // super.hashCode serves as a cache in which 0 means not yet computed, so a hash that really
    // comes out as 0 is recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies the running value by 37 and adds the next field's hash. For example,
      // an unknown-fields hash of 1 and a langs hash of 2 give 1*37+2 = 39 before cous is folded
      // in.
      result = result * 37 + langs.hashCode()
      result = result * 37 + cous.hashCode()
      result = result * 37 + ver_range.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * Only non-empty lists are printed, so an empty filter shows just the prefix and postfix. The
   * string lists go through sanitize, while ver_range relies on VersionRange's own toString.
   */
  override fun toString(): String = buildList(3) {
		if (langs.isNotEmpty()) add(StringDecoder.decode("lan(gs=") + sanitize(langs))
		if (cous.isNotEmpty()) add(StringDecoder.decode("cou(s=") + sanitize(cous))
		if (ver_range.isNotEmpty()) add(StringDecoder.decode("ver(_ra)nge*=") + ver_range)
	  }.joinToString(
	  separator = StringDecoder.decode(", "),
	  prefix = StringDecoder.decode("Not(ify)Fil*ter+{"),
	  postfix = StringDecoder.decode("}"),
	)

  fun copy(
	langs: kotlin.collections.List<kotlin.String> = this.langs,
	cous: kotlin.collections.List<kotlin.String> = this.cous,
	ver_range: kotlin.collections.List<VersionRange> = this.ver_range,
	unknownFields: ByteString = this.unknownFields
  ): NotifyFilter = NotifyFilter(langs, cous, ver_range, unknownFields)

  companion object {
	@JvmField
	val ADAPTER: ProtoAdapter<NotifyFilter> = object :
		ProtoAdapter<NotifyFilter>(
			FieldEncoding.LENGTH_DELIMITED, 
			NotifyFilter::class,
			StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/s.com/mon0.No1tif2yFi3lte4r"),
			Syntax.PROTO_3,
			null,
			StringDecoder.decode("pro(tob)uf/*api+/co,mmo-n/c.omm/on-0net1.pr2oto")
		) {
	  override fun encodedSize(value: NotifyFilter): Int {
		var size = value.unknownFields.size
		size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.langs)
		size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.cous)
		size += VersionRange.ADAPTER.asRepeated().encodedSizeWithTag(3, value.ver_range)
		return size
	  }

	  override fun encode(writer: ProtoWriter, value: NotifyFilter) {
		ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.langs)
		ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.cous)
		VersionRange.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.ver_range)
		writer.writeBytes(value.unknownFields)
	  }

	  // ReverseProtoWriter fills from the end, so this runs opposite to the forward encode
	  // (unknown bytes, then tags 3, 2, 1). The result has the same final order as the forward
	  // encode: tags 1, 2, 3 and then the unknown bytes.
	  override fun encode(writer: ReverseProtoWriter, value: NotifyFilter) {
		writer.writeBytes(value.unknownFields)
		VersionRange.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.ver_range)
		ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.cous)
		ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.langs)
	  }

	  override fun decode(reader: ProtoReader): NotifyFilter {
		val langs = mutableListOf<kotlin.String>()
		val cous = mutableListOf<kotlin.String>()
		val ver_range = mutableListOf<VersionRange>()
		// forEachTag reads to the end of the message and returns the bytes gathered by
		// readUnknownField. Repeated occurrences of a known tag are appended in arrival order.
		val unknownFields = reader.forEachTag { tag ->
		  when (tag) {
			1 -> langs.add(ProtoAdapter.STRING.decode(reader))
			2 -> cous.add(ProtoAdapter.STRING.decode(reader))
			3 -> ver_range.add(VersionRange.ADAPTER.decode(reader))
			else -> reader.readUnknownField(tag)
		  }
		}
		return NotifyFilter(
		  langs = langs,
		  cous = cous,
		  ver_range = ver_range,
		  unknownFields = unknownFields
		)
	  }

	  // Redaction keeps both string lists, redacts each VersionRange through its own adapter and
	  // drops unknownFields.
	  override fun redact(value: NotifyFilter): NotifyFilter = value.copy(
		ver_range = value.ver_range.redactElements(VersionRange.ADAPTER),
		unknownFields = ByteString.EMPTY
	  )
	}

	// Parcelling reuses ADAPTER, so a parcelled NotifyFilter goes through the same encode and
	// decode as above.
	@JvmField
	val CREATOR: Parcelable.Creator<NotifyFilter> = AndroidMessage.newCreator(ADAPTER)

	private const val serialVersionUID: Long = 0L
  }
}
