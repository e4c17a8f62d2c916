/*
 * Subclassing Gson's TypeToken captures the full generic type, a Map of String to Integer, so Gson
 * can deserialize into it.
 */
package com.alnera.video.vibe.internal.controller;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class DoubleTimeLocalStorage$getCurrentTagMap$1$typeToken$1 extends TypeToken<Map<String, Integer>> {
}
