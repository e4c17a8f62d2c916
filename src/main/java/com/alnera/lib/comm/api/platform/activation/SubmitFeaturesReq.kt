/*
 * Models a proto3 request that carries an optional FeatureValues message at tag 10 and an optional
 * ClientInfo message at tag 11, plus any unrecognised bytes, serialised through the Wire library.
 * The companion ADAPTER is its only codec. decode reads the tags into locals and then constructs
 * the message. The two encode overloads and encodedSize skip null fields and read them through the
 * public features and clientInfo getters. equals, hashCode and toString use the private
 * constructor fields directly, and CREATOR sends Android parcelling through the same ADAPTER.
 */
package com.alnera.lib.comm.api.platform.activation

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString
import app.text.StringDecoder

class SubmitFeaturesReq(
    @field:WireField(tag = 10, adapter = "com.alnera.lib.comm.api.platform.activation.FeatureValues#ADAPTER", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 0)
    private val featrues: FeatureValues? = null,
    @field:WireField(tag = 11, adapter = "com.alnera.lib.comm.api.platform.activation.ClientInfo#ADAPTER", jsonName = "clientInfo", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 1)
    private val client_info: ClientInfo? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<SubmitFeaturesReq, Nothing>(ADAPTER, unknownFields) {

    /**
     * Read-only view of featrues; the adapter's encode and encodedSize paths read the field
     * through this getter rather than the private property.
     */
    val features: FeatureValues?
        get() = featrues


    val clientInfo: ClientInfo?
        get() {
            return client_info
        }

    /**
     * Builders are not supported: any call throws AssertionError, so instances come only from the
     * constructor, decode or redact.
     */
    override fun newBuilder(): Nothing = throw AssertionError(
        StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin")
    )

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SubmitFeaturesReq) return false
        // Unknown fields take part in equality, so two messages with the same declared fields but
        // different preserved unknown bytes are not equal.
        if (unknownFields != other.unknownFields) return false
        if (featrues != other.featrues) return false
        if (client_info != other.client_info) return false
        return true
    }

    override fun hashCode(): Int {
        // super.hashCode caches the result, with 0 meaning not yet computed; a hash that really
        // computes to 0 is recomputed on every call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Example: with both fields null the result is unknownFields.hashCode() times 37 times
            // 37, that is times 1369, wrapping on Int overflow.
            result = result * 37 + (featrues?.hashCode() ?: 0)
            result = result * 37 + (client_info?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Null fields are left out entirely, so a message with neither field prints only the
        // prefix and postfix with nothing between them.
        featrues?.also { result += StringDecoder.decode("fea(tru)es=") + it }
        client_info?.also { result += StringDecoder.decode("cli(ent)_in*fo=") + it }
        return result.joinToString(
            separator = StringDecoder.decode(", "),
            prefix = StringDecoder.decode("Sub(mit)Fea*tur+esR,eq{"),
            postfix = StringDecoder.decode("}")
        )
    }


    companion object {

        /**
         * Fixed serialisation version for Java serialisation of the message.
         */
        private const val serialVersionUID = 0L

        /**
         * Built with LENGTH_DELIMITED encoding, proto3 syntax and a null identity, so wherever
         * this message is embedded it is written as a length-prefixed body.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<SubmitFeaturesReq> = object : ProtoAdapter<SubmitFeaturesReq>(
            FieldEncoding.LENGTH_DELIMITED,
            SubmitFeaturesReq::class,
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/c.omm/.ap0i.p1lat2for3m.a4cti5vat6ion7.Su8bmi9tFe:atu;res<Req"),
            Syntax.PROTO_3,
            null,
            StringDecoder.decode("pro(tob)uf/*api+/pl,atf-orm./fe/atu0re.1pro2to")
        ) {
            override fun decode(reader: ProtoReader): SubmitFeaturesReq {
                var featrues: FeatureValues? = null
                var clientInfo: ClientInfo? = null
                // forEachTag runs the lambda once per field and returns the bytes of every field
                // passed to readUnknownField, which become the new message's unknownFields.
                // Because of this, tags other than 10 and 11 are preserved rather than dropped.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        10 -> featrues = FeatureValues.ADAPTER.decode(reader)
                        11 -> clientInfo = ClientInfo.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return SubmitFeaturesReq(
                    featrues = featrues,
                    client_info = clientInfo,
                    unknownFields = unknownFields
                )
            }

            override fun encode(writer: ProtoWriter, value: SubmitFeaturesReq) {
                // Fields are written in ascending tag order, 10 then 11, with unknown bytes
                // appended last; a null field produces no bytes at all.
                if (value.features != null) FeatureValues.ADAPTER.encodeWithTag(
                    writer,
                    10,
                    value.features
                )
                if (value.clientInfo != null) ClientInfo.ADAPTER.encodeWithTag(
                    writer,
                    11,
                    value.clientInfo
                )
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its output from the end backward, so the steps run in the
            // opposite order: unknown fields first, then tag 11, then tag 10. The result is the
            // same byte layout as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: SubmitFeaturesReq) {
                writer.writeBytes(value.unknownFields)
                if (value.clientInfo != null) ClientInfo.ADAPTER.encodeWithTag(
                    writer,
                    11,
                    value.clientInfo
                )
                if (value.features != null) FeatureValues.ADAPTER.encodeWithTag(
                    writer,
                    10,
                    value.features
                )
            }

            // Must agree byte for byte with both encode overloads; encodedSizeWithTag counts the
            // tag key, the length prefix and the nested body of each non-null field.
            override fun encodedSize(value: SubmitFeaturesReq): Int {
                var size = value.unknownFields.size
                if (value.features != null) size += FeatureValues.ADAPTER.encodedSizeWithTag(
                    10,
                    value.features
                )
                if (value.clientInfo != null) size += ClientInfo.ADAPTER.encodedSizeWithTag(
                    11,
                    value.clientInfo
                )
                return size
            }

            // Nested messages are redacted through their own adapters, and unknown bytes are
            // replaced with an empty ByteString.
            override fun redact(value: SubmitFeaturesReq): SubmitFeaturesReq {
                return SubmitFeaturesReq(
                    featrues = value.featrues?.let(FeatureValues.ADAPTER::redact),
                    client_info = value.client_info?.let(ClientInfo.ADAPTER::redact),
                    unknownFields = okio.ByteString.EMPTY
                )
            }
        }

        /**
         * Parcels are written and read back as bytes encoded by ADAPTER.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SubmitFeaturesReq> = AndroidMessage.newCreator(ADAPTER)
    }


}
