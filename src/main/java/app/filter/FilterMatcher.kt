/*
 * Decides whether a tree of FilterCond nodes matches this client's public parameters (PubPara).
 * matchesCondition walks AND, OR and NOT nodes recursively. At each leaf it reads the PubPara
 * property named by field_name and passes that value, the expected value or values, and the
 * operator to evaluateOperator. pubPara is shared state: loadPubPara fills it on the first match
 * and every later call reuses it until it is replaced. Only the outermost call can log its result,
 * because nested calls pass false for logDebug.
 */
package app.filter

import app.debug.ViewUtils
import app.text.AppHelper
import com.alnera.lib.scommon.FilterCond
import com.alnera.lib.scommon.Op
import com.alnera.lib.scommon.PubPara
import offline.bridge.JsBridgeUtils

internal class FilterMatcher {
    /**
     * Null means the parameters are not loaded yet. Setting this from outside skips loadPubPara
     * entirely.
     */
    var pubPara: PubPara? = null

    /**
     * A null condition always logs a debug line and returns false, whatever logDebug says, and
     * this happens before any parameters are loaded.
     */
    fun matchesCondition(cond: FilterCond?, logDebug: Boolean): Boolean {
        if (cond == null) {
            AppLogger.logDebug(
                AppHelper.removeMarkers("Not(ify)Che*cke+r"),
                AppHelper.removeMarkers("not(ify)Fil*ter+Che,ck:- ex.p n/ull")
            )
            return false
        }

        // The check runs at every recursion level. If loading leaves pubPara null, later calls try
        // to load again.
        if (pubPara == null) {
            loadPubPara()
        }

        val result = when (cond.op) {
            // all() stops at the first failing child and any() stops at the first matching one. An
            // empty sub_conds gives true for AND and false for OR.
            Op.OP_AND -> cond.sub_conds.all { matchesCondition(it, false) }
            Op.OP_OR -> cond.sub_conds.any { matchesCondition(it, false) }
            Op.OP_NOT -> {
                // Only the first sub-condition is negated, and any further ones are ignored.
                val singleSubCond = cond.sub_conds.firstOrNull()
                val subCond = singleSubCond
                // A NOT without a sub-condition never matches
                if (subCond == null) {
                    false
                } else {
                    !matchesCondition(subCond, false)
                }
            }
            else -> {
                // A local copy lets the compiler smart-cast the mutable property. Without
                // parameters, a leaf never matches.
                val localPubPara = pubPara
                if (localPubPara == null) {
                    false
                } else when (cond.field_name) {
                    AppHelper.removeMarkers("biz(_ve)r") -> {
                        // String values are checked against str_val and str_vals. Int values are
                        // widened to Long, so they compare the same way a Long does against
                        // int_val and int_vals. Any other type, null included, counts as a match.
                        // For example, an Int value of 5 with int_val 3 and OP_GT gives 5L > 3,
                        // which is true.
                        val bizVer: Any? = localPubPara.biz_ver
                        if (bizVer is String) {
                            evaluateOperator(bizVer, cond.str_val, cond.str_vals, cond.op)
                        } else if (bizVer is Int) {
                            evaluateOperator(bizVer.toLong(), cond.int_val, cond.int_vals, cond.op)
                        } else if (bizVer is Long) {
                            evaluateOperator(bizVer, cond.int_val, cond.int_vals, cond.op)
                        } else {
                            true
                        }
                    }
                    // Uses the same String/Int/Long dispatch as the branch above, including the
                    // pass-through for other types.
                    AppHelper.removeMarkers("os_(api)_ve*r") -> {
                        val osApiVer: Any? = localPubPara.os_api_ver
                        when (osApiVer) {
                            is String -> {
                                evaluateOperator(osApiVer, cond.str_val, cond.str_vals, cond.op)
                            }
                            is Int -> {
                                evaluateOperator(osApiVer.toLong(), cond.int_val, cond.int_vals, cond.op)
                            }
                            is Long -> {
                                evaluateOperator(osApiVer, cond.int_val, cond.int_vals, cond.op)
                            }
                            else -> {
                                true
                            }
                        }
                    }
                    AppHelper.removeMarkers("gen(der") -> {
                        // Reads .value from the field. Any non-String value is cast to Int, and
                        // there is no pass-through case here.
                        val gender: Any = localPubPara.gender.value
                        if (gender is String) {
                            evaluateOperator(gender, cond.str_val, cond.str_vals, cond.op)
                        } else {
                            evaluateOperator((gender as Int).toLong(), cond.int_val, cond.int_vals, cond.op)
                        }
                    }
                    AppHelper.removeMarkers("os_(ver") -> {
                        val osVer: Any? = localPubPara.os_ver
                        when (osVer) {
                            is String -> {
                                evaluateOperator(osVer, cond.str_val, cond.str_vals, cond.op)
                            }
                            is Int -> {
                                evaluateOperator(osVer.toLong(), cond.int_val, cond.int_vals, cond.op)
                            }
                            is Long -> {
                                evaluateOperator(osVer, cond.int_val, cond.int_vals, cond.op)
                            }
                            else -> {
                                true
                            }
                        }
                    }
                    AppHelper.removeMarkers("sub(_ch)a") -> {
                        val subCha: Any? = localPubPara.sub_cha
                        when (subCha) {
                            is String -> {
                                evaluateOperator(subCha, cond.str_val, cond.str_vals, cond.op)
                            }
                            is Int -> {
                                evaluateOperator(subCha.toLong(), cond.int_val, cond.int_vals, cond.op)
                            }
                            is Long -> {
                                evaluateOperator(subCha, cond.int_val, cond.int_vals, cond.op)
                            }
                            else -> {
                                true
                            }
                        }
                    }
                    AppHelper.removeMarkers("os_(typ)e") -> {
                        // Same handling as gender: a String or else an Int, with no pass-through
                        // case.
                        val osType: Any = localPubPara.os_type.value
                        if (osType is String) {
                            evaluateOperator(osType, cond.str_val, cond.str_vals, cond.op)
                        } else {
                            evaluateOperator((osType as Int).toLong(), cond.int_val, cond.int_vals, cond.op)
                        }
                    }
                    AppHelper.removeMarkers("cha") -> {
                        val cha: Any? = localPubPara.cha
                        when (cha) {
                            is String -> {
                                evaluateOperator(cha, cond.str_val, cond.str_vals, cond.op)
                            }
                            is Int -> {
                                evaluateOperator(cha.toLong(), cond.int_val, cond.int_vals, cond.op)
                            }
                            is Long -> {
                                evaluateOperator(cha, cond.int_val, cond.int_vals, cond.op)
                            }
                            else -> {
                                true
                            }
                        }
                    }
                    AppHelper.removeMarkers("cou") -> {
                        val cou: Any? = localPubPara.cou
                        when (cou) {
                            is String -> {
                                evaluateOperator(cou, cond.str_val, cond.str_vals, cond.op)
                            }
                            is Int -> {
                                evaluateOperator(cou.toLong(), cond.int_val, cond.int_vals, cond.op)
                            }
                            is Long -> {
                                evaluateOperator(cou, cond.int_val, cond.int_vals, cond.op)
                            }
                            else -> {
                                true
                            }
                        }
                    }
                    AppHelper.removeMarkers("did") -> {
                        val did: Any? = localPubPara.did
                        when (did) {
                            is String -> {
                                evaluateOperator(did, cond.str_val, cond.str_vals, cond.op)
                            }
                            is Int -> {
                                evaluateOperator(did.toLong(), cond.int_val, cond.int_vals, cond.op)
                            }
                            is Long -> {
                                evaluateOperator(did, cond.int_val, cond.int_vals, cond.op)
                            }
                            else -> {
                                true
                            }
                        }
                    }
                    AppHelper.removeMarkers("lan") -> {
                        val lan: Any? = localPubPara.lan
                        when (lan) {
                            is String -> {
                                evaluateOperator(lan, cond.str_val, cond.str_vals, cond.op)
                            }
                            is Int -> {
                                evaluateOperator(lan.toLong(), cond.int_val, cond.int_vals, cond.op)
                            }
                            is Long -> {
                                evaluateOperator(lan, cond.int_val, cond.int_vals, cond.op)
                            }
                            else -> {
                                true
                            }
                        }
                    }
                    AppHelper.removeMarkers("pkg") -> {
                        val pkg: Any? = localPubPara.pkg
                        when (pkg) {
                            is String -> {
                                evaluateOperator(pkg, cond.str_val, cond.str_vals, cond.op)
                            }
                            is Int -> {
                                evaluateOperator(pkg.toLong(), cond.int_val, cond.int_vals, cond.op)
                            }
                            is Long -> {
                                evaluateOperator(pkg, cond.int_val, cond.int_vals, cond.op)
                            }
                            else -> {
                                true
                            }
                        }
                    }
                    AppHelper.removeMarkers("rel") -> {
                        val rel: Any? = localPubPara.rel
                        when (rel) {
                            is String -> {
                                evaluateOperator(rel, cond.str_val, cond.str_vals, cond.op)
                            }
                            is Int -> {
                                evaluateOperator(rel.toLong(), cond.int_val, cond.int_vals, cond.op)
                            }
                            is Long -> {
                                evaluateOperator(rel, cond.int_val, cond.int_vals, cond.op)
                            }
                            else -> {
                                true
                            }
                        }
                    }
                    AppHelper.removeMarkers("ver") -> {
                        val ver: Any? = localPubPara.ver
                        when (ver) {
                            is String -> {
                                evaluateOperator(ver, cond.str_val, cond.str_vals, cond.op)
                            }
                            is Int -> {
                                evaluateOperator(ver.toLong(), cond.int_val, cond.int_vals, cond.op)
                            }
                            is Long -> {
                                evaluateOperator(ver, cond.int_val, cond.int_vals, cond.op)
                            }
                            else -> {
                                true
                            }
                        }
                    }
                    AppHelper.removeMarkers("ver(c") -> {
                        // Unlike most branches, this one has no pass-through: anything that is
                        // neither a String nor an Int is cast to Long.
                        val verc: Any? = localPubPara.verc
                        if (verc is String) {
                            evaluateOperator(verc, cond.str_val, cond.str_vals, cond.op)
                        } else if (verc is Int) {
                            evaluateOperator(verc.toLong(), cond.int_val, cond.int_vals, cond.op)
                        } else {
                            evaluateOperator(verc as Long, cond.int_val, cond.int_vals, cond.op)
                        }
                    }
                    else -> {
                        true
                    }
                }
            }
        }

        // The log line holds the condition's raw_expr and the computed result. Nested conditions
        // are never logged on their own.
        if (logDebug) {
            AppLogger.logDebug(
                AppHelper.removeMarkers("Not(ify)Che*cke+r"),
                AppHelper.removeMarkers("not(ify)Fil*ter+Che,ck:- ex.p=") + cond.raw_expr + AppHelper.removeMarkers(" re(sul)t=") + result
            )
        }
        return result
    }

