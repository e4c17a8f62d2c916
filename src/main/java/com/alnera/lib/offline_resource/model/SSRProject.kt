/*
 * Describes one project inside SSRConfig, and Gson maps the JSON keys utime and common_param onto
 * uTime and commonParam. Because it is a plain class, two entries are equal only when they are the
 * same object.
 */
package com.alnera.lib.offline_resource.model

import app.text.AppHelper
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SSRProject(var id: String? = AppHelper.decodeString("") ,@SerializedName("""utime""") var uTime: Long = 0L,var web: String? = AppHelper.decodeString("") ,@SerializedName("""common_param""") var commonParam: List<String>? = null,): Serializable{}
