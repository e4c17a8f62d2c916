// Stand-in for the maker's private media engine SDK (com.sydatro.Infrastructure): AudioBeautifier. Written from the callers in this tree.
package com.sydatro.Infrastructure.media.core.engine.media.audio.effect;

public class AudioBeautifier {
}
