/*
 * Holds the im_price integer, 0 by default, as a Java Serializable.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class UniCurrency(@SerializedName("im_price") val imPrice: Int = 0) : Serializable
