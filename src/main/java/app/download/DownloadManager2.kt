/*
 * Queues download sources and runs up to MAX_ACTIVE of them at once on IO coroutines, and also
 * offers a one-off suspending download that skips the queue. addSource puts a source in
 * pendingSources, and startDownloads posts message 1 to handler. The handler moves the head of the
 * queue into activeUrls through takeNextSource and launches the download. Both paths derive a key
 * and an extension from the URL. They reuse a cached file when DownloadStateStore reports state 2
 * and otherwise call FileDownloader. A finished download leaves activeUrls and calls
 * startDownloads again, so the queue drains message by message. Most access to the shared lists
 * and maps is done under the object's monitor, and paused stops new messages from being posted.
 */
package app.download

import android.os.Message
import android.util.Log
import app.audio2.Logger
import app.di3.ServiceLocator
import app.handler2.WeakMessageHandler
import app.statistics.ReportBuilder
import app.text.AppHelper
import hWJ.a8f
import kotlinx.coroutines.Dispatchers
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

object DownloadManager2 {

    @JvmField
    val TAG = AppHelper.removeMarkers("Dow(nlo)adT*ask")
    @JvmField
    val pendingSources = ArrayList<DownloadSource>()
    @JvmField
    val activeUrls = ArrayList<String>()
    @JvmField
    val retryCounts = HashMap<String, Int>()
    @JvmField
    var downloading = false
    @JvmField
    var paused = false
    const val MAX_ACTIVE = 2

