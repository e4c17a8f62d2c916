package app.audio2

import app.flags.FeatureFlags

/**
 * Answers which app kind this build is, under the names the UI code asks by; every answer comes
 * from [FunctionEntrance].
 */
object ViewTypeChecker {

    /** The kind flags, for callers that read isCached through them. */
    @JvmStatic
    val cacheState: FeatureFlags
        get() = FunctionEntrance.INSTANCE

    @JvmStatic
    fun matchesKind(kind: Int): Boolean = FunctionEntrance.matches(kind)

    @JvmStatic
    fun isType(kind: Int): Boolean = FunctionEntrance.matches(kind)

    @JvmStatic
    fun check(kind: Int): Boolean = FunctionEntrance.matches(kind)

    @JvmStatic
    fun isSupportedKind(kind: Int): Boolean = FunctionEntrance.matches(kind)

    @JvmStatic
    fun matchesAny(vararg kinds: Int): Boolean = FunctionEntrance.matchesAny(*kinds)

    @JvmStatic
    fun any(vararg kinds: Int): Boolean = FunctionEntrance.matchesAny(*kinds)

    @JvmStatic
    fun matchesAnyKind(vararg kinds: Int): Boolean = FunctionEntrance.matchesAny(*kinds)

    @JvmStatic
    fun isCompatibleWithAll(vararg kinds: Int): Boolean = FunctionEntrance.matchesAny(*kinds)

    @JvmStatic
    fun isDebug(): Boolean = FunctionEntrance.INSTANCE.isDebug()

    @JvmStatic
    fun isEnabled(): Boolean = FunctionEntrance.INSTANCE.isEnabled()

    @JvmStatic
    fun isCached(): Boolean = FunctionEntrance.INSTANCE.isCached()

    /** True for the kinds whose tabs use the plain style. */
    @JvmStatic
    fun tabStyle(): Boolean = FunctionEntrance.INSTANCE.isDebug()

    @JvmStatic
    fun canUseUpgrade(): Boolean = FunctionEntrance.canUseUpgrade()

    @JvmStatic
    fun canUseFeature(): Boolean = FunctionEntrance.canUseFeature()

    @JvmStatic
    fun check(): Boolean = FunctionEntrance.canUseFeature()

    @JvmStatic
    fun isSupportedKind(): Boolean = FunctionEntrance.isSupportedKind()

    /** True for the restricted kinds, which get the limited screens. */
    @JvmStatic
    fun isLimitedMode(): Boolean = FunctionEntrance.isSupportedKind()

    @JvmStatic
    fun isRestricted(): Boolean = FunctionEntrance.isSupportedKind()
}
