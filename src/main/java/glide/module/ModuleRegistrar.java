/*
 * Type that loadModule requires of a reflected module, with one hook for Registry components and
 * one for GlideBuilder options.
 */
package glide.module;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;

@Deprecated
public interface ModuleRegistrar {
    void registerComponents(
            Context context, Glide glide, Registry registry);

    void applyOptions(Context context, GlideBuilder builder);
}