    // Starts the next queued download while no more than MAX_ACTIVE are running
    @JvmField
    val handler = WeakMessageHandler<DownloadManager2>({ message: Message ->
        Log.d(TAG, AppHelper.removeMarkers("dow(nlo)adH*and+ler,: c-hec.k"))
        // With MAX_ACTIVE 2 and two URLs active, the message starts nothing and only reaches the
        // empty-queue check below.
        if (activeUrls.size < MAX_ACTIVE) {
            val hasPending = synchronized(this) {
                pendingSources.isNotEmpty()
            }
            if (hasPending) {
                Log.d(TAG, AppHelper.removeMarkers("dow(nlo)adH*and+ler,: s-tar.tDo/wnl0oad1 "))
                // takeNextSource returns null if the queue emptied between the check and the take,
                // and the handler then returns early.
                val source = takeNextSource() ?: return@WeakMessageHandler Unit
                Log.d(TAG, AppHelper.removeMarkers("dow(nlo)adH*and+ler,: d-own.loa/dSo0urc1e=") + source + " ")
                // A source whose url is null is still counted in activeUrls, but nothing is
                // launched for it.
                source.url?.let { url ->
                    GlobalScope.launch(Dispatchers.IO) {
                        val result: DownloadResult
                        // getOrPut keeps an existing count, so a requeued URL keeps its attempt
                        // number.
                        synchronized(this@DownloadManager2) { retryCounts.getOrPut(url) { 1 } }
                        val startTime = System.currentTimeMillis()
                        val key: String = url.downloadKey()
                        val extension: String = url.downloadExtension()
                        val entity = ObjectRegistry.entries[key]
                        // An active scope registered under the same key means this file is already
                        // downloading, so no request is made and the result is marked from 2.
                        if (entity != null && entity.isActive) {
                            Log.d(AppHelper.removeMarkers("Dow(nlo)adM*ana+ger"), AppHelper.removeMarkers("url((") + url + AppHelper.removeMarkers(") a(lre)ady* in+ th,e q-ueu.e"))
                            result = DownloadResult(success = true, from = 2)
                        } else {
                            ObjectRegistry.entries.remove(key)
                            val cacheDir = ensureCacheDir(extension)
                            Log.d(AppHelper.removeMarkers("Dow(nlo)adM*ana+ger"), AppHelper.removeMarkers("dow(nlo)adS*tat+e ") + DownloadStateStore.getState(key))
                            // States 0 and 1 download afresh. State 2 reuses cacheDir + key + "."
                            // + extension, for example cacheDir + "abc.mp4" for key "abc" and
                            // extension "mp4", if that file exists. Any other state fails without
                            // a request.
                            result = when (DownloadStateStore.getState(key)) {
                                0, 1 -> {
                                    // Registers this coroutine's scope under the key, so a later
                                    // handler run treats the key as running and downloadUrl can
                                    // cancel it.
                                    ObjectRegistry.entries[key] = this
                                    FileDownloader.download(key, cacheDir, url)
                                }
                                2 -> {
                                    val file = File(ensureCacheDir(extension) + key + "." + extension)
                                    if (file.exists()) {
                                        Log.d(AppHelper.removeMarkers("Dow(nlo)adM*ana+ger"), AppHelper.removeMarkers("url((") + url + AppHelper.removeMarkers(") a(lre)ady* ex+ist,s"))
                                        DownloadResult(success = true, file = file, from = 1)
                                    } else {
                                        ObjectRegistry.entries[key] = this
                                        FileDownloader.download(key, cacheDir, url)
                                    }
                                }
                                else -> {
                                    DownloadResult(success = false, errorMessage = null)
                                }
                            }
                        }
                        val duration = System.currentTimeMillis() - startTime
                        // On success the URL leaves activeUrls and another message is posted, so a
                        // waiting source can take the freed slot.
                        if (result.success) {
                            synchronized(this@DownloadManager2) {
                                activeUrls.remove(url)
                                DownloadManager2.startDownloads()
                            }
                        } else {
                            // Requeue a failed download for up to three attempts
                            val retries = synchronized(this@DownloadManager2) {
                                val count = retryCounts[url] ?: 1
                                retryCounts[url] = count + 1
                                count
                            }
                            // Trace: the first failure reads 1 and stores 2, and 2 <= 3 requeues
                            // the source. The second failure reads 2 and stores 3, and it requeues
                            // again. The third failure reads 3, and 4 > 3 drops the URL.
                            if (retries + 1 <= 3) {
                                // start=false posts no message here; onDownloadFinished on the
                                // next line frees the slot and posts one.
                                DownloadManager2.addSource(source, start = false)
                                Log.e(TAG, AppHelper.removeMarkers("ret(ry )dow*nlo+ad ,url-(") + url + ")")
                            }
                            DownloadManager2.onDownloadFinished(url)
                        }
                        // Reports only gift sources whose result is marked from 0; cached files
                        // (from 1) and downloads already running (from 2) are not reported.
                        if (source.type == "gift" && result.from == 0) {
                            val errorMessage = result.errorMessage ?: AppHelper.removeMarkers("")
                            val code = result.errorCode
                            a8f.iZ(
                                "iZ",
                                AppHelper.removeMarkers("act(ion):ft*_gi+ft_,loa-d,u.rl:") + url +
                                        AppHelper.removeMarkers(",du(rat)ion*:") + duration +
                                        AppHelper.removeMarkers(",co(de:") + code +
                                        AppHelper.removeMarkers(",ms(g:") + errorMessage +
                                        AppHelper.removeMarkers(",is(_pl)ay:") + true
                            )
                            (ServiceLocator.lookup(AppHelper.removeMarkers("ft_(gif)t_l*oad")) as ReportBuilder).apply {
                                put(AppHelper.removeMarkers("url"), url)
                                put(AppHelper.removeMarkers("dur(ati)on"), duration.toString())
                                put(AppHelper.removeMarkers("cod(e"), code.toString())
                                put(AppHelper.removeMarkers("msg"), errorMessage)
                                put(AppHelper.removeMarkers("is_(pla)y"), AppHelper.removeMarkers("0"))
                                setPriority(0)
                                send()
                            }
                        }
                    }
                }
                // While not paused, each call posts another message 1, so more queued sources are
                // checked without waiting for this download to end.
                DownloadManager2.startDownloads()
                DownloadManager2.startDownloads()
            }
        }
        // Only the pending queue decides this, so downloading can turn false while URLs in
        // activeUrls are still running.
        if (isQueueEmpty) downloading = false
    }, this)

