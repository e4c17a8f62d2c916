/*
 * Rebuilds the owner's image session when an error is reported for the image the owner still
 * shows, then refreshes the owner. Errors for anything else are ignored.
 */
package app.call.runtime;

import android.util.Size;

import app.call.ui2.ErrorSource;
import app.call.ui2.FrameInfo;

import java.util.Objects;

public final class BottomBarFragment implements ErrorSource.ErrorCallback {
    public final ImageOwner owner;
    public final String id;
    public final FrameInfo frameInfo;
    public final Size size;

    public BottomBarFragment(final ImageOwner owner, final String id, final FrameInfo frameInfo, final Size size) {
        this.owner = owner;
        this.id = id;
        this.frameInfo = frameInfo;
        this.size = size;
    }

    @Override
    public final void onError() {
        final ImageOwner owner = this.owner;
        // With no current image there is nothing to rebuild.
        if (owner.getCurrent() != null) {
            final String currentId = owner.getCurrentId();
            final String id = this.id;
            // Objects.equals tolerates null ids. An error that arrives after the owner has moved
            // to another id is dropped as stale.
            if (Objects.equals(id, currentId)) {
                // The new session reuses the id, frame info and size captured when this callback
                // was created.
                owner.session = owner.createSession(id, this.frameInfo, this.size).build();
                owner.refresh();
            }
        }
    }
}
