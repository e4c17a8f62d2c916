// Stand-in for the casual-game SDK's JavaScript interface object (JsBridge) of the game WebView; the SDK's script
// methods are outside the tree, so it only holds the activity, callbacks and load start time.
// Written from its caller in this tree (app.game2.GameLoader).
package unnamed;

import android.app.Activity;

import app.sdk.SdkCallbackB;

/**
 * The object GameLoader registers on the game WebView as the casual game SDK's JavaScript
 * interface: the activity it acts on, the game's callbacks and when the page load started. The
 * SDK's script methods are outside the tree, so the page reaches nothing through it.
 */
public final class JsBridge {

    /** When the game page started loading, in milliseconds. */
    public long startTime;

    /** The activity hosting the game. */
    public Activity activity;

    /** The game's callbacks. */
    public SdkCallbackB listener;
}
