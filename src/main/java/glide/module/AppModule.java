/*
 * Base class for app-level modules that adds a no-op applyOptions hook.
 */
package glide.module;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

public abstract class AppModule extends LibraryModule {
    public void applyOptions(Context context, GlideBuilder builder) {}
}
