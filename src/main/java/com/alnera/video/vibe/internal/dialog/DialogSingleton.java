/*
 * Holds one shared instance; the class declares no other members.
 */
package com.alnera.video.vibe.internal.dialog;

public final class DialogSingleton {
    public static final DialogSingleton INSTANCE = new DialogSingleton();
}
