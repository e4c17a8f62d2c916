/*
 * Each invoke call returns a fresh Wire map adapter for string keys and values.
 */
package com.alnera.lib.pbspay

import com.squareup.wire.ProtoAdapter

internal object StringMapAdapterB : Function0<ProtoAdapter<Map<String, String>>> {
    override fun invoke() = ProtoAdapter.newMapAdapter<String, String>(ProtoAdapter.STRING, ProtoAdapter.STRING)
}
