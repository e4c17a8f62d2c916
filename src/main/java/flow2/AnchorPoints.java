/*
 * Builds four keyed anchors around one Integer value: two IntKeyOffset objects with offsets -2 and
 * -1, and two IntKeyValue objects with 0 and 1.
 */
package flow2;

import anchors.IntKeyOffset;
import anchors.IntKeyValue;

public final class AnchorPoints {
	public final Object value;
	public final IntKeyOffset startTop;
	public final IntKeyValue startCenter;
	public final IntKeyOffset endTop;
	public final IntKeyValue endCenter;
	public AnchorPoints(Integer value) {
		// Stored as Object, although only an Integer can be passed in.
		this.value = value;
		this.startTop = new IntKeyOffset(value, -2);
		this.startCenter = new IntKeyValue(value, 0);
		this.endTop = new IntKeyOffset(value, -1);
		this.endCenter = new IntKeyValue(value, 1);
	}
}