    /**
     * Builds request info from the application and the shared network listener, converts it to
     * PubPara, and replaces any earlier value.
     */
    fun loadPubPara() {
        val application = JsBridgeUtils.application
        val netListener = ViewUtils.listener
        pubPara = RequestBuilder.toPubPara(RequestBuilder.createRequestInfo(application, netListener))
        // Printing the parameters is skipped unless network logging is enabled.
        if (LogConstants.enabled) {
            AppLogger.logDebug(
                AppHelper.removeMarkers("Not(ify)Che*cke+r"),
                AppHelper.removeMarkers("cur(ren)tPu*bPa+ram,=") + pubPara
            )
        }
    }

    companion object {
        /**
         * The comparison operators use expectedValue, while OP_IN and OP_NOT_IN check
         * expectedList. Any other operator returns false. Strings compare lexicographically, so
         * "10" < "9" is true. With an empty list, OP_IN gives false and OP_NOT_IN gives true.
         */
        fun <T : Comparable<T>> evaluateOperator(fieldValue: T, expectedValue: T, expectedList: List<T>, op: Op): Boolean {
            return when (op) {
                Op.OP_EQUAL -> fieldValue == expectedValue
                Op.OP_NE -> fieldValue != expectedValue
                Op.OP_LT -> fieldValue < expectedValue
                Op.OP_LTE -> fieldValue <= expectedValue
                Op.OP_GT -> fieldValue > expectedValue
                Op.OP_GTE -> fieldValue >= expectedValue
                Op.OP_IN -> expectedList.any { it == fieldValue }
                Op.OP_NOT_IN -> expectedList.none { it == fieldValue }
                else -> false
            }
        }
    }
}
