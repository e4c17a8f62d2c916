/*
 * Holds a server-rendered configuration payload: a list of strings under deletes and a list of
 * SSRProject entries, both null by default. Equality and hash cover both lists, so element order
 * and nulls matter.
 */
package com.alnera.lib.offline_resource.model

import app.crash.launch.TextBuilders
import app.text.AppHelper
import java.io.Serializable

data class SSRConfig(var deletes: List<String>? = null,var projects: List<SSRProject>? = null,): Serializable{override fun toString(): String{val msgBuilder = StringBuilder()
msgBuilder.append(AppHelper.decodeString("SSR(Con)fig*(de+let,es="))
TextBuilders.appendList(msgBuilder, deletes, ", p(roj)ect*s=")
return msgBuilder.append(projects).append(AppHelper.decodeString(")")).toString() }
override fun equals(other: Any?): Boolean{if(this === other)
return true
if(other !is SSRConfig )
return false
 if(deletes != other.deletes)
return false
  if(projects != other.projects)
return false
 return true }
override fun hashCode(): Int{var intVal = deletes?.hashCode()?: 0
intVal = intVal *31 + (projects?.hashCode()?: 0)
return intVal;  }}
