/*
 * Wire message for a proto3 schema with a flag for all scenes, a repeated PassthroughScene list at
 * tag 2, an int32 type, and a string held as data_ but declared as data. The adapter writes
 * scalars only when they differ from their default, and decode falls back to those defaults for
 * absent tags. The companion ADAPTER sizes, encodes forward and in reverse, decodes and redacts.
 * copy, redact and decode all build instances through the primary constructor, so the scenes list
 * always passes through immutableCopyOf.
 */
package app.notify

import app.buttons.ButtonHelpers
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString
import app.text.AppHelper

class PassthroughScenesMessage(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#BOOL", jsonName = "allScenes", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 0)
    val all_scenes: Boolean,
    scenes: List<PassthroughScene>,
    @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 2)
    val type: Int,
    @field:WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING", declaredName = "data", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 3)
    val data_: String,
    unknownFields: ByteString,
) : Message<PassthroughScenesMessage, Nothing>(ADAPTER, unknownFields) {
    /**
     * The constructor argument is not stored directly; the property holds the result of
     * immutableCopyOf over it.
     */
    @field:WireField(tag = 2, adapter = "com.alnera.lib.hiiu.api.notify2web.PassthroughScene#ADAPTER", label = WireField.Label.REPEATED, schemaIndex = 1)
    val scenes: List<PassthroughScene> = immutableCopyOf(AppHelper.removeMarkers("sce(nes"), scenes)

    /**
     * Default instance with all_scenes false, no scenes, type 0 and no unknown bytes.
     */
    constructor() : this(false, emptyList<PassthroughScene>(), 0, AppHelper.removeMarkers(""), ByteString.EMPTY)

    override fun newBuilder(): Nothing = throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PassthroughScenesMessage) return false
        if (unknownFields != other.unknownFields) {
            return false
        } else if (all_scenes != other.all_scenes) {
            return false
        } else if (scenes != other.scenes) {
            return false
        } else if (type != other.type) {
            return false
        } else if (data_ != other.data_) {
            return false
        } else {
            return true
        }
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            // The hash is built in steps of 37. It starts with unknownFields and adds the flag as
            // 1231 or 1237, the values Java's Boolean.hashCode uses. ButtonHelpers.hashCombine
            // then folds in the scenes list, followed by type and data_. The result is cached in
            // super.hashCode, with 0 treated as not yet computed.
            val base = (unknownFields.hashCode() * 37 + (if (all_scenes) 1231 else 1237)) * 37
            result = (ButtonHelpers.hashCombine(scenes, base, 37) + type) * 37 + data_.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = ArrayList<String>()
        // all_scenes, type and data_ always print; scenes prints only when non-empty, and data_
        // passes through Wire's sanitize.
        result.add(AppHelper.removeMarkers("all(_sc)ene*s=") + all_scenes)
        if (scenes.isNotEmpty()) result.add(AppHelper.removeMarkers("sce(nes)=") + scenes)
        result.add(AppHelper.removeMarkers("typ(e=") + type)
        result.add(AppHelper.removeMarkers("dat(a_=") + sanitize(data_))
        return result.joinToString(separator = ", ", prefix = AppHelper.removeMarkers("Not(ify)Pas*sth+rou,ghW-eb{"), postfix = AppHelper.removeMarkers("}"))
    }

    /**
     * Arguments left out keep this message's values; redact uses this to replace only
     * unknownFields.
     */
    fun copy(all_scenes: Boolean = this.all_scenes, scenes: List<PassthroughScene> = this.scenes, type: Int = this.type, data_: String = this.data_, unknownFields: ByteString = this.unknownFields): PassthroughScenesMessage {
        return PassthroughScenesMessage(all_scenes, scenes, type, data_, unknownFields)
    }

    companion object {
        private const val serialVersionUID = 0L

        @JvmField
        val ADAPTER = object : ProtoAdapter<PassthroughScenesMessage>(FieldEncoding.LENGTH_DELIMITED, PassthroughScenesMessage::class, AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./not0ify12we2b.N3oti4fyP5ass6thr7oug8hWe9b"), Syntax.PROTO_3, null, AppHelper.removeMarkers("api(/no)tif*y2w+eb.,pro-to")) {
            override fun encodedSize(value: PassthroughScenesMessage): Int {
                var size = value.unknownFields.size
                // Each scalar counts only when it is not its default, matching encode. For
                // example, all_scenes true and type 5, with no scenes, data_ equal to "" and no
                // unknown bytes, gives 2 + 2 = 4. That is one key byte and one value byte for each
                // of the two fields.
                if (value.all_scenes) {
                    size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.all_scenes)
                }

                // The repeated adapter is called even for an empty list and sizes the elements
                // under tag 2.
                size += PassthroughScene.ADAPTER.asRepeated().encodedSizeWithTag(2, value.scenes)

                if (value.type != 0) {
                    size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.type)
                }

                if (value.data_ != "") {
                    size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.data_)
                }

                return size
            }

            override fun encode(writer: ProtoWriter, value: PassthroughScenesMessage) {
                if (value.all_scenes) {
                    ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.all_scenes)
                }

                PassthroughScene.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.scenes)
                if (value.type != 0) {
                    ProtoAdapter.INT32.encodeWithTag(writer, 3, value.type)
                }

                if (value.data_ != "") {
                    ProtoAdapter.STRING.encodeWithTag(writer, 4, value.data_)
                }

                // Unknown fields go last, so bytes not understood on decode survive a round trip.
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: PassthroughScenesMessage) {
                // The steps mirror the forward encode because ReverseProtoWriter writes from the
                // end of its buffer; the finished bytes still read tag 1, 2, 3, 4, then unknown
                // fields.
                writer.writeBytes(value.unknownFields)
                if (value.data_ != "") {
                    ProtoAdapter.STRING.encodeWithTag(writer, 4, value.data_)
                }

                if (value.type != 0) {
                    ProtoAdapter.INT32.encodeWithTag(writer, 3, value.type)
                }

                PassthroughScene.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.scenes)
                if (value.all_scenes) {
                    ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.all_scenes)
                }
            }

            override fun decode(reader: ProtoReader): PassthroughScenesMessage {
                // Proto3 defaults are used when a tag never appears; a scalar tag seen twice keeps
                // its last value.
                val scenes = ArrayList<PassthroughScene>()
                var allScenes = false
                var type = 0
                var data: String = AppHelper.removeMarkers("")
                val beginMessage = reader.beginMessage()

                while (true) {
                    val nextTag = reader.nextTag()
                    // Tag -1 marks the end of this message, and the unknown fields collected so
                    // far are attached to the result.
                    if (nextTag == -1) {
                        return PassthroughScenesMessage(allScenes, scenes, type, data, reader.endMessageAndGetUnknownFields(beginMessage))
                    }

                    when (nextTag) {
                        1 -> allScenes = ProtoAdapter.BOOL.decode(reader)
                        // tryDecode appends each decoded scene to the list. If it throws
                        // EnumConstantNotFoundException, the unrecognized enum number is kept as a
                        // varint unknown field under tag 2 instead of failing the whole decode.
                        2 -> try {
                            PassthroughScene.ADAPTER.tryDecode(reader, scenes)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(nextTag, FieldEncoding.VARINT, e.value.toLong())
                        }

                        3 -> type = ProtoAdapter.INT32.decode(reader)
                        4 -> data = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(nextTag)
                    }
                }
            }

            override fun redact(value: PassthroughScenesMessage): PassthroughScenesMessage {
                // Only unknown fields are dropped; scenes and scalar values are kept as they are.
                return value.copy(unknownFields = ByteString.EMPTY)
            }
        }
    }
}
