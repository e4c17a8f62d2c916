/*
 * Reads RTC tuning values from one cloud config group, each key with a fallback default. Most
 * values are lazies that query the config once and keep the result for the process. The video and
 * live dimension getters query it on every call and pick a high preset only for anchors on devices
 * with a positive RtcManager.deviceLevel. Java callers reach the @JvmField lazies directly and the
 * others through static getters.
 */
package app.rtc2

import app.audio2.StringDecoder
import app.chat.holder.CustomViewHolderFactory
import app.core2.AppContextHolder
import app.locator.Services
import app.text.AppHelper
import app.user.UserManager
import profile2.ProfileDataSource

object FeatureFlags {
    @JvmField
    val logSize = lazy {
        CustomViewHolderFactory.getCloudConfig(AppHelper.removeMarkers("bas(e"), AppHelper.removeMarkers("ago(ra_)fun*cti+on"))
            .getInt(AppHelper.removeMarkers("ago(ra_)log*_si+ze"), 5)
    }
    /**
     * Fallbacks for this lazy and the next two are 2, 2 and 3.
     */
    @JvmField
    val programCount = lazy {
        CustomViewHolderFactory.getCloudConfig(AppHelper.removeMarkers("bas(e"), AppHelper.removeMarkers("ago(ra_)fun*cti+on"))
            .getInt(AppHelper.removeMarkers("dro(p_f)ram*e_c+oun,t"), 2)
    }
    @JvmField
    val parallelVideoDimensions = lazy {
        CustomViewHolderFactory.getCloudConfig(AppHelper.removeMarkers("bas(e"), AppHelper.removeMarkers("ago(ra_)fun*cti+on"))
            .getInt(AppHelper.removeMarkers("par(ty_)vid*eo_+dim,ens-ion.s"), 2)
    }
    @JvmField
    val linkVideoDimensions = lazy {
        CustomViewHolderFactory.getCloudConfig(AppHelper.removeMarkers("bas(e"), AppHelper.removeMarkers("ago(ra_)fun*cti+on"))
            .getInt(AppHelper.removeMarkers("lin(k_p)k_v*ide+o_d,ime-nsi.ons"), 3)
    }

    // Anchors on a device with a positive level get the high-dimension preset.
    @JvmStatic
    fun getVideoDimensions(): Int {
            // Looked up on each call, unlike the lazies, so these two getters follow whatever the
            // config returns at call time.
            val config = CustomViewHolderFactory.getCloudConfig(
                AppHelper.removeMarkers("bas(e"),
                AppHelper.removeMarkers("ago(ra_)fun*cti+on")
            )
            // Example: with deviceLevel 0, even an anchor reads the standard key (fallback 3).
            // With level 2, a non-anchor reads the same key, and an anchor reads the high key
            // (fallback 4).
            return if (RtcManager.deviceLevel <= 0) {
                config.getInt(AppHelper.removeMarkers("vid(eoD)ime*nsi+ons"), 3)
            } else {
                if (UserManager.isAnchor()) {
                    config.getInt(AppHelper.removeMarkers("cal(l_h)igh*_di+men,sio-ns"), 4)
                } else {
                    config.getInt(AppHelper.removeMarkers("vid(eoD)ime*nsi+ons"), 3)
                }
            }
        }

    @JvmStatic
    fun getLiveDimensions(): Int {
            val config = CustomViewHolderFactory.getCloudConfig(
                AppHelper.removeMarkers("bas(e"),
                AppHelper.removeMarkers("ago(ra_)fun*cti+on")
            )
            // Same branching as getVideoDimensions, with fallback 4 for the standard key and 5 for
            // the high key.
            return if (RtcManager.deviceLevel <= 0) {
                config.getInt(AppHelper.removeMarkers("liv(e_v)ide*o_d+ime,nsi-ons"), 4)
            } else {
                if (UserManager.isAnchor()) {
                    config.getInt(AppHelper.removeMarkers("liv(e_h)igh*_di+men,sio-ns"), 5)
                } else {
                    config.getInt(AppHelper.removeMarkers("liv(e_v)ide*o_d+ime,nsi-ons"), 4)
                }
            }
        }

    /**
     * Renaming the JVM getter avoids a clash between the property's generated getFrameRate and the
     * static getFrameRate below.
     */
    @get:JvmName("frameRateValue")
    val frameRate by lazy {
        CustomViewHolderFactory.getCloudConfig(AppHelper.removeMarkers("bas(e"), AppHelper.removeMarkers("ago(ra_)fun*cti+on"))
            .getInt(AppHelper.removeMarkers("fra(meF)PS"), 3)
    }
    /**
     * Renamed for the same reason, to avoid clashing with getAudioProfile.
     */
    @get:JvmName("audioProfileValue")
    val audioProfile by lazy {
        CustomViewHolderFactory.getCloudConfig(AppHelper.removeMarkers("bas(e"), AppHelper.removeMarkers("ago(ra_)fun*cti+on"))
            .getInt(AppHelper.removeMarkers("aud(io_)pro*fil+e"), 1)
    }
    val audioScenario = lazy {
        CustomViewHolderFactory.getCloudConfig(AppHelper.removeMarkers("bas(e"), AppHelper.removeMarkers("ago(ra_)fun*cti+on"))
            .getInt(AppHelper.removeMarkers("aud(io_)sce*nar+io"), 3)
    }

    @JvmStatic
    fun getAudioScenario(): Int = audioScenario.value

    @JvmStatic
    fun getFrameRate(): Int = frameRate

    @JvmStatic
    fun getAudioProfile(): Int = audioProfile
    @JvmField
    val audioGameProfile = lazy {
        CustomViewHolderFactory.getCloudConfig(AppHelper.removeMarkers("bas(e"), AppHelper.removeMarkers("ago(ra_)fun*cti+on"))
            .getInt(AppHelper.removeMarkers("aud(io_)gam*e_p+rof,ile"), 1)
    }
    @JvmField
    val audioGameSceneNew = lazy {
        CustomViewHolderFactory.getCloudConfig(AppHelper.removeMarkers("bas(e"), AppHelper.removeMarkers("ago(ra_)fun*cti+on"))
            .getInt(AppHelper.removeMarkers("aud(io_)gam*e_s+cen,ari-o_n.ew"), 5)
    }
    /**
     * Decodes the profile data using the application's signature from StringDecoder. The cast
     * throws ClassCastException if the service has another type, and a lazy whose initializer
     * throws is retried on the next access.
     */
    val deviceInfo = lazy {
        val profileData = (Services.getService(ProfileDataSource::class.java) as ProfileDataSource).getProfileData()
        StringDecoder.decode(profileData,
            StringDecoder.getSignature(AppContextHolder.application))
    }
    private val beautyLogEnable by lazy {
        CustomViewHolderFactory.getCloudConfig(AppHelper.removeMarkers("bas(e"), AppHelper.removeMarkers("ago(ra_)fun*cti+on"))
            .getBoolean(AppHelper.removeMarkers("bea(uty)_lo*g_e+nab,le"), true)
    }
}
