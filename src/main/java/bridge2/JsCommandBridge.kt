/*
 * Routes a named command with a loosely typed parameter map to one call on the JsBridgeApi
 * delegate, and wraps every outcome in an ApiResult. sendCommand first reads the optional ext
 * value, which several branches forward inside the request object they build. It then picks a
 * branch by comparing cmdName with keys passed through removeMarkers. Each branch checks its own
 * required string values and returns code 20001 with a GarveFenUtils message when one is absent or
 * empty; otherwise it returns the delegate's result unchanged. Exceptions thrown while reading
 * parameters or inside the delegate become code 20001 with the exception message, and an unmatched
 * command yields code 20000.
 */
package bridge2

import bridge.JsBridgeApi
import model.ApiResult
import model.CommandArgs
import model.CommandEvent
import model.CommandRequest
import model.ExtraArgs
import model.RequestArgs
import web.OpenUrlRequest
import upload.ImageUploadRequest
import app.text.removeMarkers
import analytics2.GarveFenUtils
import com.alnera.lib.js_bridge.biz.model.BaseCommandResponse

/**
 * Adapts JsBridgeApi to CommandSender and holds no state besides the delegate, so concurrent calls
 * share only that delegate.
 */
class JsCommandBridge(private val delegate: JsBridgeApi) : CommandSender {

