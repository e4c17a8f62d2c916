/*
 * An empty frame view whose only constructor passes null to its parent.
 */
package com.alnera.video.vibe.live.view;

import com.alnera.lib.images.wrapper.FrameLayoutWrapper;

public final class GameListTipsView extends FrameLayoutWrapper {
    protected GameListTipsView() {
        super(null);
    }
}
