package com.alnera.lib.pbsubscription

import com.squareup.wire.ProtoAdapter

// Creates a map adapter with string keys and string values.
val StringMapAdapterProvider: () -> ProtoAdapter<Map<String, String>> = {
  ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING)
}
