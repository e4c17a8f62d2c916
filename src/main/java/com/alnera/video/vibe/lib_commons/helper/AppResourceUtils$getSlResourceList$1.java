/*
 * Gson type token that keeps the generic List of GiftSpecieTextGroup available so a JSON array can
 * be deserialized at runtime.
 */
package com.alnera.video.vibe.lib_commons.helper;

import com.google.gson.reflect.TypeToken;

import app.gift.model.GiftSpecieTextGroup;

import java.util.List;

public final class AppResourceUtils$getSlResourceList$1 extends TypeToken<List<? extends GiftSpecieTextGroup>> {
}
