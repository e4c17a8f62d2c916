/*
 * Runs a series of device checks when start is called, behind a cloud config switch that defaults
 * to false. Once the switch passes, the native library flag is set under a lock. Each check is
 * then handed to runAndLogResult along with a label, its own cloud flag and a check object. Every
 * check object returns false while the library flag is off, so a failed load makes each check
 * report false. The total elapsed time is logged at the end.
 */
package app.bootstrap2

import app.audio2.Logger
import app.chat.holder.CustomViewHolderFactory
import app.config12.ConfigFlags
import app.text.AppHelper
import c.a.l.al
import app.bootstrap2.DebugLogger as SecurityCheckRunner

object SecurityCheckStarter {

    fun start() {
        // Every config read here uses the same group and section with a default of false, so a
        // missing config or key stops start here and only the early-return line is logged.
        if (!CustomViewHolderFactory.getCloudConfig(AppHelper.removeMarkers("con(fig)_li*b"), AppHelper.removeMarkers("fun(_an)tix*_co+nfi,g")).getBoolean(AppHelper.removeMarkers("ope(n_a)nti*x"), false)) {
            Logger.ErrorLogger.info(AppHelper.removeMarkers("Ant(ixL)ibI*nit"), AppHelper.removeMarkers("sta(rtC)hec*kAl+l r,etu-rn"))
            return
        }

        val startTime = System.currentTimeMillis()
        Logger.ErrorLogger.info(AppHelper.removeMarkers("Ant(ixL)ibI*nit"), AppHelper.removeMarkers("sta(rt"))

        // Locking on the ConfigFlags class keeps concurrent start calls from both setting the
        // flag. Once enabled is true it is never reset here, while a false result is tried again
        // on the next start.
        synchronized(ConfigFlags::class.java) {
            if (!ConfigFlags.enabled) {
                ConfigFlags.enabled = al.loadNativeLibrary()
            }
        }

        // Each check's flag is read fresh from cloud config; an absent key is passed to
        // runAndLogResult as false.
        SecurityCheckRunner.runAndLogResult(
            AppHelper.removeMarkers("DEB(UG"),
            CustomViewHolderFactory.getCloudConfig(
                AppHelper.removeMarkers("con(fig)_li*b"),
                AppHelper.removeMarkers("fun(_an)tix*_co+nfi,g")
            ).getBoolean(AppHelper.removeMarkers("che(ck_)is_*deb+ug"), false),
            DebugCheck
        )
        SecurityCheckRunner.runAndLogResult(
            AppHelper.removeMarkers("ROO(T"),
            CustomViewHolderFactory.getCloudConfig(
                AppHelper.removeMarkers("con(fig)_li*b"),
                AppHelper.removeMarkers("fun(_an)tix*_co+nfi,g")
            ).getBoolean(AppHelper.removeMarkers("che(ck_)is_*roo+t"), false),
            RootCheck
        )
        SecurityCheckRunner.runAndLogResult(
            AppHelper.removeMarkers("DEV(ICE)_CL*UST+ER"),
            CustomViewHolderFactory.getCloudConfig(
                AppHelper.removeMarkers("con(fig)_li*b"),
                AppHelper.removeMarkers("fun(_an)tix*_co+nfi,g")
            ).getBoolean(AppHelper.removeMarkers("che(ck_)is_*dev+ice,_cl-ust.er"), false),
            DeviceClusterCheck
        )
        SecurityCheckRunner.runAndLogResult(
            AppHelper.removeMarkers("EMU(LAT)OR"),
            CustomViewHolderFactory.getCloudConfig(
                AppHelper.removeMarkers("con(fig)_li*b"),
                AppHelper.removeMarkers("fun(_an)tix*_co+nfi,g")
            ).getBoolean(AppHelper.removeMarkers("che(ck_)is_*emu+lat,or"), false),
            EmulatorCheck
        )
        SecurityCheckRunner.runAndLogResult(
            AppHelper.removeMarkers("CLO(UD_)PHO*NE"),
            CustomViewHolderFactory.getCloudConfig(
                AppHelper.removeMarkers("con(fig)_li*b"),
                AppHelper.removeMarkers("fun(_an)tix*_co+nfi,g")
            ).getBoolean(AppHelper.removeMarkers("che(ck_)is_*clo+ud_,pho-ne"), false),
            CloudPhoneCheck
        )
        SecurityCheckRunner.runAndLogResult(
            AppHelper.removeMarkers("VIR(TUA)L_A*PP"),
            CustomViewHolderFactory.getCloudConfig(
                AppHelper.removeMarkers("con(fig)_li*b"),
                AppHelper.removeMarkers("fun(_an)tix*_co+nfi,g")
            ).getBoolean(AppHelper.removeMarkers("che(ck_)is_*vir+tua,l_a-pp"), false),
            VirtualAppCheck
        )
        // The hack check is prepared but not run.
        AppHelper.removeMarkers("HAC(K")
        HackCheck
        // Elapsed time is wall-clock milliseconds since startTime appended to the log text; a
        // start at 1000 and an end at 1250 logs 250.
        Logger.ErrorLogger.info(
            AppHelper.removeMarkers("Ant(ixL)ibI*nit"),
            AppHelper.removeMarkers("end(: t)ime*=") + (System.currentTimeMillis() - startTime)
        )
    }

    /**
     * Each check object guards its call on ConfigFlags.enabled, so invoking it before or without a
     * successful load returns false without calling al.
     */
    private object DebugCheck : () -> Boolean {
        override fun invoke(): Boolean {
            return if (!ConfigFlags.enabled) false else al.cf()
        }
    }

    private object RootCheck : () -> Boolean {
        override fun invoke(): Boolean {
            return if (!ConfigFlags.enabled) false else al.dg()
        }
    }

    private object DeviceClusterCheck : () -> Boolean {
        override fun invoke(): Boolean {
            return if (!ConfigFlags.enabled) false else al.fyl()
        }
    }

    private object EmulatorCheck : () -> Boolean {
        override fun invoke(): Boolean {
            return if (!ConfigFlags.enabled) false else al.eo()
        }
    }

    private object VirtualAppCheck : () -> Boolean {
        override fun invoke(): Boolean {
            return if (!ConfigFlags.enabled) false else al.bs()
        }
    }

    private object CloudPhoneCheck : () -> Boolean {
        override fun invoke(): Boolean {
            return if (!ConfigFlags.enabled) false else al.gxv()
        }
    }

    private object HackCheck : () -> Boolean {
        override fun invoke(): Boolean {
            return if (!ConfigFlags.enabled) false else al.ar()
        }
    }
}
