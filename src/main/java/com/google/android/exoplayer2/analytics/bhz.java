/*
 * A Guava Supplier that delegates each get to
 * DefaultPlaybackSessionManager.DEFAULT_SESSION_ID_GENERATOR.
 */
package com.google.android.exoplayer2.analytics;

import com.google.common.base.Supplier;

public final class bhz implements Supplier {

    @Override
    public final Object get() {
        return DefaultPlaybackSessionManager.DEFAULT_SESSION_ID_GENERATOR.get();
    }
}
