/*
 * Object pool whose release and acquire both hold one ReentrantLock around the shared item list.
 */
package app.pool;

import java.util.concurrent.locks.ReentrantLock;

public final class LockedPool extends ObjectPool {
    public final ReentrantLock lock = new ReentrantLock();

    public LockedPool(ObjectPool.Factory<Object> factory) {
        super(factory);
    }

    public final void release(Object obj) {
        ReentrantLock lock = this.lock;
        lock.lock();

        try {
            this.items.add(obj);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Hands out the oldest released object first. With none left, the factory builds a new one
     * while the lock is still held. An object released twice is stored twice.
     */
    public final Object acquire() {
        ReentrantLock lock = this.lock;
        lock.lock();

        try {
            if (this.items.isEmpty()) {
                return this.factory.create();
            } else {
                return this.items.remove(0);
            }
        } finally {
            lock.unlock();
        }
    }
}
