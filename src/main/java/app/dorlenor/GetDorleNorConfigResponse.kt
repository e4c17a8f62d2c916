/*
 * Defines an immutable proto3 message for the Wire runtime. It holds config entries at tag 1,
 * records at tag 2, and any bytes it does not recognise. The companion ADAPTER is the codec for
 * the message: it computes the size, writes forward and in reverse, decodes and redacts. Each
 * element is handled by the DorleNorConfig or DorleNorRecord adapter. equals and hashCode cover
 * both lists and the unknown fields, while toString shows only the lists that are not empty.
 */
package app.dorlenor

import app.hash.HashHelper as ListHashers
import app.text.StringDecoder
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import okio.ByteString

class GetDorleNorConfigResponse(
  configList: List<DorleNorConfig> = emptyList(),
  record: List<DorleNorRecord> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetDorleNorConfigResponse, Nothing>(ADAPTER, unknownFields) {
  @WireField(
    tag = 1,
    adapter = "com.alnera.lib.hiiu.api.imtemplate.DorleNorConfig#ADAPTER",
    label = WireField.Label.REPEATED,
    jsonName = "configList",
    schemaIndex = 0,
  )
  /**
   * The constructor's list is copied into an immutable list, so later changes to the caller's list
   * do not reach this message.
   */
  val config_list: List<DorleNorConfig> = immutableCopyOf(StringDecoder.decode("con(fig)_li*st"), configList)

  @WireField(
    tag = 2,
    adapter = "com.alnera.lib.hiiu.api.imtemplate.DorleNorRecord#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 1,
  )
  val record: List<DorleNorRecord> = immutableCopyOf(StringDecoder.decode("rec(ord"), record)

  /**
   * Always throws; instances are made with the constructor or with ADAPTER.decode.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  /**
   * Two messages are equal only when their unknown fields and both lists match element by element.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetDorleNorConfigResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (config_list != other.config_list) return false
    if (record != other.record) return false
    return true
  }

  override fun hashCode(): Int {
    // super.hashCode caches the result, and 0 means it is not yet computed. A hash that really
    // comes out as 0 is therefore recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode() * 37
      // config_list is folded in through ListHashers.combine with multiplier 37, and then record's
      // list hash is added.
      result = ListHashers.combine(config_list, result, 37) + record.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val joinToStringParams = mutableListOf<String>()
    // Empty lists are left out, so a message with no entries prints only the prefix and postfix.
    if (config_list.isNotEmpty()) joinToStringParams += StringDecoder.decode("con(fig)_li*st=") + config_list
    if (record.isNotEmpty()) joinToStringParams += StringDecoder.decode("rec(ord)=") + record
    return joinToStringParams.joinToString(prefix = StringDecoder.decode("Get(Aud)ioT*emp+lat,eCo-nfi.gRs/p{"), separator = StringDecoder.decode(", "), postfix = StringDecoder.decode("}"))
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GetDorleNorConfigResponse> = object :
        ProtoAdapter<GetDorleNorConfigResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      GetDorleNorConfigResponse::class,
      StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./imt0emp1lat2e.G3etA4udi5oTe6mpl7ate8Con9fig:Rsp"),
      Syntax.PROTO_3,
      null,
      StringDecoder.decode("api(/im)_te*mpl+ate,.pr-oto")
    ) {
      // Each repeated field adds one tagged, length-delimited entry per element, and the stored
      // unknown bytes are counted at their full size.
      override fun encodedSize(value: GetDorleNorConfigResponse): Int = DorleNorConfig.ADAPTER.asRepeated().encodedSizeWithTag(1, value.config_list) + DorleNorRecord.ADAPTER.asRepeated().encodedSizeWithTag(2, value.record) + value.unknownFields.size

      override fun encode(writer: ProtoWriter, value: GetDorleNorConfigResponse) {
        DorleNorConfig.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.config_list)
        DorleNorRecord.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.record)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter builds its output from the end, so these steps run in reverse. The
      // bytes come out in the same layout as the forward encoder: tag 1, then tag 2, then the
      // unknown fields.
      override fun encode(writer: ReverseProtoWriter, value: GetDorleNorConfigResponse) {
        writer.writeBytes(value.unknownFields)
        DorleNorRecord.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.record)
        DorleNorConfig.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.config_list)
      }

      // Reads tags until -1 marks the end of the message. Repeated tags append, so if tags 1 and 2
      // are interleaved, each list keeps its own arrival order. Any other tag is kept as unknown
      // bytes and attached through endMessageAndGetUnknownFields. Empty input gives two empty
      // lists.
      override fun decode(reader: ProtoReader): GetDorleNorConfigResponse {
        val conList = mutableListOf<DorleNorConfig>()
        val recordList = mutableListOf<DorleNorRecord>()
        val token = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          if (tag == -1) break
          when (tag) {
            1 -> conList.add(DorleNorConfig.ADAPTER.decode(reader))
            2 -> recordList.add(DorleNorRecord.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return GetDorleNorConfigResponse(
          configList = conList,
          record = recordList,
          unknownFields = reader.endMessageAndGetUnknownFields(token)
        )
      }

      // Redacts each element through its own adapter and drops all unknown fields.
      override fun redact(value: GetDorleNorConfigResponse): GetDorleNorConfigResponse = GetDorleNorConfigResponse(
        configList = value.config_list.redactElements(DorleNorConfig.ADAPTER),
        record = value.record.redactElements(DorleNorRecord.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
