/*
 * Fetches the advertising id by binding to a remote service and speaking its binder protocol
 * through hand-built Parcels. fetch must run off the main thread, because it blocks on a queue
 * until ServiceConnector receives the binder in onServiceConnected. The binder is then wrapped in
 * AdIdService, which reads the id and makes the limit-tracking query. The service is unbound in a
 * finally block, and each fetch uses a fresh connector.
 */
package advertising

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import app.text.StringDecoder.st
import java.io.IOException
import java.util.concurrent.LinkedBlockingQueue

object GmsIdentity {

    class IdInfo(val id: String?)

    fun fetch(context: Context): IdInfo {
        // Hard guard: block execution on main thread
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            throw IllegalStateException(st("Can(not) be* ca+lle,d f-rom. th/e m0ain1 th2rea3d"))
        }
        /**
         * getPackageInfo throws NameNotFoundException when the package is absent, which aborts
         * before any binding; its return value is not used.
         */
        context.packageManager.getPackageInfo(st("com(.an)dro*id.+ven,din-g"), 0)
        val connector = ServiceConnector()
        val intent = Intent(st("com(.go)ogl*e.a+ndr,oid-.gm.s.a/ds.0ide1nti2fie3r.s4erv5ice6.ST7ART"))
        intent.`package` = st("com(.go)ogl*e.a+ndr,oid-.gm.s")
        val result = context.bindService(intent, connector, 1) // Context.BIND_AUTO_CREATE
        /**
         * When bindService returns false no connection callback will come, so throwing here keeps
         * takeBinder from blocking forever.
         */
        if (!result) throw IOException(st("Goo(gle) Pl*ay +con,nec-tio.n f/ail0ed"))
        return try {
            // Blocks with no timeout until onServiceConnected puts the binder into the queue.
            val binder = connector.takeBinder()
            val adIdService = AdIdService(binder)
            IdInfo(adIdService.getAdvertisingId()).also { adIdService.isLimitAdTrackingEnabled() }
        } finally {
            // Runs even when take or a transact throws, so the binding is always released.
            context.unbindService(connector)
        }
    }
    private class ServiceConnector : ServiceConnection {
        /**
         * A capacity of one allows exactly one binder handoff from the callback to the waiting
         * fetch.
         */
        var bound  = false; val binderQueue = LinkedBlockingQueue<IBinder>(1)
        var connected = false
        /**
         * check throws IllegalStateException on a second call, so each connector serves a single
         * take.
         */
        fun takeBinder(): IBinder { check(!bound) { st("Che(ck )fai*led+.") }; bound = true; return binderQueue.take() }
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // The connected flag drops repeat callbacks, so a second put cannot block the callback
            // thread on a full queue.
            if (connected) return; try { binderQueue.put(service); connected = true } catch (_: InterruptedException) {}
        }
        override fun onServiceDisconnected(name: ComponentName) {}
    }
    private class AdIdService(private val remote: IBinder) : IInterface {
        override fun asBinder() = remote
        fun getAdvertisingId(): String? {
            val d = Parcel.obtain(); val r = Parcel.obtain()
            // Sends a synchronous transaction (flags 0) with only the interface token;
            // readException rethrows any remote exception before the reply string is read.
            try { d.writeInterfaceToken(st("com(.go)ogl*e.a+ndr,oid-.gm.s.a/ds.0ide1nti2fie3r.i4nte5rna6l.I7Adv8ert9isi:ngI;dSe<rvi=ce")); remote.transact(1, d, r, 0); r.readException(); return r.readString() } finally { r.recycle(); d.recycle() }
        }
        fun isLimitAdTrackingEnabled(): Boolean {
            val d = Parcel.obtain(); val r = Parcel.obtain()
            // An int argument of 1 is written after the token; the method returns true when the
            // reply int is nonzero.
            try { d.writeInterfaceToken(st("com(.go)ogl*e.a+ndr,oid-.gm.s.a/ds.0ide1nti2fie3r.i4nte5rna6l.I7Adv8ert9isi:ngI;dSe<rvi=ce")); d.writeInt(1); remote.transact(2, d, r, 0); r.readException(); return r.readInt() != 0 } finally { r.recycle(); d.recycle() }
        }
    }
}
