// Stand-in for the maker's private media engine SDK (com.sydatro.Infrastructure): MuxerState, the state of a muxer. Written from its
// caller (AbstractMuxer), which starts in NONE.
package com.sydatro.Infrastructure.media.core.engine.media.muxer;

public enum MuxerState {
    NONE
}
