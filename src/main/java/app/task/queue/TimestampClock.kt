package app.task.queue

/**
 * The last timestamp handed out by TaskScheduler.getTimestamp, read and advanced only while
 * holding [lock], so every request gets a strictly larger value than the one before.
 */
object TimestampClock {
    val lock = Any()
    var lastTimestamp = 0L
}
