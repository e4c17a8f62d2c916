package com.alnera.video.vibe.lib_commons.glide.ninepatch;

/**
 * An exception that is to be thrown when a nine-patch chunk is used before it has been serialized.
 */
public class ChunkNotSerializedException extends RuntimeException {
}
