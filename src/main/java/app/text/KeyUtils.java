/*
 * Compares raw int key codes with plain equality, unlike the long comparison in KeyCodes.sameKey.
 */
package app.text;

import marker.SourceMarker;

@SourceMarker
public final class KeyUtils {

	public static final boolean sameCode(int keyCode1, int keyCode2) {
		return keyCode1 == keyCode2;
	}
}
