/*
 * Supplies the string-to-string map adapter that RtmPayloadAdapter builds lazily for the tag-100
 * extension map.
 */
package com.alnera.lib.scommon

import com.squareup.wire.ProtoAdapter

internal object ExtensionAdapterInit : () -> ProtoAdapter<Map<String, String>> {
  override fun invoke(): ProtoAdapter<Map<String, String>> = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING)
}
