/*
 * Base class whose registerComponents hook does nothing unless a subclass overrides it to add
 * registrations.
 */
package glide.module;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

public abstract class LibraryModule {
    public void registerComponents(
            Context context, Glide glide, Registry registry) {}
}
