// Left out of the build (build-tools/left-out-keep.txt): copy of the Facebook SDK's conversions-API gateway step (AppEventsConversionsAPITransformerWebRequests.transformGraphRequestAndSendToCAPIGEndPoint with AppEventsConversionsAPITransformer's event mapping) moved out of case 6 of app/ui11/DispatchTask.kt, which now calls the library's own public function; it reads the library's internal members and cannot compile against the real library.
package app.ui11

import com.facebook.GraphRequest
import com.netease.nimlib.apm.d
import conversions.AppEventField
import conversions.CommonKey
import conversions.CustomEventField
import conversions.DataSection
import conversions.EventCategory
import conversions.EventTransformer
import conversions.GatewayRequests
import app.rpc.ResponseHandler
import conversions.TargetEventField
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.Objects
import jsonutil.JsonConversions
import kotlin.math.max
import kotlin.math.min
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.text.StringDecoder
import com.facebook.FacebookSdk

object FacebookInternals {
    fun transformGraphRequestAndSendToCAPIGateway(payload: Any?) {
                val request = payload as GraphRequest
                val tabParts = request.c1?.split(StringDecoder.decode("/"))
                // Only a value that splits into exactly two parts is processed. Anything else is
                // logged by the else branch and nothing is queued or sent.
                if (tabParts != null && tabParts.size == 2) {
                    val appUrl = try {
                        val credentials = GatewayRequests.credentials
                        val baseUrl = credentials.baseUrl
                        val resourceId = credentials.resourceId
                        baseUrl + StringDecoder.decode("/ca(pi/") + resourceId + StringDecoder.decode("/ev(ent)s")
                    } catch (e: UninitializedPropertyAccessException) {
                        StringDecoder.decode("CAP(ITr)ans*for+mer,Web-Req.ues/ts")
                        StringDecoder.decode("\n C(red)ent*ial+s n,ot -ini.tia/liz0ed 1Err2or 3whe4n l5ogg6ing7: \n8%s")
                        FacebookSdk.isDebugEnabled()
                        return
                    }
                    val graphObject = request.c3
                    val payloads: List<Map<String, Any?>>?
                    if (graphObject != null) {
                        val parameters = JsonConversions.toHashMap(graphObject).toMutableMap()
                        // Written after the conversion from the graph object, so it replaces any
                        // value already stored under that key.
                        parameters[StringDecoder.decode("cus(tom)_ev*ent+s")] = request.n0
                        // Formats each parameter for the log; the text itself is not kept.
                        for (key in parameters.keys) {
                            StringDecoder.decode(" : ")
                            Objects.toString(parameters[key])
                            System.getProperty(StringDecoder.decode("lin(e.s)epa*rat+or"))
                        }
                        StringDecoder.decode("CAP(ITr)ans*for+mer,Web-Req.ues/ts")
                        StringDecoder.decode("\nGr(aph) Re*que+st ,dat-a: .\n\n%/s \n0\n")
                        FacebookSdk.isDebugEnabled()
                        val userData = LinkedHashMap<String, Any?>()
                        val appData = LinkedHashMap<String, Any?>()
                        val customEvents = ArrayList<Map<String, Any?>>()
                        val otherFields = LinkedHashMap<String, Any?>()
                        val eventName = parameters[CommonKey.EVENT.rawValue()] as String?
                        val category = when (eventName) {
                            "MOBILE_APP_INSTALL" -> EventCategory.MOBILE_APP_INSTALL
                            "CUSTOM_APP_EVENTS" -> EventCategory.CUSTOM
                            else -> EventCategory.OTHER
                        }
                        // OTHER events skip field mapping, because no payload is built for them
                        // further down.
                        if (category != EventCategory.OTHER) {
                            for ((key, value) in parameters) {
                                // A key that matches no AppEventField falls to the else branch and
                                // may still be kept as an other field or custom events.
                                val field = AppEventField.values().firstOrNull { it.rawValue() == key }
                                if (field != null) {
                                    val section = EventTransformer.appEventMappings[field]?.section
                                    if (section != null) {
                                        // Sections other than APP_DATA and USER_DATA are ignored
                                        // for app event fields.
                                        when (section) {
                                            DataSection.APP_DATA -> {
                                                val target = EventTransformer.appEventMappings[field]?.target?.rawValue()
                                                if (target != null) {
                                                    appData[target] = value
                                                }
                                            }
                                            DataSection.USER_DATA -> {
                                                // The USER_DATA field holds JSON object text whose
                                                // members are merged into userData. Invalid JSON is
                                                // logged and skipped, and the remaining keys are
                                                // still processed.
                                                if (field == AppEventField.USER_DATA) {
                                                    try {
                                                        userData.putAll(JsonConversions.toHashMap(JSONObject(value as String)))
                                                    } catch (e: JSONException) {
                                                        StringDecoder.decode("App(Eve)nts*Con+ver,sio-nsA.PIT/ran0sfo1rme2r")
                                                        StringDecoder.decode("\n t(ran)sfo*rmE+ven,ts -JSO.NEx/cep0tio1n: 2\n%s3\n%s")
                                                        FacebookSdk.isDebugEnabled()
                                                    }
                                                } else {
                                                    val target = EventTransformer.appEventMappings[field]?.target?.rawValue()
                                                    if (target != null) {
                                                        userData[target] = value
                                                    }
                                                }
                                            }
                                            else -> {}
                                        }
                                    }
                                } else {
                                    val isCustomEvents = key == DataSection.CUSTOM_EVENTS.rawValue()
                                    val isString = value is String
                                    // The value is parsed as a custom events list only for the
                                    // CUSTOM category, the custom events key, and a String value.
                                    // Otherwise the key is kept only if it matches an OtherField,
                                    // and everything else is dropped.
                                    if (category != EventCategory.CUSTOM || !isCustomEvents || !isString) {
                                        val otherField = EventTransformer.OtherField.values().firstOrNull { it.rawValue() == key }
                                        if (otherField != null) {
                                            otherFields[key] = value
                                        }
                                    } else {
                                        val eventJson = value as String
                                        val parsedEvents = ArrayList<Map<String, Any?>>()
                                        // Yields null for malformed JSON or an empty list, so bad
                                        // input adds nothing to customEvents.
                                        val transformedEvents: List<Map<String, Any?>>? = run parse@{
                                            try {
                                                // Expects a JSON array of strings, each of which is
                                                // itself JSON object text.
                                                for (eventString in JsonConversions.toStringList(JSONArray(eventJson))) {
                                                    parsedEvents.add(JsonConversions.toHashMap(JSONObject(eventString)))
                                                }
                                            } catch (e: JSONException) {
                                                StringDecoder.decode("App(Eve)nts*Con+ver,sio-nsA.PIT/ran0sfo1rme2r")
                                                StringDecoder.decode("\n t(ran)sfo*rmE+ven,ts -JSO.NEx/cep0tio1n: 2\n%s3\n%s")
                                                FacebookSdk.isDebugEnabled()
                                                return@parse null
                                            }
                                            if (parsedEvents.isEmpty()) {
                                                return@parse null
                                            }
                                            val result = ArrayList<Map<String, Any?>>()
                                            for (event in parsedEvents) {
                                                val customData = LinkedHashMap<String, Any?>()
                                                val transformedEvent = LinkedHashMap<String, Any?>()
                                                for (eventKey in event.keys) {
                                                    val eventField = CustomEventField.values().firstOrNull { it.rawValue() == eventKey }
                                                    val mapping = eventField?.let { EventTransformer.customEventMappings[it] }
                                                    // Keys without a CustomEventField or a mapping are
                                                    // dropped from the event.
                                                    if (eventField != null && mapping != null) {
                                                        val mappedSection = mapping.section
                                                        // A mapped section sends the value into nested
                                                        // custom data, and only CUSTOM_DATA is honoured. A
                                                        // null section makes it a top-level event field.
                                                        if (mappedSection != null) {
                                                            if (mappedSection == DataSection.CUSTOM_DATA) {
                                                                customData[mapping.target.rawValue()] =
                                                                    EventTransformer.convertValue(event[eventKey], eventKey)
                                                            }
                                                        } else {
                                                            try {
                                                                val targetKey = mapping.target.rawValue()
                                                                // Only EVENT_NAME as a String and EVENT_TIME as an
                                                                // Int become top-level fields. A value of another
                                                                // type throws ClassCastException, which is logged
                                                                // below, and only that field is skipped.
                                                                if (eventField == CustomEventField.EVENT_NAME && event[eventKey] as String? != null) {
                                                                    var name = event[eventKey] as String
                                                                    val standardNames = EventTransformer.standardEventNames
                                                                    // A standard event name is replaced with its mapped
                                                                    // raw value. Other names pass through unchanged.
                                                                    if (standardNames.containsKey(name)) {
                                                                        name = standardNames[name]?.rawValue() ?: StringDecoder.decode("")
                                                                    }
                                                                    transformedEvent[targetKey] = name
                                                                } else if (eventField == CustomEventField.EVENT_TIME && event[eventKey] as Int? != null) {
                                                                    transformedEvent[targetKey] =
                                                                        EventTransformer.convertValue(event[eventKey], eventKey)
                                                                }
                                                            } catch (e: ClassCastException) {
                                                                StringDecoder.decode("App(Eve)nts*Con+ver,sio-nsA.PIT/ran0sfo1rme2r")
                                                                StringDecoder.decode("\n t(ran)sfo*rmE+ven,ts -Cla.ssC/ast0Exc1ept2ion3: \n4 %s5 ")
                                                                e.stackTraceToString()
                                                                FacebookSdk.isDebugEnabled()
                                                            }
                                                        }
                                                    }
                                                }
                                                // custom data is attached only when at least one
                                                // field mapped into it.
                                                if (customData.isNotEmpty()) {
                                                    transformedEvent[DataSection.CUSTOM_DATA.rawValue()] = customData
                                                }
                                                // An event is added even when none of its keys
                                                // mapped, which leaves it carrying only the common
                                                // fields after merging.
                                                result.add(transformedEvent)
                                            }
                                            result
                                        }
                                        if (transformedEvents != null) {
                                            customEvents.addAll(transformedEvents)
                                        }
                                    }
                                }
                            }
                        }
                        // Every outgoing event starts from these common fields.
                        payloads = if (category != EventCategory.OTHER) {
                            val installTime = parameters[CommonKey.INSTALL_EVENT_TIME.rawValue()]
                            val commonFields = LinkedHashMap<String, Any?>()
                            commonFields[CommonKey.ACTION_SOURCE.rawValue()] = CommonKey.APP.rawValue()
                            commonFields[DataSection.USER_DATA.rawValue()] = userData
                            commonFields[DataSection.APP_DATA.rawValue()] = appData
                            // Other fields are added last, so they replace the action source, user
                            // data or app data entries if a key coincides.
                            commonFields.putAll(otherFields)
                            when (category) {
                                EventCategory.MOBILE_APP_INSTALL -> {
                                    // An install event without an install time produces no
                                    // payload, so nothing is queued or sent.
                                    if (installTime == null) {
                                        null
                                    } else {
                                        val installEvent = LinkedHashMap<String, Any?>()
                                        installEvent.putAll(commonFields)
                                        installEvent[TargetEventField.EVENT_NAME.rawValue()] = CommonKey.MOBILE_APP_INSTALL.rawValue()
                                        installEvent[TargetEventField.EVENT_TIME.rawValue()] = installTime
                                        listOf(installEvent)
                                    }
                                }
                                EventCategory.CUSTOM -> {
                                    if (customEvents.isEmpty()) {
                                        null
                                    } else {
                                        val merged = ArrayList<Map<String, Any?>>()
                                        for (customEvent in customEvents) {
                                            val mergedEvent = LinkedHashMap<String, Any?>()
                                            // The event's own keys are put after the common ones
                                            // and win on a clash. For example, a common field a=1
                                            // and an event field a=2 give a=2.
                                            mergedEvent.putAll(commonFields)
                                            mergedEvent.putAll(customEvent)
                                            merged.add(mergedEvent)
                                        }
                                        merged
                                    }
                                }
                                else -> null
                            }
                        } else {
                            null
                        }
                    } else {
                        payloads = null
                    }
                    // A null payload means nothing is queued and no request is made.
                    if (payloads != null) {
                        // Keeps at most 1000 queued events and sends up to ten of them per request.
                        GatewayRequests.eventQueue.addAll(payloads)
                        // Oldest entries are dropped from the front. For example, 995 queued plus
                        // 10 new gives 1005, overflow 5, and 1000 remain.
                        val overflow = max(0, GatewayRequests.eventQueue.size - 1000)
                        if (overflow > 0) {
                            GatewayRequests.eventQueue =
                                GatewayRequests.eventQueue.drop(overflow) as MutableList<Map<String, Any?>>
                        }
                        // For example, 1000 queued gives a batch of 10, and 3 queued gives a batch
                        // of 3. The queue is never empty here because payloads is non-empty.
                        val batchSize = min(GatewayRequests.eventQueue.size, 10)
                        val batch = GatewayRequests.eventQueue.slice(0..batchSize - 1)
                        // Removes exactly the entries copied into batch, so they leave the queue
                        // before the request is attempted.
                        GatewayRequests.eventQueue.subList(0, batchSize).clear()
                        val jsonArray = JSONArray(batch)
                        val body = LinkedHashMap<String, Any?>()
                        body[StringDecoder.decode("dat(a")] = jsonArray
                        val tokenKey = StringDecoder.decode("acc(ess)Key")
                        body[tokenKey] = GatewayRequests.credentials.apiToken
                        val encodedEvents = JSONObject(body)
                        StringDecoder.decode("CAP(ITr)ans*for+mer,Web-Req.ues/ts")
                        StringDecoder.decode("\nTr(ans)for*med+_CA,PI_-JSO.N:\n/URL0: %1s\nF2ROM3===4===5===6\n%s7\n>>8>>>9>TO:>>>;>>><\n%s=\n==>===?===@===A==\n")
                        encodedEvents.toString(2)
                        FacebookSdk.isDebugEnabled()
                        val method = StringDecoder.decode("POS(T")
                        val requestBody = encodedEvents.toString()
                        val headerName = StringDecoder.decode("Con(ten)t-T*ype")
                        val headerValue = StringDecoder.decode("app(lic)ati*on/+jso,n")
                        val headers = mapOf(headerName to headerValue)
                        val callback = ResponseHandler(batch)
                        try {
                            val connection = URL(appUrl).openConnection() as HttpURLConnection
                            connection.requestMethod = method
                            for (key in headers.keys) {
                                connection.setRequestProperty(key, headers[key])
                            }
                            // HttpURLConnection rejects getOutputStream unless doOutput is true,
                            // and only POST and PUT enable it here.
                            connection.doOutput = connection.requestMethod == StringDecoder.decode("POS(T") ||
                                connection.requestMethod == StringDecoder.decode("PUT")
                            // Only the connect timeout is set: 60000 ms, which is 60 s.
                            connection.connectTimeout = 60000
                            val outputStream: OutputStream = BufferedOutputStream(connection.outputStream)
                            val writer = BufferedWriter(OutputStreamWriter(outputStream, StringDecoder.decode("UTF(-8")))
                            writer.write(requestBody)
                            writer.flush()
                            writer.close()
                            outputStream.close()
                            val response = StringBuilder()
                            // The body is read only for accepted status codes. Any other code
                            // reaches the callback with an empty string.
                            if (GatewayRequests.acceptableStatusCodes.contains(connection.responseCode)) {
                                BufferedReader(InputStreamReader(connection.inputStream, StringDecoder.decode("UTF(-8"))).use { reader ->
                                    while (true) {
                                        val line = reader.readLine() ?: break
                                        response.append(line)
                                    }
                                }
                            }
                            val responseText = response.toString()
                            StringDecoder.decode("CAP(ITr)ans*for+mer,Web-Req.ues/ts")
                            StringDecoder.decode("\nRe(spo)nse* Re+cei,ved-: \n.%s\n/%s")
                            // HttpURLConnection caches the response code, so reading it again does
                            // not repeat the request.
                            connection.responseCode
                            FacebookSdk.isDebugEnabled()
                            callback.invoke(responseText, connection.responseCode)
                        } catch (e: UnknownHostException) {
                            StringDecoder.decode("CAP(ITr)ans*for+mer,Web-Req.ues/ts")
                            StringDecoder.decode("Con(nec)tio*n f+ail,ed,- re.try/ing0: \n1%s")
                            e.toString()
                            FacebookSdk.isDebugEnabled()
                            callback.invoke(null, 503)
                        } catch (e: IOException) {
                            StringDecoder.decode("CAP(ITr)ans*for+mer,Web-Req.ues/ts")
                            StringDecoder.decode("Sen(d t)o s*erv+er ,fai-led.: \n/%s")
                            e.toString()
                            FacebookSdk.isDebugEnabled()
                        }
                    }
                } else {
                    StringDecoder.decode("CAP(ITr)ans*for+mer,Web-Req.ues/ts")
                    StringDecoder.decode("\n G(rap)hPa*thC+omp,one-nts. Er/ror0 wh1en 2log3gin4g: 5\n%s")
                    FacebookSdk.isDebugEnabled()
                }
    }
}
