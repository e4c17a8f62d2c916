/*
 * Keeps process-wide supervisor state in one singleton. The application and listener fields must
 * be set before the process tag or the supervisor-process check is first read, because both lazies
 * read application. Each lazy is computed once per process and then cached. Three CameraController
 * owners track started, explicit-background and deep-background state. CompositeObserver joins the
 * two background owners through allMatch switches. getProcessName prefers
 * SupervisorService.cachedName and falls back to the listener.
 */
package com.alnera.lib.gartatia.lifecycle.supervisor

import android.app.Application
import android.content.pm.PackageManager
import android.text.TextUtils
import app.lifecycle7.ArrayCompositeOwner
import app.lifecycle7.CollectionPredicates
import app.lifecycle7.CompositeOwner
import app.lifecycle7.LifecycleObserver
import app.lifecycle7.Observable2
import app.lifecycle7.ObserverRegistryWrapper
import app.lifecycle7.SwitchObserver
import app.lifecycle7.SwitchOwner
import app.text.AppHelper
import app.upload.AppUtils
import background.AttachDialogKt
import background.BackgroundGuard
import background.DeepBackgroundGuard
import supervisor.SupervisorConfig
import app.supervisor.SceneRegistry as InstanceFactory

object Supervisor {
    @JvmStatic
    val tag = "GE#" + AppHelper.removeMarkers("Pro(ces)sSu*per+vis,or")
    /**
     * Computed on the first getProcessTag call. Kotlin lazy does not cache an exception, so a read
     * made before application is set throws and a later read tries again.
     */
    val processTagLazy = lazy(ProcessTagSupplier)
    /**
     * Cached after the first read, so later changes to SupervisorService.isAlive no longer change
     * isSupervisorProcess.
     */
    val supervisorProcessLazy = lazy(SupervisorProcessCheck)
    /**
     * SupervisorReceiver treats null the same as disabled.
     */
    var supervisorState : SupervisorConfig? = null
    val startedOwner = object : CameraController(CollectionPredicates.anyMatch, AttachDialogKt.instance, AppHelper.removeMarkers("Sta(rte)dSt*ate+Own,er")) {}
    val backgroundOwner = object : CameraController(CollectionPredicates.allMatch, BackgroundGuard, AppHelper.removeMarkers("Exp(lic)itB*ack+gro,und-Own.er")) {}
    val deepBackgroundOwner = object : CameraController(CollectionPredicates.allMatch, DeepBackgroundGuard, AppHelper.removeMarkers("Dee(pBa)ckg*rou+ndO,wne-r")) {}
    val composite = CompositeObserver()
    val sceneManager = InstanceFactory
    /**
     * Volatile so a value written on one thread is seen by the lazies and callbacks running on
     * other threads.
     */
    @Volatile var application : Application? = null
    @Volatile var listener : ABTestResponse? = null

    // Tag of the current process: "<tag>_Main" for the main process, otherwise the part after ':'
    private object ProcessTagSupplier : () -> Any {
        override fun invoke(): Any {
            // For a process named "app:push", the split gives ["app", "push"] and the suffix is
            // "push". A non-main name with no colon gives one element, so the fallback suffix is
            // used.
            return tag + "_" + (if (AppUtils.isMainProcess(application!!)) AppHelper.removeMarkers("Mai(n") else AppUtils.getProcessName(
                    application
            ).split(AppHelper.removeMarkers(":"), ignoreCase = false).toTypedArray().let {
                if (it.size > 1) it[1] else AppHelper.removeMarkers("unk(now)n")
            })
        }
    }

    // True when running in the process declared for the supervisor service, or when that service is alive here
    private object SupervisorProcessCheck : () -> Any {
        override fun invoke(): Any {
            // A missing application throws here. Because lazy does not cache the failure, the next
            // isSupervisorProcess call runs this check again.
            val application = Supervisor.application ?: throw IllegalStateException(AppHelper.removeMarkers("Sup(erv)iso*r N+OT ,ini-tia.liz/ed 0yet1 or2 Su3per4vis5or 6is 7dis8abl9ed!:!!"))
            AppHelper.removeMarkers("")
            val supervisorProcessName = try {
                application.run {
                    packageManager.getPackageInfo(packageName, PackageManager.GET_SERVICES).run {
                        // services is null when the package declares none. The !! then throws,
                        // which the catch below turns into a null process name.
                        services!!.find {
                            it.name == SupervisorService::class.java.name
                        }
                    }
                }
            } catch (e: Throwable) {
                null
            }?.processName
            // Either the current process name equals the processName declared for
            // SupervisorService, or the service reports itself alive in this process.
            return (AppUtils.getProcessName(application) == supervisorProcessName) || SupervisorService.isAlive
        }

    }

    @JvmStatic
    fun getProcessTag() : String {
        // The cast is needed because the supplier returns Any.
        return processTagLazy.value as String
    }

    fun isSupervisorProcess() : Boolean {
        return supervisorProcessLazy.value as Boolean
    }

    fun getProcessName() : String  {
        // A null or empty cached name falls through to the listener query.
        return SupervisorService.cachedName.let { primitive ->
            if (TextUtils.isEmpty(primitive)) {
                getProcessTag()
                var name = AppHelper.removeMarkers("")
                AppHelper.removeMarkers("")
                try {
                    // Any exception from the listener is swallowed, so name keeps its initial
                    // value.
                    name = listener?.currentProcessName() ?: AppHelper.removeMarkers("")
                } catch (e: Throwable) {
                }
                name
            } else {
                primitive
            }
        }
    }

    /**
     * Forwards every call to delegate. Observers added here follow the two background owners
     * through SwitchOwner instances that start at true.
     */
    class CompositeObserver : Observable2 {
        // Each background owner drives its own switch; both switches are combined here
        val delegate: CompositeOwner = ArrayCompositeOwner(
            CollectionPredicates.allMatch,
            SwitchOwner(true).also { backgroundOwner.addObserver(SwitchObserver(it)) },
            ObserverRegistryWrapper(deepBackgroundOwner).let { wrapper ->
                SwitchOwner(true).also { wrapper.addObserver(SwitchObserver(it)) }
            }
        )

        override fun addObserver(observer: LifecycleObserver) {
            delegate.addObserver(observer)
        }

        override fun removeObserver(observer: LifecycleObserver) {
            delegate.removeObserver(observer)
        }

        override fun isActive(): Boolean {
            return delegate.isActive()
        }
    }
}
