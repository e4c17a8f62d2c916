/*
 * Holds the table name for blocked-user rows.
 */
package com.alnera.video.vibe.lib_commons.model;

public final class BlockDBInfoKt {
    public static final String TABLE_BLOCK_USER = "block_user";
}
