package app.audio2

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock
import java.util.concurrent.ConcurrentHashMap

/**
 * Plays short sounds through a few SoundPools: each sound is loaded once under its key and played
 * again from the cache; loading runs on [handler] (see SoundPoolTask).
 */
object SoundPoolManager {

    /** A loaded sound: its id in [pool], when it was last used and the stream it last played on. */
    class SoundSource(val soundId: Int, val pool: SoundPool) {
        var lastUsedTime: Long = System.currentTimeMillis()
        var streamId: Int = 0
        var playStartedAt: Long = 0L
    }

    /**
     * SoundPool cannot tell whether a stream is still playing, so a stream counts as playing for
     * this long after it starts.
     */
    private const val PLAYING_WINDOW_MS = 3000L

    /** Streams one pool plays at once. */
    const val maxStreams = 5

    /** The most pools kept at once; SoundPoolTask recycles the least recently used beyond it. */
    const val streamPriority = 3

    /** Runs SoundPoolTask (loading and playing) off the main thread. */
    @JvmField
    val handler: Handler = Handler(HandlerThread("SoundPoolManager").apply { start() }.looper)

    @JvmField
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    /** Loaded sounds by key. */
    @JvmField
    val sounds: MutableMap<String, SoundSource> = ConcurrentHashMap()

    /** The pools in use (the value is always true). */
    @JvmField
    val pools: MutableMap<SoundPool, Boolean> = ConcurrentHashMap()

    val poolBuilder: SoundPool.Builder = SoundPool.Builder()
        .setMaxStreams(maxStreams)
        .setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
        )

    private var appContext: Context? = null

    /** The manager, remembering the application context that resource sounds load from. */
    @JvmStatic
    fun getInstance(context: Context): SoundPoolManager {
        appContext = context.applicationContext ?: context
        return this
    }

    /** Plays a loaded sound at [volume] on both channels, once, at normal rate. */
    @JvmStatic
    fun playSound(source: SoundSource, priority: Int, volume: Float) {
        source.lastUsedTime = System.currentTimeMillis()
        source.playStartedAt = SystemClock.elapsedRealtime()
        source.streamId = source.pool.play(source.soundId, volume, volume, priority, 0, 1.0f)
    }

    @JvmStatic
    fun isPlaying(source: SoundSource): Boolean =
        source.streamId != 0 && SystemClock.elapsedRealtime() - source.playStartedAt < PLAYING_WINDOW_MS

    /** Drops the pool, forgets the sounds loaded into it and releases it. */
    @JvmStatic
    fun releasePool(pool: SoundPool) {
        pools.remove(pool)
        sounds.entries.removeAll { it.value.pool == pool }
        pool.release()
    }

    /** Plays a raw resource, loading it first if it is not cached yet. */
    @JvmStatic
    fun playSoundResource(manager: SoundPoolManager, resId: Int) {
        val context = appContext ?: return
        handler.post(SoundPoolTask("res_$resId", manager, { pool -> pool.load(context, resId, 1) }, 0, 1.0f))
    }

    /** Same as [playSoundResource]. */
    @JvmStatic
    fun playResource(manager: SoundPoolManager, resId: Int) = playSoundResource(manager, resId)
}
