/*
 * Supplies random Ints in 65536..2147483647, since nextInt gives 0..2147418111.
 */
package app.hash

import kotlin.random.Random

/**
 * 整数供应器实现
 */
object IntSupplier : () -> Int {
    override fun invoke(): Int {
        return Random.Default.nextInt(2147418112) + 65536
    }
}
