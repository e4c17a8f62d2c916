/*
 * Holds a proto3 message that pairs a device_id string with a ReportBussVercScene value, and
 * converts it to and from protobuf bytes through the ADAPTER object in its companion. Both fields
 * follow proto3 identity rules: an empty device_id or REPORT_BUSS_VERC_SCENE_NONE is not written,
 * and a missing tag decodes back to that default. Unrecognised tags, and scene numbers the enum
 * does not know, are carried in unknownFields and written back on encode.
 */
package app.feature2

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

class DeviceSceneReport(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "deviceId",
    schemaIndex = 0,
  )
  val device_id: String = StringDecoder.removeMarkers(""),
  @field:WireField(
    tag = 2,
    adapter = "com.alnera.lib.api.appfeature.ReportBussVercScene#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val scene: ReportBussVercScene = ReportBussVercScene.REPORT_BUSS_VERC_SCENE_NONE,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DeviceSceneReport, Nothing>(ADAPTER, unknownFields) {
  /**
   * Calling this always throws an AssertionError; instances come from the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DeviceSceneReport) return false
    if (unknownFields != other.unknownFields) return false
    if (device_id != other.device_id) return false
    if (scene != other.scene) return false
    return true
  }

  /**
   * Caches the hash in the inherited slot once it comes out non-zero; later calls return it
   * without reading the fields again.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + device_id.hashCode()
      result = result * 37 + scene.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Both fields are always printed, defaults included, and device_id passes through sanitize
    // before it is appended.
    result += StringDecoder.removeMarkers("dev(ice)_id*=") + sanitize(device_id)
    result += StringDecoder.removeMarkers("sce(ne=") + scene
    return result.joinToString(StringDecoder.removeMarkers(", "),
        StringDecoder.removeMarkers("Rep(ort)Bus*sVe+rcR,eq{"), StringDecoder.removeMarkers("}"))
  }

  fun copy(
    device_id: String = this.device_id,
    scene: ReportBussVercScene = this.scene,
    unknownFields: ByteString = this.unknownFields,
  ): DeviceSceneReport = DeviceSceneReport(device_id, scene, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<DeviceSceneReport> = object : ProtoAdapter<DeviceSceneReport>(
      FieldEncoding.LENGTH_DELIMITED, 
      DeviceSceneReport::class, 
      StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./app0fea1tur2e.R3epo4rtB5uss6Ver7cRe8q"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.removeMarkers("api(/cl)ien*t.p+rot,o")
    ) {
      // Sizes only the fields encode will write. Example: device_id "abc" with scene at NONE and
      // no unknown bytes gives 1 key byte + 1 length byte + 3 characters = 5.
      override fun encodedSize(value: DeviceSceneReport): Int {
        var size = value.unknownFields.size
        if (value.device_id != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(1, value.device_id)
        if (value.scene != ReportBussVercScene.REPORT_BUSS_VERC_SCENE_NONE) size +=
            ReportBussVercScene.ADAPTER.encodedSizeWithTag(2, value.scene)
        return size
      }

      override fun encode(writer: ProtoWriter, value: DeviceSceneReport) {
        if (value.device_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.device_id)
        if (value.scene != ReportBussVercScene.REPORT_BUSS_VERC_SCENE_NONE)
            ReportBussVercScene.ADAPTER.encodeWithTag(writer, 2, value.scene)
        writer.writeBytes(value.unknownFields)
      }

      // Written back to front so that, once the reverse buffer is read forward, tag 1 comes before
      // tag 2 and the unknown bytes come last, matching the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: DeviceSceneReport) {
        writer.writeBytes(value.unknownFields)
        if (value.scene != ReportBussVercScene.REPORT_BUSS_VERC_SCENE_NONE)
            ReportBussVercScene.ADAPTER.encodeWithTag(writer, 2, value.scene)
        if (value.device_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.device_id)
      }

      override fun decode(reader: ProtoReader): DeviceSceneReport {
        var device_id: String = StringDecoder.removeMarkers("")
        var scene: ReportBussVercScene = ReportBussVercScene.REPORT_BUSS_VERC_SCENE_NONE
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, the last value read wins.
            1 -> device_id = ProtoAdapter.STRING.decode(reader)
            // A scene number missing from ReportBussVercScene leaves scene at NONE and keeps the
            // raw number as a tag-2 varint in unknownFields, so re-encoding still sends it.
            2 -> try {
              scene = ReportBussVercScene.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // Unknown enum values are kept as unknown varint fields
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return DeviceSceneReport(
          device_id = device_id,
          scene = scene,
          unknownFields = unknownFields
        )
      }

      // Drops only the unknown bytes; device_id and scene are returned unchanged.
      override fun redact(value: DeviceSceneReport): DeviceSceneReport = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
