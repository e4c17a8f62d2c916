/*
 * Holds the table name for stored account info.
 */
package com.alnera.video.vibe.lib_commons.model;

public final class AccountInfoKt {
    public static final String TABLE_ACCOUNT_INFO = "account_info";
}
