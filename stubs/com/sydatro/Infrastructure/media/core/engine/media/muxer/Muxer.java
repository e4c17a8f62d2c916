// Stand-in for the maker's private media engine SDK (com.sydatro.Infrastructure): Muxer, the interface of the engine's media muxers
// (AbstractMuxer in the tree implements it). No caller uses a member through it.
package com.sydatro.Infrastructure.media.core.engine.media.muxer;

public interface Muxer {
}
