// Stand-in for the Samsung cloud game dev SDK (com.samsung.android.game.cloudgame.dev.sdk.CloudDevCallback), which no registry serves.
// The caller creates it without overriding anything, so it has no abstract members.
package com.samsung.android.game.cloudgame.dev.sdk;

public interface CloudDevCallback {
}
