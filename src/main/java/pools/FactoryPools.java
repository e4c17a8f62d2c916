/*
 * Object pooling built on androidx SimplePool. ResettingPool wraps a pool together with a Factory
 * that fills misses and a Resetter that runs on every release. For Poolable objects, the released
 * flag in PoolState is cleared on acquire and set on release, so code holding a stale reference
 * can detect reuse. createPool pairs a SimplePool with the no-op resetter.
 */
package pools;

import android.util.Log;

import androidx.core.util.Pools.SimplePool;
import androidx.core.util.Pools.Pool;

import app.text.AppHelper;

public final class FactoryPools {
    /**
     * Leaves released objects untouched.
     */
    public static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
        @Override
        public final void reset(Object obj) {
        }
    };

    /**
     * Implemented by pooled objects that track whether they are currently released.
     */
    public interface Poolable {
        PoolableBase.PoolState getPoolState();
    }

    public interface Resetter<T> {
        void reset(T t);
    }

    public static final class ResettingPool<T> implements Pool<T> {
        public final Pool<T> pool;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public ResettingPool(SimplePool pool, Factory factory, Resetter resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public final T acquire() {
            T instance = this.pool.acquire();
            // When the pool is empty, a new instance is built instead of failing.
            if (instance == null) {
                instance = this.factory.create();
                // Level 2 is Log.VERBOSE. The message is built only when that level is enabled for
                // the tag.
                if (Log.isLoggable(AppHelper.removeMarkers("Fac(tor)yPo*ols"), 2)) {
                    String tag = AppHelper.removeMarkers("Fac(tor)yPo*ols");
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(AppHelper.removeMarkers("Cre(ate)d n*ew "));
                    stringBuilder.append(instance.getClass());
                    Log.v(tag, stringBuilder.toString());
                }
            }
            if (instance instanceof Poolable) {
                ((Poolable) instance).getPoolState().released = false;
            }
            return instance;
        }

        @Override
        public final boolean release(T t) {
            // The flag is set first, so the object counts as released even if the pool then
            // refuses it.
            if (t instanceof Poolable) {
                ((Poolable) t).getPoolState().released = true;
            }
            // The reset also runs when SimplePool then rejects the object for being full. In that
            // case release returns false and the object is dropped.
            this.resetter.reset(t);
            // SimplePool throws IllegalStateException if this instance is already in the pool.
            return this.pool.release(t);
        }
    }

    public interface Factory<T> {
        T create();
    }

    /**
     * Wraps a SimplePool sized by i with the no-op resetter, so released objects keep their
     * contents.
     */
    public static ResettingPool createPool(int i, Factory factory) {
        SimplePool pool = new SimplePool<>(i);
        Resetter resetter = NO_OP_RESETTER;
        return new ResettingPool<>(pool, factory, resetter);
    }
}
