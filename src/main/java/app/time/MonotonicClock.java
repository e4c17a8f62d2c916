package app.time;

/**
 * 严格递增的毫秒时间戳
 *
 * 原理
 *   以 System.currentTimeMillis() 作读源, 只在它比上一次返回值大时直接使用,
 *   否则在上一次返回值的基础上 +1。
 *
 * 特性
 *   - 进程内单调递增
 *   - 并发调用由 synchronized 串行化
 *   - 无持久化: 进程重起后重置
 */
public final class MonotonicClock {

    // 最后一次返回的时间戳
    public static long lastTimestamp = Long.MIN_VALUE;

    public static final MonotonicClock INSTANCE = new MonotonicClock();

    // 取下一个毫秒时间戳 — 系统时间若大于上一次则用之, 否则 +1ms
    public final synchronized long nowMs() {
        long now = System.currentTimeMillis();
        // Strict greater-than: an equal or earlier reading falls through to the +1 path.
        if (now > lastTimestamp) {
            lastTimestamp = now;
            return now;
        }
        // 上一次已有更大或相等的值, 为了保留单调性微调 +1
        lastTimestamp = lastTimestamp + 1L;
        // Example: last returned 1000, clock reads 998, so this returns 1001.
        return lastTimestamp;
    }

    /** Same as nowMs: the next strictly increasing millisecond timestamp. */
    public final long nextTimestamp() {
        return nowMs();
    }

    /** The monotonic clock in nanoseconds (System.nanoTime). */
    public static long elapsedNanos() {
        return System.nanoTime();
    }
}