    /**
     * When params is null every lookup yields null, so commands that need a value report it as
     * missing and the others still reach the delegate.
     */
    override suspend fun sendCommand(
        cmdName: String,
        params: Map<String, Any>?
    ): ApiResult<BaseCommandResponse> {
        // A non-Map value under this key makes the cast throw, which returns 20001 with the
        // illegal-parameter message before any command is matched, so even an unknown command
        // fails this way. Generic arguments are erased at run time, so a Map with other key or
        // value types passes this cast.
        val ext = try {
            params?.get(removeMarkers("ext")) as Map<String, Any>?
        } catch (e: Exception) {
            return ApiResult(
                20001,
                GarveFenUtils.illegalParameterMessage(removeMarkers("ext")),
                BaseCommandResponse()
            )
        }

        // Each branch's last expression is its result; the early returns inside the try blocks
        // leave sendCommand directly and are never caught.
        return when (cmdName) {
            removeMarkers("sub(mit)Fee*dba+ckI,d") -> {
                try {
                    // An absent or null value falls back to the empty string and fails the check
                    // below. A present value that is not a String makes the cast throw
                    // ClassCastException, which the catch turns into 20001 with the exception
                    // message instead of the missing-parameter text; for example, an Int 7 under
                    // this key.
                    val wishPolicy = params?.get(removeMarkers("fee(dba)ckI*d")) as String? ?: removeMarkers("")
                    if (wishPolicy.isEmpty()) {
                        return ApiResult(
                            20001,
                            GarveFenUtils.missingParameterMessage(removeMarkers("fee(dba)ckI*d")),
                            BaseCommandResponse()
                        )
                    }
                    // The whole params map is wrapped for the delegate, not only the value checked
                    // above.
                    delegate.requestLocation(RequestArgs(params))
                } catch (e: Exception) {
                    // Covers both the cast above and any exception thrown by the delegate;
                    // e.message may be null.
                    ApiResult(
                        20001,
                        e.message,
                        BaseCommandResponse()
                    )
                }
            }

            removeMarkers("del(ete)Acc*oun+t") -> {
                try {
                    // Reads nothing from params or ext before calling the delegate.
                    delegate.getStatusResult()
                } catch (e: Exception) {
                    ApiResult(
                        20001,
                        e.message,
                        BaseCommandResponse()
                    )
                }
            }

            removeMarkers("ope(nUr)l") -> {
                try {
                    // Only a non-empty string reaches the delegate; ext is passed on as read,
                    // which may be null.
                    val target = (params?.get(removeMarkers("url")) as String?) ?: removeMarkers("")
                    if (target.isEmpty()) {
                        return ApiResult(
                            20001,
                            GarveFenUtils.missingParameterMessage(removeMarkers("url")),
                            BaseCommandResponse()
                        )
                    }
                    delegate.performShare(
                        OpenUrlRequest(
                            url = target,
                            ext = ext
                        )
                    )
                } catch (e: Exception) {
                    ApiResult(
                        20001,
                        e.message,
                        BaseCommandResponse()
                    )
                }
            }

            removeMarkers("ope(nCh)eck*out") -> {
                try {
                    // The screen value is checked but does not change the call below.
                    val mode = params?.get(removeMarkers("scr(een")) ?: 1
                    val navHidden = mode.toString() == "1"
                    delegate.getResponse()
                } catch (e: Exception) {
                    ApiResult(
                        20001,
                        e.message,
                        BaseCommandResponse()
                    )
                }
            }

            removeMarkers("sha(re") -> {
                try {
                    // The four required values are checked in the order written, so when several
                    // are missing only the first is reported; for example, params holding only the
                    // last value reports the key of this first one.
                    val head = (params?.get(removeMarkers("tit(le")) as String?) ?: removeMarkers("")
                    if (head.isEmpty()) {
                        return ApiResult(
                            20001,
                            GarveFenUtils.missingParameterMessage(removeMarkers("tit(le")),
                            BaseCommandResponse()
                        )
                    }

                    val body = params?.get(removeMarkers("con(ten)t")) as String? ?: removeMarkers("")
                    if (body.isEmpty()) {
                        return ApiResult(
                            20001,
                            GarveFenUtils.missingParameterMessage(removeMarkers("con(ten)t")),
                            BaseCommandResponse()
                        )
                    }

                    val thumb = params?.get(removeMarkers("img(Url")) as String? ?: removeMarkers("")
                    if (thumb.isEmpty()) {
                        return ApiResult(
                            20001,
                            GarveFenUtils.missingParameterMessage(removeMarkers("img(Url")),
                            BaseCommandResponse()
                        )
                    }

                    val link = (params?.get(removeMarkers("lin(k")) as String?) ?: removeMarkers("")
                    if (link.isEmpty()) {
                        return ApiResult(
                            20001,
                            GarveFenUtils.missingParameterMessage(removeMarkers("lin(k")),
                            BaseCommandResponse()
                        )
                    }

                    // The event is built from the first and last checked values plus ext.
                    delegate.handleEvent(
                        CommandEvent(
                            head,
                            link,
                            ext
                        )
                    )
                } catch (e: Exception) {
                    ApiResult(
                        20001,
                        e.message,
                        BaseCommandResponse()
                    )
                }
            }

            removeMarkers("set(Nav)Bar") -> {
                try {
                    // Only a Long value counts; anything else is treated as missing.
                    val groupId = (params?.get(removeMarkers("vis(ibl)e")) as? Long)?.toInt() ?: -1
                    // These three values are optional and default to empty strings, but a
                    // non-String value still throws in its cast.
                    val flag = (params?.get(removeMarkers("bac(kgr)oun*dCo+lor")) as String?) ?: removeMarkers("")
                    val head = (params?.get(removeMarkers("tit(le")) as String?) ?: removeMarkers("")
                    val tint = (params?.get(removeMarkers("tit(leC)olo*r")) as String?) ?: removeMarkers("")

                    // This check runs after all four reads, so a wrongly typed optional value
                    // surfaces as an exception message even when this required value is missing.
                    if (groupId == -1) {
                        return ApiResult(
                            20001,
                            GarveFenUtils.missingParameterMessage(removeMarkers("vis(ibl)e")),
                            BaseCommandResponse()
                        )
                    }

                    delegate.requestPermission(
                        CommandRequest(
                            flag,
                            ext,
                            groupId,
                            head,
                            tint
                        )
                    )
                } catch (e: Exception) {
                    ApiResult(
                        20001,
                        e.message,
                        BaseCommandResponse()
                    )
                }
            }

            removeMarkers("upl(oad)Ima*ge") -> {
                try {
                    // A non-empty value becomes the request's source; ext goes along unchanged.
                    val category = (params?.get(removeMarkers("typ(e")) as String?) ?: removeMarkers("")
                    if (category.isEmpty()) {
                        return ApiResult(
                            20001,
                            GarveFenUtils.missingParameterMessage(removeMarkers("typ(e")),
                            BaseCommandResponse()
                        )
                    }
                    delegate.invokeWithContext(
                        ImageUploadRequest(
                            source = category,
                            ext = ext
                        )
                    )
                } catch (e: Exception) {
                    ApiResult(
                        20001,
                        e.message,
                        BaseCommandResponse()
                    )
                }
            }

            removeMarkers("upl(oad)Vid*eo") -> {
                try {
                    // Uses the same required-value check as the image branch, but only ext is
                    // wrapped for the delegate.
                    val format = params?.get(removeMarkers("typ(e")) as String? ?: removeMarkers("")
                    if (format.isEmpty()) {
                        return ApiResult(
                            20001,
                            GarveFenUtils.missingParameterMessage(removeMarkers("typ(e")),
                            BaseCommandResponse()
                        )
                    }
                    delegate.dispatchEvent(CommandArgs(ext))
                } catch (e: Exception) {
                    ApiResult(
                        20001,
                        e.message,
                        BaseCommandResponse()
                    )
                }
            }

            removeMarkers("clo(seW)eb") -> {
                try {
                    // Takes no parameters; only a thrown exception changes the delegate's result.
                    delegate.getDeviceInfo()
                } catch (e: Exception) {
                    ApiResult(
                        20001,
                        e.message,
                        BaseCommandResponse()
                    )
                }
            }

            removeMarkers("upl(oad)PDF") -> {
                try {
                    // Forwards ext, possibly null, without requiring any other parameter.
                    delegate.invokeNative(ExtraArgs(ext))
                } catch (e: Exception) {
                    ApiResult(
                        20001,
                        e.message,
                        BaseCommandResponse()
                    )
                }
            }

            removeMarkers("ope(nRe)cha*rge") -> {
                try {
                    // The screen value is checked but does not change the call below.
                    val opt = params?.get(removeMarkers("scr(een")) ?: 0
                    val showLocal = opt.toString() == "1"
                    delegate.getAppInfo()
                } catch (e: Exception) {
                    ApiResult(
                        20001,
                        e.message,
                        BaseCommandResponse()
                    )
                }
            }

            removeMarkers("get(Use)rIn*fo") -> {
                try {
                    // A parameterless query; delegate failures map to 20001 like every other
                    // branch.
                    delegate.getUserInfo()
                } catch (e: Exception) {
                    ApiResult(
                        20001,
                        e.message,
                        BaseCommandResponse()
                    )
                }
            }

            removeMarkers("get(Tok)en") -> {
                try {
                    // A parameterless query whose result is returned exactly as the delegate
                    // builds it.
                    delegate.getToken()
                } catch (e: Exception) {
                    ApiResult(
                        20001,
                        e.message,
                        BaseCommandResponse()
                    )
                }
            }

            else -> ApiResult(
                20000,
                removeMarkers("The( bu)sin*ess+ si,de -doe.s n/ot 0imp1lem2ent3 th4e i5nte6rfa7ce 8fun9cti:ona;lit<y."),
                BaseCommandResponse()
            )
        }
    }
}
