/*
 * Defines an immutable proto3 message that carries a user id, a popup type enum and optional popup
 * data, along with the Wire adapter that sizes, encodes, decodes and redacts it. Fields equal to
 * their defaults (a zero uid, POPUP_TYPE_NONE or null data) are left out of the wire form and come
 * back as those defaults on decode. Both encode overloads and encodedSize apply the same omission
 * checks, so the computed size matches the written bytes. An enum number this build does not
 * recognise is not lost: decode stores it among the unknown fields, so it is written back out on
 * re-encode.
 */
package app.privateroom3

import app.popup.PopupData
import app.popup.PopupType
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

class PopupPush(
   @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      schemaIndex = 0,
      label = WireField.Label.OMIT_IDENTITY
   )
   val uid: Long,
   @WireField(
      tag = 2,
      adapter = "com.alnera.lib.api.popup.PopupType#ADAPTER",
      schemaIndex = 1,
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "popupType"
   )
   val popupType: PopupType,
   @WireField(
      tag = 3,
      adapter = "com.alnera.lib.api.popup.PopupData#ADAPTER",
      schemaIndex = 2,
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "popupData"
   )
   val popupData: PopupData?,
   unknownFields: ByteString
) : Message<PopupPush, Nothing>(ADAPTER, unknownFields) {
   
   /**
    * Builds the proto3 default instance, which encodes to zero bytes.
    */
   constructor() : this(0L, PopupType.POPUP_TYPE_NONE, null, ByteString.EMPTY)

   /**
    * Always throws, because the builder type is Nothing; values come from the constructors or
    * copy.
    */
   override fun newBuilder(): Nothing {
      throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
   }

   override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is PopupPush) return false
      // Unknown fields count toward equality, including any unrecognised popup type number that
      // decode preserved.
      if (unknownFields != other.unknownFields) return false
      if (uid != other.uid) return false
      if (popupType != other.popupType) return false
      if (popupData != other.popupData) return false
      return true
   }

   override fun hashCode(): Int {
      // The hash is cached in the Wire base class field, with zero meaning not yet computed, so a
      // true hash of zero is recomputed on every call.
      var result = super.hashCode
      if (result == 0) {
         result = unknownFields.hashCode()
         result = result * 37 + uid.hashCode()
         result = result * 37 + popupType.hashCode()
         result = result * 37 + (popupData?.hashCode() ?: 0)
         super.hashCode = result
      }
      return result
   }

   override fun toString(): String {
      val result = ArrayList<String>()
      result.add(AppHelper.removeMarkers("uid(=") + uid)
      result.add(AppHelper.removeMarkers("pop(up_)typ*e=") + popupType)

      if (popupData != null) {
         result.add(AppHelper.removeMarkers("pop(up_)dat*a=") + popupData)
      }

      return result.joinToString(
         AppHelper.removeMarkers(", "),
         AppHelper.removeMarkers("Not(ify)Pop*upP+ush,{"),
         AppHelper.removeMarkers("}")
      )
   }
   
   companion object {
      private const val serialVersionUID: Long = 0L

      /** Returns a copy of [value] with the given popup data and unknown fields. */
      @JvmStatic
      fun copy(value: PopupPush, popupData: PopupData?, unknownFields: ByteString): PopupPush {
         return PopupPush(value.uid, value.popupType, popupData, unknownFields)
      }

      @JvmField
      val ADAPTER: ProtoAdapter<PopupPush> = object : ProtoAdapter<PopupPush>(
         FieldEncoding.LENGTH_DELIMITED,
         PopupPush::class,
         AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.N1oti2fyP3opu4pPu5sh"),
            Syntax.PROTO_3,
         null,
            AppHelper.removeMarkers("api(/no)tif*y.p+rot,o")
      ) {

         // Example: uid 7, a non-default type whose number is below 128, and null data give 2
         // bytes for tag 1 plus 2 bytes for tag 2, for a total of 4 plus the unknown-field length.
         override fun encodedSize(value: PopupPush): Int {
            var size = value.unknownFields.size
            if (value.uid != 0L) {
               size += INT64.encodedSizeWithTag(1, value.uid)
            }
            // The type is compared against the default constant, so POPUP_TYPE_NONE is never
            // written and is restored by decode's preset.
            if (value.popupType != PopupType.POPUP_TYPE_NONE) {
               size += PopupType.ADAPTER.encodedSizeWithTag(2, value.popupType)
            }
            if (value.popupData != null) {
               size += PopupData.ADAPTER.encodedSizeWithTag(3, value.popupData)
            }

            return size
         }

         override fun encode(writer: ProtoWriter, value: PopupPush) {
            if (value.uid != 0L) {
               INT64.encodeWithTag(writer, 1, value.uid)
            }
            if (value.popupType != PopupType.POPUP_TYPE_NONE) {
               PopupType.ADAPTER.encodeWithTag(writer, 2, value.popupType)
            }
            if (value.popupData != null) {
               PopupData.ADAPTER.encodeWithTag(writer, 3, value.popupData)
            }

            // Unknown fields are written after the known ones, so preserved bytes reappear on
            // re-encode.
            writer.writeBytes(value.unknownFields)
         }

         // ReverseProtoWriter builds output from the end, so fields are written in descending tag
         // order after the unknown fields to match the forward layout.
         override fun encode(writer: ReverseProtoWriter, value: PopupPush) {
            writer.writeBytes(value.unknownFields)
            if (value.popupData != null) {
               PopupData.ADAPTER.encodeWithTag(writer, 3, value.popupData)
            }
            if (value.popupType != PopupType.POPUP_TYPE_NONE) {
               PopupType.ADAPTER.encodeWithTag(writer, 2, value.popupType)
            }
            if (value.uid != 0L) {
               INT64.encodeWithTag(writer, 1, value.uid)
            }
         }

         override fun decode(reader: ProtoReader): PopupPush {
            // The defaults are preset here, so a tag missing from the input leaves the proto3
            // default in place.
            var popupType: PopupType = PopupType.POPUP_TYPE_NONE
            var uid = 0L
            var popupData: PopupData? = null
            val token = reader.beginMessage()

            while (true) {
               // A return value of -1 marks the end of the message. A repeated tag overwrites the
               // earlier value, so the last occurrence wins.
               val tag = reader.nextTag()
               if (tag == -1) {
                  break
               }
               when (tag) {
                  1 -> uid = INT64.decode(reader)
                  // If the number has no matching constant, popupType keeps its previous value
                  // (the default, unless an earlier tag 2 set it), and the raw number is stored as
                  // a varint under tag 2.
                  2 -> try {
                     popupType = PopupType.ADAPTER.decode(reader)
                  } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                     // Unknown enum values are kept as unknown fields.
                     reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                  }
                  3 -> popupData = PopupData.ADAPTER.decode(reader)
                  else -> {
                     // Other tags are skipped into the unknown-field buffer that
                     // endMessageAndGetUnknownFields returns.
                     reader.readUnknownField(tag)
                  }
               }
            }

            return PopupPush(uid, popupType, popupData, reader.endMessageAndGetUnknownFields(token))
         }

         // Only the popup data is redacted. The uid and type are kept, and unknown fields are
         // dropped, which also discards any unrecognised type number that decode preserved.
         override fun redact(value: PopupPush): PopupPush {
            val data = value.popupData
            return copy(
               value,
               data?.let { PopupData.ADAPTER.redact(it) },
               ByteString.EMPTY
            )
         }
      }
   }
}
