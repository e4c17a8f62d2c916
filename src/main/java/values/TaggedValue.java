/*
 * Holds a name and one value whose meaning is set by type, and formats them as text. toString
 * reads only the field that matches type.
 */
package values;

import androidx.compose.runtime.cD5_2;
import app.core3.AppBootstrap;
import loops.LoopCounter;

public final class TaggedValue {
	public String name;
	public int type;
	public int intValue;
	public float floatValue;
	public String stringValue;
	public boolean boolValue;
	/**
	 * Pads to at least eight hex digits and keeps the last eight: for example, 255 gives ff, then
	 * 00000000ff, then #000000ff. Negative ARGB values already have eight digits.
	 */
	public static String toHexColor(int argb) {
		String hex = "00000000" + Integer.toHexString(argb);
		return "#" + hex.substring(hex.length() - 8);
	}
	@Override
	public String toString() {
		// The header is built by cD5_2.zo from name and a colon.
		String header = cD5_2.zo(new StringBuilder(), name, ':');
		// Codes 900 to 905 pick the field: 902 prints intValue as a hex color, and both 901 and
		// 905 print floatValue.
		switch (type) {
			case 900: return LoopCounter.newBuilder(header).append(intValue).toString();
			case 901: return LoopCounter.newBuilder(header).append(floatValue).toString();
			case 902: return LoopCounter.newBuilder(header).append(toHexColor(intValue)).toString();
			case 903: return LoopCounter.newBuilder(header).append(stringValue).toString();
			case 904: return LoopCounter.newBuilder(header).append(boolValue).toString();
			case 905: return LoopCounter.newBuilder(header).append(floatValue).toString();
		}
		// Any other type code is passed to AppBootstrap.concat with ???? in place of a value.
		return AppBootstrap.concat(header, "????");
	}
}
