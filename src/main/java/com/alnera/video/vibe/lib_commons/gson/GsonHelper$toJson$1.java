package com.alnera.video.vibe.lib_commons.gson;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * TypeToken 是Gson内部的一个类，而不是官方SDK中的
 * 它提供的泛型类型类就是起到一个“固化”的作用，有了它的存在就可以保证在运行期间不会被“擦除”的问题
 */
public final class GsonHelper$toJson$1 extends TypeToken<List<Object>> {
}
