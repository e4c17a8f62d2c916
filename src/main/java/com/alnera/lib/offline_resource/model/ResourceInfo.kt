/*
 * Holds one offline resource record: its id, update time, checksum, url, cache status, type, local
 * file path and web matching fields. equals and hashCode are written out over all eleven
 * constructor fields, so two records are equal only when every field matches. The derived fileSize
 * is left out of both, and each read of it goes to the file system.
 */
package com.alnera.lib.offline_resource.model

import androidx.appcompat.app.EW
import app.builder.StringFieldAppender
import app.socket.MessageLogFilter
import app.text.AppHelper

/**
 * Only the first seven fields must be passed. OfflineWebView treats an isRedirect of 1 as a
 * redirect.
 */
data class ResourceInfo(var id: String?,var uTimes: Long,var md5: String?,var url: String?,var cacheStatus: CacheStatus?,var type: Int,var filePath: String?,var web: String? = AppHelper.decodeString("") ,var webMatchRule: Int = 0,var isRedirect: Int = 0,var subtype: String? = AppHelper.decodeString("") ){
    /** Size in bytes of the cached file at filePath; 0 when there is no such file. */
    val fileSize: Long get() = filePath?.let { java.io.File(it).length() } ?: 0L
/**
 * Each helper call appends the previous field's value and then the label of the next field.
 * cacheStatus is appended directly, and the last call adds the closing text and returns the
 * result.
 */
override fun toString(): String{val msgBuilder = StringBuilder()
msgBuilder.append(AppHelper.decodeString("Res(our)ceI*nfo+(id,="))
MessageLogFilter.appendField(msgBuilder, id, ", u(Tim)es=")
EW.zo(msgBuilder, uTimes, ", m(d5=")
MessageLogFilter.appendField(msgBuilder, md5, ", u(rl=")
MessageLogFilter.appendField(msgBuilder, url, ", c(ach)eSt*atu+s=")
msgBuilder.append(cacheStatus)
msgBuilder.append(AppHelper.decodeString(", t(ype)="))
EW.Fv(msgBuilder, type, ", f(ile)Pat*h=")
MessageLogFilter.appendField(msgBuilder, filePath, ", w(eb=")
MessageLogFilter.appendField(msgBuilder, web, ", w(ebM)atc*hRu+le=")
EW.Fv(msgBuilder, webMatchRule, ", i(sRe)dir*ect+=")
EW.Fv(msgBuilder, isRedirect, ", s(ubt)ype*=")
return StringFieldAppender.appendAndBuild(msgBuilder, subtype, ")")}
/**
 * Fields are checked in declaration order, and the first mismatch returns false. Nullable fields
 * compare with ==, so two nulls count as equal.
 */
override fun equals(other: Any?): Boolean{if(this === other)
return true
if(other !is ResourceInfo )
return false
 if(id != other.id)
return false
   if(uTimes != other.uTimes)
return false
   if(md5 != other.md5)
return false
 if(url != other.url)
return false
  if(cacheStatus != other.cacheStatus)
return false
     if(type != other.type)
return false
     if(filePath != other.filePath)
return false
     if(web != other.web)
return false
      if(webMatchRule != other.webMatchRule)
return false
     if(isRedirect != other.isRedirect)
return false
     if(subtype != other.subtype)
return false
    
return true }
/**
 * Folds the fields with a multiplier of 31 in the same order as equals. Null fields count as 0 and
 * Int fields are added as they are, which keeps the hash consistent with equals.
 */
override fun hashCode(): Int{var intVal = id?.hashCode()?: 0
intVal = intVal *31 + uTimes.hashCode()
intVal = intVal *31 + (md5?.hashCode()?: 0)
intVal = intVal *31 + (url?.hashCode()?: 0)
intVal = intVal *31 + (cacheStatus?.hashCode()?: 0)
intVal = intVal *31 + type
intVal = intVal *31 + (filePath?.hashCode()?: 0)
intVal = intVal *31 + (web?.hashCode()?: 0)
intVal = intVal *31 + webMatchRule
intVal = intVal *31 + isRedirect
intVal = intVal *31 + (subtype?.hashCode()?: 0)
return intVal;  }}
