/*
 * Builds object pools that wrap a bounded pool. acquire returns a stored instance, or makes a new
 * one through the factory when none is stored, and release runs the resetter before handing the
 * instance back to the bounded pool. For Poolable objects, the wrapper keeps a released flag in
 * their PoolState: acquire clears it and release sets it.
 */
package app.pool;

import android.util.Log;

import objectpool.BoundedPool;
import objectpool.ObjectPool;

public final class Pools {
    public static <T extends Poolable> ObjectPool<T> createPool(
            int maxCount,
            final Factory<T> factory
    ) {
        ObjectPool<T> pool = new BoundedPool<>(maxCount);
        // Every pool from createPool gets the no-op resetter, so released objects keep their field
        // values when acquired again.
        Resetter resetter = noOpResetter;

        return new ResettingPool<T>(
                pool,
                factory,
                resetter
        );
    }

    public interface Poolable {
        PoolState getPoolState();
    }

    public interface Factory<T> {
        T create();
    }

    public interface Resetter<T> {
        void reset(T instance);
    }

    public static final Resetter<Object> noOpResetter = new Resetter<Object>() {
        @Override
        public void reset(Object instance) {
        }
    };

    public static final class ResettingPool<T> implements ObjectPool<T> {
        public final ObjectPool<T> delegate;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public ResettingPool(
                ObjectPool<T> delegate,
                Factory<T> factory,
                Resetter<T> resetter
        ) {
            this.delegate = delegate;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            T result = delegate.acquire();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v(
                            "FactoryPools",
                            "Created new " + result.getClass()
                    );
                }
            }

            if (result instanceof Poolable) {
                // Assumes getPoolState returns a PoolState.Default; any other PoolState type
                // throws ClassCastException here.
                PoolState.Default poolState = (PoolState.Default) ((Poolable) result).getPoolState();
                poolState.released = false;
            }

            return result;
        }

        @Override
        public boolean release(T instance) {
            if (instance instanceof Poolable) {
                final PoolState.Default poolState = (PoolState.Default) ((Poolable) instance).getPoolState();
                poolState.released = true;
            }

            resetter.reset(instance);
            // The flag is set and the resetter runs whether or not the delegate accepts the
            // instance; the delegate's result is returned as is.
            return delegate.release(instance);
        }
    }
}
