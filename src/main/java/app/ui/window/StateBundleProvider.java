/*
 * Supplies a Bundle when saved state is collected. With type 0 it delegates to HostActivity. Any
 * other type copies an ActivityStateTracker's map of lists into a bundle, one parcelable array
 * list per key.
 */
package app.ui.window;

import android.os.Bundle;

import app.saved.StateRegistry;
import app.state.ActivityStateTracker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class StateBundleProvider implements StateRegistry.BundleProvider {
    public final int type;
    public final Object source;

    public StateBundleProvider(Object receiver, int type) {
        this.type = type;
        this.source = receiver;
    }

    @Override
    public final Bundle saveState() {
        switch (this.type) {
            case 0:
                return HostActivity.createSavedState((HostActivity) source);
            default:
                Map<String, List<Object>> asMap = ((ActivityStateTracker) source).asMap();
                Bundle bundle = new Bundle();
                for (Map.Entry<String, List<Object>> entry : asMap.entrySet()) {
                    String key = entry.getKey();
                    List<Object> value = entry.getValue();
                    // putParcelableArrayList needs an ArrayList, so any other list is copied
                    // first; for example, a LinkedList of two items becomes a new two-item
                    // ArrayList. The items must be Parcelable when the bundle is written.
                    bundle.putParcelableArrayList(key, value instanceof ArrayList ? (ArrayList) value : new ArrayList((Collection) value));
                }
                return bundle;
        }
    }
}
