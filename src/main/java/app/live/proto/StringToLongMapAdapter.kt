/*
 * On each call, builds a Wire adapter for String-keyed maps of int64 values.
 */
package app.live.proto

import com.squareup.wire.ProtoAdapter

object StringToLongMapAdapter : () -> ProtoAdapter<Map<String, Long>> {
    override fun invoke(): ProtoAdapter<Map<String, Long>> =
        ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.INT64)
}
