/*
 * Loads a resource by int id with a Context and resolves a resource id to a String.
 */
package loader;

import android.content.Context;

public interface ResourceLoader {
    void loadResource(int data, Context context);
    String resolve(int resId);
}
