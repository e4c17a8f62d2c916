/*
 * Hands out ViewModels from one process-wide map keyed by class name, so every create call for the
 * same class returns the same instance until that entry is removed. Of the three create overloads,
 * the one taking Class and CreationExtras ignores the extras and calls create(Class).
 * create(Class) builds a missing entry with the no-argument constructor and stores it before
 * returning it. The KClass overload hands off to LogUtils.createStore instead. clearCache removes
 * only the UserProfileViewModel2 entry.
 */
package app.home;

import app.format.LogUtils;

import java.util.HashMap;
import kotlin.reflect.KClass;

// Factory that keeps one ViewModel instance per class
@kotlin.PublishedApi
public final class CachedViewModelFactory implements androidx.lifecycle.ViewModelProvider.Factory {

    public static final CachedViewModelFactory instance = new CachedViewModelFactory();
    /**
     * Entries are keyed by Class.getName() and stay until removed, independent of any caller's
     * ViewModelStore.
     */
    public static final HashMap<String, androidx.lifecycle.ViewModel> cache = new HashMap<>();

    // Drops the cached UserProfileViewModel2
    public static void clearCache() {
        String name = UserProfileViewModel2.class.getName();
        HashMap<String, androidx.lifecycle.ViewModel> cache = CachedViewModelFactory.cache;
        if (cache.containsKey(name)) {
            cache.remove(name);
        }
    }

    @Override
    public final <T extends androidx.lifecycle.ViewModel> T create(Class<T> modelClass) {
        try {
            String name = modelClass.getName();
            HashMap<String, androidx.lifecycle.ViewModel> cache = CachedViewModelFactory.cache;
            if (!cache.containsKey(name)) {
                // newInstance needs an accessible no-argument constructor; whatever it throws is
                // caught below before anything is stored, so a failed build leaves no entry.
                cache.put(name, modelClass.newInstance());
            }

            // The unchecked cast holds because the entry under this name was built from modelClass
            // itself.
            return (T) cache.get(name);
        } catch (Throwable thrown) {
            // rethrow throws the original throwable unchanged, so checked reflection exceptions
            // escape unwrapped; the throw keyword here only satisfies the compiler.
            throw rethrow(thrown);
        }
    }

    public final androidx.lifecycle.ViewModel create(KClass modelClass, androidx.lifecycle.viewmodel.CreationExtras extras) {
        return LogUtils.createStore(this, modelClass, extras);
    }

    @Override
    public final <T extends androidx.lifecycle.ViewModel> T create(Class<T> modelClass, androidx.lifecycle.viewmodel.CreationExtras extras) {
        // The extras are dropped, so a cached instance never sees the caller's CreationExtras.
        return create(modelClass);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
