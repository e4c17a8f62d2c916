// Stand-in for RtcEngine.queryDeviceScore() of the Agora RTC SDK 4.3 and later, which the build's
// Agora SDK (4.2.6, the newest one Maven Central serves) lacks. Scoring the device's media
// performance is the SDK's own native work and is not rebuilt here: this engine reports that it
// can't score the device, with the SDK's negative "not supported" error code, which RtcManager
// treats as no score (it asks again on the next engine creation).
package io.agora.rtc2

/** Answers -Constants.ERR_NOT_SUPPORTED: this SDK build has no device scoring. */
fun RtcEngine.queryDeviceScore(): Int = -Constants.ERR_NOT_SUPPORTED
