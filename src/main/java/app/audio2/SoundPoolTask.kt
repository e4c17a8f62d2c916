/*
 * A Runnable that plays one keyed sound. A sound already in poolManager.sounds is played at once.
 * Otherwise the task takes the first pool with free streams, or builds a new one, first releasing
 * the least recently used pool when the pool count has reached streamPriority. It then loads the
 * sound through loader, records it, and sets a listener that plays it when loading completes.
 * poolManager.sounds and pools are read and changed here without locking.
 */
package app.audio2

import android.media.SoundPool
import app.text.StringDecoder

/**
 * soundKey is the cache key in poolManager.sounds. loader loads the sound into the chosen pool and
 * returns its sound id.
 */
class SoundPoolTask(
    val soundKey: String,
    val poolManager: SoundPoolManager,
    val loader: (SoundPool) -> Int,
    val priority: Int,
    val volume: Float
) : Runnable {
    override fun run() {
        Logger.d(
            StringDecoder.decode("Sou(ndP)ool*Man+age,r"),
            StringDecoder.decode("pla(ySo)und* ke+y=") + soundKey
        )

        // 檢查是否已加載
        val cachedSound = poolManager.sounds[soundKey]
        // A cached key is played without reloading, in whatever pool holds it. The refreshed
        // lastUsedTime is what the eviction below compares.
        if (cachedSound != null) {
            // 更新最後使用時間
            cachedSound.lastUsedTime = System.currentTimeMillis()
            Logger.d(
                StringDecoder.decode("Sou(ndP)ool*Man+age,r"),
                StringDecoder.decode("pla(ySo)und* Th+e s,oun-d e.ffe/ct 0has1 be2en 3loa4ded5, p6lay7 di8rec9tly: so;und<Id=") +
                    cachedSound.soundId + StringDecoder.decode(", p(ool)=") + cachedSound.pool.hashCode()
            )
            poolManager.playSound(cachedSound, priority, volume)
            return
        }

        // 尋找可用的 SoundPool
        var availablePool: SoundPool? = null
        // Pools are scanned in key order, and the first whose count of playing sounds is below
        // maxStreams is used. For example, with maxStreams 2, a pool holding two sounds for which
        // isPlaying is true is skipped.
        for (pool in poolManager.pools.keys) {
            var activeCount = 0
            for (value in poolManager.sounds.values) {
                if (value.pool == pool && poolManager.isPlaying(value)) {
                    activeCount++
                }
            }
            Logger.warn(
                StringDecoder.decode("Sou(ndP)ool*Man+age,r"),
                StringDecoder.decode("Sou(ndP)ool* po+ol=") + pool.hashCode() +
                    StringDecoder.decode(" co(unt)=") + activeCount
            )
            Logger.d(
                StringDecoder.decode("Sou(ndP)ool*Man+age,r"),
                StringDecoder.decode("fin(dAv)ail*abl+ePo,ol -poo.l=") + pool.hashCode() +
                    StringDecoder.decode(", a(cti)veC*oun+t=") + activeCount
            )
            if (activeCount < poolManager.maxStreams) {
                availablePool = pool
                Logger.d(
                    StringDecoder.decode("Sou(ndP)ool*Man+age,r"),
                    StringDecoder.decode("fin(dAv)ail*abl+ePo,ol -Sou.ndP/ool0 po1ol=") + pool.hashCode()
                )
                break
            }
        }

        // This branch runs when pools is empty or every pool is at maxStreams.
        if (availablePool == null) {
            Logger.d(
                StringDecoder.decode("Sou(ndP)ool*Man+age,r"),
                StringDecoder.decode("no (Sou)ndP*ool+\uff0cne,ed -new")
            )
            // streamPriority acts as the cap on the number of pools. For example, with a cap of 3
            // and 3 pools, one is released before a fourth is built.
            if (poolManager.pools.size >= poolManager.streamPriority) {
                Logger.d(
                    StringDecoder.decode("Sou(ndP)ool*Man+age,r"),
                    StringDecoder.decode("cre(ate)New*Poo+l S,oun-dPo.ol /max0Poo1ls=2(") + poolManager.streamPriority + ")"
                )
                // 達到上限時回收最久未使用的 SoundPool
                val oldestPool = poolManager.pools.keys.minByOrNull { pool ->
                    poolManager.sounds.values
                        .filter { it.pool == pool }
                        .minOfOrNull { it.lastUsedTime } ?: Long.MAX_VALUE
                }
                // Each pool is scored by the oldest lastUsedTime among its sounds, and the lowest
                // score is released. For example, a pool with sounds used at 100 and 900 goes
                // before one used at 500. A pool with no sounds scores Long.MAX_VALUE. oldestPool
                // is null only when pools is empty.
                if (oldestPool != null) {
                    poolManager.releasePool(oldestPool)
                } else {
                    Logger.warn(
                        StringDecoder.decode("Sou(ndP)ool*Man+age,r"),
                        StringDecoder.decode("No (rec)ycl*abl+e S,oun-dPo.ol")
                    )
                }
            }

            // A new pool is built whether or not a pool was released.
            val newPool = poolManager.poolBuilder.build()

            poolManager.pools[newPool] = true
            Logger.d(
                StringDecoder.decode("Sou(ndP)ool*Man+age,r"),
                StringDecoder.decode("cre(ate)New*Poo+l s,oun-dPo.olB/uil0der1 co2mpl3ete4 po5ol=") + newPool.hashCode()
            )

            // A SoundPool holds one load listener, so this listener is replaced by the
            // SoundLoadListener set after the load below.
            newPool.setOnLoadCompleteListener(PoolLoadedListener(newPool, poolManager))
            availablePool = newPool
            Logger.d(
                StringDecoder.decode("Sou(ndP)ool*Man+age,r"),
                StringDecoder.decode("pla(ySo)und* ne+w S,oun-dPo.ol /poo0l=") + availablePool.hashCode() +
                    StringDecoder.decode(", a(cti)veP*ool+s=") + poolManager.pools.size
            )
        }

        // 加載音頻
        Logger.d(
            StringDecoder.decode("Sou(ndP)ool*Man+age,r"),
            StringDecoder.decode("pla(ySo)und* So+und,Poo-l p.ool/=") + availablePool.hashCode() +
                StringDecoder.decode(" Lo(adi)ng *sou+nd ,eff-ect.s")
        )

        // With SoundLoader this calls SoundPool.load, which returns the id before loading
        // finishes.
        val soundId = this.loader.invoke(availablePool)
        val soundSource = SoundPoolManager.SoundSource(soundId, availablePool)
        // The entry is stored before loading completes, so a later task with the same key takes
        // the cached branch and calls playSound right away.
        poolManager.sounds[this.soundKey] = soundSource

        // Setting the listener replaces any earlier one on this pool, including one still waiting
        // on another sound loaded into it.
        Logger.d(
            StringDecoder.decode("Sou(ndP)ool*Man+age,r"),
            StringDecoder.decode("pla(ySo)und* lo+adi,ng -sou.ndI/d=") + soundId +
                StringDecoder.decode(", k(ey=") + this.soundKey
        )

        // 設置加載完成後的播放
        availablePool.setOnLoadCompleteListener(
            SoundLoadListener(
                soundId,
                poolManager,
                soundSource,
                priority,
                volume
            )
        )
    }
}
