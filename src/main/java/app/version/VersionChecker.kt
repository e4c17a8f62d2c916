/*
 * Decides whether a DomainGroup applies here by matching its couFilter against a lowercased
 * identifier and its versionFilter against a numeric version code. checkVersion reads both values,
 * preferring overrides in GlobalState.store, stores the identifier in versionInfo, and only then
 * calls isAllowed, which reads that field. Version rules are tried as exact match, inclusive
 * range, then prefix comparisons, and the first match accepts. Any exception rejects the group.
 */
package app.version

import app.api4.ApplicationProvider
import app.api4.DeviceInfo2
import app.backup.DomainGroup
import app.device5.AppInfo
import app.global.GlobalState
import app.locator.ResourceHelper
import app.strings.StringFieldAppender
import app.text.AppHelper
import logging2.DomainLogger
import java.util.Locale

class VersionChecker {
    val tag = AppHelper.decode("Sim(ple)Dom*ain+Ite,mFi-lte.r")
    /**
     * Matches of spaceSplitter are deleted from a filter before it is split on separator.
     */
    val separator = AppHelper.decode(",")
    val spaceSplitter = Regex(AppHelper.decode("\\s"))
    /**
     * This is set by checkVersion before isAllowed reads it. While it is null, isAllowed rejects
     * any non-empty filter.
     */
    var versionInfo: Version? = null
    val timeProvider = lazy { ResourceHelper.requireService(ApplicationProvider::class.java) }
    val versionProvider = lazy { ResourceHelper.requireService(DeviceInfo2::class.java) }

    class Version(val version: String)

    /**
     * An empty filter allows. Otherwise the stored identifier must equal one entry exactly:
     * entries "aa" and "bb" accept "bb" but not "b".
     */
    fun isAllowed(versionFilter: String): Boolean {
        val currentVersionString = versionInfo?.version?.lowercase(Locale.ROOT)
        DomainLogger.debug(
            tag,
            AppHelper.decode("che(ckC)ouI*sAl+low,: p-ub=") + versionInfo + AppHelper.decode(" co(u=") +
                currentVersionString + AppHelper.decode(" co(uFi)lte*r=") + versionFilter
        )
        if (versionFilter.isNotEmpty()) {
            val search = versionFilter.lowercase(Locale.ROOT)
            val filters = spaceSplitter.replace(search, AppHelper.decode("")).split(separator)
            val currentVersionStringTag = currentVersionString
            if (!filters.contains(currentVersionStringTag)) {
                val tagVersion = tag
                val tagString = AppHelper.decode("not( al)low* by+ co,u(") + currentVersionString + ")"
                DomainLogger.debug(tagVersion, tagString)
                return false
            }
        }
        return true
    }

    /**
     * Finds prefix anywhere in filter, parses all text after it as a Long and returns check of it;
     * with prefix P, "P42" gives check(42). A filter holding prefix followed by "=" is skipped, so
     * a shorter prefix cannot claim a rule written with the longer one. Non-numeric text throws
     * NumberFormatException to the caller.
     */
    fun checkNumericCondition(filter: String, prefix: String, check: (Long) -> Boolean): Boolean {
        val index = filter.indexOf(prefix)
        if (index != -1 && !filter.contains("$prefix=")) {
            val numberString = filter.substring(index + prefix.length)
            val number = numberString.toLong()
            val result = check(number)
            val builder = StringBuilder()
            StringFieldAppender.append("che(ck )by ", builder, filter, ": n(um=")
            val text = builder.append(number).append(AppHelper.decode(" re(sul)t=")).append(result).toString()
            DomainLogger.debug(tag, text)
            return result
        }
        return false
    }

    fun checkVersion(filter: DomainGroup): Boolean {
        val id = tag
        try {
            // currentTime holds a version code, from versionSource when set, otherwise from
            // AppInfo.getVersionCode.
            val currentTime = GlobalState.store.versionSource?.invoke()
                ?: AppInfo.getVersionCode(timeProvider.value.getApplication())
            val currentVersion = GlobalState.store.countryCodeSource?.invoke() ?: versionProvider.value.getDeviceId()
            val lowerVersion = currentVersion.lowercase(Locale.ROOT)
            versionInfo = Version(lowerVersion)
            DomainLogger.debug(
                id,
                AppHelper.decode("rea(dy )che*ck:+ ve,rsi-onC.ode/=") + currentTime + AppHelper.decode(" co(u=") + lowerVersion
            )
            // Exact-match rules compare against this decimal string, so "150" matches only code
            // 150.
            val currentTimeString = currentTime.toString()

            // A failing couFilter rejects before any version rule is read. A passing couFilter
            // with an empty versionFilter accepts.
            return if (filter.couFilter.isEmpty() && filter.versionFilter.isEmpty()) true
            else if (!isAllowed(filter.couFilter)) false
            else if (filter.versionFilter.isNotEmpty()) {
                val rules = spaceSplitter.replace(filter.versionFilter, AppHelper.decode("")).split(separator)
                DomainLogger.debug(id, AppHelper.decode("ver(sio)nCo*deF+ilt,erL-ist.:") + rules)
                for (rule in rules) {
                    if (rule == currentTimeString) {
                        DomainLogger.debug(id, AppHelper.decode("all(ow )by *eq(") + rule + ")")
                        return true
                    }
                    // 范围
                    val range = rule.split(AppHelper.decode("-"))
                    // A rule splitting into exactly two parts is an inclusive range: bounds 100
                    // and 200 accept 100 through 200, but not 201. A non-numeric bound throws and
                    // rejects the whole group.
                    if (range.size == 2) {
                        val v1 = range[0].toLong()
                        val v2 = range[1].toLong()
                        val ok = (currentTime in v1..v2)
                        DomainLogger.debug(
                            id,
                            AppHelper.decode("che(ck )by *ran+ge:, ex-p=") + rule + AppHelper.decode(" re(sul)t=") + ok
                        )
                        if (ok) return true
                    }
                    // >=
                    if (checkNumericCondition(rule, AppHelper.decode(">=")) { currentTime >= it }) return true
                    // <=
                    if (checkNumericCondition(rule, AppHelper.decode("<=")) { currentTime <= it }) return true
                    // >
                    if (checkNumericCondition(rule, AppHelper.decode(">")) { currentTime > it }) return true
                    // <
                    if (checkNumericCondition(rule, AppHelper.decode("<")) { currentTime < it }) return true
                }
                // This is reached when no rule matched. It accepts only if versionFilter is empty
                // once spaceSplitter matches are removed.
                spaceSplitter.replace(filter.versionFilter, AppHelper.decode("")).isEmpty()
            } else true
        } catch (e: Exception) {
            // NumberFormatException from a malformed rule, or any exception from the value
            // providers, logs the group and rejects it.
            DomainLogger.error(
                AppHelper.decode(""),
                AppHelper.decode("ite(m=") + filter + AppHelper.decode(" er(ror): ") + e.message
            )
            return false
        }
    }
}
