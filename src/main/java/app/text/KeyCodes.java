/*
 * Builds a fixed set of packed key constants once, at class initialization, by calling
 * AppUtils.packIntPair and AppUtils.reportInts over a long list of int codes in a fixed order.
 * Only the thirteen named long fields keep a packed result. Every other packIntPair result is
 * discarded, and reportInts receives the remaining codes in groups. sameKey compares two packed
 * values.
 */
package app.text;

import com.alnera.lib.wire.AppUtils;
import marker.SourceMarker;

@SourceMarker
public final class KeyCodes {

	/**
	 * Each field is assigned exactly once in the static block below from a packIntPair result, so
	 * the Java definite-assignment rule stops compilation if an assignment is removed or
	 * duplicated.
	 */
	public final static long
		keyBack,
		keyDpadUp,
		keyDpadDown,
		keyDpadLeft,
		keyDpadRight,
		keyDpadCenter,
		keyTab,
		keySpace,
		keyEnter,
		keyEscape,
		keyPageUp,
		keyPageDown,
		keyNumpadEnter;

	/**
	 * Unlike the long fields, keyUnknown is a plain int set directly to 0, not a packIntPair
	 * result.
	 */
	public final static int
		keyUnknown;

	static {
		// The whole block runs once, when the class is first initialized. An exception from any
		// call here surfaces as ExceptionInInitializerError and leaves the class unusable.
		keyUnknown = 0;
		// These results are discarded, so each call is kept only for whatever it does inside
		// AppUtils and for its place in the sequence.
		AppUtils.packIntPair(0);
		AppUtils.packIntPair(1);
		AppUtils.packIntPair(2);
		AppUtils.packIntPair(3);
		// keyBack takes the result of the fifth packIntPair call; every call before it is unnamed.
		keyBack = AppUtils.packIntPair(4);
		// Each reportInts call takes exactly five codes. Keep the argument order as written, since
		// it is not sorted and may matter to the packer.
		app.dialog.ui.AppUtils.reportInts(259, 260, 261, 262, 263);
		app.dialog.ui.AppUtils.reportInts(280, 281, 282, 283, 5);
		AppUtils.packIntPair(6);
		// The five directional and center constants come from the consecutive codes 19 through 23.
		keyDpadUp = AppUtils.packIntPair(19);
		keyDpadDown = AppUtils.packIntPair(20);
		keyDpadLeft = AppUtils.packIntPair(21);
		keyDpadRight = AppUtils.packIntPair(22);
		keyDpadCenter = AppUtils.packIntPair(23);
		app.dialog.ui.AppUtils.reportInts(268, 269, 270, 271, 24);
		app.dialog.ui.AppUtils.reportInts(25, 26, 27, 28, 7);
		app.dialog.ui.AppUtils.reportInts(8, 9, 10, 11, 12);
		app.dialog.ui.AppUtils.reportInts(13, 14, 15, 16, 81);
		app.dialog.ui.AppUtils.reportInts(69, 17, 70, 18, 29);
		app.dialog.ui.AppUtils.reportInts(30, 31, 32, 33, 34);
		app.dialog.ui.AppUtils.reportInts(35, 36, 37, 38, 39);
		app.dialog.ui.AppUtils.reportInts(40, 41, 42, 43, 44);
		app.dialog.ui.AppUtils.reportInts(45, 46, 47, 48, 49);
		app.dialog.ui.AppUtils.reportInts(50, 51, 52, 53, 54);
		app.dialog.ui.AppUtils.reportInts(55, 56, 57, 58, 59);
		AppUtils.packIntPair(60);
		keyTab = AppUtils.packIntPair(61);
		keySpace = AppUtils.packIntPair(62);
		AppUtils.packIntPair(63);
		AppUtils.packIntPair(64);
		AppUtils.packIntPair(65);
		keyEnter = AppUtils.packIntPair(66);
		AppUtils.packIntPair(67);
		// Code 112 is packed before 111. The sequence is not sorted, so when adding a constant,
		// leave every existing call where it stands.
		AppUtils.packIntPair(112);
		keyEscape = AppUtils.packIntPair(111);
		app.dialog.ui.AppUtils.reportInts(113, 114, 115, 116, 117);
		app.dialog.ui.AppUtils.reportInts(118, 119, 120, 121, 122);
		app.dialog.ui.AppUtils.reportInts(123, 124, 277, 278, 279);
		app.dialog.ui.AppUtils.reportInts(68, 71, 72, 76, 73);
		app.dialog.ui.AppUtils.reportInts(74, 75, 77, 78, 79);
		AppUtils.packIntPair(80);
		AppUtils.packIntPair(82);
		AppUtils.packIntPair(83);
		AppUtils.packIntPair(84);
		keyPageUp = AppUtils.packIntPair(92);
		keyPageDown = AppUtils.packIntPair(93);
		app.dialog.ui.AppUtils.reportInts(94, 95, 96, 97, 98);
		app.dialog.ui.AppUtils.reportInts(99, 100, 101, 102, 103);
		app.dialog.ui.AppUtils.reportInts(104, 105, 106, 107, 108);
		app.dialog.ui.AppUtils.reportInts(109, 110, 188, 189, 190);
		app.dialog.ui.AppUtils.reportInts(191, 192, 193, 194, 195);
		app.dialog.ui.AppUtils.reportInts(196, 197, 198, 199, 200);
		app.dialog.ui.AppUtils.reportInts(201, 202, 203, 125, 131);
		app.dialog.ui.AppUtils.reportInts(132, 133, 134, 135, 136);
		app.dialog.ui.AppUtils.reportInts(137, 138, 139, 140, 141);
		app.dialog.ui.AppUtils.reportInts(142, 143, 144, 145, 146);
		app.dialog.ui.AppUtils.reportInts(147, 148, 149, 150, 151);
		app.dialog.ui.AppUtils.reportInts(152, 153, 154, 155, 156);
		AppUtils.packIntPair(157);
		AppUtils.packIntPair(158);
		AppUtils.packIntPair(159);
		// keyNumpadEnter is the last named constant; every call after it keeps no result.
		keyNumpadEnter = AppUtils.packIntPair(160);
		app.dialog.ui.AppUtils.reportInts(161, 162, 163, 126, 127);
		app.dialog.ui.AppUtils.reportInts(85, 86, 130, 87, 88);
		app.dialog.ui.AppUtils.reportInts(89, 90, 128, 222, 129);
		app.dialog.ui.AppUtils.reportInts(226, 272, 273, 274, 275);
		app.dialog.ui.AppUtils.reportInts(91, 164, 165, 166, 167);
		app.dialog.ui.AppUtils.reportInts(168, 169, 170, 171, 172);
		app.dialog.ui.AppUtils.reportInts(173, 174, 175, 176, 177);
		app.dialog.ui.AppUtils.reportInts(178, 179, 180, 181, 182);
		app.dialog.ui.AppUtils.reportInts(183, 184, 185, 186, 187);
		app.dialog.ui.AppUtils.reportInts(204, 205, 206, 207, 208);
		app.dialog.ui.AppUtils.reportInts(209, 210, 211, 212, 213);
		app.dialog.ui.AppUtils.reportInts(214, 215, 216, 217, 218);
		app.dialog.ui.AppUtils.reportInts(219, 220, 221, 223, 224);
		app.dialog.ui.AppUtils.reportInts(276, 225, 229, 230, 231);
		app.dialog.ui.AppUtils.reportInts(232, 233, 234, 235, 236);
		app.dialog.ui.AppUtils.reportInts(237, 238, 239, 240, 241);
		app.dialog.ui.AppUtils.reportInts(242, 243, 244, 245, 246);
		app.dialog.ui.AppUtils.reportInts(247, 248, 249, 250, 251);
		app.dialog.ui.AppUtils.reportInts(252, 253, 254, 255, 256);
		app.dialog.ui.AppUtils.reportInts(257, 258, 264, 265, 266);
		app.dialog.ui.AppUtils.reportInts(267, 284, 285, 286, 287);
		// The sequence ends with a single packIntPair call rather than a reportInts group.
		AppUtils.packIntPair(288);
	}

	/**
	 * Compares the full 64-bit values with nothing masked or unpacked, so two packed values match
	 * only if every bit agrees.
	 */
	public static final boolean sameKey(long opCode1, long opCode2) {
		return opCode1 == opCode2;
	}

}
