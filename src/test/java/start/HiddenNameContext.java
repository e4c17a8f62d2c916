package start;

import android.content.SharedPreferences;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * The host's side of the app's hidden strings: the app's hidden-string helpers hand each string
 * back with its markers (nothing decodes them), and a preferences name that keeps a '/' marker is
 * one Android refuses as a file name. The runner's context files such a name under an escaped file
 * name ('%' and '/' as %25 and %2F), one file per name as before; the name itself is not changed.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class HiddenNameContext extends ShadowContextImpl {

    @Override
    @Implementation
    protected SharedPreferences getSharedPreferences(String name, int mode) {
        return super.getSharedPreferences(name == null ? null : name.replace("%", "%25").replace("/", "%2F"), mode);
    }
}
