package app.text;

import app.empty.AppUtils;
import keys.KeyPacker;
import marker.SourceMarker;

/**
 * Key constants built in the static block. Only some of the packed values are kept in fields.
 */
@SourceMarker
public final class KeyCodes {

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

	public final static int
		keyUnknown;

	static {
		// keyUnknown is a plain int 0, while the other constants are longs from
		// AppUtils.packIntPair.
		keyUnknown = 0;
		// The results of these calls are dropped, and the calls run in the order written. Only the
		// assignments define the fields.
		AppUtils.packIntPair(0);
		AppUtils.packIntPair(1);
		AppUtils.packIntPair(2);
		AppUtils.packIntPair(3);
		keyBack = AppUtils.packIntPair(4);
		// Each packKeys call takes exactly five codes. Keep the argument order as written, since
		// it is not sorted and may matter to the packer.
		KeyPacker.packKeys(259, 260, 261, 262, 263);
		KeyPacker.packKeys(280, 281, 282, 283, 5);
		AppUtils.packIntPair(6);
		keyDpadUp = AppUtils.packIntPair(19);
		keyDpadDown = AppUtils.packIntPair(20);
		keyDpadLeft = AppUtils.packIntPair(21);
		keyDpadRight = AppUtils.packIntPair(22);
		keyDpadCenter = AppUtils.packIntPair(23);
		KeyPacker.packKeys(268, 269, 270, 271, 24);
		KeyPacker.packKeys(25, 26, 27, 28, 7);
		KeyPacker.packKeys(8, 9, 10, 11, 12);
		KeyPacker.packKeys(13, 14, 15, 16, 81);
		KeyPacker.packKeys(69, 17, 70, 18, 29);
		KeyPacker.packKeys(30, 31, 32, 33, 34);
		KeyPacker.packKeys(35, 36, 37, 38, 39);
		KeyPacker.packKeys(40, 41, 42, 43, 44);
		KeyPacker.packKeys(45, 46, 47, 48, 49);
		KeyPacker.packKeys(50, 51, 52, 53, 54);
		KeyPacker.packKeys(55, 56, 57, 58, 59);
		AppUtils.packIntPair(60);
		keyTab = AppUtils.packIntPair(61);
		keySpace = AppUtils.packIntPair(62);
		AppUtils.packIntPair(63);
		AppUtils.packIntPair(64);
		AppUtils.packIntPair(65);
		keyEnter = AppUtils.packIntPair(66);
		AppUtils.packIntPair(67);
		AppUtils.packIntPair(112);
		keyEscape = AppUtils.packIntPair(111);
		KeyPacker.packKeys(113, 114, 115, 116, 117);
		KeyPacker.packKeys(118, 119, 120, 121, 122);
		KeyPacker.packKeys(123, 124, 277, 278, 279);
		KeyPacker.packKeys(68, 71, 72, 76, 73);
		KeyPacker.packKeys(74, 75, 77, 78, 79);
		AppUtils.packIntPair(80);
		AppUtils.packIntPair(82);
		AppUtils.packIntPair(83);
		AppUtils.packIntPair(84);
		keyPageUp = AppUtils.packIntPair(92);
		keyPageDown = AppUtils.packIntPair(93);
		KeyPacker.packKeys(94, 95, 96, 97, 98);
		KeyPacker.packKeys(99, 100, 101, 102, 103);
		KeyPacker.packKeys(104, 105, 106, 107, 108);
		KeyPacker.packKeys(109, 110, 188, 189, 190);
		KeyPacker.packKeys(191, 192, 193, 194, 195);
		KeyPacker.packKeys(196, 197, 198, 199, 200);
		KeyPacker.packKeys(201, 202, 203, 125, 131);
		KeyPacker.packKeys(132, 133, 134, 135, 136);
		KeyPacker.packKeys(137, 138, 139, 140, 141);
		KeyPacker.packKeys(142, 143, 144, 145, 146);
		KeyPacker.packKeys(147, 148, 149, 150, 151);
		KeyPacker.packKeys(152, 153, 154, 155, 156);
		AppUtils.packIntPair(157);
		AppUtils.packIntPair(158);
		AppUtils.packIntPair(159);
		keyNumpadEnter = AppUtils.packIntPair(160);
		KeyPacker.packKeys(161, 162, 163, 126, 127);
		KeyPacker.packKeys(85, 86, 130, 87, 88);
		KeyPacker.packKeys(89, 90, 128, 222, 129);
		KeyPacker.packKeys(226, 272, 273, 274, 275);
		KeyPacker.packKeys(91, 164, 165, 166, 167);
		KeyPacker.packKeys(168, 169, 170, 171, 172);
		KeyPacker.packKeys(173, 174, 175, 176, 177);
		KeyPacker.packKeys(178, 179, 180, 181, 182);
		KeyPacker.packKeys(183, 184, 185, 186, 187);
		KeyPacker.packKeys(204, 205, 206, 207, 208);
		KeyPacker.packKeys(209, 210, 211, 212, 213);
		KeyPacker.packKeys(214, 215, 216, 217, 218);
		KeyPacker.packKeys(219, 220, 221, 223, 224);
		KeyPacker.packKeys(276, 225, 229, 230, 231);
		KeyPacker.packKeys(232, 233, 234, 235, 236);
		KeyPacker.packKeys(237, 238, 239, 240, 241);
		KeyPacker.packKeys(242, 243, 244, 245, 246);
		KeyPacker.packKeys(247, 248, 249, 250, 251);
		KeyPacker.packKeys(252, 253, 254, 255, 256);
		KeyPacker.packKeys(257, 258, 264, 265, 266);
		KeyPacker.packKeys(267, 284, 285, 286, 287);
		AppUtils.packIntPair(288);
	}

	/**
	 * Plain equality on the packed longs, so both values must come from the same packing.
	 */
	public static final boolean sameKey(long opCode1, long opCode2) {
		return opCode1 == opCode2;
	}

}