    @JvmStatic
    suspend fun downloadUrl(url: String?): DownloadResult {
        return suspendCancellableCoroutine { continuation ->
            if (url != null) {
                GlobalScope.launch(Dispatchers.IO) {
                    val result: DownloadResult
                    synchronized(this@DownloadManager2) { retryCounts.getOrPut(url) { 1 } }
                    val key: String = url.downloadKey()
                    val extension: String = url.downloadExtension()
                    val entity = ObjectRegistry.entries[key]
                    // An active download registered under the same key is cancelled, so this call
                    // takes the key over instead of sharing it.
                    entity?.takeIf { it.isActive }?.let { it.cancel(null) }
                    ObjectRegistry.entries.remove(key)
                    val cacheDir = ensureCacheDir(extension)
                    when (DownloadStateStore.getState(key)) {
                        0, 1 -> {
                            ObjectRegistry.entries[key] = this
                            result = FileDownloader.download(key, cacheDir, url)
                        }
                        2 -> {
                            val file = File(ensureCacheDir(extension) + key + "." + extension)
                            if (file.exists()) {
                                Log.d(AppHelper.removeMarkers("Dow(nlo)adM*ana+ger"), AppHelper.removeMarkers("url((") + url + AppHelper.removeMarkers(") a(lre)ady* ex+ist,s"))
                                // Unlike the queued path, the cached result sets no from value.
                                result = DownloadResult(success = true, file = file)
                            } else {
                                ObjectRegistry.entries[key] = this
                                result = FileDownloader.download(key, cacheDir, url)
                            }
                        }
                        else -> {
                            result = DownloadResult(success = false, errorCode = -1)
                        }
                    }
                    // Each launch reaches exactly one resume, whichever state branch ran.
                    continuation.resume(result)
                }
            } else {
                continuation.resume(
                    DownloadResult(success = false, errorCode = -1, errorMessage = AppHelper.removeMarkers("url( is) nu*ll"))
                )
            }
        }
    }

    @get:Synchronized
    val isQueueEmpty: Boolean
        get() = pendingSources.size == 0

    @JvmStatic
    fun startDownloads() {
        val log = AppHelper.removeMarkers("loo(p i)sPa*use+Dow,nlo-ad=") + paused
        Logger.d(TAG, log)
        if (!paused) {
            downloading = true
            handler.sendEmptyMessage(1)
        }
    }

    @Synchronized
    fun addSource(source: DownloadSource?, start: Boolean) {
        source ?: return
        if (source.url.isNullOrBlank()) return

        if (!pendingSources.contains(source)) {
            pendingSources.add(source)
        }

        Log.d(
            TAG,
            AppHelper.removeMarkers("add(Sou)rce* do+wnl,oad-Sta.te:/ st0art1=") +
                    start +
                    AppHelper.removeMarkers(" is(Dow)nlo*adi+ng=") +
                    downloading +
                    AppHelper.removeMarkers(" is(Pau)seD*own+loa,d=") +
                    paused +
                    AppHelper.removeMarkers(" do(wnl)oad*Sou+rce,=") +
                    source
        )
        if (start && !downloading) {
            startDownloads()
        }
    }

    @Synchronized
    fun takeNextSource(): DownloadSource? {
        if (pendingSources.isEmpty()) {
            return null
        }
        val source = pendingSources[0]
        activeUrls.add(source.url ?: AppHelper.removeMarkers(""))
        pendingSources.removeAt(0)
        return source
    }

    @Synchronized
    fun onDownloadFinished(url: String) {
        activeUrls.remove(url)
        startDownloads()
    }
}
