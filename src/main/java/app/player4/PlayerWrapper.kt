/*
 * Wraps two untyped objects, store and lock, whose roles depend on which constructor built the
 * instance. The map methods treat store as a mutable map keyed by WorkGenerationalId and guard
 * each access with lock, handing out one StartStopToken per key. The player methods instead cast
 * store to ABTestRequest, or lock to PlayerControls, and forward the call. Every method works only
 * when the fields hold the matching types; otherwise its cast throws ClassCastException.
 */
package app.player4

import app.marker.Marker
import player.ABTestRequest
import player.PlayerControls
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.StartStopToken
import java.nio.ByteBuffer
import java.nio.ByteOrder

class PlayerWrapper : Marker, ABTestRequest, PlayerControls {
    val store: Any
    val lock: Any

    constructor(store: Any, lock: Any) {
        this.store = store
        this.lock = lock
    }

    /**
     * Checks membership while holding lock, so it never sees a half-finished update from the other
     * locked methods.
     */
    fun containsKey2(key: WorkGenerationalId): Boolean {
        synchronized(lock) {
            return (store as Map<*, *>).containsKey(key)
        }
    }

    /**
     * Removes every entry whose key has a workSpecId equal to s. It returns the removed values in
     * the map's iteration order, or an empty list when nothing matches.
     */
    fun removeByTag(s: String): List<Any?> {
        synchronized(lock) {
            val map = store as MutableMap<Any?, Any?>
            val removed = LinkedHashMap<Any?, Any?>()
            // Matches are collected first and removed afterwards, so the map is never changed
            // while its entries are iterated. Every key must be a WorkGenerationalId.
            for (entry in map.entries) {
                if ((entry.key as WorkGenerationalId).workSpecId == s) {
                    removed[entry.key] = entry.value
                }
            }
            for (key in removed.keys) {
                (store as MutableMap<Any?, Any?>).remove(key)
            }
            return removed.values.toList()
        }
    }

    /**
     * Playback queries go to store, while show, hide and isShowing go to lock; none of these
     * forwarding calls takes the lock.
     */
    override fun getCurrentPosition(): Long {
        return (store as ABTestRequest).getCurrentPosition()
    }

    override fun getDuration(): Long {
        return (store as ABTestRequest).getDuration()
    }

    override fun hide() {
        (lock as PlayerControls).hide()
    }

    override fun isShowing(): Boolean {
        return (lock as PlayerControls).isShowing()
    }

    /**
     * Returns the token that was mapped to key, or null when key was absent; the cast fails if the
     * stored value is not a StartStopToken.
     */
    fun removeEntry(key: WorkGenerationalId): StartStopToken? {
        synchronized(lock) {
            return (store as MutableMap<Any?, Any?>).remove(key) as StartStopToken?
        }
    }

    override fun isPlaying(): Boolean {
        return (store as ABTestRequest).isPlaying()
    }

    /**
     * The lookup and the insert happen under one lock, so concurrent callers for the same key all
     * get the same token rather than two.
     */
    fun getOrCreate(key: WorkGenerationalId): StartStopToken {
        synchronized(lock) {
            val map = store as MutableMap<Any?, Any?>
            var value = map[key]
            if (value == null) {
                value = StartStopToken(key)
                map[key] = value
            }
            return value as StartStopToken
        }
    }

    override fun pause() {
        (store as ABTestRequest).pause()
    }

    override fun show() {
        (lock as PlayerControls).show()
    }

    override fun start() {
        (store as ABTestRequest).start()
    }

    override fun isLoading(): Boolean {
        return (store as ABTestRequest).isLoading()
    }

    /**
     * Chooses the field types by i. A value of 2 gives two HashMaps, 3 gives a float array with a
     * direct buffer copy, and any other value gives an insertion-ordered map guarded by a fresh
     * lock object.
     */
    constructor(i: Int) {
        if (i != 2) {
            if (i != 3) {
                lock = Any()
                store = LinkedHashMap<Any, Any>()
                return
            }
            // 32 bytes hold 8 four-byte floats, so the buffer exactly fits this 8-element array;
            // after put its position is 8 and it has no room left.
            val fs = FloatArray(8)
            store = fs
            lock =  ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer().put(fs)
            return
        }
        store = HashMap<Any, Any>()
        lock = HashMap<Any, Any>()
    }
}
