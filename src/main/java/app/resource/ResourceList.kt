/*
 * Defines a proto3 message that carries an ordered list of `ResourceItem` entries and an int64
 * version, along with a companion adapter that sizes, writes, reads and redacts it. Each list
 * element is a separate tag-1 record, and decoding appends the records in the order they arrive. A
 * version of zero is not written, so decoding it falls back to the default. As with other messages
 * of this kind, unrecognised tags are kept in `unknownFields` and written back. The forward writer
 * puts them after the known fields and the reverse writer puts them before.
 */
package app.resource

import app.text.StringDecoder
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import okio.ByteString

/**
 * The `list` parameter is not a property itself; the property below is built from it.
 */
class ResourceList constructor(
  list: List<ResourceItem> = emptyList(),
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  public val version: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ResourceList, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.alnera.lib.api.resource.ResourceItem#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0
  )
  /**
   * The exposed list is the result of `immutableCopyOf` on the constructor argument, not the
   * argument object itself.
   */
  public val list: List<ResourceItem> = immutableCopyOf(StringDecoder.AppHelper.removeMarkers("lis(t"), list)

  /**
   * Always throws, so changes go through the constructor or `copy`.
   */
  public override fun newBuilder(): Nothing =
      throw AssertionError(StringDecoder.AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ResourceList) return false
    // Unknown bytes count toward equality, as do the list order and every element.
    return unknownFields == other.unknownFields
        && list == other.list
        && version == other.version
  }

  /**
   * The hash is cached in the base class field, with zero meaning not yet computed, so a real hash
   * of zero is recomputed each time.
   */
  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + list.hashCode()
      result = result * 37 + version.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is left out of the text, while the version is always shown, even when it is 0.
    if (list.isNotEmpty()) result += StringDecoder.AppHelper.removeMarkers("lis(t=") + list
    result += StringDecoder.AppHelper.removeMarkers("ver(sio)n=") + version
    return result.joinToString(prefix = StringDecoder.AppHelper.removeMarkers("Fet(chA)llR*eso+urc,eRs-p{"), separator = ", ", postfix = StringDecoder.AppHelper.removeMarkers("}"))
  }

  public fun copy(
    list: List<ResourceItem> = this.list,
    version: Long = this.version,
    unknownFields: ByteString = this.unknownFields
  ): ResourceList = ResourceList(list, version, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ResourceList> = object : ProtoAdapter<ResourceList>(
      FieldEncoding.LENGTH_DELIMITED, 
      ResourceList::class, 
      StringDecoder.AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./res0our1ce.2Fet3chA4llR5eso6urc7eRs8p"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.AppHelper.removeMarkers("api(/re)sou*rce+.pr,oto")
    ) {
      public override fun encodedSize(value: ResourceList): Int {
        var size = value.unknownFields.size
        // There is no emptiness check, because an empty list adds nothing. Each element is sized
        // as its own tag-1 length-delimited record.
        size += ResourceItem.ADAPTER.asRepeated().encodedSizeWithTag(1, value.list)
        // For example, version 300 adds 3 bytes: key byte 16 plus a two-byte varint. A negative
        // version takes a ten-byte varint.
        if (value.version != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.version)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: ResourceList) {
        ResourceItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.list)
        if (value.version != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.version)
        writer.writeBytes(value.unknownFields)
      }

      // Calls run in reverse of the forward `encode`, so the reverse writer produces the same
      // layout.
      public override fun encode(writer: ReverseProtoWriter, value: ResourceList) {
        writer.writeBytes(value.unknownFields)
        if (value.version != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.version)
        ResourceItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.list)
      }

      public override fun decode(reader: ProtoReader): ResourceList {
        val list = mutableListOf<ResourceItem>()
        var version: Long = 0L
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 record appends one element, so element order follows wire order. A
            // repeated tag 2 keeps only the last version.
            1 -> list.add(ResourceItem.ADAPTER.decode(reader))
            2 -> version = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ResourceList(
          list = list,
          version = version,
          unknownFields = unknownFields
        )
      }

      // Each element is redacted through `ResourceItem.ADAPTER`, the version is kept as is, and
      // unknown bytes are dropped.
      public override fun redact(value: ResourceList): ResourceList = value.copy(
        list = value.list.redactElements(ResourceItem.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
