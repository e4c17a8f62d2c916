/*
 * Supplies a new string-to-string map adapter on each call; being a Function0, it can be passed
 * straight to lazy.
 */
package com.alnera.lib.cproxy

import com.squareup.wire.ProtoAdapter

internal object StringMapAdapterProvider : Function0<ProtoAdapter<Map<String, String>>> {
    public override fun invoke(): ProtoAdapter<Map<String, String>> {
            return ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING)
    }
}
