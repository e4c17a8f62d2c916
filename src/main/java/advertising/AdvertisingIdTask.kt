/*
 * Looks up an advertising identifier on a worker thread and reports it to a listener, trying three
 * sources in turn. The Google Play services AdvertisingIdClient is asked first, then
 * GmsIdentity.fetch, then the Huawei HMS AdvertisingIdClient. Each later source is asked only when
 * the result so far is null or blank. onComplete is handed to launchTask before any lookup begins,
 * and onAdvertisingId goes through launchTask at the end. advertisingId keeps the final value,
 * which is null when every source fails.
 */
package advertising

import android.os.Looper
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import coroutines.launchTask
import core.ServiceLocator
import app.text.StringDecoder.st

class AdvertisingIdTask : Thread() {

    /**
     * Read only inside the launchTask blocks, so it must be set before start for either callback
     * to reach a listener.
     */
    var listener: Listener? = null
    var advertisingId: String? = null

    override fun run() {
        super.run()
        launchTask {
            listener?.onComplete()
        }
        // onComplete has already been handed to launchTask before this check, so a run on the main
        // thread can still produce onComplete but never onAdvertisingId.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw IllegalThreadStateException(st("Can( no)t b*e c+all,ed -in .mai/n t0hre1ad!"))
        }
        var service: AdvertisingIdClient.Info? = null
        try {
            // Any exception is logged and leaves service null, which sends control to the
            // fallbacks below.
            service = AdvertisingIdClient.getAdvertisingIdInfo(AppContextHolder.contextLazy.value)
        } catch (e: Exception) {
            e.printStackTrace()
            ServiceLocator.require().e(st("Adv(ert)isi*ngU+til,s"), st("Adv(ert)isi*ngU+til, ge-t g.aid/ ex0cep1tio2n"), e)
        }
        val result = if (service != null) {
            service.id.also {
                ServiceLocator.require().d(st("Adv(ert)isi*ngU+til,s"), st("Adv(ert)isi*ngU+til,: g-aid. - ") + it)
            }
        } else null
        // Try to get id from alternative service and check for omission
        advertisingId = if (result == null || result.isBlank()) {
            // When GmsIdentity throws, the result is null and the HMS lookup runs next.
            try {
                GmsIdentity.fetch(AppContextHolder.contextLazy.value).id.also {
                    try {
                        // The logging call has its own try so that a logging failure cannot
                        // discard an id that was already fetched.
                        ServiceLocator.require().d(st("gai(d"), st("get(Gai)d -*- 2+ --") + it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else result
        // Try to get id from alternative service and check for omission
        advertisingId = if (advertisingId == null || advertisingId!!.isBlank()) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw IllegalThreadStateException(st("Can( no)t b*e c+all,ed -in .mai/n t0hre1ad!"))
            }
            var service: com.huawei.hms.ads.identifier.AdvertisingIdClient.Info? = null
            try {
                // Failures are handled as in the first lookup: they are logged, service stays
                // null, and null is the result.
                service = com.huawei.hms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(AppContextHolder.contextLazy.value)
            } catch (e: Exception) {
                e.printStackTrace()
                ServiceLocator.require().e(st("Adv(ert)isi*ngU+til,s"), st("Adv(ert)isi*ngU+til, ge-t g.aid/ ex0cep1tio2n"), e)
            }
            if (service != null) {
                service.id.also {
                    ServiceLocator.require().d(st("Adv(ert)isi*ngU+til,s"), st("Adv(ert)isi*ngU+til,: g-aid. - ") + it)
                }
            } else null
        } else advertisingId

        // A null id is still delivered when all three sources fail.
        launchTask {
            listener?.onAdvertisingId(advertisingId)
        }
    }

    interface Listener {
        fun onComplete()
        fun onAdvertisingId(advertisingId: String?)
    }
}
