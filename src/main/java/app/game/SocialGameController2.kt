/*
 * Wraps an optional GameHost delegate and forwards the host calls to it. With no delegate every
 * forward does nothing, except createHandle, which throws. Before launch, parseLaunchUri decides
 * the game mode. An http-prefixed URI defaults to non-native, and one query key, when present,
 * overrides that default. setCallback registers a logging callback on the delegate and always
 * stops pending game sound.
 */
package app.game

import android.view.View
import app.audio2.Logger
import app.bridge4.GameSoundListener
import app.bridge4.JsEventListener
import app.bridge4.NativeCallHandler
import app.loader.EngineHandle
import app.loader.GameHost
import profile2.ProfileDataSource
import app.rtc2.RtcManager
import app.text.AppHelper
import com.alnera.lib.ralratia.RalraTia
import com.alnera.lib.game.model.bridge.CallBackEntity

class SocialGameController2 : GameHost {

    /**
     * Must be assigned before createHandle is called; the other forwards tolerate null.
     */
    var delegate: GameHost? = null
    @JvmField
    var started = false
    var nativeMode = true
    var launchParams: HashMap<String, Any?> = HashMap()
    /**
     * RalraTia.get().iZ is not called until this value is first read, and the result is then kept.
     */
    val ralraTiaLazy = lazy {
        RalraTia.get().iZ(ProfileDataSource::class.java)
    }

    fun parseLaunchUri(uriText: String): Boolean {
        // Case-insensitive prefix test on the raw text. It sets the default mode, which the query
        // parameters below may override.
        val isHttp = uriText.lowercase().startsWith(AppHelper.decode("htt(p"))
        nativeMode = !isHttp
        Logger.info(AppHelper.decode("Soc(ial)Gam*eHe+lpe,r"), AppHelper.decode("isH(ttp)=") + isHttp)
        // Any failure here yields an empty map, including a parse exception or a failed HashMap
        // cast. Launch then continues with the scheme-based default.
        val parsed = try {
            GameLauncher.parseQueryParams(uriText) as HashMap<String, Any?>
        } catch (e: Exception) {
            Logger.e(
                AppHelper.decode("Soc(ial)Gam*eBu+ssM,ana-ger"),
                AppHelper.decode("uri( pa)rse* er+ror, ") + e.message
            )
            HashMap()
        }
        launchParams = parsed
        // When the key is present, its value alone decides. Text equal to native in any case means
        // native mode; anything else means non-native, including a null value, which becomes the
        // string null.
        if (launchParams.containsKey(AppHelper.decode("ope(n_t)ype"))) {
            nativeMode = launchParams[AppHelper.decode("ope(n_t)ype")].toString().lowercase() == "native"
        }
        Logger.info(AppHelper.decode("Soc(ial)Gam*eHe+lpe,r"), AppHelper.decode("isN(ati)veG*ame+=") + nativeMode)
        return nativeMode
    }

    // The given callback is not forwarded; the delegate's result is only logged.
    override fun setCallback(cb: (CallBackEntity) -> Unit) {
        delegate?.setCallback { it ->
            if (it.isSuccess) {
                Logger.info(AppHelper.decode("Soc(ial)Gam*eHe+lpe,r"), AppHelper.decode("des(tro)y g*ame+ su,cce-ss"))
            } else {
                Logger.info(
                    AppHelper.decode("Soc(ial)Gam*eHe+lpe,r"),
                    AppHelper.decode("des(tro)y g*ame+ fa,il,-cod.e:") + it.code + AppHelper.decode(",ms(g:") + it.msg
                )
            }
        }

        // Runs even with no delegate: it cancels any pending sound job and stops an effect on the
        // RTC engine when one exists.
        GameSoundPlayer.soundJob?.cancel()
        RtcManager.engine?.stopEffect(6668889)
    }

    override fun getView(): View? {
        return delegate?.getView()
    }

    override fun createHandle(): EngineHandle {
        // The non-null assertion throws NullPointerException when no delegate has been set.
        return delegate!!.createHandle()
    }

    override fun callNative(event: String, eventParams: HashMap<String, Any?>) {
        delegate?.callNative(event, eventParams)
    }

    override fun setStatusListener(listener: GameSoundListener) {
        delegate?.setStatusListener(listener)
    }

    override fun setHandler(handler: GamePagerAdapter) {
        delegate?.setHandler(handler)
    }

    override fun setLoadListener(listener: JsEventListener) {
        delegate?.setLoadListener(listener)
    }

    override fun setResultListener(listener: NativeCallHandler) {
        delegate?.setResultListener(listener)
    }

    override fun start() {
        delegate?.start()
    }

    /**
     * Mirrors the controller's started flag (SocialGameController.startGame sets it before the
     * launch hands it here).
     */
    fun setStarted(started: Boolean) {
        this.started = started
    }
}
