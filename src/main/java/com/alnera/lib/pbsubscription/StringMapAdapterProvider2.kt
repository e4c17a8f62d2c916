/*
 * Supplies a fresh ProtoAdapter for string-keyed, string-valued protobuf maps each time it is
 * invoked.
 */
package com.alnera.lib.pbsubscription

import com.squareup.wire.ProtoAdapter

object StringMapAdapterProvider2 : () -> ProtoAdapter<Map<String, String>> {
    override fun invoke(): ProtoAdapter<Map<String, String>> =
            ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING)
}
