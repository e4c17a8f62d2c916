/*
 * Holds a proto3 message of three Long fields, a Boolean and a session string, and converts it to
 * and from wire bytes through the companion ADAPTER. Every field is marked OMIT_IDENTITY. As a
 * result, encodedSize and both encode methods skip a field that holds 0, false or an empty
 * session, and decode leaves any absent field at its initial value. Tags other than 1 to 4 and 10
 * are kept as raw unknownFields and written back after the known fields. Instances are immutable
 * and changed only through copy.
 */
package com.alnera.lib.scommon

import annotations.HiddenAnnotation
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
import app.text.StringDecoder

/**
 * Every constructor argument has a default, so Page() is a message with nothing set. The
 * parameters shadow the properties declared below.
 */
class Page(
  total: Long = 0L,
  offset: Long = 0L,
  limit: Long = 0L,
  has_more: Boolean = false,
  session: kotlin.String = StringDecoder.decode(""),
  unknownFields: ByteString = ByteString.EMPTY
) : Message<Page, Nothing>(ADAPTER, unknownFields) {
  @WireField(
	adapter = "com.squareup.wire.ProtoAdapter#INT64",
	label = WireField.Label.OMIT_IDENTITY,
	schemaIndex = 0,
	tag = 1
  )
  val total: Long = total

  @WireField(
	adapter = "com.squareup.wire.ProtoAdapter#INT64",
	label = WireField.Label.OMIT_IDENTITY,
	schemaIndex = 1,
	tag = 2
  )
  val offset: Long = offset

  @WireField(
	adapter = "com.squareup.wire.ProtoAdapter#INT64",
	label = WireField.Label.OMIT_IDENTITY,
	schemaIndex = 2,
	tag = 3
  )
  val limit: Long = limit

  @WireField(
	adapter = "com.squareup.wire.ProtoAdapter#BOOL",
	jsonName = "hasMore",
	label = WireField.Label.OMIT_IDENTITY,
	schemaIndex = 3,
	tag = 4
  )
  val has_more: Boolean = has_more

  /**
   * session jumps to tag 10 while its schemaIndex stays 4. Tags 5 to 9 have no case in decode and
   * therefore end up in unknownFields.
   */
  @WireField(
	adapter = "com.squareup.wire.ProtoAdapter#STRING",
	label = WireField.Label.OMIT_IDENTITY,
	schemaIndex = 4,
	tag = 10
  )
  val session: String = session

  /**
   * This always throws, so callers must use copy to change a value.
   */
  @HiddenAnnotation
  override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Page) return false
    // Unknown bytes count toward equality, as in the other messages here.
    if (unknownFields != other.unknownFields) return false
    if (total != other.total) return false
    if (offset != other.offset) return false
    if (limit != other.limit) return false
    if (has_more != other.has_more) return false
    if (session != other.session) return false
    return true
  }

  override fun hashCode(): Int {
    // A stored 0 means the hash is not computed yet, so a true hash of 0 is recomputed on each
    // call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + total.hashCode()
      result = result * 37 + offset.hashCode()
      result = result * 37 + limit.hashCode()
      // Long and Boolean contribute their standard hashes: for example, offset 20L adds 20 and
      // has_more true adds 1231 after the running value is multiplied by 37.
      result = result * 37 + has_more.hashCode()
      result = result * 37 + session.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * Unlike NotifyFilter's toString, all five fields are always printed, even at their defaults,
   * and only session goes through sanitize.
   */
  override fun toString(): String = buildList(5) {
		add(StringDecoder.decode("tot(al=") + total)
		add(StringDecoder.decode("off(set)=") + offset)
		add(StringDecoder.decode("lim(it=") + limit)
		add(StringDecoder.decode("has(_mo)re=") + has_more)
		add(StringDecoder.decode("ses(sio)n=") + sanitize(session))
	  }.joinToString(
	  separator = ", ",
	  prefix = StringDecoder.decode("Pag(e{"),
	  postfix = StringDecoder.decode("}"),
	)

  fun copy(
	total: Long = this.total,
	offset: Long = this.offset,
	limit: Long = this.limit,
	has_more: Boolean = this.has_more,
	session: kotlin.String = this.session,
	unknownFields: ByteString = this.unknownFields
  ): Page = Page(total, offset, limit, has_more, session, unknownFields)

  companion object {
	@JvmField
	val ADAPTER: ProtoAdapter<Page> = object :
		ProtoAdapter<Page>(
			FieldEncoding.LENGTH_DELIMITED, 
			Page::class,
			StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/s.com/mon0.Pa1ge"),
			Syntax.PROTO_3,
			null,
			StringDecoder.decode("pro(tob)uf/*api+/co,mmo-n/c.omm/on.0pro1to")
		) {
	  override fun encodedSize(value: Page): Int {
		var size = value.unknownFields.size
		// Worked example: total 0, offset 20, limit 10 adds nothing for tag 1. Tags 2 and 3 each
		// add two bytes, one key byte and one varint byte since both values are below 128, giving
		// 4 bytes plus the unknown bytes.
		if (value.total != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.total)
		if (value.offset != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.offset)
		if (value.limit != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.limit)
		if (value.has_more != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.has_more)
		if (value.session != "") size += ProtoAdapter.STRING.encodedSizeWithTag(10, value.session)
		return size
	  }

	  // The conditions here must match encodedSize exactly, or the computed length would disagree
	  // with the bytes written.
	  override fun encode(writer: ProtoWriter, value: Page) {
		if (value.total != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.total)
		if (value.offset != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.offset)
		if (value.limit != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.limit)
		if (value.has_more != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.has_more)
		if (value.session != "") ProtoAdapter.STRING.encodeWithTag(writer, 10, value.session)
		writer.writeBytes(value.unknownFields)
	  }

	  // The reverse writer fills from the end, so the steps run from unknown bytes back to tag 1.
	  // The resulting byte order matches the forward encode.
	  override fun encode(writer: ReverseProtoWriter, value: Page) {
		writer.writeBytes(value.unknownFields)
		if (value.session != "") ProtoAdapter.STRING.encodeWithTag(writer, 10, value.session)
		if (value.has_more != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.has_more)
		if (value.limit != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.limit)
		if (value.offset != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.offset)
		if (value.total != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.total)
	  }

	  override fun decode(reader: ProtoReader): Page {
		var total: kotlin.Long = 0L
		var offset: kotlin.Long = 0L
		var limit: kotlin.Long = 0L
		var has_more: kotlin.Boolean = false
		var session: kotlin.String = StringDecoder.decode("")
		// If a scalar tag appears more than once, the later value overwrites the earlier one.
		// Absent tags leave the initial values set above.
		val unknownFields = reader.forEachTag { tag ->
		  when (tag) {
			1 -> total = ProtoAdapter.INT64.decode(reader)
			2 -> offset = ProtoAdapter.INT64.decode(reader)
			3 -> limit = ProtoAdapter.INT64.decode(reader)
			4 -> has_more = ProtoAdapter.BOOL.decode(reader)
			10 -> session = ProtoAdapter.STRING.decode(reader)
			else -> reader.readUnknownField(tag)
		  }
		}
		return Page(
		  total = total,
		  offset = offset,
		  limit = limit,
		  has_more = has_more,
		  session = session,
		  unknownFields = unknownFields
		)
	  }

	  // Only unknownFields are cleared; every declared field, session included, is kept unchanged.
	  override fun redact(value: Page): Page = value.copy(
		unknownFields = ByteString.EMPTY
	  )
	}

	private const val serialVersionUID: Long = 0L
  }
}
